/*
 * Keeps a local video library in step with the files found in stored folders, and forwards movie,
 * private-video, detail and metadata queries to a remote JSON-RPC service. The constructor takes
 * four stores from the base class. refreshVideos walks each stored directory, lists its media
 * files with VideoFileFilter, and hands that listing to syncFolder. syncFolder compares the
 * listing with the paths already stored for the folder and saves new MediaItems built from
 * CorePlayer media info. Every remote method follows one pattern: build a call object, send its
 * request through streamSource, return null when no response comes back, otherwise feed the
 * response into the call object and parse it.
 */
package renterix.me.player.api.impl;

import android.content.Context;
import android.graphics.Bitmap;

import cn.pellador.player.CorePlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonrpc.api.call.Limit;
import jsonrpc.api.call.RenteRixMe;
import jsonrpc.api.call.VideoLibrary;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.VidOnMeMode;
import jsonrpc.api.call.model.VideoModel;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.player.api.MovieProvider;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.dao.ClassDao;
import renterix.me.player.api.dao.GenreDao;
import renterix.me.player.api.dao.PersonDao;
import renterix.me.player.api.dao.SeasonDao;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.model.Directory;
import renterix.me.player.model.MediaItem;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.VideoDetail;
import renterix.me.player.util.MediaUtils;

/**
 * Local video library and remote movie queries.
 */
public final class MediaProvider extends ApiBase implements MovieProvider {

    /**
     * Video records store; saving, lookups by path or id and folder-wide deletes all go through
     * it.
     */
    private SeasonDao videoCache =null;
    private PersonDao metaCache =null;
    /**
     * Assigned in the constructor but not read by any method shown here.
     */
    private ClassDao mediaStore =null;
    /**
     * Folder store; it supplies the directories to scan and the stored file paths per folder that
     * syncFolder compares against.
     */
    private GenreDao folderStore =null;

    /**
     * Create object using given context.
     * @param appContext    context handed to the base class
     */
    public MediaProvider(Context appContext) {
        // The base constructor must run first, because the four store getters below are inherited
        // from it.
        super(appContext);
        videoCache =getLibraryStore();
        metaCache =getHistoryStore();
        mediaStore =getTagStore();
        folderStore =getFileStore();

        // Assigns the inherited streamSource field. Every remote query and update() sends through
        // it, so it must be set before any of them is called.
        streamSource = new StreamApiImpl();
    }

    /**
     * Sort playlists.
     * @param playlists playlist collection
     */
    private void sortPlaylists(List<VidOnMeMode.Playlist> playlists) {
        if (null != playlists) {
            // Sorts in place, so the caller's MetaData object keeps the sorted order.
            Collections.sort(playlists, new PlaylistComparator(this));
        }
    }

