/*
 * Loads the full-size image for SlideController.currentPosition. It finds the pager page tagged
 * with that position as an Integer and calls loadLargeImage unless the page's load state is 1 or
 * 3. If no page view has that tag yet, it does nothing.
 */
package renterix.me.player.api.controller;

import renterix.me.player.util.AppLog;
import renterix.me.player.widget.zoomview.GalleryTouchImageView;

final class PositionRunnable implements Runnable {
    final SlideController controller;

    PositionRunnable(SlideController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        GalleryTouchImageView view = (GalleryTouchImageView) controller.pager
                .findViewWithTag(Integer.valueOf(controller.currentPosition));

        boolean isNotNull = (view != null);
        if (isNotNull) {
            int state = view.getLoadState();
            boolean isLoadable = (state == 1 || state == 3);

            // States 1 and 3 skip the call, so posting this runnable again does not restart a load
            // in those states.
            if (!isLoadable) {
                view.loadLargeImage(controller.items.get(controller.currentPosition));
                AppLog.info("SlideController", "position_run" + controller.currentPosition);
            }
        }
    }
}
