package renterix.me.player;

import java.util.ArrayList;
import java.util.Iterator;

import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.ResultCallback;

/**
 * Runs on the main thread. Listeners are called in HashSet order, not in the order they were
 * added.
 */
final class ListenerNotifier implements Runnable {
	final VidonmeApplication application;
	final KeyValuePair event;

	ListenerNotifier(final VidonmeApplication application,
			final KeyValuePair event) {
		this.application = application;
		this.event = event;
	}

	@Override
	public final void run() {
		// A copy: a listener may add or remove listeners inside onResult (a server found on the
		// main screen rebuilds its tabs), which the HashSet's fail-fast iterator would refuse.
		// Listeners added meanwhile miss this event; removed ones are skipped.
		Iterator iterator = new ArrayList<ResultCallback>(application.listeners).iterator();

		while (iterator.hasNext()) {
			ResultCallback listener = (ResultCallback) iterator.next();
			if (application.listeners.contains(listener)) {
				listener.onResult(this.event);
			}
		}

	}

}
