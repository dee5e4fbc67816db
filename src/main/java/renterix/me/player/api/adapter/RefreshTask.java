/*
 * A callback that only redraws the adapter's list. SaveToggleListener passes it to
 * executor.removeMark after unsaving a path.
 */
package renterix.me.player.api.adapter;

import renterix.me.player.api.callback.Callback;

final class RefreshTask extends Callback<Boolean> {
    final ServerFileAdapter adapter;

    RefreshTask(ServerFileAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
	public final void run() {
		adapter.notifyDataSetChanged();
	}
}
