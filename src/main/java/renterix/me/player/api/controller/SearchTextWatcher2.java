/*
 * Reacts to each edit of the search box. Non-empty text shows the clear button and searches for
 * the trimmed text. Empty text hides the clear button and the results and, when the device is
 * online, swaps the detail thread for a fresh one that has no pending request.
 */
package renterix.me.player.api.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.manager.DetailManagerThread;

final class SearchTextWatcher2 implements TextWatcher {

	final SearchController2 controller;

	SearchTextWatcher2(SearchController2 controller) {
		this.controller = controller;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String query = s.toString();
		// A string of spaces passes this check and shows the clear button, but search() receives
		// "" after the trim and returns without searching.
		if (query != null && query.length() > 0) {

			if (controller.clearButton.getVisibility() == View.GONE) {
				controller.clearButton.setVisibility(View.VISIBLE);
			}

			controller.search(query.trim());
		} else {

			if (controller.clearButton.getVisibility() == View.VISIBLE) {
				controller.clearButton.setVisibility(View.GONE);
			}

			if (controller.resultsLayout.getVisibility() == View.VISIBLE) {
				controller.resultsLayout.setVisibility(View.GONE);
			}
			
			// Online, the old task is detached, its thread is shut down and a new one is attached
			// without a request. Offline, the old task is kept and only a toast appears.
			if (NetworkUtils.isNetworkConnected(controller.activity)) {
                if (controller.searchTask != null) {
                	controller.searchTask.setCallback((TaskCallback) null);
                    DetailManagerThread.shutdown();
                    controller.searchTask = null;
                }

                controller.searchTask = DetailManagerThread.attach(controller.activity, controller);
    		} else {
    			Toast.makeText(controller.activity, R.string.network_message_disconnected, Toast.LENGTH_SHORT).show();
    		}
			
			// hideResults also hides the loading panel, which the check above on resultsLayout
			// does not touch.
			controller.hideResults();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

}
