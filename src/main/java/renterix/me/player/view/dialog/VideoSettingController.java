/*
 * Gives VidOnmeVideoSettingDialog access to the file manager thread's API, which is attached in
 * the constructor. It requests the subtitle folder map for a file and forwards a subtitle flag
 * update as a copyFile call. register and unregister attach and detach this controller as the
 * API's task callback.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.os.Handler;

import java.util.List;
import java.util.Map;

import renterix.me.player.manager.FileManagerThread;
import renterix.me.player.api.controller.BaseController;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ImageCallback;
import renterix.me.player.model.ScanStatus;

final class VideoSettingController extends BaseController {
    private ImageCallback api;
    final VidOnmeVideoSettingDialog dialog;

    public VideoSettingController(VidOnmeVideoSettingDialog dialog, Activity activity, Handler handler) {
        this.dialog = dialog;
        // init sets the activity field that the attach call below reads.
        super.init(activity, handler);
        this.api = FileManagerThread.attach(this.activity, this);
    }

    /**
     * The folder map comes back through the passed callback, such as SubtitleCallback.
     */
    public final void loadSubtitles(Callback<Map<String, List<ScanStatus>>> callback, String filePath) {
        this.api.getFolderMap(callback, filePath);
    }

    /**
     * copyFile receives videoFile before subFile, the reverse of this method's parameter order.
     */
    public final void updateSubtitleFlag(Callback<Boolean> callback, String subFile, String videoFile) {
        this.api.copyFile(callback, videoFile, subFile);
    }

    @Override
    public final void handleError(Exception e) {

    }

    public final void register() {
        if (this.api != null) {
            this.api.setCallback(this);
        }
    }

    public final void unregister() {
        if (this.api != null) {
            this.api.setCallback((TaskCallback) null);
        }
    }
}
