/*
 * Keeps at most one pending FinishListener on the main thread's queue, due five minutes after the
 * last activity. The countdown starts in the constructor, so the host must call shutdown when it
 * goes away or it can still be finished later.
 */
package garmebex.demo.capture.decoding;

import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the host after a period of inactivity: every onActivity() starts the countdown again,
 * shutdown() stops it. The host is called on the main thread.
 */
public final class InactivityTimer {

	/**
	 * 5 × 60 × 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final FinishListener finishListener;

	public InactivityTimer(FinishListener.OnFinsh onFinsh) {
		finishListener = new FinishListener(onFinsh);
		onActivity();
	}

	public void onActivity() {
		// Removing first keeps a single pending callback, so repeated activity moves the deadline
		// instead of stacking finishes.
		handler.removeCallbacks(finishListener);
		handler.postDelayed(finishListener, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishListener);
	}
}