    /**
     * Reconciles one folder by comparing counts, not contents. More stored records than files
     * means records missing from the listing are passed to deleteMedia. Fewer means files missing
     * from the records are added. Equal counts with different sets means every record is passed to
     * deleteMedia and every listed file is added again. The listing is modified in place by
     * removeAll, so callers should pass a list they no longer need.
     */
    private void syncFolder(List<String> folderAvailableList, String parentId, String parentPath) {

        // read stored paths of the folder
        List<String> records = folderStore.findNamesByPath(parentPath);

        // A null listing or a null store result leaves the folder untouched.
        if (folderAvailableList == null || records == null) {
            return;
        }

        // remove nonexistent local records first
        records = removeMissingFiles(records);
        int recordAmount = records.size();
        int directoryListingAmount = folderAvailableList.size();

        // more records than files: delete records no longer listed
        if (recordAmount > directoryListingAmount) {
            // What is left in records is the stored paths absent from the listing. For example,
            // records {a,b,c} and listing {a,b} leaves {c}.
            records.removeAll(folderAvailableList);
            for (int i = 0; i < records.size(); i++) {
                deleteMedia(records.get(i));
            }
        }
        // more files than records: add the new files
        else if (recordAmount < directoryListingAmount) {
            // What is left in the listing is the new files. For example, listing {a,b,c} and
            // records {a} leaves {b,c}, and each is probed and saved below.
            folderAvailableList.removeAll(records);
            for (int k = 0; k < folderAvailableList.size(); k++) {
                String tmp = folderAvailableList.get(k);
                final File file = new File(tmp);
                String parentPath2 = file.getParent();
                MediaItem item = new MediaItem();
                VideoDetail videoDetail = new VideoDetail();

                String filePath = tmp;
                String fileName2 = file.getName();
                // Assumes the file name contains a dot; the sort name is the text before the last
                // one, so "clip.v1.mp4" gives "clip.v1".
                item.setSortName(fileName2.substring(0,fileName2.lastIndexOf(".")));

                item.setSourceType(0);

                CorePlayer.MeidaInfo mdia = new CorePlayer.MeidaInfo();
                // Fills mdia in place with width, height, duration and file size read from the
                // file.
                CorePlayer.ntExtractMeidaInfo(filePath, mdia);
                short vw = mdia.videoWidth;
                short vh = mdia.videoHeight;
                final int duration = mdia.duration;
                // A media file whose duration reads as zero is skipped and never saved.
                if (duration == 0 && MediaUtils.isMediaFile(filePath)) {
                    continue;
                }
                // Audio files shorter than 60000 in the probe's duration units are skipped.
                if (duration < 60000 && MediaUtils.isAudioFile(filePath)) {
                    continue;
                }
                long filesize = mdia.filesize;
                if (duration != 0) {
                    // Integer division then a factor of 8, stored as the subtitle string. For
                    // example, size 6000000 over duration 60000 gives 100, stored as "800". When
                    // the duration is zero the subtitle is not set.
                    long downloadSpeed1 = filesize / (long) duration;
                    item.setSubtitle("" + (downloadSpeed1 * 8L));
                }

                // The description holds the resolution, such as "1920x1080", and the preview URL
                // field holds the raw duration as text.
                item.setDescription(vw + "x" + vh);
                item.setPreviewUrl(String.valueOf(duration));

                videoDetail.setTitle(fileName2);
                // The detail fields carry the full path, the folder id and the parent directory,
                // plus the fixed "movie" path value.
                videoDetail.setPath("movie");
                videoDetail.setOriginalTitle(filePath);
                videoDetail.setThumbnail(parentId);
                videoDetail.setPlot(parentPath2);

                item.setPlaybackInfo(videoDetail);
                // saveVideo is synchronized, so inserts from concurrent syncs on this instance are
                // serialized.
                saveVideo(item);
            }
        }
        // same amount: rebuild the records if the sets differ
        else if (recordAmount ==  directoryListingAmount) {
            // The rebuild runs only when the stored set lacks some listed path; equal counts with
            // equal sets change nothing.
            if (!records.containsAll(folderAvailableList)) {
                // Every record of the folder is passed to deleteMedia before the whole listing is
                // added again.
                for (int i = 0; i < records.size(); i++) {
                    String tmp = records.get(i);
                    deleteMedia(tmp);
                }
                // Same per-file build and skip rules as the branch above.
                for (int k = 0; k < folderAvailableList.size(); k++) {
                    String tmp = folderAvailableList.get(k);
                    final File file = new File(tmp);
                    String parentPath2 = file.getParent();
                    MediaItem item = new MediaItem();
                    VideoDetail videoDetail = new VideoDetail();

                    String filePath = tmp;
                    String fileName2 = file.getName();
                    item.setSortName(fileName2.substring(0, fileName2.lastIndexOf(".")));

                    item.setSourceType(0);

                    CorePlayer.MeidaInfo mdia = new CorePlayer.MeidaInfo();
                    CorePlayer.ntExtractMeidaInfo(filePath, mdia);
                    short vw = mdia.videoWidth;
                    short vh = mdia.videoHeight;
                    final int duration = mdia.duration;
                    if (duration == 0 && MediaUtils.isMediaFile(filePath)) {
                        continue;
                    }
                    if (duration < 60000 && MediaUtils.isAudioFile(filePath)) {

                        continue;
                    }
                    long filesize = mdia.filesize;
                    if (duration != 0) {
                        long downloadSpeed2 = filesize / (long) duration;
                        item.setSubtitle("" + (downloadSpeed2 * 8L));
                    }

                    item.setDescription(vw + "x" + vh);
                    item.setPreviewUrl(String.valueOf(duration));

                    videoDetail.setTitle(fileName2);
                    videoDetail.setPath("movie");


                    videoDetail.setOriginalTitle(filePath);
                    videoDetail.setThumbnail(parentId);
                    videoDetail.setPlot(parentPath2);

                    item.setPlaybackInfo(videoDetail);
                    saveVideo(item);

                }
            }
        }

    }

