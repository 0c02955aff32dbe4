// Stand-in for the old Countly analytics SDK (ly.count.android.api.Countly): keeps the events in memory, no network.
package ly.count.android.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Countly {

	/** One recorded event. */
	public static class Event {
		public final String key;
		public final Map<String, String> segmentation;
		public final int count;

		Event(String key, Map<String, String> segmentation, int count) {
			this.key = key;
			this.segmentation = segmentation;
			this.count = count;
		}
	}

	private static final Countly instance = new Countly();

	private final List<Event> events = new ArrayList<Event>();

	public static Countly sharedInstance() {
		return instance;
	}

	/**
	 * Starts no session here, while the real SDK begins session tracking in onStart and ends it in
	 * onStop.
	 */
	public void onStart() {
	}

	public void onStop() {
	}

	public void recordEvent(String key) {
		recordEvent(key, null, 1);
	}

	public synchronized void recordEvent(String key, Map<String, String> segmentation, int count) {
		events.add(new Event(key, segmentation == null ? null : new HashMap<String, String>(segmentation), count));
	}
}
