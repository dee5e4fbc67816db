/*
 * Process-wide Android Application holding the player's shared state: the current server, cached
 * listing data, a set of ResultCallback listeners and a Handler. Events reach listeners through
 * dispatchEvent, which posts a ListenerNotifier to that handler; showToast and
 * scheduleNetworkCheck post there too. scheduleNetworkCheck debounces NetworkCheckTask, which may
 * start ServerLookupTask to restore the server id saved earlier by switchServer through
 * SaveServerIdTask. Two static maps hold MD5 keys for the current server and for pending paths.
 */
package renterix.me.player;

import android.app.Application;
import android.os.Build;
import android.os.Handler;

import be.ppareit.swiftp.FtpServerApp;

import cn.pellador.player.CorePlayer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jsonrpc.api.call.model.VidOnMeMode;
import jsonrpc.api.call.model.VideoModel;

import renterix.me.player.api.controller.VideoPlayerController;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.MediaItem;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.util.CrashHandler;
import renterix.me.player.util.DownloadTask;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.Md5Util;
import renterix.me.player.util.ResultCallback;
import renterix.me.player.util.SortPreferences;
import renterix.me.player.util.ThumbnailCache;
import renterix.me.player.view.dialog.MovieListDialog;
import renterix.me.player.view.dialog.TvShowListDialog;

public class VidonmeApplication extends Application {
    
	/**
	 * Static and shared across the process. updateServerKeys leaves at most one entry: the MD5 of
	 * the current server's name-host pair.
	 */
	public static Map<String,Boolean> serverKeys =  new HashMap<String, Boolean>();
    /**
     * Keys are MD5 hashes of paths, so removePendingKey must get exactly the same path string that
     * addPendingKey got.
     */
    public static Map<String,Boolean> pendingKeys = new HashMap<String, Boolean>();
	
    
    /**
     * A path already present changes nothing. This method stores only true, so only whether a key
     * is present matters.
     */
    public static void addPendingKey(String path) {
    	String md5SubPath = Md5Util.md5(path);
    	if (!pendingKeys.containsKey(md5SubPath)) {
    		pendingKeys.put(md5SubPath, true);
    	}
    }
    
    public static void removePendingKey(String path) {
    	String md5SubPath = Md5Util.md5(path);
    	if (pendingKeys.containsKey(md5SubPath)) {
    		pendingKeys.remove(md5SubPath);
    	}
    }
    
    /**
     * Empties both maps; updateServerKeys must run again to restore the current server's key.
     */
    public static void clearKeys(){
    	pendingKeys.clear();
    	serverKeys.clear();
    }
    
	/**
	 * Assigned only in setCurrentServer, so ApiRegistry is notified of every change.
	 */
	private renterix.me.player.model.NetworkShare currentServer;

    /**
     * Set in onCreate; getInstance returns null before the Application is created.
     */
    private static VidonmeApplication sInstance;
    
    /**
     * Package-private so ListenerNotifier can iterate it. Being a HashSet, adding the same
     * listener twice keeps one copy.
     */
    Set<ResultCallback> listeners = new HashSet<ResultCallback>();

	// 缩略图列表
	private List<Thumbnail> mediaSources = null;

	private String serverName;
	
	private int pageIndex=0;
	
	public static final Boolean alwaysFalse = false;
	
	/**
	 * Created in onCreate with the no-argument constructor, so it is bound to the looper of the
	 * thread running onCreate. Every post in this class and in ServerLookupTask goes through it.
	 */
	Handler handler;
	
	private DownloadTask settings = null;
    
    public static VidonmeApplication getInstance() {
        return sInstance;
    }

	private List<VidOnMeMode.EpisondesData> episodes;
	private List<MediaItem> categories;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance already works for the code that runs later in this
        // method.
        sInstance = this;
        
        //ftp服务
        FtpServerApp.a(getApplicationContext());
        // If the log folder cannot be created, the error is printed and startup continues without
        // setting the player's log folder.
        try {
    		File file = ThumbnailCache.getOrCreateCacheDir("/Log", true);
			if (file != null) {
				// The absolute path gets a trailing "/", so a folder at /x/Log is passed as
				// "/x/Log/".
				CorePlayer.ntSetLogFolder(file.getAbsolutePath() + "/");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			alwaysFalse.booleanValue();
        }
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // Created last, so dispatchEvent, showToast and scheduleNetworkCheck must not run before
        // onCreate returns.
        handler = new Handler();
    }
    
    public final void setPageIndex(int playCount) {
		this.pageIndex = playCount;
	}
    
    public final void setServerName(String serverName) {
    	this.serverName = serverName;
	}
    
    public final void setMediaSources(List<Thumbnail> mediaSources) {
        this.mediaSources = mediaSources;
    }
    
	private VideoPlayerController controller;

    public final void setController(VideoPlayerController controller) {
		this.controller = controller;
	}

