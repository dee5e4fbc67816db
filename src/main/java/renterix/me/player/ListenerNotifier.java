/*
 * Delivers one event to every registered listener. dispatchEvent posts this task to the
 * application's handler, and run passes the same KeyValuePair to each ResultCallback in turn.
 */
package renterix.me.player;

import java.util.Iterator;

import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.ResultCallback;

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
		// The set is read when the task runs, not when the event was dispatched. HashSet order
		// means listeners are called in no fixed order.
		Iterator iterator = application.listeners.iterator();

		while (iterator.hasNext()) {
			ResultCallback listener = (ResultCallback) iterator.next();
			listener.onResult(this.event);
		}

	}

}
