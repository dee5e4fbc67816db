/*
 * Takes the watch records that arrive. When both the list and the fragment's network adapter
 * exist, it hides the loading bar and gives the records to that adapter.
 */
package renterix.me.player.view.fragment;

import android.view.View;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.WatchRecord;

final class FindSubtitleCallback extends Callback<List<WatchRecord>> {

	FindSubtitleCallback(FindSubtitleFragment p) {
		super();
        fragment = p;
	}

	@Override
	public void run() {
		// A null result, or a missing adapter, leaves the loading bar showing.
		if (value != null) {
            if(fragment.networkAdapter != null) {
				fragment.loadingBar.setVisibility(View.INVISIBLE);
                fragment.networkAdapter.setItems((List) value, true);
            }
		}
	}
    final FindSubtitleFragment fragment;
}
