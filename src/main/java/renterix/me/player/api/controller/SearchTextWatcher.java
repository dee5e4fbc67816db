/*
 * Starts a search on every edit. Non-empty text shows the clear button and searches the trimmed
 * text. If an earlier search is still marked in flight, the detail manager thread is shut down
 * first and a new manager attached with the controller as listener. Emptied text hides every view,
 * including the clear button. Whitespace alone counts as non-empty: "  " has length 2, so it
 * searches the empty string.
 */
package renterix.me.player.api.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import renterix.me.player.manager.DetailManagerThread;

final class SearchTextWatcher implements TextWatcher {
    final SearchController controller;

    SearchTextWatcher(SearchController paramSearchController) {
        this.controller = paramSearchController;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        String str = paramEditable.toString();
        if ((str != null) && (str.length() > 0)) {
            controller.clearButton.setVisibility(View.VISIBLE);
            if (controller.searching) {
                controller.seasonCallback.setCallback(null);
                DetailManagerThread.shutdown();
                controller.seasonCallback = DetailManagerThread.attach(controller.activity, controller);
                controller.seasonCallback.setCallback(controller);
            }
            controller.searchVideos(str.trim());
        } else {
            controller.hideAllViews();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence,
                                        int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence,
                                    int paramInt1, int paramInt2, int paramInt3) {
    }
}
