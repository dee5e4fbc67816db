/*
 * Second stage of a thumbnail-strip pick: GallerySelectListener posts this 1.5 s later, and it
 * immediately posts the controller's PositionRunnable to load the large image at currentPosition.
 */
package renterix.me.player.api.controller;

import renterix.me.player.util.AppLog;

final class FillRunnable implements Runnable {
    final SlideController controller;

    FillRunnable(SlideController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // load the image at the current position
        controller.handler.post(controller.positionRunnable);
        AppLog.debug("SlideController", "fillRunable" + controller.currentPosition);
    }
}
