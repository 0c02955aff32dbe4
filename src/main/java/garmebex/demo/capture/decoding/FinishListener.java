/*
 * A Runnable that asks its host to finish when run. A null host makes it do nothing, and only
 * classes in this package can create one.
 */
package garmebex.demo.capture.decoding;

/**
 * Runs the host's OnFinsh when it is run, e.g. when the InactivityTimer fires.
 */
public final class FinishListener implements Runnable {

	/**
	 * The host that is asked to finish.
	 */
	public interface OnFinsh {
		void finish();
	}

	private final OnFinsh onFinsh;

	FinishListener(OnFinsh onFinsh) {
		this.onFinsh = onFinsh;
	}

	@Override
	public void run() {
		if (onFinsh != null) {
			onFinsh.finish();
		}
	}
}