    /**
     * Remove records of files that no longer exist.
     */
    private List<String> removeMissingFiles(List<String> dbPathsList) {

        // A null list is returned unchanged.
        if (dbPathsList != null) {
            List<String> removePaths = new ArrayList<String>();
            for (int i = 0; i < dbPathsList.size(); i++) {
                String filePath = dbPathsList.get(i);
                File file = new File(filePath);
                // Paths are collected first and removed after the loop, so the list is never
                // changed while being indexed.
                if (!file.exists()) {
                    removePaths.add(filePath);
                    deleteMedia(filePath);
                }
            }

            // The argument list itself is modified and returned.
            dbPathsList.removeAll(removePaths);
        }
        return dbPathsList;
    }

    private void deleteMedia(String filePath) {
        videoCache.getMovieByPath(filePath);
    }


    @Override
    public final Bitmap loadThumbnail(ArtworkSource artworkSource) {
        return MediaUtils.createThumbnail(context, artworkSource);
    }

    @Override
    public final List<Directory> getFolders() {
        // The same directory list that refreshVideos walks.
        return folderStore.findAllPaths();
    }

    /**
     * Get video records for folder.
     * @param folderPath    search criteria
     * @return result set
     */
    @Override
    public final List<MediaItem> getVideosInFolder(String folderPath,boolean scanHidden) {
        // scanHidden is passed through to the store query unchanged.
        return videoCache.queryMovies(folderPath,scanHidden);
    }

    /**
     * Refresh video listings.
     *
     * @return updated set
     */
    @Override
    public final List<MediaItem> refreshVideos(boolean isSyncFile,boolean scanHidden) {

        // Without isSyncFile, no disk access happens and the stored movies are returned as they
        // are.
        if (isSyncFile) {
            // read parent paths
            List<Directory> parentPaths = folderStore.findAllPaths();
            // With no stored directories, this simply returns the current stored movies.
            if (parentPaths == null) {
                return videoCache.getMovies(scanHidden);
            }
            for (int j = 0; j < parentPaths.size(); j++) {
                // list dir
                Directory directory = parentPaths.get(j);
                String path = directory.getPath();
                if (path != null) {
                    File pathFile = new File(path);
                    // A directory that no longer exists is passed to markFolderEmpty and skipped.
                    if (!pathFile.exists()) {
                        markFolderEmpty(path);
                        continue;
                    }
                    // listFiles returns null if the path is not a readable directory; that case is
                    // handled like an empty listing.
                    File[] videoList = pathFile.listFiles(new VideoFileFilter(this));
                    if (videoList == null || videoList.length == 0) {
                        markFolderEmpty(path);
                    } else {
                        // Absolute paths are used so they can be compared with the stored paths in
                        // syncFolder.
                        List<String> appendListTmp = new ArrayList<String>();
                        for (int k = 0; k < videoList.length; k++) {
                            appendListTmp.add(videoList[k].getAbsolutePath());
                        }
                        // The folder's first stored name is used as the id that syncFolder writes
                        // into each new item's thumbnail field.
                        String id = folderStore.findFirstName(path);
                        syncFolder(appendListTmp, id, path);
                    }
                }
            }
        }

        // Returned after every folder has been synced.
        return videoCache.getMovies(scanHidden);
    }

