/*
 * Runs a looper thread whose DecodeHandler does the decoding, and builds that handler's hints from
 * the requested formats, character set and point callback. The handler is created inside run, so
 * getHandler blocks on a latch until run has made it. start must therefore be called before
 * getHandler, or the caller waits forever.
 */
package garmebex.demo.capture.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images: it runs a Looper whose
 * DecodeHandler decodes the preview frames sent to it.
 */
final class DecodeThread extends Thread {

	private final DecodeHandler.DecodeListner listner;
	private final Hashtable<DecodeHintType, Object> hints;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(DecodeHandler.DecodeListner listner,
			Vector<BarcodeFormat> decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {
		this.listner = listner;
		hints = new Hashtable<DecodeHintType, Object>(3);
		// With no formats given, every format the reader knows is tried.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Always put. Hashtable rejects null values, so resultPointCallback must not be null.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	/**
	 * Waits until the thread's handler exists.
	 */
	Handler getHandler() {
		try {
			// If the wait is interrupted, it stops early, and null can be returned when run has
			// not yet made the handler.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(listner, hints);
		// Counted down only after the handler is assigned, so a getHandler that waited normally
		// always sees it.
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
