/*
 * Owns the single Camera used for scanning and everything derived from it: the preview size
 * closest to the screen, the framing rectangle on screen, and that rectangle mapped into preview
 * coordinates. Calls are expected in the order init, openDriver with a surface, startPreview, then
 * repeated requestPreviewFrame and requestAutoFocus, and finally stopPreview and closeDriver.
 * Frame and focus requests are one-shot: each callback sends one message to the handler that asked
 * and then forgets it, so the caller must ask again for the next frame or focus. Portrait mode is
 * read from Capture.orientation and swaps the preview axes.
 */
package garmebex.demo.capture.cemera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import garmebex.demo.capture.Capture;
import garmebex.demo.capture.Statices;

import java.io.IOException;
import java.util.List;

/**
 * This object wraps the Camera service object and expects to be the only one talking to it. It
 * holds the preview size, the framing rectangle (on screen and in preview coordinates) and hands
 * single preview frames and auto focus results to the handlers that ask for them. In portrait the
 * preview is turned by 90 degrees and the decoder rotates each frame to match.
 */
public final class CameraManager {

	/**
	 * The delay before a focus result is delivered, which spaces out repeated focus requests.
	 */
	private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

	/**
	 * Created by the first init call and kept afterwards. Later init calls, even with another
	 * Context, are ignored.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	/**
	 * Set once the preview size has been chosen. It stays true after closeDriver, so the size is
	 * picked only on the first open.
	 */
	private boolean initialized;
	private boolean previewing;
	private Point screenResolution;
	/**
	 * The preview size as the camera reports it, in the camera's own landscape axes.
	 */
	private Point cameraResolution;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private int framingRectType = Statices.View_Framing_Type_Rectangle;
	private final PreviewCallback previewCallback = new PreviewCallback();
	private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();

