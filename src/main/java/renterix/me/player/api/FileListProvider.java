/*
 * Lists files three ways: local File objects for a key and filter, MediaFile entries for a type
 * and path in a ListModel.Sort order with failures sent to an ErrorCallback, and WatchRecord
 * entries under a source path of a NetworkShare; it also accepts ItemUpdater updates.
 */
package renterix.me.player.api;

import java.io.File;
import java.util.List;

import jsonrpc.api.call.model.ListModel;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaFile;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;

public interface FileListProvider
        extends ItemUpdater {
    public File[] listLocalFiles(String key, String filter);

    public List<MediaFile> listFiles(ErrorCallback errorCallback, int type,
            String path, ListModel.Sort sort);

    public List<WatchRecord> listShare(NetworkShare share, String sourcePath, ErrorCallback errorback, String s);
}
