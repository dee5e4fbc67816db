/*
 * Builds one task per file or cache operation and posts each to the inherited handler, so the
 * subtitle API calls run off the caller's thread. Every public method follows the same pattern. It
 * passes this manager as both owner and ErrorCallback. It passes the caller's callback both as
 * BaseTask's tc argument and as the holder whose value the task sets. The argument order differs
 * between task constructors, so check each constructor before reordering anything here.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.callback.ImageCallback;
import renterix.me.player.model.ItemInfo;
import renterix.me.player.model.ScanStatus;

public final class FileManager extends AbstractManager implements ErrorCallback, ImageCallback {

    public FileManager(Context context) {
        super(context);
    }

    @Override
    public void getFolderMap(Callback<Map<String, List<ScanStatus>>> callback, String path) {
        // The returned map comes from the subtitle API's getScanStatuses for this path.
        final GetFolderMapTask runnable = new GetFolderMapTask(this, this, callback, path, callback);

        handler.post(runnable);
    }

    @Override
    public void setFlag(Callback<Boolean> callback, String path, int flag) {
        final SetFlagTask runnable = new SetFlagTask(this, this, callback, path, flag, callback);

        handler.post(runnable);
    }

    @Override
    public void getThumbnail(Callback<Bitmap> callback, String path, int width, String thumb) {
        // Unlike most tasks, GetThumbnailTask takes the callback before the path. The width
        // argument lands in that task's field named index, which is then passed to
        // getCachedBitmap.
        final GetThumbnailTask runnable = new GetThumbnailTask(this, this, callback, callback,
                path, width, thumb);

        handler.post(runnable);
    }

    @Override
    public void saveFile(Callback<Boolean> callback, String path, int flag, boolean isMain) {
        // isMain decides which extra isCachedFor call SaveFileTask makes after computing its
        // result.
        final SaveFileTask runnable = new SaveFileTask(this, this, callback,
                path, flag, isMain, callback);

        handler.post(runnable);
    }

    @Override
    public void copyFile(Callback<Boolean> callback, String fromPath, String toPath) {
        // CopyFileTask reports the subtitle API's hasEntry answer for the two paths.
        final CopyFileTask runnable = new CopyFileTask(this, this, callback,
                fromPath, toPath, callback);

        handler.post(runnable);
    }

    @Override
    public void upsertItem(Callback<Boolean> callback, String key, ItemInfo itemInfo) {
        // UpsertItemTask chooses between saveInfo and updateInfo depending on whether key already
        // has a cached path.
        final UpsertItemTask runnable = new UpsertItemTask(this, this, callback,
                key, itemInfo, callback);

        handler.post(runnable);
    }

    @Override
    public void getNames(Callback<List<String>> callback, String title) {
        final GetNamesTask runnable = new GetNamesTask(this, this, callback, title, callback);

        handler.post(runnable);
    }

    @Override
    public void moveFile(Callback<Boolean> callback, String fromPath, String toPath) {
        // MoveFileTask passes toPath on as its newName field and reports removeEntry's return
        // value.
        final MoveFileTask runnable = new MoveFileTask(this, this, callback,
                fromPath, toPath, callback);

        handler.post(runnable);
    }

    @Override
    public void getItemInfo(Callback<ItemInfo> callback, String path) {
        // This is another constructor where the callback comes before the path.
        final GetItemInfoTask runnable = new GetItemInfoTask(this, this, callback, callback, path);

        handler.post(runnable);
    }

}
