/*
 * Empties the search field when the clear button is tapped. setText("") fires SearchTextWatcher,
 * which sees empty text and hides all views, including the clear button.
 */
package renterix.me.player.api.controller;

import android.view.View;

final class OnClearTextClickListener implements View.OnClickListener {
    final SearchController controller;

    OnClearTextClickListener(SearchController paramSearchController) {
        this.controller = paramSearchController;
    }

    @Override
    public final void onClick(View paramView) {
        if (controller.searchInput != null) {
            controller.searchInput.setText("");
        }
    }
}
