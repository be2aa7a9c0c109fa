/*
 * Robolectric tests for the Prefs settings activity: each test clicks a preference, works the
 * dialog it opens and then checks the static speed, the latest toast, or the VIEW intent that was
 * started. setUp zeroes the static speed and then builds a fresh activity. The helpers return the
 * newest dialog, press a button and run queued main-looper work, and pop the next started intent.
 * The first speed test also starts the wallpaper service to show that the chosen speed is stored
 * and read back.
 */
package com.calrivan.swurlingballcube.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
	private Prefs prefs;

	@Before
	public void setUp() {
		// Prefs.speed is static and outlives the activity, so it is cleared before each test to
		// keep one test's stored speed out of the next.
		Prefs.speed = 0;
		prefs = Robolectric.buildActivity(Prefs.class).setup().get();
	}

	/**
	 * ShadowAlertDialog keeps the newest dialog shown. Link preferences open no dialog, so their
	 * callers ignore the result.
	 */
	private AlertDialog click(String key) {
		prefs.findPreference(key).performClick(prefs.getPreferenceScreen());
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs whatever the button handler queued (toast, finish) before
		// the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SeekBar seekBar(AlertDialog dialog) {
		return dialog.findViewById(R.id.seekBar1);
	}

	private Uri started() {
		// getNextStartedActivity removes the intent it returns, so successive calls check the
		// started activities in order.
		Intent intent = shadowOf(prefs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData();
	}

	@Test
	public void speedDialogSetsSpeedAndClosesScreen() {
		AlertDialog dialog = click("speed_key");
		// With no speed stored, the dialog is expected to open at 100.
		assertEquals(100, seekBar(dialog).getProgress());
		seekBar(dialog).setProgress(42);
		// The label has to follow the bar as soon as it moves, before any button is pressed.
		assertEquals("42", ((TextView) dialog.findViewById(R.id.seekValue)).getText().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(42, Prefs.getSpeed());
		assertEquals("Speed Set: 42", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs.isFinishing());

		// Clearing the static field mimics a fresh process, so the service start has to load 42
		// again from stored preferences.
		Prefs.speed = 0; // the process restarts
		Robolectric.setupService(SwurlingBallCube.class);
		assertEquals(42, Prefs.getSpeed());
	}

	@Test
	public void speedZeroStoresOneAndCancelChangesNothing() {
		AlertDialog dialog = click("speed_key");
		// A progress of 0 is confirmed as 1, so the stored speed never drops to zero.
		seekBar(dialog).setProgress(0);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, Prefs.getSpeed());
		assertEquals("Speed Set: 1", ShadowToast.getTextOfLatestToast());

		dialog = click("speed_key");
		// Reopening the dialog shows the stored value, and Cancel discards the move to 70.
		assertEquals(1, seekBar(dialog).getProgress());
		seekBar(dialog).setProgress(70);
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, Prefs.getSpeed());
	}

	@Test
	public void linksOpenTheirAddresses() {
		click("website_key");
		assertEquals("http://www.lwp-studio.example", started().toString());
		click("launch_market_key");
		assertEquals("market://details?id=com.calrivan.swurlingballcube.lwp", started().toString());
		click("launch_more_apps_key");
		assertEquals("http://market.android.com/search?q=Sample Studio", started().toString());
	}

	@Test
	public void feedbackMailsDeviceDetailsOrToastsWithoutMailApp() {
		click("send_feedback_key");
		// The URI is decoded so the subject and body can be compared as plain text.
		String mail = Uri.decode(started().toString());
		assertTrue(mail, mail.startsWith("mailto:feedback@lwp-studio.example?subject=Swurling Ball Cube Feedback&body=\n \n \n"));
		assertTrue(mail, mail.contains("\nModel: " + Build.MODEL + "\n"));
		assertTrue(mail, mail.endsWith("\nApp Version: 1.0"));

		// With activity checking on, starting an intent that nothing resolves fails, which sends
		// the second click down the toast path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click("send_feedback_key");
		assertEquals("No Email", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutDialogShowsAppAndIsBuiltAgainAfterClosing() {
		AlertDialog dialog = click("about_key");
		assertEquals("Swurling Ball Cube", shadowOf(dialog).getTitle().toString());
		assertEquals(prefs.getString(R.string.app_description), shadowOf(dialog).getMessage().toString());
		// The negative button opens the same search link as the more-apps preference and closes
		// the dialog.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("http://market.android.com/search?q=Sample Studio", started().toString());
		assertFalse(dialog.isShowing());

		dialog = click("about_key");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// Each click after a close builds a new dialog rather than reusing the old one.
		assertNotSame(dialog, click("about_key"));
	}
}