	/**
	 * Initializes this static object with the Context of the calling Activity.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	/**
	 * Gets the CameraManager singleton; null until init has run.
	 */
	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		// The application context is kept so that the static singleton never holds an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Statices.View_Framing_Type_Rectangle (wide, for 1D codes) or View_Framing_Type_Square (for QR
	 * codes). The rectangle is computed again on the next request.
	 */
	public void setFramingRectType(int framingRectType) {
		this.framingRectType = framingRectType;
		// Both cached rectangles depend on the type, so they are cleared and rebuilt lazily.
		framingRect = null;
		framingRectInPreview = null;
	}

	private static boolean isPortrait() {
		return Capture.orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Opens the camera driver and initializes the hardware parameters.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() opens the first back-facing camera and returns null when there is
			// none. That null is turned into an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
		}
		camera.setPreviewDisplay(holder);
		if (!initialized) {
			initialized = true;
			initFromCameraParameters();
		}
		// The chosen preview size is applied on every open, because a newly opened Camera starts
		// with its own defaults.
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
		// A 90 degree display rotation in portrait matches the rotation DecodeHandler applies to
		// each frame.
		camera.setDisplayOrientation(isPortrait() ? 90 : 0);
	}

	private void initFromCameraParameters() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenResolution = new Point(dm.widthPixels, dm.heightPixels);
		// The camera delivers landscape frames; in portrait the screen is compared turned.
		int wantX = isPortrait() ? screenResolution.y : screenResolution.x;
		int wantY = isPortrait() ? screenResolution.x : screenResolution.y;
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			long bestDiff = Long.MAX_VALUE;
			for (Camera.Size size : sizes) {
				// Picks the size with the smallest summed width and height difference. Wanting
				// 1920x1080, the size 1920x1088 (diff 8) beats 1280x720 (diff 1000). On a tie the
				// earlier size wins, and without a list the current preview size stays.
				long diff = Math.abs(size.width - wantX) + Math.abs(size.height - wantY);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		cameraResolution = new Point(best.width, best.height);
	}

	/**
	 * Closes the camera driver if still in use.
	 */
	public void closeDriver() {
		if (camera != null) {
			// The rectangles are rebuilt from the current type after reopening, while
			// screenResolution and cameraResolution are kept.
			camera.release();
			camera = null;
			previewing = false;
			framingRect = null;
			framingRectInPreview = null;
		}
	}

	/**
	 * Asks the camera hardware to begin drawing preview frames to the screen.
	 */
	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * Tells the camera to stop drawing preview frames.
	 */
	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback and both handlers are dropped, so no frame or focus
			// message arrives after preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * A single preview frame will be returned to the handler supplied. The data will arrive as
	 * byte[] in the message.obj field, with width and height encoded as message.arg1 and
	 * message.arg2, respectively.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			// The handler is set before the callback is registered, because the callback reads it
			// when the frame arrives.
			previewCallback.setHandler(handler, message);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * Asks the camera hardware to perform an autofocus; the handler gets the message (obj = the
	 * Boolean result) a short while after it ends.
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// No auto focus on this camera: the loop stops here.
				autoFocusCallback.setHandler(null, 0);
			}
		}
	}

	/**
	 * The framing rect on screen: where the user places the code. Wide for the rectangle type,
	 * square for the square type, centred; null before the camera is opened.
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			if (screenResolution == null) {
				return null;
			}
			int width;
			int height;
			if (framingRectType == Statices.View_Framing_Type_Square) {
				// Square: 3/5 of the shorter side, centred. A 1080x1920 screen gives 648x648 at
				// (216, 636).
				width = Math.min(screenResolution.x, screenResolution.y) * 3 / 5;
				height = width;
			} else {
				// Rectangle: 3/4 of the width and half that high, capped at 3/4 of the screen
				// height. A 1080x1920 screen gives 810x405 at (135, 757).
				width = screenResolution.x * 3 / 4;
				height = Math.min(width / 2, screenResolution.y * 3 / 4);
			}
			int leftOffset = (screenResolution.x - width) / 2;
			int topOffset = (screenResolution.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
		}
		return framingRect;
	}

	/**
	 * Like getFramingRect but in preview frame coordinates (of the frame as the decoder sees it,
	 * i.e. turned upright in portrait).
	 */
	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect frame = getFramingRect();
			if (frame == null || cameraResolution == null) {
				return null;
			}
			// In portrait the decoded frame is upright, so its width is the camera height. A
			// 1920x1080 preview becomes a 1080x1920 frame.
			int previewX = isPortrait() ? cameraResolution.y : cameraResolution.x;
			int previewY = isPortrait() ? cameraResolution.x : cameraResolution.y;
			Rect rect = new Rect(frame);
			// Integer scaling multiplies before dividing. A screen left of 135, a frame width of
			// 720 and a screen width of 1080 map to 90.
			rect.left = rect.left * previewX / screenResolution.x;
			rect.right = rect.right * previewX / screenResolution.x;
			rect.top = rect.top * previewY / screenResolution.y;
			rect.bottom = rect.bottom * previewY / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * Builds the luminance source of the framing rect's part of a (Y'UV planar) preview frame of
	 * the given size; null when there is no framing rect.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		Rect crop = new Rect(rect);
		// Clips the rectangle to the frame that actually arrived. A rectangle wholly outside the
		// frame gives null instead of an invalid crop for the luminance source.
		if (!crop.intersect(0, 0, width, height)) {
			return null;
		}
		// The final false means the crop is not mirrored horizontally.
		return new PlanarYUVLuminanceSource(data, width, height, crop.left, crop.top,
				crop.width(), crop.height(), false);
	}

	private final class PreviewCallback implements Camera.PreviewCallback {
		private Handler previewHandler;
		private int previewMessage;

		void setHandler(Handler previewHandler, int previewMessage) {
			this.previewHandler = previewHandler;
			this.previewMessage = previewMessage;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// The size comes from the chosen preview size, not from the data, so it matches the
			// frame only while that size is applied.
			Point size = cameraResolution;
			if (previewHandler != null && data != null) {
				previewHandler.obtainMessage(previewMessage, size.x, size.y, data).sendToTarget();
				// Cleared after one message, so no further frame is sent until requestPreviewFrame
				// is called again.
				previewHandler = null;
			}
		}
	}

	/**
	 * Static because it uses no CameraManager state.
	 */
	private static final class AutoFocusCallback implements Camera.AutoFocusCallback {
		private Handler autoFocusHandler;
		private int autoFocusMessage;

		void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
			this.autoFocusHandler = autoFocusHandler;
			this.autoFocusMessage = autoFocusMessage;
		}

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (autoFocusHandler != null) {
				// The result is held back by AUTOFOCUS_INTERVAL_MS (1.5 s). A handler that asks
				// again on receipt therefore focuses at most once per focus time plus 1.5 s.
				autoFocusHandler.sendMessageDelayed(
						autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTOFOCUS_INTERVAL_MS);
				autoFocusHandler = null;
			}
		}
	}
}
