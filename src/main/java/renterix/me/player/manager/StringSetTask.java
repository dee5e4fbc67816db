/*
 * Fetches the id set from the download-task API (getDetailApi, backed by ApiRegistry.getStreamApi)
 * for a SourceManager request and stores it in callback2.value.
 */
package renterix.me.player.manager;

import java.util.HashSet;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

/**
 * Reads the paths of the listed downloads on BaseTask's schedule.
 */
final class StringSetTask extends BaseTask<HashSet<String>> {
	final SourceManager owner;
	final Callback callback2;

	StringSetTask(SourceManager owner, ErrorCallback callback1, Callback callback,
			Callback callback2) {
		super(callback1, callback);
		this.owner = owner;
		this.callback2 = callback2;
	}

	@Override
	public final void execute() {
        this.callback2.value = owner.getDetailApi().getIds();
    }
}