    /**
     * Get movie page.
     *
     * @param errorCallback error handler
     * @param sort          sort options
     * @param filter        filter options
     * @param start         record set start
     * @param stop          record set end
     */
    @Override
    public final jsonrpc.api.result.MovieListResult getMovies(ErrorCallback errorCallback, ListModel.Sort sort, ListModel.MovieFilter filter, int start, int stop) {

        jsonrpc.api.result.MovieListResult result = null;
        VideoLibrary.GetMovies remoteMovies = null;
        ObjectNode resultParent = null;

        // get server var call
        ListModel.Limits limit = new ListModel.Limits(stop, start);
        // Requests only the listed properties for each movie, within the given limits, sort and
        // filter.
        remoteMovies = new VideoLibrary.GetMovies(limit, //
                sort, filter, "title", //
                "thumbnail", "genre", //
                "runtime", "originaltitle", //
                "year", "file");

        // do request
        final ObjectNode rpcCall = remoteMovies.getRequest();
        // A null response means the request failed; errorCallback is passed through to the stream
        // source.
        resultParent = streamSource.request(errorCallback, rpcCall, context);

        // post processing
        if (null == resultParent) {
            // Callers must handle null for a failed request.
            return null;
        } else {
            result = new jsonrpc.api.result.MovieListResult();
            Limit.Limits remoteLimits = new Limit.Limits();
            remoteLimits.setResponse(resultParent);
            // The paging values are parsed from the same response through a separate Limits call
            // object.
            ListModel.LimitsReturned wrapper = (ListModel.LimitsReturned) remoteLimits.getResult();

            // A missing wrapper or missing field becomes 0.
            final int available = (null != wrapper && null != wrapper.total) ? wrapper.total.intValue() : 0;
            final int returned = (null != wrapper && null != wrapper.start) ? wrapper.start.intValue() : 0;
            final int limitStart = (null != wrapper && null != wrapper.end) ? wrapper.end.intValue() : 0;
            result.total = available;
            result.start = returned;
            result.end = limitStart;

            // The same response is then parsed again, this time for the movie items.
            remoteMovies.setResponse(resultParent);
            result.items = remoteMovies.getResults();
        }

        return result;
    }

    /**
     * Retrieve private video page.
     *
     * @param errorCallback error handler
     * @param sort          sort options
     * @param start         record set start
     * @param stop          record set end
     */
    @Override
    public final jsonrpc.api.result.PageResult getPrivateVideos(ErrorCallback errorCallback, ListModel.Sort sort, int start, int stop) {

        jsonrpc.api.result.PageResult result = null;
        VideoLibrary.GetPrivVideos remoteVids = null;
        ObjectNode parent = null;

        // get server var call
        ListModel.Limits limit = new ListModel.Limits(stop, start);
        // Private videos request only title, thumbnail and file, and take no filter.
        remoteVids = new VideoLibrary.GetPrivVideos(limit, //
                sort, "title", //
                "thumbnail", "file");

        // do request
        final ObjectNode rpcCall = remoteVids.getRequest();
        // A null response means the request failed.
        parent = streamSource.request(errorCallback, rpcCall, context);

        // post processing
        if (null == parent) {
            return null;
        } else {
            result = new jsonrpc.api.result.PageResult();
            Limit.Limits remoteLimits = new Limit.Limits();
            remoteLimits.setResponse(parent);
            ListModel.LimitsReturned wrapper = (ListModel.LimitsReturned) remoteLimits.getResult();

            final int available = (null != wrapper && null != wrapper.total) ? wrapper.total.intValue() : 0;
            final int returned = (null != wrapper && null != wrapper.start) ? wrapper.start.intValue() : 0;
            final int limitStart = (null != wrapper && null != wrapper.end) ? wrapper.end.intValue() : 0;
            result.total = available;
            result.start = returned;
            result.end = limitStart;

            remoteVids.setResponse(parent);
            // Paging values and items are filled the same way as in getMovies.
            result.items = remoteVids.getResults();
        }

        return result;
    }

    /**
     * Retrieve metadata for a media URL.
     * @param errorHandler error callback
     * @param url          media URL
     * @return metadata or null if the request failed
     */
    @Override
    public final VidOnMeMode.MetaData getMetaData(ErrorCallback errorHandler, String url) {
        VidOnMeMode.MetaData result = null;
        RenteRixMe.GetMetaData remote = null;
        ObjectNode bundle = null;

        remote = new RenteRixMe.GetMetaData(url);

        // send request
        final ObjectNode parent = remote.getRequest();
        // Plain request; getMetaDataForPath differs only in passing a tag.
        bundle = streamSource.request(errorHandler, parent, context);

        // process result
        if (null == bundle) {
            return null;
        } else {
            remote.setResponse(bundle);
            result = remote.getResult();
            if (null != result) {
                // Playlists are sorted only when a result was parsed.
                sortPlaylists(result.playlists);
            }
        }

        return result;
    }

