/*
 * Drives media and file list screens. Requests go to one of two background loaders, and each
 * result is routed through a dedicated callback object into one of three adapters.
 * initWithMediaLoader enables browse and addSource. initWithFileLoader enables the file, folder,
 * record and sorted-file loads, and must come before setupGrid, which hands the file loader to the
 * grid adapter. showLoadingDialog, ListLoadCallback2 and onDismiss share dialogShown to tell an
 * arriving result from a user cancel. pauseLoading, resumeLoading and stopLoading attach or detach
 * this controller as the file loader's listener.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.util.List;

import renterix.me.player.api.adapter.EpisodeAdapter;
import renterix.me.player.api.adapter.FileBrowserAdapter2;
import renterix.me.player.api.adapter.TextIconAdapter;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.FileCallback;
import renterix.me.player.api.callback.SearchCallback;
import renterix.me.player.manager.ManagerThread;
import renterix.me.player.manager.ListManagerThread;
import renterix.me.player.model.MediaFile;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.view.dialog.LoadingDialog;

public final class MediaListController extends BaseListController implements DialogInterface.OnDismissListener {
    SearchCallback mediaLoader;

    EpisodeAdapter gridAdapter;

    private FileCallback fileLoader;

    /**
     * Each callback field is created once per controller and reused for every request of its kind,
     * so every result of one kind lands in the same adapter.
     */
    private final Callback<File[]> fileCallback = new FileListCallback(this);

    private final Callback<List<MediaFile>> listCallback = new ListLoadCallback2(this);

    private final Callback<List<MediaFile>> refreshCallback = new ListRefreshCallback(this);

    private final Callback<MediaFile> itemCallback = new ItemSelectCallback(this);

    TextIconAdapter listAdapter;

    FileBrowserAdapter2 fileAdapter;

    /**
     * Written by addSource just before its query and read by ItemSelectCallback when the result
     * arrives.
     */
    String mediaType;

    public final void setupList(ListView paramListView) {
        this.listAdapter = new TextIconAdapter(this.activity);
        paramListView.setAdapter(this.listAdapter);
    }

    /**
     * fileLoader is null here unless initWithFileLoader ran first. Idle-scroll events from this
     * grid go to onListScrollIdle, which does nothing in this class.
     */
    public final void setupGrid(GridView paramGridView) {
        this.gridAdapter = new EpisodeAdapter(this.activity);
        paramGridView.setAdapter(this.gridAdapter);
        this.gridAdapter.setFileLoader(this.fileLoader);
        paramGridView.setOnScrollListener(createScrollListener(this.gridAdapter));
    }

    @Override
    final void onListScrollIdle(AbsListView paramAbsListView) {
    }

    @Override
    final void onRetry() {
    }

    public final void setupFileAdapter(List<String> paramList, ListView paramListView, String paramString) {
        this.fileAdapter = new FileBrowserAdapter2(this.activity, paramList, paramString);
        paramListView.setAdapter(this.fileAdapter);
    }

    /**
     * Goes through the final two-argument BaseListController.init, so gridView stays unset and
     * showGrid cannot be used with this controller.
     */
    public final void initWithMediaLoader(Activity paramActivity, Handler paramHandler) {
        super.init(paramActivity, paramHandler);
        this.mediaLoader = ManagerThread.getTvShowManager(this.activity, this);
    }

    /**
     * The result goes through ListRefreshCallback into listAdapter.
     */
    public final void browse(String paramString1, String paramString2) {
        this.mediaLoader.query(this.refreshCallback, paramString1, paramString2);
    }

    /**
     * mediaType must be set before the query so that ItemSelectCallback can read it when the item
     * comes back.
     */
    public final void addSource(String paramString1, String paramString2, String paramString3) {
        this.mediaType = paramString1;
        this.mediaLoader.queryOne(this.itemCallback, paramString1, paramString2, paramString3);
    }

    public final void initWithFileLoader(Activity paramActivity, Handler paramHandler) {
        super.init(paramActivity, paramHandler);
        this.fileLoader = ListManagerThread.getListManager(this.activity, this);
    }

    /**
     * Results go straight to the caller's callback; no adapter is touched.
     */
    public final void loadFolders(Callback<List<String>> paramCallback, int paramInt) {
        this.fileLoader.getStringList(paramCallback, paramInt);
    }

    /**
     * This overload fills fileAdapter through FileListCallback; the three-argument overload hands
     * results to the caller instead.
     */
    public final void loadFiles(String paramString1, String paramString2) {
        this.fileLoader.getFiles(this.fileCallback, paramString1, paramString2);
    }

    public final void loadFiles(Callback<File[]> paramCallback, String paramString1, String paramString2) {
        this.fileLoader.getFiles(paramCallback, paramString1, paramString2);
    }

    public final void loadRecords(Callback<List<WatchRecord>> paramCallback, NetworkShare paramNetworkShare, String paramString1, String paramString2) {
        this.fileLoader.getFolderList(paramCallback, paramNetworkShare, paramString1, paramString2);
    }

    @Override
    public final void handleError(Exception paramException) {
    }

    /**
     * Needs both setupGrid and initWithFileLoader to have run. The dialog can be cancelled with
     * back but not by touching outside it. The grid is emptied before the request, so old items
     * are gone while loading.
     */
    public final void showLoadingDialog(String paramString) {
        this.dialogShown = true;
        LoadingDialog loadingDialog = showProgress();
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(this);
        this.gridAdapter.clear();
        this.fileLoader.getSortedFiles(this.listCallback, paramString);
    }

    public final EpisodeAdapter getGridAdapter() {
        return this.gridAdapter;
    }

    public final TextIconAdapter getListAdapter() {
        return this.listAdapter;
    }

    public final FileBrowserAdapter2 getFileAdapter() {
        return this.fileAdapter;
    }

    /**
     * Trace: if a result arrives, ListLoadCallback2 sets dialogShown to false and then dismisses,
     * so nothing happens here. If the user cancels with back, the flag is still true, so it is
     * cleared and the loader is replaced by reloadDialog.
     */
    @Override
    public final void onDismiss(DialogInterface paramDialogInterface) {
        if (this.dialogShown) {
            this.dialogShown = false;
            reloadDialog();
        }
    }

    public final void pauseLoading() {
        if (this.fileLoader != null) {
            this.fileLoader.setCallback(null);
        }
    }

    public final void resumeLoading() {
        if (this.fileLoader != null) {
            this.fileLoader.setCallback(this);
        }
    }

    /**
     * Unlike pauseLoading, this leaves the listener attached while a loading dialog is open
     * (dialogShown true).
     */
    public final void stopLoading() {
        if (this.fileLoader != null && !this.dialogShown) {
            this.fileLoader.setCallback(null);
        }
    }

    /**
     * Detaches this controller, shuts down the shared ListManagerThread and takes a fresh manager
     * with this controller as listener. fileLoader must already be non-null.
     */
    public final void reloadDialog() {
        this.fileLoader.setCallback(null);
        ListManagerThread.shutdown();
        this.fileLoader = ListManagerThread.getListManager(this.activity, this);
    }
}
