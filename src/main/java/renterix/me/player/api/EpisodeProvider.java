package renterix.me.player.api;

import java.util.List;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaFile;
import renterix.me.player.model.WatchRecord;

/**
 * Only the three-argument getEpisodes and getEpisode narrow the result. The one-argument form
 * takes no key.
 */
public abstract interface EpisodeProvider
        extends ItemUpdater {
    public abstract List<MediaFile> getEpisodes(ErrorCallback errorCallback);

    public abstract List<MediaFile> getEpisodes(ErrorCallback errorCallback, String key, String source);

    public abstract MediaFile getEpisode(ErrorCallback errorCallback, String s, String s1, String s2);

    public abstract WatchRecord getWatchRecord(String key);

    /**
     * errorCallback receives failures of the watched check.
     */
    public abstract boolean isWatched(ErrorCallback errorCallback, String key);
}
