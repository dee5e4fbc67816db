package renterix.me.player.api;

import java.util.List;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaFile;
import renterix.me.player.model.WatchRecord;

/**
 * The media server's shares and folders: list them, add a share, scan a folder, get a download URL.
 */
public abstract interface EpisodeProvider
        extends ItemUpdater {
    public abstract List<MediaFile> getShares(ErrorCallback errorCallback);

    public abstract List<MediaFile> getDirectory(ErrorCallback errorCallback, String key, String source);

    public abstract MediaFile addShare(ErrorCallback errorCallback, String s, String s1, String s2);

    public abstract WatchRecord getDownloadUrl(String key);

    /**
     * errorCallback receives failures of the scan.
     */
    public abstract boolean scanVideos(ErrorCallback errorCallback, String key);
}
