/*
 * Posts playback-related tasks to the inherited handler: a channel stop that reports success, a
 * metadata fetch, and a play-record lookup. Tasks run one after another on the handler's thread,
 * so a stop posted before a record lookup finishes before that lookup starts.
 */
package renterix.me.player.manager;

import android.content.Context;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.callback.PlaybackCallback;
import renterix.me.player.model.PlaybackInfo;

public final class PlayManager extends AbstractManager implements ErrorCallback, PlaybackCallback {

    public PlayManager(Context context) {
        super(context);
    }

    @Override
    public void testConnection(Callback<Boolean> callback) {
        // testConnection posts ResetPlayerTask, which stops the media channel and then always
        // reports true.
        final ResetPlayerTask runnable = new ResetPlayerTask(this, this, callback, callback);

        handler.post(runnable);
    }

    @Override
    public void getMetaData(Callback<VidOnMeMode.MetaData> callback, String path) {
        // The path goes to the remote API's getMetaData through GetMetaDataTask.
        final GetMetaDataTask runnable = new GetMetaDataTask(this, this, callback, path, callback);

        handler.post(runnable);
    }

    @Override
    public void getRecord(Callback<PlaybackInfo> callback, String path, String title) {
        // GetRecordTask stops the channel before fetching the play URL for the path and title.
        final GetRecordTask runnable = new GetRecordTask(this, this, callback, path, title, callback);

        handler.post(runnable);
    }

}