	/**
	 * Does not refresh serverKeys; ServerLookupTask calls updateServerKeys right after this.
	 */
	public final void setCurrentServer(NetworkShare localNetworkShare) {
        this.currentServer = localNetworkShare;
        ApiRegistry.notifyAll(localNetworkShare);
    }
	
	public final void addListener(ResultCallback listener) {
        this.listeners.add(listener);
    }

    /**
     * Delivery is asynchronous: listeners run later on the handler's thread, and a listener
     * removed before then is not called.
     */
    public final void dispatchEvent(KeyValuePair keyValuePair) {
        this.handler.post(new ListenerNotifier(this, keyValuePair));
    }
    
    public final void setSettings(DownloadTask settings) {
		this.settings = settings;
	}
    
	public final DownloadTask getSettings() {
		return settings;
	}
	
	public final void showToast(String message) {
		handler.post(new ToastRunnable(this, message));
	}
    
	public final void setCategories(List<MediaItem> categories) {
		this.categories = categories;
	}
	

	/**
	 * Resets the saved sort bundles and open list dialogs, then tells listeners to reload with
	 * "refresh.vidonme.data". Finally it saves the id on a new thread so the preference write
	 * stays off the caller's thread. It does not call setCurrentServer.
	 */
	public final void switchServer(NetworkShare server) {
		//切换服务器时清空数据
		SortPreferences sessionHolder = SortPreferences.getInstance();
		sessionHolder.saveMovieSortBundle(null);
		sessionHolder.saveTvSortBundle(null);
		if(TvShowListDialog.peekInstance() != null) {
			TvShowListDialog tvShowListDialog = TvShowListDialog.peekInstance();
			tvShowListDialog.clearInstance();
		}
		
		if(MovieListDialog.peekInstance() != null) {
			MovieListDialog movieListDialog = MovieListDialog.peekInstance();
			movieListDialog.clearInstance();
		}
		
		dispatchEvent(new KeyValuePair("refresh.vidonme.data",null));
		
		// A null server skips the save, so the previously stored id is kept.
		if(server != null)
			new Thread(new SaveServerIdTask(this, server)).start();
	}
    
	public final void removeListener(ResultCallback listenerEvent) {
		this.listeners.remove(listenerEvent);
	}
	
	public final List<Thumbnail> getMediaSources() {
		return mediaSources;
	}

	public final void setEpisodes(List<VidOnMeMode.EpisondesData> episodes) {
		this.episodes = episodes;
	}

	public final List<MediaItem> getCategories() {
		return categories;
	}

	public final void setPlaylists(List<VidOnMeMode.Playlist> localPlaylist) {
		this.playlists = localPlaylist;
	}

	public final String getServerName() {
		return serverName;
	}

	public final void setPrivVideos(List<VideoModel.PrivVideo> actorVideos) {
		this.privVideos = actorVideos;
	}

	public final NetworkShare getCurrentServer() {
		return currentServer;
	}

	public final void setMovieDetails(List<VideoModel.MovieDetail> movieDetails) {
		this.movieDetails = movieDetails;
	}

	public final VideoPlayerController getController() {
		return controller;
	}

    /**
     * Leaves currentServer, serverName, mediaSources, pageIndex and settings as they are.
     */
    public final void clearData() {
        this.controller = null;
        this.playlists = null;
        this.episodes = null;
        this.privVideos = null;
        this.movieDetails = null;
        this.categories = null;
    }

	/**
	 * Example: a server named "Den" on host "nas" is keyed by md5("Den-nas"). With no current
	 * server the map stays empty.
	 */
	public final void updateServerKeys() {
		serverKeys.clear();
		if(currentServer != null){
			String md5Paths = Md5Util.md5(currentServer.getName()+"-"+currentServer.getHost());
			serverKeys.put(md5Paths, true);
		}
	}

	/**
	 * Removing the queued run first debounces the check: several calls within 500 ms produce one
	 * NetworkCheckTask run, 500 ms after the last call.
	 */
	public final void scheduleNetworkCheck() {
		handler.removeCallbacks(this.networkCheckTask);
    	handler.postDelayed(networkCheckTask, 500);
	}
	
	/**
	 * One reused instance, so removeCallbacks can find the run already queued. It is created
	 * during construction, before onCreate.
	 */
	Runnable networkCheckTask = new NetworkCheckTask(this);

	public final List<VidOnMeMode.EpisondesData> getEpisodes() {
		return episodes;
	}

	public final List<VidOnMeMode.Playlist> getPlaylists() {
		return playlists;
	}

	public final List<VideoModel.PrivVideo> getPrivVideos() {
		return privVideos;
	}

	public final List<VideoModel.MovieDetail> getMovieDetails() {
		return movieDetails;
	}
	
	public final int getPageIndex() {
		return pageIndex;
	}

	private List<VideoModel.PrivVideo> privVideos;
	private List<VideoModel.MovieDetail> movieDetails;
	private List<VidOnMeMode.Playlist> playlists;


}
