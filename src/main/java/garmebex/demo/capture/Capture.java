/*
 * Drives a barcode scan session on a SurfaceView. Construction sets up the shared CameraManager
 * singleton and an inactivity timer. startCapture opens the camera once a surface exists, waiting
 * for surfaceCreated when it does not, and the CaptureActivityHandler created there runs preview
 * and decoding, passing results through handlerResultListner to the registered CaptureListener.
 * stopCapture quits the handler before closing the driver. A failed camera open and expiry of the
 * timer both end the host through activityFinish.
 */
package garmebex.demo.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import garmebex.demo.capture.cemera.CameraManager;
import garmebex.demo.capture.decoding.CaptureActivityHandler;
import garmebex.demo.capture.decoding.FinishListener;
import garmebex.demo.capture.decoding.InactivityTimer;
import garmebex.demo.capture.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class Capture {
	private boolean hasSurface;
	private SurfaceHolder.Callback surfaceCallBack;
	private InactivityTimer inactivityTimer;
	private String characterSet;
	private CaptureActivityHandler handler;
	private SurfaceView surfaceView;
	private ViewfinderView viewfinderView;
	private CaptureListener listener;
	private Vector<BarcodeFormat> decodeFormats;
	private CaptureActivityHandler.HandlerActivityCallBack activitCallback;
	/**
	 * Static, so every instance shares it and it holds the orientation read by the most recently
	 * constructed Capture.
	 */
	public static int orientation;

	public Capture(ViewfinderView viewfinderView,
			SurfaceView surfaceView,
			CaptureActivityHandler.HandlerActivityCallBack activitCallback) {
		super();
		this.viewfinderView = viewfinderView;
		this.surfaceView = surfaceView;
		this.activitCallback = activitCallback;
		initCapture();
	}

	private void initCapture() {
		Context context = viewfinderView.getContext();
		CameraManager.init(context);
		// The viewfinder's framing type is copied into the singleton before any driver is opened.
		CameraManager.get().setFramingRectType(
				viewfinderView.getFramingRectType());

		hasSurface = false;
		inactivityTimer = new InactivityTimer(new InactivityTimerListerner());
		Capture.orientation = context.getResources().getConfiguration().orientation;
	}

	public void startCapture() {
		resumeCamera();
	}

	/**
	 * The current handler is quit first because initCamera only builds a new handler when the
	 * field is null.
	 */
	public void restartCapture() {
		Pause();
		resumeCamera();
	}

	public void stopCapture() {
		// The handler is quit, which stops preview, before the driver is closed underneath it.
		Pause();
		CameraManager.get().closeDriver();
	}

	public void destroyCapture() {
		inactivityTimer.shutdown();
	}

	public CaptureListener getListener() {
		return listener;
	}

	public void setListener(CaptureListener listener) {
		this.listener = listener;
	}

	public Vector<BarcodeFormat> getDecodeFormats() {
		return decodeFormats;
	}

	public void setDecodeFormats(Vector<BarcodeFormat> decodeFormats) {
		this.decodeFormats = decodeFormats;
	}

	// 暂停摄像
	private void Pause() {
		// quitSynchronously waits for the decode thread to end, and nulling the field lets the
		// next initCamera create a fresh handler.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
	}

	// 恢复摄像
	private void resumeCamera() {
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// hasSurface is set only by the surface callback, so the first resume always takes the
		// else branch and waits.
		if (hasSurface) {
			// The surface still exists, so surfaceCreated() won't be called;
			// init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			if (null == surfaceCallBack) {
				// One callback instance is created lazily and reused on later resumes.
				surfaceCallBack = new surfaceHolderCallBack();
			}
			surfaceHolder.addCallback(surfaceCallBack);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		// Cleared after the branch above, so a handler created synchronously there already
		// received the earlier value, while one created later from surfaceCreated sees null.
		characterSet = null;
		// Restarts the inactivity countdown. Each decode result also calls onActivity.
		inactivityTimer.onActivity();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			// If the camera fails to open, no handler is created and the host is asked to finish,
			// since no preview or decoding can run.
			cameraOpenFailed();
			return;
		} catch (RuntimeException e) {
			// The camera could not be opened
			cameraOpenFailed();
			return;
		}
		// This guard stops a surface callback that arrives while a handler exists from starting a
		// second decode thread.
		if (handler == null) {
			handler = new CaptureActivityHandler(new handlerResultListner(),activitCallback,
					decodeFormats, characterSet);
		}
	}

	private void cameraOpenFailed() {
		if (null != activitCallback) {
			activitCallback.activityFinish();
		}
	}

	private class handlerResultListner implements CaptureActivityHandler.HandlerResultListner {


		@Override
		public ViewfinderView getViewfinderView() {
			return viewfinderView;
		}

		@Override
		public void handleDecode(Result obj, Bitmap barcode) {
			// A decoded result counts as activity for the timer before the listener receives it.
			inactivityTimer.onActivity();
			if (null != listener) {
				listener.handleDecode(obj, barcode);
			}
		}

		@Override
		public void drawViewfinder() {
			viewfinderView.drawViewfinder();
		}
	}

	private class surfaceHolderCallBack implements SurfaceHolder.Callback {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Guards against initializing the camera again if the callback fires while a surface
			// is already tracked.
			if (!hasSurface) {
				hasSurface = true;
				initCamera(holder);
			}

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Cleared so that the next resume waits for a new surface. The camera driver is not
			// closed here; stopCapture does that.
			hasSurface = false;
		}
	}

	public class InactivityTimerListerner implements FinishListener.OnFinsh {

		@Override
		public void finish() {
			// Timer expiry ends the host the same way a failed camera open does.
			if (null != activitCallback) {
				activitCallback.activityFinish();
			}
		}
	}

	public interface CaptureListener {
		public void handleDecode(Result rawResult, Bitmap barcode);

	}
}
