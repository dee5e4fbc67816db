/*
 * Posted by FileManager.getThumbnail. It fetches a Bitmap for a path from the subtitle API's
 * getCachedBitmap and stores it as the callback's result.
 */
package renterix.me.player.manager;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class GetThumbnailTask extends BaseTask<Bitmap> {

    final FileManager owner;
    final Callback callback;
    final String path;
    /**
     * This field receives the width argument from FileManager.getThumbnail.
     */
    final int index;
    final String thumb;

    GetThumbnailTask(FileManager manager, ErrorCallback cb, Callback tc,
                     Callback callback, String path, int index, String thumb) {
        super(cb, tc);
        owner = manager;
        this.callback = callback;
        this.path = path;
        this.index = index;
        this.thumb = thumb;
    }

    @Override
    public void execute() {
        // The path, the width (held in index) and the thumb string are passed in that order. A
        // null bitmap is stored as-is.
        callback.value = owner.getSubtitleApi().getCachedBitmap(path, index, thumb);
    }

}
