/*
 * Callback for a search request that decides what the search screen shows. A null value counts as
 * an error: both panels are hidden and a toast appears. A value with no movies, TV shows or
 * private videos keeps the loading panel up as a no-result message without the spinner. Anything
 * else hides the loading panel, shows the results and refreshes all three sections.
 */
package renterix.me.player.api.controller;

import android.view.View;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.detail.VideoLists;

final class SearchResultTask extends Callback<VideoLists> {

	final SearchController2 controller;
	
	SearchResultTask(SearchController2 searchController) {
		controller = searchController;
	}

	@Override
	public final void run() {
		if (super.value != null) {
			VideoLists lists = super.value;
			// A null list counts the same as an empty one. For example, movies null with tvShows
			// and privVideos empty takes the no-result branch.
			if ((lists.movies == null || lists.movies.size() <= 0)
                    && (lists.privVideos == null || lists.privVideos.size() <= 0)
                    && (lists.tvShows == null || lists.tvShows.size() <= 0)) {
				if (controller.loadingLayout.getVisibility() != View.VISIBLE) {
					controller.loadingLayout.setVisibility(View.VISIBLE);
				}
				
				if (controller.resultsLayout.getVisibility() == View.VISIBLE) {
					controller.resultsLayout.setVisibility(View.GONE);
				}
				
				controller.statusText.setText(R.string.loading_status_noresult);
				if (controller.progressBar.getVisibility() == View.VISIBLE) {
					controller.progressBar.setVisibility(View.GONE);
				}
			} else {
				if (controller.loadingLayout.getVisibility() == View.VISIBLE) {
					controller.loadingLayout.setVisibility(View.GONE);
				}
				
				if (controller.resultsLayout.getVisibility() != View.VISIBLE) {
					controller.resultsLayout.setVisibility(View.VISIBLE);
				}

				// All three sections are refreshed even if only one has items, and updateSection
				// hides the empty ones. The call order movie, tvshow, privideo sets their order
				// the first time they appear.
				controller.updateSection("movie", lists);
                controller.updateSection("tvshow", lists);
                controller.updateSection("privideo", lists);
			}
		} else {
			controller.hideResults();
			Toast.makeText(controller.activity, R.string.loading_status_error, Toast.LENGTH_SHORT).show();
		}
	}

}
