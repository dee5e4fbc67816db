/*
 * Serves video library data from two sides: paged remote queries for private videos, filtered and
 * sorted movies, movie detail and metadata, each reporting failures to an ErrorCallback, and a
 * local store of MediaItem records keyed by string. The local side keeps folder bookkeeping:
 * folders are listed as paths or Directory objects and marked empty or scanned, while videos are
 * saved, looked up by key or path, given a duration and deleted one at a time or all together. The
 * page and count arguments choose the slice of a paged result.
 */
package renterix.me.player.api;

import android.graphics.Bitmap;

import java.util.List;

import jsonrpc.api.result.MovieListResult;
import jsonrpc.api.result.PageResult;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.VidOnMeMode;
import jsonrpc.api.call.model.VideoModel;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.model.Directory;
import renterix.me.player.model.MediaItem;

public abstract interface MovieProvider
        extends ItemUpdater {
    public abstract PageResult getPrivateVideos(ErrorCallback errorCallback, ListModel.Sort sort, int page, int count);

    public abstract MovieListResult getMovies(ErrorCallback errorCallback, ListModel.Sort sort, ListModel.MovieFilter movieFilter, int page, int count);

    public abstract VideoModel.MovieDetail getMovieDetail(ErrorCallback errorCallback, int id);

    public abstract MediaItem getVideo(String key);

    public abstract VidOnMeMode.MetaData getMetaData(ErrorCallback errorCallback, String key);

    /**
     * Takes two string keys, where getMetaData takes one.
     */
    public abstract VidOnMeMode.MetaData getMetaDataForPath(ErrorCallback errorCallback, String key, String key1);

    public abstract List<String> getFolderPaths();

    public abstract MediaItem saveVideo(MediaItem item);

    public abstract void markFolderEmpty(String key);

    public abstract void updateVideoDuration(String key, int count);

    public abstract void markFolderScanned(String key);

    /**
     * deleteVideo takes a primitive int and deleteVideoById a boxed Integer.
     */
    public abstract void deleteVideo(int id);

    /**
     * The only method here that returns a Bitmap, built from an ArtworkSource.
     */
    public abstract Bitmap loadThumbnail(ArtworkSource sourceKey);

    public abstract MediaItem getVideoByPath(String sourceKey);

    public abstract List<Directory> getFolders();

    public abstract void deleteVideoById(Integer id);

    public abstract List<MediaItem> getVideosInFolder(String key, boolean watched);

    /**
     * The first flag re-lists the stored folders on disk first; the second keeps audio files.
     */
    public abstract List<MediaItem> refreshVideos(boolean moviesOnly, boolean watched);

    /**
     * Removes every stored video at once, unlike the single-record deletes.
     */
    public abstract void clearVideos();
}
