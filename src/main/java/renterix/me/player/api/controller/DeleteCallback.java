/*
 * Shows a short toast with the result of deleting one photo. SlideController.deleteCurrent builds
 * one holding the removed Thumbnail and passes it to its loader's updateThumbnail; run then reads
 * the inherited Boolean value.
 */
package renterix.me.player.api.controller;

import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.Thumbnail;

final class DeleteCallback extends Callback<Boolean> {
    final Thumbnail item;
    final SlideController slideController;

    DeleteCallback(SlideController controller, Thumbnail item) {
        super();
        slideController = controller;
        this.item = item;
    }

    /**
     * value is unboxed with booleanValue(), so it must be set before run is called; a null value
     * throws instead of showing either toast.
     */
    @Override
    public final void run() {
        // true shows "<path> deleted"; false shows the delete failure message.
        if (value.booleanValue()) {
            String text = slideController.activity.getResources().getString(R.string.already_deleted);
            // The message is the item's HD path followed directly by the already_deleted string,
            // with no separator added here.
            Toast.makeText(slideController.activity, item.getHdPath() + text, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(slideController.activity, R.string.delete_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
