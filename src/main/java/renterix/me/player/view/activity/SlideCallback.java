package renterix.me.player.view.activity;

import renterix.me.player.widget.fastscroller.RefreshCallback;

/**
 * The delete popup's hook: deletes the picture shown. It does nothing when there is no image controller.
 */
final class SlideCallback implements RefreshCallback {
    final SlideActivity activity;

    SlideCallback(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (activity.imageController != null) {
            activity.imageController.deleteCurrent();
        }
    }
}
