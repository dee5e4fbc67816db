/*
 * Drives a network-source browser screen. A pull-to-refresh list of shares (smb, ftp, RenteRixMe,
 * UPnP devices found by discovery, and a Collect favourites entry) sits beside a file list with a
 * breadcrumb path bar. Clicking a share runs selectServer, which resets the crumbs and calls
 * loadServerFolder; the background loaders answer through callback objects that lead to
 * onFilesLoaded or handleError, while UPnP discovery calls onDeviceAdded and onDeviceRemoved.
 * Clicking a file either opens a subfolder the same way or publishes a playlist to the application
 * object and starts the player or slide activity. initViews must run before setupAdapters, and
 * registerListeners and releaseLoaders attach and detach the loaders' callbacks.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Device;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.ServerFileAdapter;
import renterix.me.player.api.adapter.SourceClickCallback;
import renterix.me.player.api.adapter.SourceListAdapter;
import renterix.me.player.api.adapter.SourceListAdapter2;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.DetailCallback;
import renterix.me.player.api.callback.FavoriteCallback;
import renterix.me.player.api.callback.FileCallback;
import renterix.me.player.api.callback.MetaDataCallback;
import renterix.me.player.api.callback.NetworkShareCallback;
import renterix.me.player.api.callback.SearchCallback;
import renterix.me.player.error.LoginException;
import renterix.me.player.error.NetworkException;
import renterix.me.player.manager.ManagerHub;
import renterix.me.player.manager.ManagerThread;
import renterix.me.player.manager.NetworkShareManagerThread;
import renterix.me.player.manager.NetMediaManagerThread;
import renterix.me.player.manager.ListManagerThread;
import renterix.me.player.model.MediaItem;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.model.VideoDetail;
import renterix.me.player.model.VideoFile;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.util.AppConstants;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.UpnpDeviceListener;
import renterix.me.player.util.DeviceRegistry;
import renterix.me.player.util.GuideOverlay;
import renterix.me.player.util.MediaSortComparator;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.UpnpSearchHelper;
import renterix.me.player.view.activity.CorePlayerActivity;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.activity.SlideActivity;
import renterix.me.player.view.dialog.CredentialsDialog;
import renterix.me.player.view.dialog.LoadingDialog;
import renterix.me.player.widget.fastscroller.FootView;
import renterix.me.player.widget.zoomview.PullToRefreshListView;
import renterix.me.player.widget.zoomview.RefreshListener;

public final class ServerBrowserController
		extends BaseController
		implements DialogInterface.OnDismissListener,
		View.OnCreateContextMenuListener,
		AdapterView.OnItemClickListener,
		SourceClickCallback,
		UpnpDeviceListener,
		RefreshListener
{
    /**
     * Arrow beside the path bar; selectServer hides it when the crumb row starts empty, and
     * animatePathScroll(true) makes it invisible when sliding back.
     */
    ImageView pathArrow;

    /**
     * Protocol keys, compared with NetworkShare.getProtocol() to pick how paths are built, how
     * playlists are filled and which context menu entries appear.
     */
    private static final String DLNA_FOLDER = "upnp";

    private static final String NAS_NETWORK_FOLDER = "smb";

    private static final String ACTION_SERVER_INFO = "action.server.info";

    private static final String COLLECT = "Collect";

    private static final String VIDONME = "RenteRixMe";

    private static final String FTP = "ftp";

    /**
     * Pixel distance the path bar slides, read from a dimension resource in initViews, so it is
     * zero until initViews has run.
     */
    private int slideDistance;

    /**
     * Modes for showEmptyState: typeAll is the empty-favourites view, typeFolder the add-a-source
     * view.
     */
    private final int typeAll = 0;

    private final int typeFolder = 1;

    /**
     * Path last passed to loadServerFolder.
     */
    String currentPath;

    private LinearLayout emptyView;

    /**
     * Protocol of the share last loaded, or "Collect" while favourites are open; loadCurrentList
     * uses it to choose which list to reload.
     */
    String serverType;

    /**
     * Item total for the open listing, set through setUpnpTotal; onFilesLoaded pages only when it
     * is above 200, and ends paging once upnpCount equals it.
     */
    private int upnpTotal;

    /**
     * Running count raised by addUpnpCount and reset to zero by loadServerFolder for
     * non-RenteRixMe shares.
     */
    private int upnpCount;

    private MenuItem menuItem;

    /**
     * Crumb indexes; selectServer and a folder click clear it before adding one index, so it holds
     * only the newest crumb's index.
     */
    final List<Integer> pathIndexes = new ArrayList<Integer>();

    Dialog errorDialog;

    PullToRefreshListView serverListView;

    SourceListAdapter2 serverAdapter;

    /**
     * UPnP shares the user deleted; onDeviceAdded will not list them again until onRefresh empties
     * this list.
     */
    private final List<NetworkShare> hiddenUpnpServers = new ArrayList<NetworkShare>();

    /**
     * Set when a share row is clicked and cleared on a file click; handleError uses it to choose
     * between the root-error and file-error toast.
     */
    boolean fromServerClick;

    SourceListAdapter collectAdapter;

    HorizontalScrollView pathScroll;

    private RelativeLayout searchLayout;

    EditText searchInput;

    private ImageButton searchButton;

    private String currentFileName;

    private FootView footView;

    LinearLayout addServerLayout;

    /**
     * True from loadServerFolder until onFilesLoaded or resetList clears it; onDismiss reads it to
     * tell a cancelled load from a finished one.
     */
    boolean loading;

    /**
     * Like fromServerClick but read by onFilesLoaded when a listing comes back null.
     */
    private boolean fromServerList = true;

    int pageNumber;

    List<String> historyPaths;

    TextView currentCrumb;

    NetworkShare currentServer;

    /**
     * Stacks of scroll state, newest first: a folder click pushes currentIndex here and
     * savedOffset on savedPositions.
     */
    final LinkedList<Integer> savedIndexes = new LinkedList<Integer>();

    final LinkedList<Integer> savedPositions = new LinkedList<Integer>();

    /**
     * Saved list position and top offset; -1 in either means none, and onFilesLoaded restores the
     * pair only when both are set.
     */
    int selectionIndex = -1;
    int currentIndex;
    int savedOffset;
    int selectionOffset = -1;

    ListView fileListView;

    ServerFileAdapter fileAdapter;

    LinearLayout pathContainer;

    /**
     * Marks the last page of a listing as received; cleared by loadServerFolder and set by
     * onFilesLoaded.
     */
    boolean listEnd;

    Runnable scrollRunnable;

    /**
     * Background loaders; registerListeners points each one's callback at this controller and
     * releaseLoaders sets each to null.
     */
    NetworkShareCallback storeLoader;

    private final FavoriteCallback collectLoader;

    private SearchCallback renteRixMeLoader;

    FileCallback folderLoader;

    private DetailCallback discLoader;

    MetaDataCallback backgroundTasks;

    UpnpSearchHelper upnpManager;

    /**
     * scrollRunnable is built before super.init, and the loaders are fetched after it, where
     * this.activity is first read.
     */
    public ServerBrowserController(Activity activity, Handler handler)
    {
        scrollRunnable = new ScrollToEndTask(this);
    	super.init(activity, handler);
        renteRixMeLoader  = ManagerThread.getTvShowManager(this.activity, this);
        discLoader     = ManagerHub.getVideoListManager(this.activity, this);
        storeLoader    = NetworkShareManagerThread.attach(activity, this);
        folderLoader   = ListManagerThread.getListManager(activity, this);
        collectLoader  = ManagerThread.getSourceManager(activity, this);
        backgroundTasks  = NetMediaManagerThread.getNetMediaManager(activity, this);
        upnpManager = UpnpSearchHelper.getInstance(this.activity);
    }

    /**
     * Publishes the image files of the current folder as the slide show source and returns the
     * clicked image's index within that image-only list. For records [folder, a.jpg, b.mp4, c.jpg]
     * and address c.jpg the list is [a.jpg, c.jpg] and the result is 1; a missing address leaves
     * 0.
     */
    private int buildPlaylist(String address, String protocol, NetworkShare currentServer)
    {
    	List<Thumbnail> items = new ArrayList<Thumbnail>();
    	List<WatchRecord> records = fileAdapter.getItems();
    	int cur = 0;
    	for (int i = 0; i < records.size(); i++)
    	{
    		WatchRecord newItem = records.get(i);
    		if (MediaUtils.isImageFile(newItem.getPath()))
    		{
    			// The protocol picks the thumbnail fields: ftp and smb carry the share's id and
    			// file size, upnp has none, RenteRixMe gets its own key.
    			if (VIDONME.equals(protocol))
    			{
    				items.add(new Thumbnail(newItem.getPath(),
    						"vidonme_pic", null, VIDONME, newItem.getTitle(),
    						newItem.getPath()));
    			} else if (FTP.equals(protocol))
    			{
    				items.add(new Thumbnail(newItem.getPath(), "server_pic", null,
    						currentServer.getId(), newItem.getSize(), "ftp",
    						newItem.getTitle(), newItem.getPath()));
    			} else if (NAS_NETWORK_FOLDER.equals(protocol))
    			{
    				items.add(new Thumbnail(newItem.getPath(), "server_pic", null,
    						currentServer.getId(), newItem.getSize(), "smb",
    						newItem.getTitle(), newItem.getPath()));
    			} else if (DLNA_FOLDER.equals(protocol))
    			{
    				items.add(new Thumbnail(newItem.getPath(), "server_pic", null,
    						null, 0L, "upnp", newItem.getTitle(), newItem.getPath()));
    			}
    			if (address.equals(newItem.getPath()))
    			{
    				cur = items.size() - 1;
    			}
    		}
    	}
    	VidonmeApplication.getInstance().setMediaSources(items);
    	return cur;
    }

    /**
     * Starts the player for a direct path. video.type is 1 for smb, ftp and upnp and 0 otherwise,
     * and the name is cut to its last path segment, so "dir/a.mkv" is shown as "a.mkv".
     */
    final void playVideo(String address, String name, String charset, String protocol)
    {
    	int position = name.lastIndexOf("/");
    	if (position != -1)
    	{
    		position++;
    		name = name.substring(position);
    	}
    	Intent intent = new Intent(activity, CorePlayerActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("video.ftp.char", charset);
    	bundle.putString("video.path.extra", address);
    	bundle.putString("video.name", name);
    	bundle.putInt("video.type",
    			(("smb".equals(protocol)) || "ftp".equals(protocol))
    			|| DLNA_FOLDER.equals(protocol) ? 1 : 0);
    	intent.putExtras(bundle);
    	activity.startActivity(intent);
    }

    /* Plays the address typed into the search box when it uses a supported scheme. */
    void search()
    {
    	// The input is trimmed so that leading spaces do not defeat the scheme test below.
    	String input = searchInput.getText().toString();
    	if (input != null)
    	{
    		input = input.trim();
    	}
    	if (!TextUtils.isEmpty(input) && (input.startsWith("http://") || input.startsWith("https://")
    			|| input.startsWith("ftp://") || input.startsWith("smb://") || input.startsWith("mss://")
    			|| input.startsWith("rtmp://") || input.startsWith("rtmpe://") || input.startsWith("rtmps://")
    			|| input.startsWith("rtp://") || input.startsWith("rtsp://") || input.startsWith("mmsh://")
    			|| input.startsWith("icyx://") || input.startsWith("httplive://") || input.startsWith("udp://")
    			|| input.startsWith("file://") || input.startsWith("content://") || input.startsWith("/")))
    	{
    		if (!TextUtils.isEmpty(input))
    		{
    			String name;
    			if (input.startsWith("ftp://"))
    			{
    				name = "ftp://" + Uri.parse(input).getHost() + Uri.parse(input).getPath();
    			} else if (input.startsWith("smb://"))
    			{
    				name = "smb://" + Uri.parse(input).getHost() + Uri.parse(input).getPath();
    			} else
    			{
    				name = Uri.decode(input);
    			}
    			int position = name.lastIndexOf("/");
    			if (position != -1)
    			{
    				position++;
    				name = name.substring(position);
    			}
    			// The player is started with the raw input, and the same file is then stored
    			// through backgroundTasks.
    			VideoFile file = new VideoFile(name, input, null, "Other", null, input);
    			Intent intent = new Intent(activity, CorePlayerActivity.class);
    			Bundle bundle = new Bundle();
    			bundle.putString("video.path.extra", file.getPath());
    			bundle.putString("video.name", name);
    			bundle.putInt("video.type", 0);
    			intent.putExtras(bundle);
    			activity.startActivity(intent);
    			backgroundTasks.getItem(new AddItemTask(this, file), file.getPath());
    		}
    	} else if (activity != null && !activity.isFinishing())
    	{
    		// Shown for empty input or an unsupported scheme, and only while the activity is still
    		// running.
    		Toast.makeText(activity, 2131231062, 0).show();
    	}
    }

    /**
     * Appends a crumb whose tag carries the page title, path, share and index, which its click
     * listener uses to go back. The scroll task is posted rather than run here, so it runs after
     * this call has returned.
     */
    void addBreadcrumb(PageTag newPage)
    {
    	currentCrumb = ((TextView) activity.getLayoutInflater().inflate(R.layout.breadcrumb, null));
    	currentCrumb.setText(">" + newPage.title);
    	currentCrumb.setTag(newPage);
    	pathContainer.addView(currentCrumb);
    	highlightCrumb(newPage.index);
    	currentCrumb.setOnClickListener(createClickListener());
    	handler.post(scrollRunnable);
    }

    /**
     * Slides the path bar by slideDistance, left when reverse is true; the listener receives the
     * same flag for when the animation ends.
     */
    private void animatePathScroll(boolean reverse)
    {
    	TranslateAnimation animation = new TranslateAnimation(0.0F, reverse ? -this.slideDistance
    			: this.slideDistance, 0.0F, 0.0F);
    	animation.setDuration(200L);
    	pathScroll.setAnimation(animation);
    	if (reverse) {
    		pathArrow.setVisibility(4);
    	}
    	animation.setAnimationListener(new HideAnimationListener(this,reverse));
    }

    /* Publishes the playable files of the current folder; returns {index of playPath, count}. */
    private int[] buildServerPlaylist(String baseUrl, String protocol, String playPath)
    {
    	// The playlist counts only playable entries, so the returned index is within that list:
    	// for [a.mkv, notes.txt, b.mp4] and playPath b.mp4 the result is {1, 2}.
    	List<WatchRecord> records = fileAdapter.getItems();
    	List<MediaItem> items = new ArrayList<MediaItem>();
    	int cur;
    	if (records != null && records.size() > 0) {
    		cur = 0;
    		for (int i = 0; i < records.size(); i++) {
    			WatchRecord item = records.get(i);
    			String title = item.getTitle();
    			String content = null;
    			// RenteRixMe also counts disc images (iso, bdmv, ifo, bdav, dvdvr, bdm) as playable;
    			// the other protocols take media files only.
    			if (VIDONME.equals(protocol)) {
    				String extension = MediaUtils.getFileExtension(title);
    				content = !MediaUtils.isMediaFile(title)
    						&& !"iso".equals(extension)
    						&& !"bdmv".equals(extension)
    						&& !"ifo".equals(extension)
    						&& !"bdav".equals(extension)
    						&& !"dvdvr".equals(extension)
    						&& !"bdm".equals(extension) ? null : item.getPath();
    			} else if (FTP.equals(protocol) && MediaUtils.isMediaFile(title)) {
    				// For ftp, baseUrl is the server URL built in onItemClick, so the stored path
    				// matches the playPath built there from the same URL.
    				content = baseUrl + item.getPath();
    			} else if ((NAS_NETWORK_FOLDER.equals(protocol)
    					|| DLNA_FOLDER.equals(protocol))
    					&& MediaUtils.isMediaFile(title)) {
    				content = item.getPath();
    			}
    			if (content != null) {
    				MediaItem media = new MediaItem();
    				// The sort name is the title up to its last dot, so "Movie.2012.mkv" sorts as
    				// "Movie.2012".
    				int extensionPosition = title.lastIndexOf(".");
    				media.setSortName(extensionPosition != -1 ? title.substring(0, extensionPosition) : title);
    				VideoDetail detail = new VideoDetail();
    				detail.setOriginalTitle(content);
    				detail.setTitle(title);
    				media.setPlaybackInfo(detail);
    				items.add(media);
    				if (content.equals(playPath)) {
    					cur = items.size() - 1;
    				}
    			}
    		}
    	} else {
    		cur = 0;
    	}
    	int[] result = {
    			cur, items.size()
    	};
    	VidonmeApplication.getInstance().setCategories(items);
    	return result;
    }

    /**
     * Resets the background of every crumb in the bar, and also that of currentCrumb when index is
     * among pathIndexes.
     */
    final void highlightCrumb(int index)
    {
    	for (int i = 0; i < pathContainer.getChildCount(); i++)
    	{
    		TextView view = (TextView) pathContainer.getChildAt(i);
    		view.setBackgroundColor(android.R.color.transparent);
    		if (pathIndexes.contains(index))
    		{
    			currentCrumb.setBackgroundColor(Color.TRANSPARENT);
    		}
    	}
    }

    /**
     * Opens the share at index in the server adapter: the list goes back to the file adapter
     * without a long-click or context menu listener, a cancellable loading dialog is shown, and
     * the root folder is requested before the crumb bar is rebuilt. The dialog's dismiss listener
     * is this controller, so cancelling it ends the load through onDismiss.
     */
    private void selectServer(int index)
    {
    	loadServers();
    	searchLayout.setVisibility(8);
    	fileListView.setOnCreateContextMenuListener(null);
    	fileListView.setAdapter(null);
    	fileListView.setAdapter(fileAdapter);
    	fileListView.setOnItemLongClickListener(null);
    	List<NetworkShare> servers = serverAdapter.getItems();
    	if ((servers != null) && (servers.size() > 0))
    	{
    		hideEmptyState();
    		LoadingDialog dialog = showProgress();
    		LoadingDialog.setMessage(R.string.wait_to_load);
    		dialog.setCancelable(true);
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.setOnDismissListener(this);
    		currentServer = servers.get(index);
    		loadServerFolder(currentServer, currentServer.getDescriptor());
    		addServerLayout.setVisibility(0);
    		if (pathContainer.getChildCount() != 0)
    		{
    			pathContainer.removeAllViews();
    		}
    		pathIndexes.clear();
    		fileAdapter.clear();
    		// The crumb bar was just emptied, so this is 0: the arrow is hidden and the root crumb
    		// gets index 0.
    		int indexPosition = pathContainer.getChildCount();
    		pathArrow.setVisibility(indexPosition == 0 ? 8 : 0);
    		PageTag newTag = new PageTag(this, currentServer.getName(),
    				currentServer.getDescriptor(), currentServer,
    				indexPosition);
    		pathIndexes.add(indexPosition);
    		addBreadcrumb(newTag);
    		serverAdapter.select(index);
    		serverAdapter.notifyDataSetChanged();
    	}
    }

    final void showEmptyState(int type)
    {
    	emptyView.setVisibility(0);
    	ImageView img = (ImageView) emptyView.findViewById(R.id.icon_add_resource_img);
    	TextView title = (TextView) emptyView.findViewById(R.id.add_resource_text_title);
    	TextView text = (TextView) emptyView.findViewById(R.id.add_resource_text);
    	LinearLayout imgBg = (LinearLayout) emptyView.findViewById(R.id.add_resource_img_bg);
    	// typeFolder, shown while no server is open, asks the user to add an smb or ftp source: its
    	// image area opens the server type picker. typeAll shows the empty-favourites text and hides
    	// the image area.
    	if (type == typeFolder) {
    		img.setBackgroundResource(R.drawable.icon_add_resouce_1);
    		title.setText(R.string.no_resource);
    		text.setText(R.string.add_smb_ftp);
    	}else if(type == typeAll) {
    		img.setBackgroundResource(R.drawable.icon_add_collect);
    		title.setText(R.string.no_collect);
    		text.setText(R.string.collect_movie);
    		imgBg.setVisibility(8);
    	}
    	// The click listener is attached in both modes, although typeAll hides the area it sits
    	// on.
    	imgBg.setOnClickListener(new ServerTypeClickListener(this, type));
    }

    private View.OnClickListener createClickListener()
    {
    	return new ItemClickListener(this);
    }

    /**
     * Reloads the names of the stored entries through backgroundTasks.
     */
    private void loadServers()
    {
       backgroundTasks.listNames(new OriginalPathCallback(this));
    }

    private void loadCollectedServers()
    {
    	backgroundTasks.listAll(new SetItemsTask(this));
    }

    /**
     * Posts a SlideOutTask to run after three seconds; setupAdapters, restartRefresh and onRefresh
     * each call this after starting a refresh.
     */
    private void scheduleRefresh()
    {
    	handler.postDelayed(new SlideOutTask(this), 3000L);
    }

    private void hideEmptyState()
    {
    	if (emptyView.isShown())
    	{
    		emptyView.setVisibility(8);
    	}
    }

    /* A server's first listing has arrived: the load is over and the empty state goes. */
    static void resetList(ServerBrowserController owner)
    {
    	owner.loading = false;
    }

    /**
     * Hides the empty view only when it is currently shown.
     */
    static void resetPath(ServerBrowserController owner)
    {
    	owner.hideEmptyState();
    }

    /* Back at the root crumb: the path bar slides back and its arrow hides. */
    static void resetCrumbs(ServerBrowserController owner)
    {
    	owner.animatePathScroll(true);
    }

    static void showNetworkError(ServerBrowserController owner)
    {
    	NetworkUtils.showNetworkDialog(owner.activity);
    }

    /**
     * Adds the Collect entry, named from a string resource, at the front of the given list and
     * returns that same list. With no activity the list comes back unchanged.
     */
    public final List<NetworkShare> addCollectItem(List<NetworkShare> elements)
    {
    	if (activity != null)
    	{
    		NetworkShare source = new NetworkShare();
    		source
    		.setName(activity.getResources().getString(R.string.my_movie_network));
    		source.setHost(activity.getResources().getString(R.string.my_movie_network));
    		source.setProtocol("Collect");
    		elements.add(0, source);
    	}
    	return elements;
    }

    /**
     * Opens the server info screen for the share at position, with request code 1. Unlike
     * onItemClick, the position is used here without subtracting one.
     */
    @Override
    public final void onItemClick2(int position)
    {
    	List<NetworkShare> servers = serverAdapter.getItems();
    	NetworkShare server = servers.get(position);
    	Intent intent = new Intent(activity, FragmentDialogActivity.class);
    	intent.putExtra("extra.server", server);
    	intent.setAction(ACTION_SERVER_INFO);
    	activity.startActivityForResult(intent, 1);
    }

    /**
     * Regroups the adapter's own list as folders, then movies (position 0), then pictures
     * (position 1), each group ordered by the comparator: [movie, folder, picture, folder] becomes
     * [folder, folder, movie, picture]. Records whose position is any other value are not added
     * back.
     */
    public final void sortFiles(int sort, int order)
    {
    	if ((fileAdapter != null) && (fileAdapter.getItems() != null))
    	{
    		List<WatchRecord> items = fileAdapter.getItems();
    		List<WatchRecord> folders = new ArrayList<WatchRecord>();
    		List<WatchRecord> movies = new ArrayList<WatchRecord>();
    		List<WatchRecord> pictures = new ArrayList<WatchRecord>();
    		for (int i = 0; i < items.size(); i++)
    		{
    			WatchRecord item = items.get(i);
    			if (item.isDirectory())
    			{
    				folders.add(item);
    			}
    			else if (item.getPosition() == 0)
    			{
    				movies.add(item);
    			}
    			else if (item.getPosition() == 1)
    			{
    				pictures.add(item);
    			}
    		}
    		MediaSortComparator comparator = new MediaSortComparator();
    		comparator.setSortField(sort);
    		comparator.setDescending(order);
    		Collections.sort(folders, comparator);
    		Collections.sort(movies, comparator);
    		Collections.sort(pictures, comparator);
    		items.clear();
    		items.addAll(folders);
    		items.addAll(movies);
    		items.addAll(pictures);
    		fileAdapter.setItems(items, true);
    	}
    }

    public final void setMenuItem(MenuItem item)
    {
    	this.menuItem = item;
    }

    /**
     * Binds the view fields; setupAdapters and most other methods use them, so this must run
     * first.
     */
    public final void initViews(View view)
    {
    	serverListView = ((PullToRefreshListView) view.findViewById(R.id.server_drawer_list));
    	serverListView.setPrompt(R.string.tip_refreshing);
    	serverListView.setHeaderDividersEnabled(false);
    	serverListView.setFooterDividersEnabled(false);
    	fileListView = ((ListView) view.findViewById(R.id.server_browser_list));
    	fileListView.setOnItemClickListener(this);
    	pathContainer = ((LinearLayout) view.findViewById(R.id.server_path_container));
    	addServerLayout = ((LinearLayout) view.findViewById(R.id.add_resource_btn));
    	pathScroll = ((HorizontalScrollView) view.findViewById(R.id.server_path_scroll));
    	pathArrow = ((ImageView) view.findViewById(R.id.arrow3));
    	addServerLayout.setOnClickListener(createClickListener());
    	emptyView = ((LinearLayout) view.findViewById(R.id.empty_view));
    	slideDistance = ((int) activity.getResources().getDimension(R.dimen.dip_154));

    	searchLayout = ((RelativeLayout) view.findViewById(R.id.server_search_layout));
    	searchInput = ((EditText) searchLayout.findViewById(R.id.server_search_input));
    	searchButton = ((ImageButton) searchLayout.findViewById(R.id.server_search_btn));

    	footView = new FootView(activity);
    	searchInput.setOnEditorActionListener(new EditorActionHandler(this));
    	fileListView.setOnScrollListener(new ScrollListener(this));
    }

    /**
     * Inserts a share after the leading fixed entries, then opens it with selectServer, which
     * finds it again through indexOf and so through NetworkShare.equals.
     */
    public final void addServer(NetworkShare resource)
    {
    	List<NetworkShare> items = serverAdapter.getItems();
    	AppLog.info("AbstractController", "server" + resource + "servers" + items);
    	if (items != null) {
    		// The new share is inserted after any Collect or RenteRixMe entries among the first two
    		// items. For [Collect, RenteRixMe, smb1] it goes at index 2, and for [smb1] it goes at
    		// index 0.
    		int maxIndex = items.size() > 2 ? 2 : items.size();
    		int index = 0;
    		for (int i = 0; i < maxIndex; i++) {
    			NetworkShare server = (NetworkShare) items.get(i);
    			if (("Collect".equals(server.getProtocol()))
    					|| ("RenteRixMe".equals(server.getProtocol()))) {
    				index++;
    			}
    		}

    		items.add(index, resource);
    	} else {
    		// With no list yet in the adapter, the share becomes the only item.
    		List<NetworkShare> manualResources = new ArrayList<NetworkShare>();
    		manualResources.add(resource);
    		serverAdapter.setItems(manualResources, true);
    	}

    	int serverPosition = serverAdapter.getItems().indexOf(resource); 
    	selectServer(serverPosition);
    	serverAdapter.notifyDataSetChanged();
    	hideEmptyState();
    	addServerLayout.setVisibility(0);
    }

    /**
     * Starts loading one folder of a share. The sort field and order come from the saved
     * preferences, and the result arrives through a callback that ends in onFilesLoaded or
     * handleError. pageNumber and loading are reset before any request goes out, so onDismiss can
     * cancel it.
     */
    public final void loadServerFolder(NetworkShare share, String path)
    {
    	this.pageNumber = 0;
    	this.loading = true;
    	this.currentPath = path;
    	serverType = share.getProtocol();
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    	int order = preferences.getInt("file.sort", 0);
    	int ModeInt = preferences.getInt("file.order", 0);
    	if (VIDONME.equals(share.getProtocol())) {
    		if ((menuItem != null) && (!menuItem.isVisible())) {
    			menuItem.setVisible(true);
    		}
    		// A RenteRixMe path containing a backslash is a folder below the root and loads through
    		// the folder manager. Any other path, including null, loads the first page from the
    		// server.
    		if ((path != null) && (path.contains("\\"))) {
    			// This branch passes currentServer rather than share, so callers set currentServer
    			// first, as selectServer and onItemClick do.
    			folderLoader.getFileList(new LoadItemsCallback(this), path, order, ModeInt, currentServer);
    		} else {
    			LoadPageCallback pageCallback = new LoadPageCallback(this, order, ModeInt);
    			renteRixMeLoader.fetchAll(pageCallback);
    		}
    	} else {
    		if ((menuItem != null) && (!menuItem.isVisible())) {
    			menuItem.setVisible(true);
    		}
    		// Non-RenteRixMe shares page from offset 0: the paging counters are cleared and the
    		// footer is removed so that onFilesLoaded can add it again for a large listing.
    		LoadDetailCallback detailCallback = new LoadDetailCallback(this, share);
    		listEnd = false;
    		upnpTotal = 0;
    		upnpCount = 0;
    		if (fileListView.getFooterViewsCount() > 0) {
    			fileListView.removeFooterView(footView);
    		}
    		folderLoader.getPagedList(detailCallback, share, path, 0L, order, ModeInt);
    	}
    }

    /**
     * Lists a newly found share unless it is already listed or was deleted by the user. The device
     * is stored in DeviceRegistry under the share's uuid in either case, including hidden ones.
     */
    @Override
    public final void onDeviceAdded(NetworkShare share, Device device)
    {
    	List<NetworkShare> items = serverAdapter.getItems();
    	if (items == null) {
    		items = new ArrayList<NetworkShare>();
    	}
    	if ((items.indexOf(share) < 0) && (hiddenUpnpServers.indexOf(share) == -1)) {
    		AppLog.info("AbstractController", "add");
    		items.add(share);
    		serverAdapter.setItems(items, true);
    	}
    	DeviceRegistry.getInstance().putDevice(share.getUuid(), device);
    }

    @Override
    public final void onDeviceRemoved(NetworkShare share, Device device)
    {
    	// A discovered share leaves the list with its device; a saved one stays.
    	List<NetworkShare> items = serverAdapter.getItems();
    	int index = items == null ? -1 : items.indexOf(share);
    	if ((index >= 0) && (items.get(index).getId() == null)) {
    		items.remove(index);
    		serverAdapter.notifyDataSetChanged();
    	}
    }

    /**
     * Records the item total of the open listing; onFilesLoaded compares it with 200 and with
     * upnpCount.
     */
    public final void setUpnpTotal(int total)
    {
    	this.upnpTotal = total;
    	AppLog.info("AbstractController", "upnpSum" + upnpTotal);
    }

    /**
     * A LoginException opens a credentials dialog, kept in errorDialog; any other error shows a
     * toast.
     */
    @Override
    public final void handleError(Exception exception)
    {
    	if ((exception instanceof LoginException)) {
    		this.errorDialog = 
    				new CredentialsDialog(activity, new DialogConfirmListener2(this));
    		this.errorDialog.show();
    	}else if (!fromServerClick) {
    		Toast.makeText(activity, R.string.load_file_error, 0).show();
    	}else {
    		Toast.makeText(activity, R.string.load_root_error, 0).show();
    	}
    }

    /**
     * Receives each page of a folder listing. A null result counts as a failed load and ends
     * paging. The first page into an empty adapter is shown at once if upnpTotal is 200 or less,
     * and otherwise gets a footer for further pages.
     */
    public final void onFilesLoaded(List<WatchRecord> result)
    {
    	loading = false;
    	if (result == null) {
    		listEnd = true;
    		if (fromServerList) {
    			Toast.makeText(activity, R.string.load_root_error, 0).show();
    		}else {
    			Toast.makeText(activity, R.string.load_file_error, 0).show();
    		}
    		if (fileListView.getFooterViewsCount() > 0) {
    			fileListView.removeFooterView(footView);
    		}
    	}else {
    		SharedPreferences sPreferences =
    				PreferenceManager.getDefaultSharedPreferences(activity);
    		int order = sPreferences.getInt("file.sort", 0);
    		int modeInt = sPreferences.getInt("file.order", 0);
    		List<WatchRecord> items = fileAdapter.getItems();
    		if ((items == null) || (items.size() == 0)) {
    			if (upnpTotal <= 200) {
    				listEnd = true;
    				fileAdapter.setItems(result, true);
    				sortFiles(order, modeInt);
    			}else {
    				// The adapter is detached and set again around addFooterView, because ListView
    				// on older Android versions accepts footers only before setAdapter.
    				if (fileListView.getFooterViewsCount() == 0) {
    					fileListView.setAdapter(null);
    					fileListView.addFooterView(footView);
    					fileAdapter.setItems(result, false);
    					sortFiles(order, modeInt);
    					fileListView.setAdapter(fileAdapter);
    				}else {
    					fileAdapter.setItems(result, true);
    					sortFiles(order, modeInt);
    				}
    			}
    		}else {
    			// Later pages are appended to the adapter's own list. Paging ends on an empty page or
    			// once upnpCount, raised through addUpnpCount, equals upnpTotal from setUpnpTotal.
    			items.addAll(result);
    			if (result.size() == 0) {
    				listEnd = true;
    				if (fileListView.getFooterViewsCount() > 0) {
    					fileListView.removeFooterView(footView);
    				}
    			}else if (upnpTotal == upnpCount) {
    				listEnd = true;
    				if (fileListView.getFooterViewsCount() > 0) {
    					fileListView.removeFooterView(footView);
    				}
    			}
    			fileAdapter.setItems(items, true);
    			sortFiles(order, modeInt);
    		}
    		
    		// A null adapter list leaves focus as it is, an empty one moves it to the add-source
    		// button, and a non-empty one to the file list.
    		if ((items == null) || (items.size() != 0)) {
    			if (items != null) {
    				fileListView.requestFocus();
    			}
    		}else {
    			addServerLayout.requestFocus();
    		}
    	}
    	
    	if ((selectionIndex != -1) && (selectionOffset != -1)) {
    		fileListView.setSelectionFromTop(selectionIndex, selectionOffset);
    	}
    	// The progress dialog is dismissed after loading was set false, so onDismiss sees a
    	// finished load and keeps the folder loader.
    	dismissProgress();
    }

    public final void onServerChanged(NetworkShare resource)
    {
    	List<NetworkShare> items = serverAdapter.getItems();
    	AppLog.info("AbstractController", "server" + resource + "servers" + items);
    	int position = items.indexOf(resource);
    	// The saved share, with its id, takes the row of the one listed (a discovered UPnP device has
    	// none), so that the row stays when the device leaves.
    	items.set(position, resource);
    	selectServer(position);
    	serverAdapter.notifyDataSetChanged();
    	hideEmptyState();
    	addServerLayout.setVisibility(0);
    }

    /**
     * Requests the set of favourite paths through collectLoader.
     */
    public final void loadCollectSet()
    {
    	collectLoader.loadPaths(new Callback<HashSet<String>>());
    }

    /**
     * Adds count to the running total compared with upnpTotal; loadServerFolder resets it.
     */
    public final void addUpnpCount(int count)
    {
    	upnpCount += count;
    	AppLog.info("AbstractController", "UpnpNums" + upnpCount);
    }

    /**
     * Removes a share from the list. The file list and crumbs are cleared only when the share was
     * found. The selection is cleared when it pointed at the removed row, and the add-source
     * button is hidden once the list is empty.
     */
    public final void removeServer(NetworkShare resource)
    {
    	List<NetworkShare> items = serverAdapter.getItems();
    	if ((items == null) || (items.size() == 0)) {
    		return;
    	}
    	int removedIndex = items.indexOf(resource);
    	if (removedIndex >= 0) {
    		fileAdapter.clear();
    		if (pathContainer.getChildCount() != 0) {
    			pathContainer.removeAllViews();
    		}
    		pathIndexes.clear();
    		items.remove(removedIndex);
    	}
    	
    	if (serverAdapter.getSelectedPosition() == removedIndex) {
    		serverAdapter.select(-1);
    	}
    	serverAdapter.notifyDataSetChanged();
    	if (items.size() == 0) {
    		addServerLayout.setVisibility(8);
    	}
    }

    /**
     * Shows the add-source empty view, then fetches the stored shares through storeLoader with a
     * LoadListCallback.
     */
    public final void refreshServers()
    {
    	showEmptyState(typeFolder);
    	LoadListCallback callback = new LoadListCallback(this);
    	storeLoader.fetchOthers(callback);
    }

    /**
     * Removes the favourite mark of the item at position in the background; the task gets the
     * adapter's list and the item.
     */
    public final void onCollectItemClick(int position)
    {
    	List<VideoFile> items = collectAdapter.getItems();
    	VideoFile resource = (VideoFile) items.get(position);
    	RemoveItemTask task = new RemoveItemTask(this, items, resource);
    	backgroundTasks.removeMark(task, resource);
    }

    /**
     * Builds all three adapters and starts the first refresh. When the network is connected, the
     * server list stays clickable and its refresh indicator runs; otherwise the refresh stops and
     * the list takes no clicks. Needs initViews to have run.
     */
    public final void setupAdapters()
    {
    	serverAdapter = new SourceListAdapter2(activity, this, storeLoader);
    	serverAdapter.clear();
    	serverListView.setAdapter(serverAdapter);
    	serverListView.setOnItemClickListener(this);
    	serverListView.setOnCreateContextMenuListener(this);
    	if (NetworkUtils.isNetworkConnected(activity)) {
    		serverListView.setClickable(true);
    		serverListView.startRefresh();
    		scheduleRefresh();
    	} else {
    		serverListView.stopRefresh();
    		serverListView.setClickable(false);
    	}
    	serverListView.setonRefreshListener(this);
    	upnpManager.setListener(this);
    	fileAdapter = new ServerFileAdapter(activity);
    	fileAdapter.setLoader(renteRixMeLoader);
    	fileAdapter.setExecutor(backgroundTasks);
    	fileListView.setAdapter(fileAdapter);
    	collectAdapter = new SourceListAdapter(activity);
    	collectAdapter.setFileLoader(backgroundTasks);
    }

    /**
     * Deletes the share at position. A UPnP share is also hidden from discovery and its device
     * dropped from the registry, and a share with a non-zero id is also removed from storage.
     */
    public final void deleteServer(int position)
    {
    	List<NetworkShare> items = serverAdapter.getItems();
    	NetworkShare resource = items.get(position);
    	if (resource.getProtocol().equals(DLNA_FOLDER)) {
    		hiddenUpnpServers.add(resource);
    		DeviceRegistry.getInstance().removeDevice(resource.getUuid());
    	}
    	if ((resource.getId() != null) && (resource.getId().intValue() != 0)) {
    		storeLoader.removeShare(new Callback<Boolean>(), resource);
    	}
    	items.remove(resource);
    	// When the deleted row was selected, the file list is emptied and the add-source button
    	// hidden; the empty view appears only when no shares remain and the network is connected.
    	if (position == serverAdapter.getSelectedPosition()) {
    		serverAdapter.clearSelection();
    		fileAdapter.setItems(new ArrayList<WatchRecord>(), true);
    		addServerLayout.setVisibility(8);
    	}
    	
    	if ((items.size() == 0) && (NetworkUtils.isNetworkConnected(activity))) {
    		showEmptyState(typeFolder);
    	}
    	serverAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches the callbacks again and resumes UPnP, then reloads the favourites list when Collect
     * was last open, or the stored names otherwise.
     */
    public final void loadCurrentList() {
    	registerListeners();
    	if (backgroundTasks != null) {
    		if (COLLECT.equals(serverType)) {
    			loadCollectedServers();
    		}else {
    			loadServers();
    		}
    	}
    }

    public final List<NetworkShare> getServers() {
    	return serverAdapter.getItems();
    }

    /**
     * Detaches every loader's callback, clears the device registry and releases the UPnP helper;
     * registerListeners attaches the callbacks again.
     */
    public final void releaseLoaders() {
    	DeviceRegistry.getInstance().reset();
    	UpnpSearchHelper.release();
    	dismissProgress();
    	if (storeLoader != null) {
    		storeLoader.setCallback(null);
    	}
    	if (collectLoader != null) {
    		collectLoader.setCallback(null);
    	}
    	if (renteRixMeLoader != null) {
    		renteRixMeLoader.setCallback(null);
    	}
    	if (discLoader != null) {
    		discLoader.setCallback(null);
    	}
    	if (folderLoader != null) {
    		folderLoader.setCallback(null);
    	}
    	if (backgroundTasks != null) {
    		backgroundTasks.setCallback(null);
    	}
    }

    public final void restartRefresh() {
    	if ((serverAdapter.getItems() == null) || (serverAdapter.getItems().size() == 0)) {
    		showEmptyState(typeFolder);
    	}else{
    		hideEmptyState();
    	}
    	// Posts two tasks, each delayed by 3000 ms: UpnpRefreshTask here and another through
    	// scheduleRefresh.
    	handler.postDelayed(new UpnpRefreshTask(this), 3000L);
    	serverListView.startRefresh();
    	scheduleRefresh();
    }

    /**
     * The callbacks are attached before search2 starts discovery.
     */
    public final void registerListeners() {
        if (storeLoader != null) {
        	storeLoader.setCallback(this);
        }
        if (collectLoader != null) {
        	collectLoader.setCallback(this);
        }
        if (folderLoader != null) {
        	folderLoader.setCallback(this);
        }
        if (renteRixMeLoader != null) {
        	renteRixMeLoader.setCallback(this);
        }
        if (discLoader != null) {
        	discLoader.setCallback(this);
        }
        if (backgroundTasks != null) {
        	backgroundTasks.setCallback(this);
        }
        AndroidUpnpService upnpService = upnpManager.getUpnpService();
        if (upnpService != null) {
        		upnpService.getRegistry().resume();
        }
        upnpManager.search2();
    }

    /**
     * Pauses the UPnP registry while the screen is not shown; registerListeners resumes it.
     */
    public final void pauseUpnp() {
    	AndroidUpnpService upnpService = upnpManager.getUpnpService();
    	if (upnpService != null)
    		upnpService.getRegistry().pause();
    }

    /**
     * A manual pull-to-refresh empties the hidden list, so deleted UPnP servers can be listed
     * again when found, then restarts discovery.
     */
    @Override
    public final void onRefresh() {
    	if (hiddenUpnpServers != null)
    		hiddenUpnpServers.clear();
    	upnpManager.search2();
    	scheduleRefresh();
    }

    public final void notifyFileChanged() {
    	if (fileAdapter != null)
    		this.fileAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the folder loader with a new one from ListManagerThread, bound to this controller.
     */
    public final void recreateFolderLoader() {
    	folderLoader = ListManagerThread.getListManager(activity, this);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	// The server list offers "change" only for smb, ftp and RenteRixMe shares, and "delete" for
    	// everything except Collect and RenteRixMe.
    	if (v.getId() == 2131296512) {
    		AdapterView.AdapterContextMenuInfo adapterInfo = 
    				(AdapterView.AdapterContextMenuInfo) menuInfo;
    		// The list position is one past the adapter index, hence the minus one.
    		NetworkShare currentServer =
    				(NetworkShare) serverAdapter.getItems().get(adapterInfo.position - 1);
    		if (("smb".equals(currentServer.getProtocol()))
    				|| ("ftp".equals(currentServer.getProtocol()))
    				|| (VIDONME.equals(currentServer.getProtocol()))) {
    			menu.add(0, 2131296260, 0, R.string.change_resource);
    		}
    		if ((!COLLECT.equals(currentServer.getProtocol()))
    				&& (!VIDONME.equals(currentServer.getProtocol()))) {
    			menu.add(0, 2131296256, 0, R.string.delete_resource);
    		}
    	}else if (v.getId() == 2131296513) {
    		menu.add(0, 2131296257, 0, R.string.delete_resource);
    	}
    }

    /**
     * Runs when the loading dialog closes. If a load was still in progress, the folder loader's
     * thread is shut down and a new loader is fetched, so later loads in loadServerFolder have one
     * to use.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
    	AppLog.info("AbstractController", "onDismiss");
    	if (loading) {
    		loading = false;
    		if (folderLoader != null) {
    			folderLoader.setCallback(null);
    			ListManagerThread.shutdown();
    			folderLoader = null;
    		}
    		folderLoader = ListManagerThread.getListManager(activity, this);
    	}
    }

    @Override
    public final void onItemClick(AdapterView<?> view, View clickedView, int position, long id) {
    	// Share rows index the server adapter with position - 1. The Collect entry shows the
    	// favourites list with its search box, and any other share opens through selectServer.
    	if (clickedView.getId() == 2131296280) {
    		fromServerList = true;
    		List<NetworkShare> servers = serverAdapter.getItems();
    		if (COLLECT.equals(((NetworkShare) servers.get(position -1)).getProtocol())) {
    			MobclickAgent.onEvent(activity, AppConstants.NETWORK_MEDIA_COLLECTED);
    			hideEmptyState();
    			if (menuItem != null) {
    				menuItem.setVisible(false);
    			}
    			serverType = "Collect";
    			GuideOverlay.showGuideOverlay(activity, "ServerListFragment");
    			searchLayout.setVisibility(0);
    			addServerLayout.setVisibility(8);
    			loadCollectedServers();
    			searchButton.setOnClickListener(new RefreshClickListener(this));
    			fileListView.setOnCreateContextMenuListener(this);
    			serverAdapter.select(position - 1);
    			serverAdapter.notifyDataSetChanged();
    		}else {
    			fromServerClick = true;
    			selectServer(position - 1);
    		}
    	}else if (clickedView.getId() == R.id.file_container) {
    		try
    		{
    			fromServerList = false;
    			fromServerClick = false;
    			// Throws NetworkException when there is no network; the catch below shows the
    			// network dialog.
    			NetworkUtils.requireNetwork(clickedView.getContext());
    			WatchRecord record = (WatchRecord)fileAdapter.getItems().get(position);
    			String path = record.getPath();
    			this.currentServer = record.getShare();
    			String value = record.getTitle();
    			String serverType = this.currentServer.getProtocol();

    			// A folder click saves the current scroll state, clears the restored selection so
    			// the new folder gets none, and loads the folder behind a cancellable dialog.
    			if (record.isDirectory()) {
    				savedIndexes.addFirst(currentIndex);
    				savedPositions.addFirst(savedOffset);

    				selectionOffset = -1;
    				selectionIndex = -1;
    				fileAdapter.clear();

    				LoadingDialog dialog = showProgress();
    				dialog.setCancelable(true);
    				dialog.setCanceledOnTouchOutside(false);
    				dialog.setOnDismissListener(this);

    				LoadingDialog.setMessage(R.string.wait_to_load);
    				pathIndexes.clear();
    				loadServerFolder(this.currentServer, path);
    				// The new crumb's index is the number of crumbs already present. Leaving the
    				// root (one crumb) slides the path bar, so opening "Movies" from the root
    				// gives a crumb with index 1.
    				int indexPosition = pathContainer.getChildCount();
    				if (indexPosition == 1) {
    					animatePathScroll(false);
    				}
    				PageTag tag = new PageTag(this, value, 
    						path, this.currentServer, indexPosition);
    				pathIndexes.add(indexPosition);
    				addBreadcrumb(tag);
    				currentFileName = record.getTitle();
    			} else {
    				String extension = MediaUtils.getFileExtension(path);
    				if (MediaUtils.isMediaFile(value)
    						|| "iso".equals(extension)
    						|| "bdmv".equals(extension)
    						|| "ifo".equals(extension)
    						|| "bdav".equals(extension)
    						|| "dvdvr".equals(extension)
    						|| "bdm".equals(extension)) {
    					NetworkShare currentServer = record.getShare();
    					String protocol = currentServer.getProtocol();
    					String cur = record.getTitle();
    					String content = null;
    					String address = null;
    					String name = null;
    					String encoding = null;
    					String newProtocol = null;
    					Integer shareId = currentServer.getId();
    					// content and address take the share's path and account. They form the
    					// user part of the FTP URL below, and a missing or -1 port becomes 21.
    					content = currentServer.getPath();
    					address = currentServer.getAccount();
    					currentServer.getAlias();
    					encoding = currentServer.getCharset();
    					if (FTP.equals(protocol)) {
    						if ((TextUtils.isEmpty(content))
    								&& (TextUtils.isEmpty(address))) {
    							name = "ftp://anonymous:anonymous@"
    									+ currentServer.getHost()
    									+ ":"
    									+ (((currentServer.getPort() == null)
    											|| (currentServer.getPort().intValue() == -1)) ? "21"
    											: currentServer.getPort());
    						} else {
    							name = "ftp://"
    									+ content
    									+ (!TextUtils.isEmpty(address) ? ":" + address
    											: "")
    											+ "@"
    											+ currentServer.getHost()
    											+ ":"
    											+ (((currentServer.getPort() == null) 
    													|| (currentServer.getPort()
    															.intValue() == -1)) ? "21"
    															: currentServer.getPort());
    						}
    						// For FTP the record path is appended to the built server URL. For
    						// smb, upnp and RenteRixMe the record path is used as it is.
    						newProtocol = name + record.getPath();
    					} else if (("smb".equals(protocol))
    							|| (DLNA_FOLDER.equals(protocol))) {
    						newProtocol = record.getPath();
    					}else if (VIDONME.equals(protocol)) {
    						newProtocol = record.getPath();
    					}
    					// The playlist is published before playback starts. position is reused to
    					// hold the clicked file's index in that list, and name is null except for
    					// ftp.
    					int[] indexArray = buildServerPlaylist(name, protocol, newProtocol);
    					position = indexArray[0];
    					int size = indexArray[1];
    					// RenteRixMe disc images are first resolved through the disc loader. Other
    					// RenteRixMe files open directly as type 6 together with the playlist
    					// position and size.
    					if (VIDONME.equals(protocol))
    					{
    						extension = MediaUtils.getFileExtension(newProtocol);
    						if (("iso".equals(extension)) || ("bdmv".equals(extension))
    								|| ("ifo".equals(extension)) || ("bdav".equals(extension))
    								|| ("dvdvr".equals(extension)) || ("bdm".equals(extension))) {
    							discLoader.getMetaData(new PlayItemCallback(this, record, newProtocol), newProtocol);
    						}
    						else {
    							Intent intent = new Intent(activity, CorePlayerActivity.class);
    							Bundle bundle = new Bundle();
    							intent.putExtra("video.vidonme.file", record.getPath());
    							intent.putExtra("video.name", record.getTitle());
    							intent.putExtra("video.type", 6);
    							bundle.putInt("video.position", position); 
    							bundle.putInt("video.list.totalsize", size);
    							intent.putExtras(bundle);
    							activity.startActivity(intent);
    						}
    					}
    					else {
    						Intent intent = new Intent(activity, CorePlayerActivity.class);
    						Bundle bundle = new Bundle();
    						bundle.putString("video.path.extra", newProtocol);
    						bundle.putInt("video.position", position);
    						bundle.putInt("video.list.totalsize",size);
    						int extensionPosition = cur.lastIndexOf(".");
    						intent.putExtra("video.name", extensionPosition != -1 ? cur.substring(0,
    								extensionPosition) : cur);
    						// The share id and charset go to the player with a type of 1, and the
    						// name loses its extension.
    						intent.putExtra("video.iderver_extra", shareId);
    						bundle.putInt("video.type", 1);
    						bundle.putString("video.ftp.char", encoding);
    						intent.putExtras(bundle);
    						activity.startActivity(intent);
    					}
    				} else if (MediaUtils.isImageFile(value)) {
    					// The image playlist uses serverType, the protocol read from the record's
    					// share above. pic.name is currentFileName, the title of the folder last
    					// opened, not the image's own title.
    					position = buildPlaylist(record.getPath(), serverType, currentServer);
    					Intent intent = new Intent(activity, SlideActivity.class);
    					intent.setAction("renterix.me.album.file");
    					intent.putExtra("pic.posotion", position);
    					intent.putExtra("pic.name", currentFileName);
    					intent.putExtra("renterix.me.album.type", 1);
    					activity.startActivity(intent);
    				}
    			}
    		}
    		catch (NetworkException localNetworkException)
    		{
    			// requireNetwork throws before any navigation or playback starts. The only state
    			// changed at that point is fromServerList and fromServerClick.
    			NetworkUtils.showNetworkDialog(clickedView.getContext());
    		}
    	}else if (clickedView.getId() == R.id.pic_item_btn_collect) {
    		// The favourite's fields are read into locals under other names: the thumb path
    		// becomes path, the name becomes title, the path becomes fileId and the title becomes
    		// charset.
    		VideoFile collectItem = collectAdapter.getItems().get(position);
    		String protocol = collectItem.getProtocol();
    		String path = collectItem.getThumbPath();
    		String title = collectItem.getName();
    		String fileId = collectItem.getPath();
    		String charset = collectItem.getTitle();
    		// For smb and ftp favourites the host is resolved in the background before playback.
    		// RenteRixMe disc images are also resolved in the background, and everything else plays
    		// directly.
    		if (("smb".equals(protocol)) || ("ftp".equals(protocol))) {
    			// The host is taken from the thumb path and passed to getShare together with the
    			// protocol.
    			String uri = Uri.parse(path).getHost();
    			backgroundTasks.getShare(new ResolvePathCallback(this, fileId, title, path, charset, protocol), uri, protocol);
    		}else if (VIDONME.equals(protocol)) {
    			String extension = MediaUtils.getFileExtension(fileId);
    			if (("iso".equals(extension)) || ("bdmv".equals(extension)) 
    					|| ("ifo".equals(extension)) || ("bdav".equals(extension))
    					|| ("dvdvr".equals(extension)) || ("bdm".equals(extension))) {
    				backgroundTasks.getMetaData(new PlayPathCallback(this, title, fileId, path), fileId, path);
    			}else {
    				Intent intent = new Intent(activity, CorePlayerActivity.class);
    				// Only the last path segment of the title is shown, and the thumb path is
    				// passed as video.vms.play.ip.
    				int extensionPosition = title.lastIndexOf("/");
    				if (extensionPosition != -1) {
    					extensionPosition++;
    					title = title.substring(extensionPosition);
    				}
    				Bundle bundle = new Bundle();
    				intent.putExtra("video.vms.play.ip", path);
    				intent.putExtra("video.vidonme.file", fileId);
    				intent.putExtra("video.name", title);
    				intent.putExtra("video.type", 6); 
    				intent.putExtras(bundle);
    				activity.startActivity(intent);
    			}
    		}else {
    			playVideo(path, title, charset, protocol);
    		}
    	}
    }
}
