/*
 * Turns list, lookup, share, metadata and mark requests into tasks posted to the looper handler
 * that NetMediaManagerThread assigns. Every call therefore returns at once, and the task writes
 * its answer into the callback it was given. Each method passes this manager as the error callback
 * and the same callback object as both final callback and result holder. Reads and mark changes go
 * to the source store, shares to the server API and metadata to the remote API.
 */
package renterix.me.player.manager;

import android.content.Context;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.callback.MetaDataCallback;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.VideoFile;

public final class NetMediaManager extends AbstractManager implements MetaDataCallback, ErrorCallback {
    public NetMediaManager(Context context) {
        super(context);
    }

    @Override
    public final void listAll(Callback<List<VideoFile>> finalCallback) {
        this.handler.post(new NetMediaListTask(this, this, finalCallback, finalCallback));
    }

    @Override
    public final void getItem(Callback<VideoFile> finalCallback, String mark) {
        this.handler.post(new NetMediaItemTask(this, this, finalCallback, finalCallback, mark));
    }

    @Override
    public final void getShare(Callback<NetworkShare> finalCallback, String path, String title) {
        this.handler.post(new NetMediaFetchTask(this, this, finalCallback, finalCallback, path, title));
    }

    @Override
    public final void addMark(Callback<Boolean> booleanCallback, VideoFile videoFile) {
        // addMark and setMark report true, while removeMark and clearMark report false, whatever
        // the store call does.
        this.handler.post(new MarkAddTask(this, this, booleanCallback, videoFile, booleanCallback));
    }

    @Override
    public final void listNames(Callback<List<String>> finalCallback) {
        this.handler.post(new NetMediaNamesTask(this, this, finalCallback, finalCallback));
    }

    @Override
    public final void getMetaData(Callback<VidOnMeMode.MetaData> finalCallback, String key, String value) {
        // key and value reach MetaDataTask as path and name.
        this.handler.post(new MetaDataTask(this, this, finalCallback, key, value, finalCallback));
    }

    @Override
    public final void removeMark(Callback<Boolean> booleanCallback, VideoFile videoFile) {
        this.handler.post(
                new MarkRemoveTask(this, this, booleanCallback, videoFile, booleanCallback));
    }

    @Override
    public final void clearMark(Callback<Boolean> callback, VideoFile videoFile) {
        this.handler.post(new MarkClearTask(this, this, callback, videoFile, callback));
    }

    @Override
    public final void setMark(Callback<Boolean> finalCallback, VideoFile videoFile) {
        this.handler.post(new MarkSetTask(this, this, finalCallback, videoFile, finalCallback));
    }
}
