/*
 * Keeps the list of picture folders. Local folders come from an ItemDao and are pruned when their
 * directory is gone or holds no image files. Remote picture sources are fetched from the server
 * with a JSON-RPC Files.GetSources call. Requests go through a StreamApiImpl whose server is set
 * by update, which ApiRegistry calls right after construction and on each server change.
 */
package renterix.me.player.api.impl;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.Files;
import jsonrpc.api.call.model.ListModel;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.player.api.MediaListService;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.dao.ItemDao;
import renterix.me.player.model.MediaSource;
import renterix.me.player.model.NetworkShare;

public final class PictureFolderApi extends ApiBase implements MediaListService {

    private ItemDao folderStore = null;

    public PictureFolderApi(Context context) {
        super(context);
        this.folderStore = getFavoriteStore();
        this.streamSource = new StreamApiImpl();
    }

    @Override
    public final List<MediaSource> getAll() {
        // Prunes over the first snapshot and then reads the store again, so the caller sees the
        // list after deletions; a null result is returned unchanged, and entries with a null path
        // are left alone.
        List<MediaSource> all = this.folderStore.findExisting();
        if (all != null) {
            for (int i = 0; i < all.size(); i++) {
                String path = all.get(i).getPath();
                if (path != null) {
                    File file = new File(path);
                    if (!file.exists()) {
                        removeFolder(path);
                    } else {
                        // listFiles gives null when the path is not a readable directory, and that
                        // or an empty result drops the folder. Only files count, so a folder whose
                        // images sit only in subfolders is removed too.
                        File[] listFiles = file.listFiles(new PictureFileFilter(this));
                        if (listFiles == null || listFiles.length == 0) {
                            removeFolder(path);
                        }
                    }
                }
            }
            all = this.folderStore.findExisting();
        }
        return all;
    }

    @Override
    public final List<MediaSource> getSorted(ErrorCallback errorCallback, ListModel.Sort sort) {
        Files.GetSources call = new Files.GetSources("pictures", sort);
        ObjectNode objectNode = call.getRequest();
        ObjectNode objectNode2 = this.streamSource.request(errorCallback, objectNode, this.context);
        // A null response yields null rather than an empty list, so callers can tell a failed call
        // from a server with no sources.
        if (objectNode2 == null) {
            return null;
        }
        call.setResponse(objectNode2);
        return createListFrom(call.getResults());
    }

    @Override
    public final MediaSource getByName(String str) {
        // Drops the albums found under the scan folder str (a folder taken off the scan list).
        this.folderStore.deleteByScanPath(str);
        // Always returns null; callers get nothing back from the deletion.
        return null;
    }

    @Override
    public final MediaSource find(MediaSource mediaSource) {
        // Despite the name, this stores the source through the DAO insert and returns that call's
        // result.
        return this.folderStore.insert(mediaSource);
    }

    @Override
    public final void remove(int i) {
        this.folderStore.removeByType(i);
    }

    @Override
    public final void update(NetworkShare networkShare) {
        if (networkShare != null) {
            this.streamSource.report(networkShare.getHost(), networkShare.getPort().intValue(), networkShare.getPath(), networkShare.getAccount());
        } else {
            this.streamSource.report(null, 0, null, null);
        }
    }

    @Override
    public final List<MediaSource> getRecent() {
        return this.folderStore.findRemote();
    }

    @Override
    public final MediaSource getByKey(String key) {
        return this.folderStore.findByUrl(key);
    }

    @Override
    public final MediaSource save(MediaSource mediaSource) {
        return this.folderStore.update(mediaSource);
    }

    @Override
    public final List<String> getNames() {
        int i = 0;
        List<String> paths = this.folderStore.findAllUrls();
        if (paths != null) {
            List list = new ArrayList();
            String path;
            File file;
            // Prunes the same way as getAll, but collects the removed paths and takes them out of
            // the in-memory list instead of reading the store again. Example: with paths [a, b]
            // and b missing, b is deleted from the store and [a] is returned.
            while (i < paths.size()) {
                path = paths.get(i);
                file = new File(path);
                if (!file.exists()) {
                    list.add(path);
                    removeFolder(path);
                } else {
                    File[] listFiles = file.listFiles(new PictureFolderFilter(this));
                    if (listFiles == null || listFiles.length == 0) {
                        list.add(path);
                        removeFolder(path);
                    }
                }
                i++;
            }
            paths.removeAll(list);
        }
        return paths;
    }

    private List<MediaSource> createListFrom(ArrayList<ListModel.SourceItem> files) {
        List<MediaSource> shareFolders = new ArrayList<MediaSource>();
        // Builds one MediaSource per result item, in server order; no results give an empty list.
        for (int index = 0; index < files.size(); index++) {
            shareFolders.add(new MediaSource(files.get(index)));
        }

        return shareFolders;
    }

    private void removeFolder(String path) {
        this.folderStore.deleteByUrlAndType(path);
    }

    @Override
    public final void delete(String name) {
        this.folderStore.deleteByUrlAndType(name);
    }

}
