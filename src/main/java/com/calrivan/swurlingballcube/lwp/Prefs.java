/*
 * Settings screen for the wallpaper. It loads the preference layout and attaches click handlers to
 * keyed entries. These open a speed slider dialog, an about dialog, a web page, a pre-filled
 * feedback email or store pages. The slider starts at the current speed. Its Set button turns zero
 * into one, stores the result and closes the activity. startEmail builds the feedback mail, and
 * generateUserInfo appends device details to its body.
 */
package com.calrivan.swurlingballcube.lwp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Preference screen for the wallpaper. setSpeed only writes the static field, and the wallpaper
 * engine reads it back through getSpeed on every frame. The Set button also saves the speed under
 * "speed", and the wallpaper service loads it from there when it starts.
 */
public class Prefs extends PreferenceActivity {
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog. They only need to differ
	 * from each other.
	 */
	private static final int SPEED_SLIDER = 0;
	private static final int ABOUT_DIALOG = 2;
	static public int myColor = 8;
	static public int speed;
	static public CharSequence[] themes = { "White", "Blue", "Dark Blue", "Purple", "Red", "Burgandy", "Green", "Dark Green", "Black" };



	
	/**
	 * Zero is treated as "not set yet", so the first call before any save writes and returns 100.
	 * Because of this a speed of 0 can never stick, which is why the Set button turns 0 into 1.
	 */
	static public int getSpeed() {
		if (speed == 0) {
			setSpeed(100);
		}		
		return speed;
	}

	static public void setSpeed(int speed) {
		Prefs.speed = speed;
	}



	
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must run before the findPreference calls. Each key below must exist in this XML, or
		// findPreference returns null and setting the listener throws a NullPointerException.
		addPreferencesFromResource(R.xml.prefs);




		Preference myPref = findPreference("speed_key");
		// Returning true marks the click as handled.
		myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				showDialog(SPEED_SLIDER);
				return true;
			}
		});

		myPref = findPreference("about_key");
		myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				showDialog(ABOUT_DIALOG);
				return true;
			}
		});

		myPref = findPreference("website_key");
		myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				Uri uri = Uri.parse("http://www.lwp-studio.example");

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				startActivity(intent);

				return true;
			}
		});

		myPref = findPreference("send_feedback_key");
		myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The body starts with blank lines so the user can type above the device details.
				// The subject is the app name, a space, then the feedback string.
				startEmail(getString(R.string.calrivan_email), getResources().getString(
						R.string.app_name) + " " + getString(R.string.feedback), "\n \n \n"
						+ generateUserInfo());
				return true;
			}
		});

		myPref = findPreference("launch_market_key");
		myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The store link is built by putting the package_name string resource into the %s
				// slot.
				intent.setData(Uri.parse(String.format("market://details?id=%s",
						getResources().getString(R.string.package_name)
						)));
				startActivity(intent);
				return true;
			}
		});
		myPref = findPreference("launch_more_apps_key");
		myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://market.android.com/search?q=Sample Studio"));
				startActivity(intent);
				return true;
			}
		});
		myPref = findPreference("android_open_source_license_key");
		myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				return true;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}



	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case SPEED_SLIDER:
			// Inflated with a null parent because the AlertDialog supplies the container.
			final View seekSpeed = LayoutInflater.from(this).inflate(
					R.xml.basic_dialog_layout, null);
			final SeekBar seekBar = (SeekBar) seekSpeed
					.findViewById(R.id.seekBar1);
			// The slider opens at the current speed, which is 100 if nothing has been set.
			seekBar.setProgress(getSpeed());

			seekBar
			.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onProgressChanged(SeekBar bar,
						int progress, boolean fromUser) {
					// Only the label shows the value while dragging. The speed is not written
					// until Set is pressed.
					final TextView theSeekValue = (TextView) seekSpeed.findViewById(R.id.seekValue);
					theSeekValue.setText(Integer.toString(seekBar.getProgress()));


				}

				public void onStartTrackingTouch(SeekBar seekBar) {}
				
				public void onStopTrackingTouch(SeekBar seekBar) {}
			});

			// Shown directly rather than managed, so a fresh dialog is built each time
			new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setView(seekSpeed)
			.setIcon(R.drawable.icon).setPositiveButton("Set",
					new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// A progress of 0 is stored as 1 because getSpeed would turn 0 into 100. For
					// example, slider at 0 gives speed 1, and the engine then waits 1000/(1+1) =
					// 500 ms per frame.
					if (seekBar.getProgress() == 0) {
						setSpeed(1);
						Toast.makeText(
								getApplicationContext(),
								"Speed Set: " + 1,
								Toast.LENGTH_SHORT)
								.show();
					} else {
						setSpeed(seekBar.getProgress());
						Toast.makeText(
								getApplicationContext(),
								"Speed Set: "
								+ seekBar.getProgress(),
								Toast.LENGTH_SHORT)
								.show();
					}
					// Saves the already adjusted value. commit writes synchronously, so the value
					// is stored before finish closes the screen.
					PreferenceManager.getDefaultSharedPreferences(Prefs.this).edit()
							.putInt("speed", getSpeed()).commit();
					finish();
				}
			})
			.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {}
			}).create().show();
			break;
		case ABOUT_DIALOG:
			// This dialog is returned, so the activity manages and caches it. Each exit path calls
			// removeDialog so the next showDialog builds it again.
			return new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.app_name)
			.setMessage(R.string.app_description)
			.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					removeDialog(ABOUT_DIALOG);
				}
			})
			.setNegativeButton("MORE APPS",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					Intent intent = new Intent(
							Intent.ACTION_VIEW);
					intent
					.setData(Uri
							.parse("http://market.android.com/search?q=Sample Studio"));
					startActivity(intent);
					removeDialog(ABOUT_DIALOG);
				}
			})
			.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog,
						int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						removeDialog(ABOUT_DIALOG);
					}
					// Returning false leaves the back key to the default handling, which still
					// dismisses the dialog.
					return false;
				}
			})
			.create();
		}
		// Reached for SPEED_SLIDER after its break and for any unknown id.
		return null;
	}

	public void startEmail(String emailTo, String emailSubject, String emailBody) {
		Intent emailIntent = new Intent(Intent.ACTION_VIEW);
		// Subject and body go through Uri.encode so spaces, newlines and '&' cannot break the
		// mailto query. The address is inserted as given.
		emailIntent.setData(Uri.parse("mailto:" + emailTo + "?subject="
				+ Uri.encode(emailSubject) + "&body=" + Uri.encode(emailBody)));
		try {
			startActivity(emailIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "No Email", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds a separator line followed by one "label: value" line per device property. The app
	 * version comes last, with no trailing newline.
	 */
	public String generateUserInfo() {
		final StringBuilder buffer = new StringBuilder();
		buffer.append("=================================\n");
		buffer.append("Brand: ").append(Build.BRAND).append("\n");
		buffer.append("Model: ").append(Build.MODEL).append("\n");
		buffer.append("Manufacturer: ").append(Build.MANUFACTURER)
				.append("\n");
		buffer.append("Display: ").append(Build.DISPLAY)
				.append("\n");
		buffer.append("OS Version: ").append(Build.VERSION.RELEASE)
				.append("\n");
		buffer.append("App Version: ").append(
				getResources().getString(R.string.app_version));
		return buffer.toString();
	}


}
