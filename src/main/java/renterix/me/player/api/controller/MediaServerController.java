/*
 * Controls a screen that pairs a pull-to-refresh list of media servers with a WebView showing the
 * selected server's page. Servers enter the list from the app's saved current server, the
 * ServerSearchTask started by loadServers, discovery callbacks and selectServer calls. A row click
 * starts a connect through connector.countItems, and ConnectCallback turns its result into
 * selection and a page load via loadServerUrl. Adapter items, selectedIndex, currentServer and the
 * connecting flag are shared with this package's helper classes. initViews must run before
 * setupAdapter, and both before loadServers.
 */
package renterix.me.player.api.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.MediaRepository;
import renterix.me.player.api.adapter.ServerListAdapter;
import renterix.me.player.api.adapter.ServerViewHolder;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.CountCallback;
import renterix.me.player.api.callback.NetworkShareCallback;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.error.NetworkException;
import renterix.me.player.manager.InfoManagerThread;
import renterix.me.player.manager.NetworkShareManagerThread;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.DeviceListener;
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.util.JmDnsHelper;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ValueHistory;
import renterix.me.player.view.dialog.LoadingDialog;
import renterix.me.player.widget.zoomview.OnRefreshListener;
import renterix.me.player.widget.zoomview.PullToRefreshListView;

