package renterix.me.player.view.activity;

import renterix.me.player.widget.fastscroller.RefreshCallback;

/**
 * Refresh hook that reloads the images. It does nothing when there is no image controller.
 */
final class SlideCallback implements RefreshCallback {
    final SlideActivity activity;

    SlideCallback(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (activity.imageController != null) {
            activity.imageController.refresh();
        }
    }
}
