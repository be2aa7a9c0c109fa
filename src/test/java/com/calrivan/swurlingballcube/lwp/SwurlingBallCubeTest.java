/*
 * Robolectric tests for the live wallpaper service. They check that the package manager lists it
 * as a wallpaper with Prefs as its settings screen, how each frame is scaled and cycled, and that
 * a redraw is queued only while the wallpaper is visible. setUp starts the service and casts its
 * engine to SwurlingBallCube.LiveWallPaper, so the tests call drawImageFrame and the surface and
 * visibility callbacks directly.
 */
package com.calrivan.swurlingballcube.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwurlingBallCubeTest {
	private SwurlingBallCube.LiveWallPaper engine;

	@Before
	public void setUp() {
		engine = (SwurlingBallCube.LiveWallPaper) Robolectric.setupService(SwurlingBallCube.class).onCreateEngine();
	}

	@Test
	public void pickerFindsWallpaperWithPrefsAsSettings() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// GET_META_DATA is needed because WallpaperInfo reads the settings activity from the
		// service's meta-data.
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals(SwurlingBallCube.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(Prefs.class.getName(), new WallpaperInfo(context, found.get(0)).getSettingsActivity());
	}

	@Test
	public void drawsFramesScaledToHeightCentredAndWrapping() {
		// Format 0, width 480, height 800.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		for (int i = 0; i < 24; i++) {
			final float[] moved = new float[2];
			// The override adds up translate offsets and does not apply them, while the shadow
			// still records the bitmap draw in its description.
			Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
				@Override
				public void translate(float dx, float dy) {
					moved[0] += dx;
					moved[1] += dy;
				}
			};
			engine.drawImageFrame(canvas);
			// A 64x64 frame on a 480x800 surface: scale 800/64, 800 wide, so 160 px cropped each side.
			assertEquals(-160f, moved[0], 0f);
			assertEquals(0f, moved[1], 0f);
			// Each call shows the next of 23 frames, so call 23 wraps back to frame0.
			assertTrue(shadowOf(canvas).getDescription().endsWith("drawable/frame" + i % 23
					+ " transformed by Matrix[pre=[], set={scale=12.5 12.5}, post=[]]"));
		}
	}

	@Test
	public void redrawIsPendingWhileVisibleOnly() {
		Prefs.setSpeed(1);
		engine.onVisibilityChanged(true);
		// At speed 1, becoming visible must queue the next redraw exactly 500 ms ahead.
		assertEquals(SystemClock.uptimeMillis() + 500,
				shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
		engine.onVisibilityChanged(false);
		// A zero time means nothing is queued, so hiding the wallpaper removes the pending redraw.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