@SuppressLint("SetJavaScriptEnabled")
public final class MediaServerController
  extends BaseController
  implements DialogInterface.OnDismissListener, AdapterView.OnItemClickListener, DeviceListener, OnRefreshListener
{
  PullToRefreshListView listView;
  ServerListAdapter adapter;
  NetworkShare currentServer;
  ServerSearchTask searchTask;
  List<NetworkShare> servers;
  View emptyView;
  private WebSettings webSettings;
  private WebView webView;
  /**
   * Credentials dialog opened by ConnectCallback and dismissed by ConnectRetryCallback after a
   * successful retry.
   */
  Dialog dialog = null;
  Context context;
  /**
   * Index in the adapter items of the server being selected or connected; the connect callbacks
   * replace and select the entry at this index.
   */
  int selectedIndex = 0;
  /**
   * Holds the app's current server as it was when a click started a connect; ConnectCallback skips
   * selection when it reports a change.
   */
  ValueHistory<NetworkShare> pendingServers = new ValueHistory<NetworkShare>();
  /**
   * True while a countItems connect is outstanding; the connect callbacks and onDismiss clear it.
   */
  boolean connecting = false;
  /**
   * Tells PollRunnable its next step: 0 adds the JSON-RPC listener, 1 removes it.
   */
  int pollState = 0;
  private Callback<Integer> connectCallback = new ConnectCallback(this);
  CountCallback connector;
  private NetworkShareCallback discovery;
  JmDnsHelper discoveryHelper;
  MediaRepository serverApi;
  VidonmeApplication app;
  
  public MediaServerController(Activity activity, Handler handler)
  {
    // super.init is called before the lines below, which read this.activity.
    super.init(activity, handler);
    this.context = activity;
    this.connector = InfoManagerThread.getInfoManager(this.activity, this);
    this.discovery = NetworkShareManagerThread.attach(this.activity, this);
    this.discoveryHelper = JmDnsHelper.getInstance();
    this.discoveryHelper.setActivity(this.activity);
    // Registering this as the device listener makes discovered servers arrive in onDeviceAdded.
    this.discoveryHelper.deviceListener = this;
    this.serverApi = ApiRegistry.getFolderApi(this.activity);
    this.app = VidonmeApplication.getInstance();
  }
  
  // Sends a HEAD request to the url and returns its status code, or -1 on an I/O error.
  static int getHttpStatus(String url)
  {
    int status = -1;
    HttpClient client = new DefaultHttpClient();
    try
    {
      HttpHead head = new HttpHead(url);
      HttpResponse response = client.execute(head);
      status = response.getStatusLine().getStatusCode();
    }
    catch (IOException e)
    {
    }
    finally
    {
      // Shut down in finally so the client's connections are released after a failure as well as
      // after success.
      client.getConnectionManager().shutdown();
    }
    return status;
  }
  
  // type 0 puts the server in the list and selects it, type 1 adds a discovered server.
  private synchronized void addOrSelectServer(int type, NetworkShare server, boolean save)
  {
	  // Both branches ignore a null server and any type other than 0 or 1. For type 0, an entry
	  // equal to server is replaced in place and selected; otherwise server is inserted at index 0
	  // and selected. When save is set the server is also persisted. It then becomes the app's
	  // current server, its page loads and the heartbeat starts.
	  if((type == 0) && (server != null)){
		  List<NetworkShare> list = this.adapter.getItems();
		     if (list == null) {
		    	 list = new ArrayList<NetworkShare>();
		        }
		     int index = list.indexOf(server);
		     if (index != -1) {
		    	 list.set(index, server);
		         this.adapter.select(index);
		        } else {
		        	list.add(0, server);
		        	this.adapter.select(0);
		        }
		     if(save) {
		    	 this.serverApi.save(server);
		        }
		     this.app.setCurrentServer(server);
		     this.app.updateServerKeys();
		     this.emptyView.setVisibility(8);
		     loadServerUrl(server);
		     this.adapter.setItems(list, true);
		     HeartbeatManager.getInstance().start(server, activity);
	  } else if((type == 1) && (server != null))  {
		  		NetworkShare network;
		  		// A discovered server equal to an entry of the saved list is replaced by that
		  		// saved instance, so its stored id and fields are kept.
		  		if ((this.servers != null) && (this.servers.size() > 0))
		        {
		         int index = this.servers.indexOf(server);
		         if (index != -1)
		           network = (NetworkShare)this.servers.get(index);
		         else
		           network = server;
		        }
		        else
		        {
		        	network = server;
		        }
		      AppLog.info("MediaServerController", "addnew Server" + network.getId() + "ip" + network.getHost());
		      
		      List<NetworkShare> list = this.adapter.getItems();
		      List<NetworkShare> newList = null;
		      // On an empty list the server, registered first if it has no id, becomes the only
		      // and selected entry and its page loads. Otherwise it is appended only if absent,
		      // and the selection stays.
		      if (list == null || list.isEmpty()) {
		    	  newList = new ArrayList<NetworkShare>();
		        if (network.getId() == null) {
		        	network = this.serverApi.register(network);
		          }
		        newList.add(network);
		        this.adapter.select(0);
		        
		        this.app.setCurrentServer(network);
		        this.app.updateServerKeys();
		        this.emptyView.setVisibility(8);
		        loadServerUrl(network);
		        this.adapter.setItems(newList, true);
		      } else if (list.indexOf(network) == -1) {
		        list.add(network);
		          this.adapter.setItems(list, true);
		        }
		     
	  }
  }
  
  public static void doNothing() {
  }
  
  private void scheduleHide()
  {
	  // Slides the list out three seconds later, so after being shown it hides again.
	  this.handler.postDelayed(this.slideOutRunnable, 3000L);
  }
  
  public final void initViews(View view)
  {
	  this.listView = ((PullToRefreshListView)view.findViewById(R.id.list_container));
	  this.listView.setPrompt(R.string.need_brand_new_experience);
	  this.webView = ((WebView)view.findViewById(R.id.webView));
	  this.webView.setWebChromeClient(new JsDialogChromeClient(this));
	  this.webView.setScrollBarStyle(33554432);
	  this.webSettings = this.webView.getSettings();
	  this.webSettings.setBuiltInZoomControls(true);
	  this.webSettings.setUseWideViewPort(true);
	  this.webSettings.setLoadWithOverviewMode(true);
	  this.webSettings.setJavaScriptEnabled(true);
	  this.webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	  this.listView.setOnItemClickListener(this);
	  this.emptyView = view.findViewById(R.id.empty_view);
	  TextView tv = (TextView)this.emptyView.findViewById(R.id.renterix_me_player_tips);
	  tv.setText(this.activity.getResources().getString(R.string.vms_product_name) + "...");
	  tv.setOnClickListener(new ViewClickListener(this));
  }
  
  public final void selectServer(NetworkShare server)
  {
    addOrSelectServer(0, server, false);
  }
  
  public final void saveAndSelectServer(NetworkShare server)
  {
    addOrSelectServer(0, server, true);
  }
  
  public final void create()
  {
    AppLog.info("MediaServerController", "onCreate");
    // Fills the servers field asynchronously through ServerListCallback.
    this.discovery.fetchAll(new ServerListCallback(this));
  }
  
  public final void loadServerUrl(NetworkShare server)
  {
    if (this.webView != null) {
      // A new AuthWebViewClient per server makes HTTP authentication challenges get this server's
      // credentials.
      this.webView.setWebViewClient(new AuthWebViewClient(this, server));
    }
    if (this.webView != null) {
      this.webView.clearCache(true);
    }
    if (server != null)
    {
      String url = "http://" + server.getHost() + ":" + server.getPort();
      // The HEAD check runs on its own thread, while the Handler created here belongs to the
      // calling thread, which shows ShowDialogRunnable's dialog on a 403 or 404.
      UrlCheckThread checkThread = new UrlCheckThread(this, url, new Handler(), new ShowDialogRunnable(this));
      checkThread.start();
      if (this.webView != null) {
        this.webView.loadUrl(url);
      }
    }
    else if (this.webView != null)
    {
      this.webView.loadUrl("");
    }
  }
  
  public final void destroy()
  {
    AppLog.info("MediaServerController", "onDestroy");
    if (this.webView != null)
    {
      this.webView.stopLoading();
      this.webView.removeAllViews();
      this.webView.destroy();
    }
    if (this.connector != null) {
      // Callbacks are detached so results arriving after destruction do not reach this
      // controller's destroyed views.
      this.connector.setCallback(null);
    }
    if (this.discovery != null) {
      this.discovery.setCallback(null);
    }
    if (this.searchTask != null) {
      this.searchTask.cancel(true);
    }
    // Removing both runnables stops the poll loop, which otherwise reposts itself every three
    // seconds, and any pending slide-out.
    this.handler.removeCallbacks(this.pollRunnable);
    this.handler.removeCallbacks(this.slideOutRunnable);
    if (this.discoveryHelper != null) {
      this.discoveryHelper.removeJsonRpcListener();
    }
  }
  
  public final void selectServerFromList(NetworkShare server)
  {
    List<NetworkShare> list = getServers();
    if ((list == null) || (list.size() == 0)) {
      return;
    }
    // Unlike onItemClick, this switches server directly, without a connect or progress dialog.
    this.selectedIndex = list.indexOf(server);
    this.adapter.select(this.selectedIndex);
    this.app.setCurrentServer(server);
    this.app.updateServerKeys();
    this.adapter.notifyDataSetChanged();
    this.emptyView.setVisibility(8);
    loadServerUrl(server);
  }
  
  public final void loadServers()
  {
    if (NetworkUtils.isNetworkConnected(this.activity))
    {
    	this.listView.show();
    	scheduleHide();
    }
    else
    {
    	this.listView.hide();
    }
    this.currentServer = this.app.getCurrentServer();
    if (this.adapter.getItems() != null) {
    	this.adapter.getItems().clear();
    }
    try
    {
      // Throws NetworkException when offline; the catch then shows the network dialog and skips
      // both the saved server and the search.
      NetworkUtils.requireNetwork(this.context);
      if (this.currentServer != null)
      {
        // A saved current server becomes the single selected entry, and its connect and page load
        // start together without waiting for the connect result.
        List<NetworkShare> list = new ArrayList<NetworkShare>();
        list.add(this.currentServer);
        VidonmeApplication.serverKeys.clear();
        this.adapter.select(0);
        this.adapter.setItems(list, true);
        this.connecting = true;
        this.connector.countItems(this.connectCallback, this.currentServer);
        this.emptyView.setVisibility(8);
        loadServerUrl(this.currentServer);
      }
      else
      {
    	  this.emptyView.setVisibility(0);
      }
      // The search starts in both cases, with an empty result list and the current server, which
      // may be null.
      ServerSearchTask searchTask = new ServerSearchTask(this, this.activity, new ArrayList<NetworkShare>(), this.currentServer);
      this.searchTask = searchTask;
      this.searchTask.execute(new Void[0]);
    }
    catch (NetworkException e)
    {
      NetworkUtils.showNetworkDialog(this.context);
    }
  }
  
  /**
   * Needs listView from initViews; loadServers and getServers rely on the adapter created here.
   */
  public final void setupAdapter()
  {
    this.adapter = new ServerListAdapter(this.activity);
    this.listView.setAdapter(this.adapter);
    this.listView.setonRefreshListener(this);
  }
  
  public final void resetSelection()
  {
    this.selectedIndex = 0;
  }
  
  public final void registerListeners()
  {
    if (this.connector != null) {
      this.connector.setCallback(this);
    }
    if (this.discovery != null) {
      this.discovery.setCallback(this);
    }
  }
  
  public final void reconnect()
  {
    // The old connector's callback is detached and its worker shut down before a new connector is
    // created.
    if (this.connector != null)
    {
      this.connector.setCallback(null);
      InfoManagerThread.shutdown();
      this.connector = null;
    }
    this.connector = InfoManagerThread.getInfoManager(this.activity, this);
  }
  
  public final List<NetworkShare> getServers()
  {
    return this.adapter == null ? null : this.adapter.getItems();
  }
  
  @Override
  public final void onRefresh()
  {
	// Cancels any pending poll and resets pollState with the listener removed, so the immediately
	// posted poll adds the listener afresh.
	this.handler.removeCallbacks(this.pollRunnable);
    if (this.discoveryHelper != null) {
    	this.pollState = 0;
      this.discoveryHelper.removeJsonRpcListener();
    }
	this.handler.post(this.pollRunnable);
	scheduleHide();
  }
  
  /**
   * Package-visible so PollRunnable can repost itself; as field initializers, both runnables exist
   * once construction finishes.
   */
  Runnable pollRunnable = new PollRunnable(this);
  
  private final Runnable slideOutRunnable = new SlideOutRunnable(this);
  
  @Override
  public final synchronized void onDeviceAdded(String name, String host, int port, String uuid)
  {
    AppLog.info("JmDnsHelper", "addServer");
    NetworkShare server = new NetworkShare(null, name, null, null, host, Integer.valueOf(port), null, "RenteRixMe", null, null);
    
    // Only devices reported without a uuid are added, and the new share has no id, so
    // addOrSelectServer may register it.
    if (uuid == null) {
      addOrSelectServer(1, server, false);
    }
  }
  
  @Override
  public final void onDeviceRemoved(String name, String host, int port, String uuid)
  {
  }
  
  @Override
  public final void handleError(Exception e) {}
  
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    // The connect callbacks clear connecting before dismissing progress, so this branch runs only
    // when the loading dialog closes while a connect is still pending, as with Back. The connector
    // is then replaced and listeners re-registered.
    if (this.connecting)
    {
      this.connecting = false;
      if (this.connector != null)
      {
    	this.connector.setCallback(null);
    	InfoManagerThread.shutdown();
    	this.connector = null;
      }
      this.connector = InfoManagerThread.getInfoManager(this.activity, this);
      registerListeners();
    }
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    List<NetworkShare> list = this.adapter.getItems();
    ServerViewHolder holder = (ServerViewHolder)view.getTag();
    // The row icon's Boolean tag picks the action: false starts a connect, while true only moves
    // the selection when it differs.
    Boolean iconTag = (Boolean)holder.icon.getTag();
    int selectedPosition = this.adapter.getSelectedPosition();
    // Clicked positions are one ahead of item indexes, so position 3 selects the item at index 2.
    this.selectedIndex = (position - 1);
    if (!iconTag.booleanValue())
    {
      try
      {
        NetworkUtils.requireNetwork(this.context);
        this.currentServer = ((NetworkShare)list.get(this.selectedIndex));
        NetworkShare server = this.app.getCurrentServer();
        // Remembers the app's current server before this connect for ConnectCallback's hasChanged
        // check.
        this.pendingServers.remember(server);
        showProgress();
        Dialog loadingDialog = LoadingDialog.setMessage(R.string.connecting);
        loadingDialog.setOnDismissListener(this);
        // Cancelable by Back but not by touching outside; its dismissal reaches onDismiss.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        this.connecting = true;
        this.adapter.select(this.selectedIndex);
        this.adapter.notifyDataSetChanged();
        this.connector.countItems(this.connectCallback, this.currentServer);
      }
      catch (NetworkException e)
      {
        // When offline the clicked row is still selected, server keys are cleared and the page is
        // blanked.
        NetworkUtils.showNetworkDialog(this.context);
        VidonmeApplication.serverKeys.clear();
        this.adapter.select(this.selectedIndex);
        loadServerUrl(null);
        this.adapter.notifyDataSetChanged();
      }
    }
    else if (this.selectedIndex != selectedPosition)
    {
      this.adapter.select(this.selectedIndex);
      this.adapter.notifyDataSetChanged();
    }
  }
}
