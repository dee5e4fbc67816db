package renterix.me.player.api.controller;

import android.view.View;

/**
 * Primary button for message mode 5 and secondary button for mode 3. It delegates to the
 * subclass's onRetry, which MediaListController leaves empty.
 */
final class OnRefreshClickListener implements View.OnClickListener {
    final BaseListController controller;

    OnRefreshClickListener(BaseListController paramBaseListController) {
        this.controller = paramBaseListController;
    }

    @Override
    public final void onClick(View paramView) {
        controller.onRetry();
    }
}
