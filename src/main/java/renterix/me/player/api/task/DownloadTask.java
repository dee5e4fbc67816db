/*
 * Runs one download on a background thread and, on success, records the downloaded file in the
 * library. doInBackground picks the downloader method from the task's type name. onPostExecute
 * marks the task complete and refreshes it. A video or disc-image file then becomes a MediaItem
 * saved through MovieProvider, and an image file adds its folder as a MediaSource. Listeners are
 * notified with events keyed by fixed names. onPreExecute, the background download, and
 * onPostExecute run in AsyncTask order, so the queued, complete and failed notices arrive in that
 * sequence.
 */
package renterix.me.player.api.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.pellador.player.CorePlayer;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.DownloadTaskManager;
import renterix.me.player.api.MediaListService;
import renterix.me.player.api.MovieProvider;
import renterix.me.player.api.SettingsStore;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.common.constants.SourceTypes;
import renterix.me.player.model.MediaItem;
import renterix.me.player.model.MediaSource;
import renterix.me.player.model.VideoDetail;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.MediaUtils;

/**
 * 下载任务
 */
public final class DownloadTask extends AsyncTask {

    /**
     * Used to fetch the meta store in onPostExecute.
     */
    private Context context;

    /**
     * 下载实体
     */
    private renterix.me.player.util.DownloadTask item;
    /**
     * Performs the transfer and then marks and refreshes the task record on success.
     */
    private DownloadTaskManager downloader;
    private MediaListService library;
    /**
     * Video store used to look up the downloaded path and save or update its record.
     */
    private MovieProvider videoStore;

    public DownloadTask(renterix.me.player.util.DownloadTask item, Context context) {
        this.context = context;
        this.item = item;
        downloader = ApiRegistry.getStreamApi(context);
        library = ApiRegistry.getFolderStore(context);
        videoStore = ApiRegistry.getHistoryApi(context);
    }

