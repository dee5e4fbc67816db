/*
 * Static registry that builds each API implementation on first request and returns the same
 * instance afterwards. Server-aware instances get VidonmeApplication's current server through
 * update when they are created, and notifyAll pushes later server changes to the ones already
 * built. The context passed on the first call for a role is the one that instance keeps; contexts
 * passed on later calls are ignored. Field names, getter names and the classes built do not line
 * up, so match them by type and by the field a getter tests.
 */
package renterix.me.player.api.impl;

import android.content.Context;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.ArtworkProvider;
import renterix.me.player.api.CacheManager;
import renterix.me.player.api.DownloadTaskManager;
import renterix.me.player.api.EpisodeProvider;
import renterix.me.player.api.FileListProvider;
import renterix.me.player.api.ImageProvider;
import renterix.me.player.api.ListingLoader;
import renterix.me.player.api.MediaListService;
import renterix.me.player.api.MediaRepository;
import renterix.me.player.api.MetadataProvider;
import renterix.me.player.api.MovieProvider;
import renterix.me.player.api.PlayerInfoProvider;
import renterix.me.player.api.SettingsStore;
import renterix.me.player.api.SortedNameProvider;
import renterix.me.player.api.SourceStore;
import renterix.me.player.api.ThumbnailProvider;
import renterix.me.player.api.TvShowProvider;
import renterix.me.player.model.NetworkShare;

public abstract class ApiRegistry {

    /**
     * Each field holds one role's instance and stays null until its getter first runs; nothing
     * here resets them, so an instance lives for the rest of the process.
     */
    private static ImageProvider libraryApi = null;
    private static MediaRepository fileApi = null;
    private static MovieProvider historyApi = null;
    private static MediaListService folderApi = null;
    private static ListingLoader favoriteApi = null;
    private static DownloadTaskManager streamApi = null;
    /**
     * Three separate ThumbnailProvider slots keep ThumbnailLoader, PicThumbnailClient and
     * PictureThumbnailLoader apart, even though they share one interface.
     */
    private static ThumbnailProvider pictureApi = null;
    private static ThumbnailProvider thumbnailApi = null;
    private static ThumbnailProvider pictureHdApi = null;
    private static EpisodeProvider userApi = null;
    private static FileListProvider settingsApi = null;
    private static PlayerInfoProvider mediaApi = null;
    private static TvShowProvider userStoreApi = null;
    private static SortedNameProvider metaApi = null;
    private static ArtworkProvider imageApi = null;
    private static MetadataProvider playlistApi = null;
    private static CacheManager tagApi = null;
    private static SettingsStore searchApi = null;
    private static SourceStore sourceApi = null;

    /**
     * Getter names do not match what they build. For example, getLibrary makes a LibraryApi and
     * getFolderApi makes a NetworkShareRepository, so go by the return type.
     */
    public static ImageProvider getLibrary(Context context) {
        if (libraryApi == null) {
            libraryApi = new LibraryApi(context);
            // Seeds the new instance with the server that is current at creation; getCurrentServer
            // is read only at this point, and later changes arrive through notifyAll.
            libraryApi.update(VidonmeApplication.getInstance().getCurrentServer());
        }
        return libraryApi;
    }

    /**
     * Pushes a server change to every instance that tracks a server and has already been created;
     * instances not built yet are skipped. Being static with a parameter, this overloads
     * Object.notifyAll() rather than overriding it. The instances from getFolderApi,
     * getFavoriteApi, getStreamApi, the three thumbnail getters, getImageApi, getMediaApi,
     * getMetaApi and getUserStoreApi are not reached here.
     */
    public static void notifyAll(NetworkShare networkShare) {
        if (historyApi != null) {
            historyApi.update(networkShare);
        }
        if (userApi != null) {
            userApi.update(networkShare);
        }
        if (folderApi != null) {
            folderApi.update(networkShare);
        }
        if (mediaApi != null) {
            mediaApi.update(networkShare);
        }
        if (settingsApi != null) {
            settingsApi.update(networkShare);
        }
        if (libraryApi != null) {
            libraryApi.update(networkShare);
        }
        if (userStoreApi != null) {
            userStoreApi.update(networkShare);
        }
        if (playlistApi != null) {
            playlistApi.update(networkShare);
        }
        if (metaApi != null) {
            metaApi.update(networkShare);
        }
    }

    public static ThumbnailProvider getPictureApi(Context context) {
        // Built without an update call, as are the thumbnail, network-share repository, share,
        // download, artwork, cache, settings and server-list instances; no server is pushed to any
        // of them here.
        if (pictureApi == null) {
            pictureApi = new ThumbnailLoader(context);
        }
        return pictureApi;
    }

    public static ThumbnailProvider getThumbnailApi(Context context) {
        if (thumbnailApi == null) {
            thumbnailApi = new PicThumbnailClient(context);
        }
        return thumbnailApi;
    }

