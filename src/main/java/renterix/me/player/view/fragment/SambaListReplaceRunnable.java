/*
 * Replaces the fragment's server list with the found domains on the handler, then notifies the
 * adapter if one exists.
 */
package renterix.me.player.view.fragment;

import java.util.List;

final class SambaListReplaceRunnable implements Runnable {
	SambaListReplaceRunnable(SambaDataListener p, List data) {
		super();
        owner = p;
        items = data;
	}
	@Override
	public void run() {
		// Clearing before addAll makes each post a full replacement, never an append.
		owner.fragment.serverList.clear();
		owner.fragment.serverList.addAll(items);
		if (owner.fragment.adapter != null) {
			owner.fragment.adapter.notifyDataSetChanged();
		}
	}
    final SambaDataListener owner;
    final List items;
}
