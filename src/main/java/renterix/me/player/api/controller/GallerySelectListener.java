/*
 * Handles index changes from the thumbnail strip. It moves the pager to the chosen photo without
 * animation and schedules the large-image load through FillRunnable.
 */
package renterix.me.player.api.controller;

import renterix.me.player.util.AppLog;
import renterix.me.player.widget.fastscroller.IndexListener;

final class GallerySelectListener implements IndexListener {
    final SlideController controller;

    GallerySelectListener(SlideController controller) {
        this.controller = controller;
    }

    @Override
    public final void onIndexChanged(int position) {
        // log printer
        AppLog.info("SlideController", "onSelectPostion" + position);

        // set state and data
        controller.currentPosition = position;
        controller.pager.setCurrentItem(position, false);

        // delay loading the image by 1.5 seconds
        controller.handler.removeCallbacks(controller.fillRunnable);
        controller.handler.postDelayed(controller.fillRunnable, 1500);
    }
}
