/*
 * Runs on the thread that creates it and moves a scan through the PREVIEW, SUCCESS and DONE states
 * in response to Statices message codes. The constructor starts a DecodeThread, which reaches this
 * handler through MyDecodeListner, then starts preview and requests the first frame and autofocus.
 * A failed decode immediately requests another frame. A success goes to HandlerResultListner and
 * stops the frame loop until a restart-preview message arrives. quitSynchronously stops preview,
 * ends the decode thread and discards results still queued.
 */
package garmebex.demo.capture.decoding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import garmebex.demo.capture.Statices;
import garmebex.demo.capture.cemera.CameraManager;
import garmebex.demo.capture.view.ViewfinderResultPointCallback;
import garmebex.demo.capture.view.ViewfinderView;

import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class CaptureActivityHandler extends Handler {

	private static final String TAG = CaptureActivityHandler.class
			.getSimpleName();

	private final DecodeThread decodeThread;
	private final HandlerActivityCallBack activitCallback;
	private State state;
	private final HandlerResultListner handlerListner;

	public CaptureActivityHandler(HandlerResultListner handlerListner,
			HandlerActivityCallBack activitCallback,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.handlerListner = handlerListner;
		this.activitCallback = activitCallback;
		decodeThread = new DecodeThread(
				new MyDecodeListner(),
				decodeFormats,
				characterSet,
				new ViewfinderResultPointCallback(
						handlerListner.getViewfinderView()));
		decodeThread.start();
		// State starts as SUCCESS so that restartPreviewAndDecode below passes its guard and
		// issues the first frame request.
		state = State.SUCCESS;

		// Start ourselves capturing previews and decoding.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case Statices.Handler_What_restart_preview:
			Log.d(TAG, "Got restart preview message");
			restartPreviewAndDecode();
			break;
		case Statices.Handler_What_decode_succeeded:
			Log.d(TAG, "Got decode succeeded message");
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			// The Result travels in obj, and the bitmap travels in the data bundle under the key
			// barcode_bitmap.
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle
					.getParcelable("barcode_bitmap");
			// No new frame is requested here, so scanning pauses in SUCCESS until a
			// restart-preview message arrives.
			handlerListner.handleDecode((Result) message.obj, barcode);
			break;
		case Statices.Handler_What_decode_failed:
			// We're decoding as fast as possible, so when one decode fails,
			// start another.
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					Statices.Handler_What_decode);
			break;
		case Statices.Handler_What_return_scan_result:
			Log.d(TAG, "Got return scan result message");
			if (activitCallback != null) {
				activitCallback.activitySetResult(Activity.RESULT_OK,
						(Intent) message.obj);
				activitCallback.activityFinish();
			}
			break;
		case Statices.Handler_What_launch_product_query:
			Log.d(TAG, "Got product query message");
			String url = (String) message.obj;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			if (activitCallback != null) {
				activitCallback.activityStartActivity(intent);
			}
			break;
		case Statices.Handler_What_auto_focus:
			// When one auto focus pass fails, cause another to be done soon.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this,
						Statices.Handler_What_auto_focus);
			}
			break;
		}
	}

	public void quitSynchronously() {
		// DONE is set first so that an autofocus message handled afterwards does not request focus
		// again.
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(),
				Statices.Handler_What_quit);
		quit.sendToTarget();
		try {
			// An interruption is swallowed, and the queue is still cleared even if the thread has
			// not ended.
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}

		// Be absolutely sure we don't send any queued up messages
		removeMessages(Statices.Handler_What_decode_succeeded);
		removeMessages(Statices.Handler_What_decode_failed);
	}

	private void restartPreviewAndDecode() {
		// Acts only from SUCCESS, so a restart message that arrives during PREVIEW or after DONE
		// does nothing.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					Statices.Handler_What_decode);
			CameraManager.get().requestAutoFocus(this,
					Statices.Handler_What_auto_focus);
			handlerListner.drawViewfinder();
		}
	}

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	public interface HandlerActivityCallBack {
		void activitySetResult(int resultCode, Intent data);

		void activityStartActivity(Intent intent);

		void activityFinish();
	}

	public interface HandlerResultListner {
		void handleDecode(Result obj, Bitmap barcode);

		void drawViewfinder();

		ViewfinderView getViewfinderView();
	}

	private class MyDecodeListner implements DecodeHandler.DecodeListner {

		@Override
		public Handler getHandler() {
			// The decode side receives this handler as the target for the decode-result messages
			// handled above.
			return CaptureActivityHandler.this;
		}
	}
}
