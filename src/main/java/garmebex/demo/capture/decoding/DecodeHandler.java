/*
 * Turns camera preview frames into barcode results on the decode thread. A decode message carries
 * the frame bytes and size. Portrait frames are rotated first, then the framing rect is cut out
 * through CameraManager, and the reused MultiFormatReader tries to read it. Every decode message
 * ends in exactly one reply to the listener's handler: success with the result and a thumbnail, or
 * failure. A quit message stops this thread's looper.
 */
package garmebex.demo.capture.decoding;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import garmebex.demo.capture.Capture;
import garmebex.demo.capture.Statices;
import garmebex.demo.capture.cemera.CameraManager;

import java.util.Map;

/**
 * Runs on the decode thread: decodes the framing rect of each preview frame it gets and replies
 * to the listener's handler with decode_succeeded (obj = Result, data "barcode_bitmap") or
 * decode_failed.
 */
final class DecodeHandler extends Handler {

	private static final String TAG = DecodeHandler.class.getSimpleName();

	/**
	 * Asked for its handler at reply time, not when this handler is built.
	 */
	private final DecodeListner listner;
	private final MultiFormatReader multiFormatReader;

	/**
	 * Gives the decode thread the handler that receives its success and failure replies.
	 */
	public interface DecodeListner {
		Handler getHandler();
	}

	DecodeHandler(DecodeListner listner, Map<DecodeHintType, Object> hints) {
		this.listner = listner;
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case Statices.Handler_What_decode:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case Statices.Handler_What_quit:
			// Quitting the looper ends DecodeThread.run, and any messages still queued are
			// dropped.
			Looper.myLooper().quit();
			break;
		}
	}

	/**
	 * Decode the data within the viewfinder rectangle, and time how long it took. For efficiency,
	 * reuse the same reader objects from one decode to the next.
	 */
	private void decode(byte[] data, int width, int height) {
		long start = System.currentTimeMillis();
		if (Capture.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// The preview is turned by 90 degrees on screen, so the frame is turned the same way.
			byte[] rotatedData = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Clockwise turn: source pixel (x, y) goes to row x, column height-1-y of the
					// turned frame, whose width is the old height. In a 4x2 frame, (0,0) lands at
					// index 1 and (3,1) at index 6.
					rotatedData[x * height + height - y - 1] = data[x + y * width];
				}
			}
			int tmp = width;
			width = height;
			height = tmp;
			data = rotatedData;
		}
		Result rawResult = null;
		// Null when there is no framing rect yet or it lies outside the frame. The frame then
		// counts as a failure.
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		if (source != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				// decodeWithState uses the hints set in the constructor instead of setting them on
				// each call.
				rawResult = multiFormatReader.decodeWithState(bitmap);
			} catch (ReaderException re) {
				// continue
			} finally {
				// reset clears the per-decode state of the reused reader after both success and
				// failure.
				multiFormatReader.reset();
			}
		}

		if (rawResult != null) {
			Log.d(TAG, "Found barcode (" + (System.currentTimeMillis() - start) + " ms):\n" + rawResult.getText());
			Message message = Message.obtain(listner.getHandler(),
					Statices.Handler_What_decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			// source is non-null here, because a result can only come from a built source.
			bundle.putParcelable("barcode_bitmap", renderCroppedGreyscaleBitmap(source));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			// A miss, including a frame with no source, still answers decode_failed, so each
			// decode message gets a reply.
			Message message = Message.obtain(listner.getHandler(), Statices.Handler_What_decode_failed);
			message.sendToTarget();
		}
	}

	private static Bitmap renderCroppedGreyscaleBitmap(PlanarYUVLuminanceSource source) {
		int[] pixels = source.renderThumbnail();
		int width = source.getThumbnailWidth();
		int height = source.getThumbnailHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