    public static ThumbnailProvider getPictureHdApi(Context context) {
        if (pictureHdApi == null) {
            pictureHdApi = new PictureThumbnailLoader(context);
        }
        return pictureHdApi;
    }

    public static MediaRepository getFolderApi(Context context) {
        // Tests fileApi, not folderApi; the NetworkShareRepository built here gets no server at
        // creation or from notifyAll.
        if (fileApi == null) {
            fileApi = new NetworkShareRepository(context);
        }
        return fileApi;
    }

    public static MovieProvider getHistoryApi(Context context) {
        if (historyApi == null) {
            NetworkShare share = VidonmeApplication.getInstance().getCurrentServer();
            historyApi = new MediaProvider(context);
            // Follows the same seed-then-notify pattern as getLibrary; this instance is also on
            // notifyAll's list.
            historyApi.update(share);
        }
        return historyApi;
    }

    public static MediaListService getFolderStore(Context context) {
        if (folderApi == null) {
            NetworkShare share = VidonmeApplication.getInstance().getCurrentServer();
            // For PictureFolderApi a null share makes update clear the client's server by
            // reporting a null host, port 0, and a null path and account.
            folderApi = new PictureFolderApi(context);
            folderApi.update(share);
        }
        return folderApi;
    }

    public static ListingLoader getFavoriteApi(Context context) {
        if (favoriteApi == null) {
            favoriteApi = new ShareApi(context);
        }
        return favoriteApi;
    }

    public static DownloadTaskManager getStreamApi(Context context) {
        if (streamApi == null) {
            streamApi = new DownloadManager(context);
        }
        return streamApi;
    }

    /**
     * Fills settingsApi with a FileBrowser, seeded with the current server and later refreshed by
     * notifyAll.
     */
    public static FileListProvider getSettingsApi(Context context) {
        if (settingsApi == null) {
            NetworkShare share = VidonmeApplication.getInstance().getCurrentServer();
            settingsApi = new FileBrowser(context);
            settingsApi.update(share);
        }
        return settingsApi;
    }

    /**
     * Fills userApi with a SourceClient despite the playlist name; notifyAll reaches it through
     * userApi.
     */
    public static EpisodeProvider getPlaylistApi(Context context) {
        if (userApi == null) {
            NetworkShare share = VidonmeApplication.getInstance().getCurrentServer();
            userApi = new SourceClient(context);
            userApi.update(share);
        }
        return userApi;
    }

    /**
     * Fills mediaApi with a SessionApi, which notifyAll updates as mediaApi; getMediaApi is a
     * different role (tagApi, a CacheApi) that notifyAll skips.
     */
    public static PlayerInfoProvider getTagApi(Context context) {
        if (mediaApi == null) {
            NetworkShare share = VidonmeApplication.getInstance().getCurrentServer();
            mediaApi = new SessionApi(context);
            mediaApi.update(share);
        }
        return mediaApi;
    }

    /**
     * Fills userStoreApi with a TvShowClient, which notifyAll also updates.
     */
    public static TvShowProvider getSearchApi(Context context) {
        if (userStoreApi == null) {
            NetworkShare share = VidonmeApplication.getInstance().getCurrentServer();
            userStoreApi = new TvShowClient(context);
            userStoreApi.update(share);
        }
        return userStoreApi;
    }

    public static SortedNameProvider getSourceApi(Context context) {
        if (metaApi == null) {
            NetworkShare share = VidonmeApplication.getInstance().getCurrentServer();
            metaApi = new SortedNameApi(context);
            // Later server changes reach this instance through notifyAll.
            metaApi.update(share);
        }
        return metaApi;
    }

    /**
     * Fills imageApi with a PictureLoader, which sends its image requests through its own
     * StreamApiImpl; no server is seeded here.
     */
    public static ArtworkProvider getImageApi(Context context) {
        if (imageApi == null) {
            imageApi = new PictureLoader(context);
        }
        return imageApi;
    }

    /**
     * Fills playlistApi with a PlayUrlApi, seeded here and kept current by notifyAll.
     */
    public static MetadataProvider getUserApi(Context context) {
        if (playlistApi == null) {
            NetworkShare share = VidonmeApplication.getInstance().getCurrentServer();
            playlistApi = new PlayUrlApi(context);
            playlistApi.update(share);
        }
        return playlistApi;
    }

    /**
     * Fills tagApi with a CacheApi; no server is seeded, and notifyAll does not touch it.
     */
    public static CacheManager getMediaApi(Context context) {
        if (tagApi == null) {
            tagApi = new CacheApi(context);
        }
        return tagApi;
    }

    public static SettingsStore getMetaApi(Context context) {
        if (searchApi == null) {
            searchApi = new SettingsStoreApi(context);
        }
        return searchApi;
    }

    /**
     * Fills sourceApi with a ServerListApi; like the other roles without a server, it is created
     * once and never updated here.
     */
    public static SourceStore getUserStoreApi(Context context) {
        if (sourceApi == null) {
            sourceApi = new ServerListApi(context);
        }
        return sourceApi;
    }
}
