/*
 * Finishes a search: it clears searching, loads the results into the adapter, reattaches the
 * adapter to the grid and shows the grid. For a null or empty list it then switches to the empty
 * state with the no-match text. That step must run after showResults for the empty state to be
 * what remains on screen.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaItem;

final class SearchResultCallback extends Callback<List<MediaItem>> {
    final SearchController controller;

    SearchResultCallback(SearchController paramSearchController) {
        this.controller = paramSearchController;
    }

    @Override
    public final void run() {
        this.controller.resetSearching();
        this.controller.videoAdapter.setItems(value, true);
        this.controller.resultGrid.setAdapter(controller.videoAdapter);
        this.controller.showResults();

        if ((this.value == null) || (this.value.size() == 0)) {
            this.controller.showEmptyState();
            this.controller.emptyTextView.setText(R.string.no_fit_sources);
        }
    }
}