    @Override
    protected final Object doInBackground(Object[]params) {
        // The task's name selects the protocol. An unknown name downloads nothing and reports
        // false.
        String type = item.getName();
        AppLog.info("DownloadTask", "正在下载" + type);
        boolean result = false;
        if ("smb".equals(type)) {
            // SMB and FTP downloads are started with an extra argument of 0.
            result = downloader.downloadSmb(item, this, 0);
        } else if ("ftp".equals(type)) {
            result = downloader.downloadFtp(item, this, 0);
        } else if ("http".equals(type)) {
            result = downloader.downloadHttp(item, this);
        } else if ("RenteRixMe".equals(type)) {
            result = downloader.downloadRenteRixMe(item, this);
        } else if ("udx".equals(type)) {
            result = downloader.downloadUdx(item, this);
        }
        // Always a Boolean, so the cast in onPostExecute is valid.
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean res = (Boolean) result;
        super.onPostExecute(result);
        AppLog.info("DownloadTask", "下载完成" + res);
        // The downloaded file is read from the task only after complete and refresh, which replace
        // the field with the refreshed record.
        if (res) {
            item.getItem().setSortOrder(1);
            downloader.complete(item);
            item = downloader.refresh(item);
            String name = item.getItem().getName();
            // The lowercase extension checks below mean that only these exact strings match the
            // disc-image types.
            String ex = MediaUtils.getFileExtension(name);

            // The task URL is treated as the local folder, and the file path is folder + "/" +
            // name.
            String folder = item.getUrl();


            // In this branch a local MediaItem named item shadows the download-task field; the
            // field is used again after the branch.
            if (MediaUtils.isMediaFile(name) || ("iso".equals(ex) || "bdmv".equals(ex)) || ("ifo".equals(ex) || "bdav".equals(ex) || "dvdvr".equals(ex) || "bdm".equals(ex))) {
                // add the downloaded video

                MediaItem item = new MediaItem();
                VideoDetail videoDetail = new VideoDetail();
                videoDetail.setOriginalTitle(folder+"/"+name);
                videoDetail.setTitle(name);
                videoDetail.setPath("movie");
                videoDetail.setThumbnail(folder);
                videoDetail.setPlot(folder);

                // Assumes the name contains a dot; "movie.mkv" gives the sort name "movie".
                item.setSortName(name.substring(0,name.lastIndexOf(".")));
                item.setPlaybackInfo(videoDetail);
                item.setSourceType(SourceTypes.DOWNLOAD);

                CorePlayer.MeidaInfo mdia = new CorePlayer.MeidaInfo();
                // Probes the downloaded file for resolution, duration and size.
                CorePlayer.ntExtractMeidaInfo(folder+"/"+name, mdia);
                short vw = mdia.videoWidth;
                short vh = mdia.videoHeight;
                final int duration = mdia.duration;
                long filesize = mdia.filesize;
                if(duration!=0) {
                    // Same bitrate-style value as the library scan: size divided by duration,
                    // times 8. For example, 6000000 and 60000 give "800". It is skipped when the
                    // duration is zero.
                    long downloadSpeed1 = filesize / (long) duration;
                    item.setSubtitle("" + (downloadSpeed1 * 8L));
                }

                item.setDescription(vw+"x"+vh);
                item.setPreviewUrl(String.valueOf(duration));

                // The lookup by full path decides between a new record and an existing one.
                MediaItem tmp = videoStore.getVideoByPath(folder+"/"+name);
                AppLog.info("DownloadTask","db"+tmp);
                if (tmp==null) {
                    // A new record is saved and the saved item is sent with the
                    // "refresh.video.download" event.
                    item = videoStore.saveVideo(item);
                    KeyValuePair event = new KeyValuePair("refresh.video.download", item);
                    VidonmeApplication.getInstance().dispatchEvent(event);
                } else {
                    // For an existing record, its id is copied onto the new item, deleteVideo and
                    // updateVideoDuration are called with that id, and the
                    // "refresh.video.download.refresh" event is sent.
                    item.setMediaId(tmp.getMediaId());
                    videoStore.deleteVideo(tmp.getMediaId().intValue());
                    videoStore.updateVideoDuration(String.valueOf(duration),tmp.getMediaId().intValue());

                    KeyValuePair event2 = new KeyValuePair("refresh.video.download.refresh", item);
                    VidonmeApplication.getInstance().dispatchEvent(event2);
                }

                SettingsStore library2 = ApiRegistry.getMetaApi(context);
                // The second argument is 0 in the video branch and 1 in the image branch; getName
                // is called only when hasName reports the folder absent.
                if (!library2.hasName(folder, 0)) {
                    library2.getName(folder, 0);
                }

            } else if (MediaUtils.isImageFile(name)) {
                MediaSource folderItem = library.getByKey(folder);
                // A folder source is added only once. If one already exists under this key, no
                // event is sent.
                if (folderItem == null) {
                    //add
                    MediaSource file = new MediaSource(null, folder, "downloads", null, 0, folder + "/" + name, folder);
                    // The value returned by find is what the "refresh.down.photo" event carries.
                    MediaSource fileName = library.find(file);
                    KeyValuePair event2 = new KeyValuePair("refresh.down.photo", fileName);
                    VidonmeApplication.getInstance().dispatchEvent(event2);

                }
                SettingsStore library2 = ApiRegistry.getMetaApi(context);
                if (!library2.hasName(folder, 1)) {
                    library2.getName(folder, 1);
                }


            }
            // Runs for every successful download, including files that are neither video nor
            // image.
            downloader.clearTasks();
            item.notifyComplete();
        } else if (!res) {
            // Because doInBackground always returns a Boolean, this branch covers every failure.
            item.notifyFailed();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the download starts, so the queued notice always comes
        // before complete or failed.
        item.notifyQueued();
        AppLog.info("DownloadTask", "开始下载");
    }

}
