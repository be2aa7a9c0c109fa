/*
 * Live wallpaper that plays a looping sequence of numbered drawable frames. The service loads the
 * saved speed into Prefs once when it is created. Each engine decodes and draws one frame per
 * drawFrame call, advances idx, and reposts itself on the shared handler. Redraws stop when the
 * engine is hidden, its surface goes away or it is destroyed. The delay is recomputed from
 * Prefs.getSpeed on every frame.
 */
package com.calrivan.swurlingballcube.lwp;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class SwurlingBallCube extends WallpaperService {
	/**
	 * One Handler shared by all engines. Each engine posts and removes only its own drawImage
	 * runnable, so cancelling one engine leaves the others running.
	 */
	private final Handler mHandler = new Handler();
	private int redrawDelay = Prefs.getSpeed();

	public int getRedrawDelay() {
		return redrawDelay;
	}

	public void setRedrawDelay(int redrawDelay) {
		this.redrawDelay = redrawDelay;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Falls back to getSpeed, which is 100 when nothing was saved before.
		Prefs.setSpeed(PreferenceManager.getDefaultSharedPreferences(this).getInt("speed", Prefs.getSpeed()));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {

		return new LiveWallPaper();
	}

	class LiveWallPaper extends Engine {
		/**
		 * idx cycles through this many frame numbers, 0 to 22.
		 */
		private static final int NUM_RES = 23;


		private final Paint mPaint = new Paint();
		private float mPosX;
		private float mPosY;
		private boolean mVisible, mAnime = true;
		private Matrix mMatrix = new Matrix();
		/**
		 * Only slot 1 is used; it holds the frame most recently decoded.
		 */
		private final Bitmap[] mPics = new Bitmap[NUM_RES];


		private final Runnable drawImage = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		private int idx = 0;

		/**
		 * This decodes the frame at the current idx. drawImageFrame advances idx after drawing it.
		 */
		public void updateBG() {
			Resources res = getResources();
			// The resource name is the res_name string followed by idx. For idx 7 that is res_name
			// + "7", looked up as type drawable_name in package package_name.
			int id = res
			.getIdentifier(getString(R.string.res_name) + idx,
					getString(R.string.drawable_name),
					getString(R.string.package_name));
			mPics[1] = BitmapFactory.decodeResource(res, id);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Cancels any pending redraw so the handler does not call back into a destroyed
			// engine.
			mHandler.removeCallbacks(drawImage);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				// Drawing here also restarts the repost loop, because drawFrame schedules the next
				// frame.
				drawFrame();
			} else {
				mHandler.removeCallbacks(drawImage);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);

			Resources res = getResources();
			int id = res.getIdentifier(getString(R.string.res_name) + 0,
					getString(R.string.drawable_name),
					getString(R.string.package_name));

			mPics[1] = BitmapFactory.decodeResource(res, id);

			float picWidth = mPics[1].getWidth();
			float picHeight = mPics[1].getHeight();


			// Scales the image to fill the height and centers it horizontally. Example: height
			// 1920, picHeight 480, scale 4; picWidth 320 becomes 1280, and with width 1080 mPosX =
			// -100, so 100 px are cropped on each side.
			float scale = height / picHeight;
			mMatrix.reset();
			mMatrix.setScale(scale, scale);
			float bgHeight = picHeight * scale;
			mPosY = (height - bgHeight) / 2.0f;
			float bgWidth = picWidth * scale;
			mPosX = (width - bgWidth) / 2.0f;
			drawFrame();

		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing mVisible stops any later drawFrame from posting another frame.
			mVisible = false;
			mHandler.removeCallbacks(drawImage);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// Home-screen swipes also advance the animation, because every drawFrame advances idx.
			drawFrame();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
		}

		void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();

			Canvas c = null;
			try {
				// lockCanvas can return null when the surface is not ready. Then nothing is drawn,
				// but the next frame is still scheduled.
				c = holder.lockCanvas();
				if (c != null) {
					drawImageFrame(c);
				}
			} finally {
				if (c != null)
					holder.unlockCanvasAndPost(c);

			}
			// Removing the callback before reposting keeps at most one pending frame. Without it,
			// each extra drawFrame call (visibility, offsets, size) would start another chain and
			// speed up the animation.
			mHandler.removeCallbacks(drawImage);
			if (mVisible && mAnime){
				// Delay in ms is 1000/(speed+1) with integer division. For example, speed 100
				// gives 9 ms and speed 1 gives 500 ms.
				mHandler.postDelayed(drawImage, 1000/(Prefs.getSpeed() + 1));
			}
		}

		void drawImageFrame(Canvas c) {
			// The translate applies the centering offset and the matrix applies the scale.
			c.save();
			c.translate(mPosX, mPosY);
			updateBG();
			c.drawBitmap(mPics[1], mMatrix, mPaint);

			if (mAnime) {
				idx++;
			}
			// This wrap keeps idx within 0..NUM_RES-1 between frames.
			if (idx == NUM_RES) {
				idx = 0;
			}
		}

		void drawTouchPoint(Canvas c) {
		}
	}

}
