/*
 * Posted by PlayManager.getRecord. It stops the media API's channel, then asks for the play URL of
 * a path and title, and stores the returned PlaybackInfo as the callback's result.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.PlaybackInfo;

final class GetRecordTask extends BaseTask<PlaybackInfo> {

    final PlayManager owner;
    final String path;
    final String title;
    final Callback callback;

    GetRecordTask(PlayManager manager, ErrorCallback cb, Callback tc,
                  String path, String title, Callback callback) {
        super(cb, tc);
        this.owner = manager;
        this.path = path;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The channel is stopped before the new URL is requested. Because this runs on the handler
        // thread, the two calls execute back to back with no other posted task between them.
        owner.getMediaApi().stopChannel();

        // The result is set only after stopChannel returns.
        callback.value = owner.getMediaApi().getPlayUrl(path, title);
    }

}
