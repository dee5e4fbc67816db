package renterix.me.player.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonrpc.api.call.model.ListModel;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaFile;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.util.MediaSortComparator;
import renterix.me.player.util.MediaUtils;

/**
 * Lists one directory and regroups it: folders first, then media and disc-image files, then
 * pictures, each group sorted on its own.
 */
final class FileListTask2 extends BaseTask<List<WatchRecord>> {
    final int mode;
    final String path;
    final NetworkShare category;
    final int sortOrder;
    final int sortBy;
    final Callback<List<WatchRecord>> result;
    final ListManager owner;

    FileListTask2(ListManager manager, ErrorCallback errorCallback, Callback<List<WatchRecord>> finalCallback,
            String path2, NetworkShare category2, int sortOrder2, int sortBy2, Callback<List<WatchRecord>> callback) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        // Always 0; no constructor argument sets it.
        this.mode = 0;
        this.path = path2;
        this.category = category2;
        this.sortOrder = sortOrder2;
        this.sortBy = sortBy2;
        this.result = callback;
    }

    @Override
    public final void execute() {
        List<WatchRecord> closeList = new ArrayList<>();
        List<WatchRecord> folderList = new ArrayList<>();
        List<WatchRecord> floorList = new ArrayList<>();
        List<WatchRecord> ceilingList = new ArrayList<>();
        // The server is asked for ascending order by file, but each group is re-sorted below with
        // the caller's sortBy and sortOrder.
        ListModel.Sort sort = new ListModel.Sort(false, "file", "ascending");
        List<MediaFile> list = this.owner.getSeriesApi().listFiles(this.owner, this.mode, this.path, sort);
        // A null listing leaves the result as an empty list, never null.
        if (list != null) {
            // Folders first, then media and disc images, then picture files
            for (int i = 0; i < list.size(); i++) {
                MediaFile file = list.get(i);
                String fileExtension = MediaUtils.getFileExtension(file.getPath());
                if (file.isDirectory()) {
                    WatchRecord item = new WatchRecord(file);
                    item.setShare(this.category);
                    folderList.add(item);
                } else if (MediaUtils.isMediaFile(file.getPath()) || "iso".equals(fileExtension) || "bdmv".equals(fileExtension) || "ifo".equals(fileExtension) || "bdav".equals(fileExtension) || "dvdvr".equals(fileExtension) || "bdm".equals(fileExtension)) {
                    WatchRecord item2 = new WatchRecord(file);
                    // Position tags the group: 0 for media and disc images, 1 for pictures.
                    item2.setPosition(0);
                    item2.setShare(this.category);
                    floorList.add(item2);
                } else if (MediaUtils.isImageFile(file.getPath())) {
                    WatchRecord item3 = new WatchRecord(file);
                    item3.setPosition(1);
                    item3.setShare(this.category);
                    ceilingList.add(item3);
                }
            }
            MediaSortComparator arrayComparator = new MediaSortComparator();
            arrayComparator.setDescending(this.sortOrder);
            arrayComparator.setSortField(this.sortBy);
            // Sorting inside each group keeps folders ahead of files whatever field sortBy picks.
            if (folderList.size() != 0) {
                Collections.sort(folderList, arrayComparator);
                closeList.addAll(folderList);
            }
            if (floorList.size() != 0) {
                Collections.sort(floorList, arrayComparator);
                closeList.addAll(floorList);
            }
            if (ceilingList.size() != 0) {
                Collections.sort(ceilingList, arrayComparator);
                closeList.addAll(ceilingList);
            }
        }
        this.result.value = closeList;
    }
}
