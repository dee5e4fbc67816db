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
    /**
     * Both listings are paged by page and count. Only getMovies also takes a MovieFilter.
     */
    public abstract PageResult getPrivateVideos(ErrorCallback errorCallback, ListModel.Sort sort, int page, int count);

    public abstract MovieListResult getMovies(ErrorCallback errorCallback, ListModel.Sort sort, ListModel.MovieFilter movieFilter, int page, int count);

    public abstract VideoModel.MovieDetail getMovieDetail(ErrorCallback errorCallback, int id);

    public abstract MediaItem getByKey(String key);

    public abstract VidOnMeMode.MetaData getMetaData(ErrorCallback errorCallback, String key);

    /**
     * Same lookup as the two-argument form, with a second key.
     */
    public abstract VidOnMeMode.MetaData getMetaDataForPath(ErrorCallback errorCallback, String key, String key1);

    public abstract List<String> getNames();

    public abstract MediaItem save(MediaItem item);

    public abstract void markUnwatched(String key);

    public abstract void setPlayCount(String key, int count);

    public abstract void delete(String key);

    /**
     * remove takes a primitive int and removeById a boxed Integer.
     */
    public abstract void remove(int id);

    public abstract Bitmap loadImage(ArtworkSource sourceKey);

    public abstract MediaItem getByPath(String sourceKey);

    public abstract List<Directory> getDirectories();

    public abstract void removeById(Integer id);

    public abstract List<MediaItem> getItems(String key, boolean watched);

    /**
     * Both flags narrow the returned items.
     */
    public abstract List<MediaItem> getAllItems(boolean moviesOnly, boolean watched);

    public abstract void clear();
}