    /**
     * Retrieve metadata for a media URL with an extra tag.
     * @param errorHandler error callback
     * @param url          media URL
     * @param tag          extra value passed with the request
     * @return metadata or null if the request failed
     */
    @Override
    public final VidOnMeMode.MetaData getMetaDataForPath(ErrorCallback errorHandler, String url, String tag) {
        VidOnMeMode.MetaData result = null;
        RenteRixMe.GetMetaData remote = null;
        ObjectNode bundle = null;

        remote = new RenteRixMe.GetMetaData(url);

        // send request
        final ObjectNode parent = remote.getRequest();
        // The tag is passed along to the stream source with the request.
        bundle = streamSource.requestWithTag(errorHandler, parent, context, tag);

        // process result
        if (null == bundle) {
            return null;
        } else {
            remote.setResponse(bundle);
            result = remote.getResult();
            if (null != result) {
                sortPlaylists(result.playlists);
            }
        }

        return result;
    }

    /**
     * Retrieve movie details.
     *
     * @param errorCallback error handler
     * @param movieId       movie identifier
     */
    @Override
    public final VideoModel.MovieDetail getMovieDetail(ErrorCallback errorCallback, int movieId) {

        VideoModel.MovieDetail result = null;
        VideoLibrary.GetMovieDetails remoteMovies = null;
        ObjectNode resultParent = null;

        remoteMovies = new VideoLibrary.GetMovieDetails(movieId);
        // do request
        final ObjectNode rpcCall = remoteMovies.getRequest();
        // A null response is returned as null; otherwise the detail is parsed from it.
        resultParent = streamSource.request(errorCallback, rpcCall, context);

        // post processing
        if (null == resultParent) {
            return null;
        } else {
            remoteMovies.setResponse(resultParent);
            result = remoteMovies.getResult();
        }
        return result;
    }

    /**
     * Get video from the store.
     * @param videoFor key used to locate the video
     * @return matching video
     */
    @Override
    public final MediaItem getVideo(String videoFor) {
        return videoCache.getMovieByPath(videoFor);
    }

    /**
     * Persist video.
     * @param location object to store
     */
    @Override
    public final synchronized MediaItem saveVideo(MediaItem location) {
        // Synchronized on this provider, so concurrent callers insert one at a time. syncFolder
        // uses this method and DownloadTask calls it through MovieProvider.
        return videoCache.insert(location);
    }

    /**
     * Remove video from the store.
     * @param location video id
     */
    @Override
    public final void deleteVideo(int location) {
        videoCache.removeMovie(location);
    }

    @Override
    public final void deleteVideoById(Integer id) {
        videoCache.deleteById(id);
    }

    @Override
    public final void updateVideoDuration(String duration, int id) {
        videoCache.setMovieValue(duration, id);
    }

    /**
     * Report the active network share to the stream API.
     * @param activeUrl current share or null
     */
    @Override
    public final void update(NetworkShare activeUrl) {
        // A non-null share reports its host, port, path and account. The port is unboxed, so it
        // must not be null.
        if (null != activeUrl) {
            streamSource.report(activeUrl.getHost(),
                    activeUrl.getPort().intValue(),
                    activeUrl.getPath(),
                    activeUrl.getAccount());
        } else {
            // With no active share, null values and port 0 are reported.
            streamSource.report(null, 0, null, null);
        }
    }

    @Override
    public final MediaItem getVideoByPath(String path) {
        return videoCache.findMovie(path);
    }

    @Override
    public final void clearVideos() {
        videoCache.clearAll();
    }

    @Override
    public final List<String> getFolderPaths() {
        List<String> paths = folderStore.findAllNames();
        // Stored names are filtered through removeMissingFiles, which passes each missing path to
        // deleteMedia and drops it from the returned list.
        return paths == null ? paths : removeMissingFiles(paths);
    }

    @Override
    public final void markFolderEmpty(String folderPath) {
        // Removes the stored movies under the folder; refreshVideos and the local scan call it for
        // missing or empty directories.
        videoCache.deleteMoviesIn(folderPath);
    }

    @Override
    public final void markFolderScanned(String folderPath) {
        // Delegates to deleteStreamsOf for the folder path.
        videoCache.deleteStreamsOf(folderPath);
    }

}
