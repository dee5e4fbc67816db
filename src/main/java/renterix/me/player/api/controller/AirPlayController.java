/*
 * Lets the local player hand playback to an AirPlay receiver and take it back. Connecting,
 * stopping, seeking and play/pause each run as a task on a new thread, while dialogs, menus and
 * the VideoView are changed from the caller's thread. airPlayState tells whether a remote session
 * exists, with 0 meaning none. httpLock holds a "true"/"false" flag: stopHttpServer sets it to
 * "true", and stopAirPlayPlayback and releaseHttpServer wait while it stays "true". The popup,
 * episode, playlist and quality menus have to be built by their init or set methods before they
 * are shown or given listeners.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pellador.airplay.ConnectionListener;
import cn.pellador.airplay.ConnectionPool;
import cn.pellador.airplay.AirPlayDevice;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.Response;
import cn.pellador.airplay.ReverseChannel;
import cn.pellador.airplay.request.PlayRequest;
import cn.pellador.player.AirPlayServer;
import cn.pellador.player.CorePlayer;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.view.activity.CorePlayerActivity;
import renterix.me.player.view.dialog.ConfirmDialog2;
import renterix.me.player.view.dialog.PasswordDialog;
import renterix.me.player.view.dialog.ThemedDialog;
import renterix.me.player.widget.fastscroller.AirPlayPopupWindow;
import renterix.me.player.widget.fastscroller.ControllerListener;
import renterix.me.player.widget.fastscroller.EpisodePopupWindow;
import renterix.me.player.widget.fastscroller.ItemPickListener;
import renterix.me.player.widget.fastscroller.PlaylistCallback;
import renterix.me.player.widget.fastscroller.PlaylistPopup;
import renterix.me.player.widget.fastscroller.QualityPopup;
import renterix.me.player.widget.fastscroller.QualitySelectedListener;
import renterix.me.player.widget.fastscroller.VideoView;

public final class AirPlayController implements DialogInterface.OnDismissListener, AirPlaySeekListener {
    MenuItem menuItem;
    
    /**
     * Created in startAirPlay only when no session is running, and stopped in stopAirPlay.
     */
    ReverseChannel airPlaySession;

    /**
     * Play/pause state sent to the device: togglePlayback flips it between 1 and 0, and the
     * controller's play/pause icon is drawn from it.
     */
    int decodeMode = 1;
    CorePlayerController controller;
    VideoView videoView;
    WifiInfo wifiInfo;
    AirPlayPopupWindow popupMenu;
    Activity activity;
    private TextView titleView;
    private EpisodePopupWindow sidePanel;
    private PlaylistPopup sortMenu;
    private QualityPopup filterMenu;
    /**
     * Device that play, stop, seek and toggle requests go to. While it is null, startAirPlay does
     * nothing and showAuthError does not store the challenge.
     */
    AirPlayDevice currentDevice;
    /**
     * Together with duration this gives the start point in playUrl as position / duration.
     * stopAirPlayPlayback also uses it as the resume position for local playback.
     */
    long position;
    long duration;
    ThemedDialog loadingDialog;
    private String videoName;
    private String videoUrl;
    private ImageView iconView;
    private WifiManager.WifiLock wifiLock;
    private String quality = "sd";

    /**
     * True only while a loading dialog from showAirPlayLoading is up. onDismiss tears the session
     * down only when this is set, so a dismiss from hideAirPlayLoading, which clears it first,
     * leaves the session alone.
     */
    boolean loading = false;
    boolean airPlayStopped = false;
    /**
     * The single element works both as the monitor and as a flag. It is "true" from stopHttpServer
     * until the stop task has finished.
     */
    String[] httpLock = new String[]{"false"};
    /**
     * 0 means no remote session. isAirPlaying reports any nonzero value, but stopHttpServer acts
     * only on values above 1.
     */
    int airPlayState = 0;
    String mediaTitle;
    int videoDecode;
    TextView statusText;
    String videoInfoId;

    /**
     * Given to the AirPlay popup in initPopupMenu as its device selection listener.
     */
    private ControllerListener scrollListener = new AirPlayScrollerListener(this);

    
    public AirPlayController(Activity activity, String videoName, String videoUrl,
                             VideoView videoView, TextView titleView, ImageView iconView) {
        this.activity = activity;
        this.videoName = videoName;
        this.videoUrl = videoUrl;
        this.videoView = videoView;
        this.titleView = titleView;
        this.iconView = iconView;
        // The Wi-Fi lock acquired here is released only in releaseHttpServer, so each controller
        // should end with that call.
        statusText = (TextView) activity.findViewById(R.id.textView_airplay);
        WifiManager wifimanager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifimanager.getConnectionInfo();
        wifiLock = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).createWifiLock("renterix");
        wifiLock.acquire();
    }

    
    /**
     * Stores the id and resume position that stopAirPlayPlayback uses to reload the local video
     * and that playUrl uses for the start fraction.
     */
    public final void setVideoInfo(String videoInfoId ,long position){
        this.videoInfoId = videoInfoId;
        this.position = position;
    }


    private void connectDevice(AirPlayDevice device2) {
        // A null device is ignored. Otherwise StartHttpServerTask runs on its own thread, so no
        // network work happens on the caller's thread.
        if (device2 != null) {
            new Thread(new StartHttpServerTask(this, device2)).start();
        }
    }


    //停止播放远端
    private void requestStream(AirPlayDevice device2, boolean destory) {
        if (airPlayState != 0) {    	///当airplay服务没有被关掉（不为0)的时候才执行stop操作
            // destory is passed through to StopPlaybackTask. stopAirPlay passes true and
            // continuePlay passes false.
            new Thread(new StopPlaybackTask(this, device2, destory)).start();
        }
    }

    /**
     * Static entry point so the task and listener classes in this package can reach the private
     * connectDevice.
     */
    static void startPlayback(AirPlayController airPlayController, AirPlayDevice device2) {
        airPlayController.connectDevice(device2);
    }

    /** 从认证质询中读取 nonce 和 realm，然后弹出密码对话框 */
    static void showAuthError(AirPlayController airPlayController, Response response) {
        // This split needs a WWW-Authenticate header with realm before nonce. For Digest
        // realm="tv", nonce="ab12", parts[1] becomes ab12 once quotes are removed, and parts[0]
        // becomes tv once quotes and commas are removed.
        String[] parts = response.getHeaders().get("WWW-Authenticate").split("nonce=");
        String nonce = parts[1].replaceAll("\"", "").trim();
        String realm = parts[0].split("realm=")[1].replaceAll("\"", "").replaceAll(",", "").trim();
        AppLog.info("ActionBarController", "nonce " + nonce + " realm " + realm);
        if (airPlayController.currentDevice != null) {
            airPlayController.currentDevice.setNonce(nonce);
            airPlayController.currentDevice.setRealm(realm);
        }
        // The password dialog opens even when there is no current device to keep the nonce and
        // realm.
        new PasswordDialog(airPlayController.activity, new ControllerDialogListener(airPlayController)).show();
    }

    /** 向设备发送播放请求，起始位置为 position/duration 的比例 */
    static void playUrl(AirPlayController airPlayController, String url, AirPlayDevice device2) {
        // A device with no pooled connection gets no request. The listener is set before sending
        // so that the reply reaches AirPlayResponseListener.
        DeviceConnection connection = ConnectionPool.getConnection(device2);
        if (connection != null) {
            connection.setListener(new AirPlayResponseListener(airPlayController, connection, device2));
            // The start value is a fraction, not a time: position 30000 with duration 120000 gives
            // 0.25, and duration 0 gives 0.0 and avoids dividing by zero.
            PlayRequest request = new PlayRequest(url,
                    airPlayController.duration != 0L ? (double) airPlayController.position / airPlayController.duration : 0.0,
                    device2);
            // The plist XML built by the request is converted to binary by AirPlayServer before it
            // becomes the body.
            request.setBody(AirPlayServer.plistXmltobin(request.getPlistXml()));
            if (connection != null) {
                connection.sendRawRequest(request);
            }
        }
    }
    
    
    /** 停止远端播放，重新播放本地播放器*/
    void stopAirPlayPlayback() {
        // The UI is reset first: status text hidden, popup selection cleared, AirPlay mode off,
        // controls enabled. popupMenu has no null check, so initPopupMenu must have run.
        airPlayStopped = false;
        statusText.setVisibility(View.GONE);
        popupMenu.resetSelection();
        //隐藏残留的loading框
        hideAirPlayLoading();
        ((CorePlayerActivity) activity).setAirPlayMode(false);
        if (controller != null) {
            controller.enableControls();
        }
        if (videoView != null) {
            videoView.showLoading();
        }
        // wait() releases the monitor and the loop checks the flag again after each wake-up. It
        // returns only once the flag is no longer "true", which requires the code that clears it
        // to notify on httpLock.
        synchronized (httpLock) {
            while ("true".equals(httpLock[0])) {
                try {
                    AppLog.info("ActionBarController",
                            "stopHttpServer wait");
                    CorePlayer.ntLogOutPut("stopHttpServer wait");
                    httpLock.wait();
					              
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A visible view is only stopped. A hidden view is reloaded at the saved position with
            // the saved decode setting and made visible again.
            if (videoView.getVisibility() == View.VISIBLE) {
                if (videoView != null) {
                	videoView.setIsAirPlay(false);
                    videoView.stop();
                }
            } else {
                if (videoView != null) {
                	videoView.setIsAirPlay(false);
                    videoView.setVideoPath(activity, videoInfoId, position, videoName,videoUrl,false);
                    videoView.setVideoDecode(videoDecode);
                    videoView.setVisibility(View.VISIBLE);
                }
            }
            AppLog.info("ActionBarController",
                    "start");
        }
    }


    /**
     * Required before showMenuOnDecor and stopAirPlayPlayback, which use popupMenu without a null
     * check. updateMenuIcon and hideMenu tolerate its absence.
     */
    public final void initPopupMenu() {
        popupMenu = new AirPlayPopupWindow(activity);
        popupMenu.initContent();
        popupMenu.setDeviceSelectListener(scrollListener);

    }

    @Override
    public final void seekTo(long position) {
        // Called through AirPlaySeekListener when the controls are in AirPlay mode. The position
        // is sent by PositionResponseTask on a new thread.
        new Thread(new PositionResponseTask(this,position)).start();
    }

    public final void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    /**
     * Shows the quality popup with the current quality, "sd" until setQuality is called. It does
     * nothing unless initSortMenu has run.
     */
    public final void showSortMenu(View view) {

        if (filterMenu != null) {
            TypedArray typedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            float actionBarSize = typedArray.getDimension(0, 0);
            typedArray.recycle();
            Rect rectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            // The top of the visible frame is the status bar height. The popup is offset by that
            // plus the action bar height, for example 60 + 168 = 228 pixels.
            int statusBarHeight = rectangle.top;
            filterMenu.showAt(view, quality, statusBarHeight + (int) actionBarSize);
            filterMenu.setOnDismissListener(new PopupDismissAltListener(this));
        }
    }

    /**
     * Requires initShareMenu, because sidePanel is used without a null check.
     */
    public final void showShareMenu(View view, int selectedSeason, int selectedEpisode) {

        VidonmeApplication app = VidonmeApplication.getInstance();
        sidePanel.setEpisodes(app.getEpisodes(), selectedSeason, selectedEpisode);
        TypedArray typedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarSize = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();

        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;

        int bottomBarHeight = (int) activity.getResources().getDimension(R.dimen.bottom_bar_height);
        int padding = (int) activity.getResources().getDimension(R.dimen.episode_vertical_padding);
        // Space reserved below the panel is bottom bar + padding + status bar + action bar + 2
        // density units. With 150, 30, 60, 168 and density 3 this is 414, so on a 1920-pixel
        // screen the panel gets 1506.
        bottomBarHeight = bottomBarHeight + padding + statusBarHeight + actionBarSize + (int) (2.0F * ScreenUtil.getDensity(activity));

        sidePanel.showAt(view, statusBarHeight + actionBarSize, ScreenUtil.getScreenHeight(activity) - bottomBarHeight);

        sidePanel.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Shows the playlist popup built by setDeviceInfo, which must be called first. The vertical
     * space is reserved the same way as in showShareMenu.
     */
    public final void showFilterMenu(View view, int playlistId, String playlistName) {
        VidonmeApplication app = VidonmeApplication.getInstance();
        sortMenu.setPlaylist(app.getPlaylists(), playlistName);
        TypedArray typedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarSize = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();

        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;

        int bottomBarHeight = (int) activity.getResources().getDimension(R.dimen.bottom_bar_height);
        int padding = (int) activity.getResources().getDimension(R.dimen.episode_vertical_padding);
        bottomBarHeight = bottomBarHeight + padding + statusBarHeight + actionBarSize + (int) (2.0F * ScreenUtil.getDensity(activity));

        sortMenu.showAt(view, 0, statusBarHeight + actionBarSize, -1, ScreenUtil.getScreenHeight(activity) - bottomBarHeight, Gravity.TOP | Gravity.RIGHT, playlistId);
        sortMenu.setOnDismissListener(new PopupDismissListener2(this));
    }

    public final void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Creates sortMenu, which showFilterMenu and addFilterListener both need.
     */
    public final void setDeviceInfo(ArtworkCallback callback) {
        sortMenu = new PlaylistPopup(activity, callback, 1, null);
        sortMenu.initViews();
    }

    public final void setController(CorePlayerController controller) {
        this.controller = controller;
        // Routes the controller's seek and play/pause actions in AirPlay mode to this object's
        // seekTo and togglePlayback.
        this.controller.setAirPlaySeekListener(this);
    }

    public final void addShareListener(ItemPickListener episodeSelectListener) {
        sidePanel.setEpisodeSelectListener(episodeSelectListener);
    }

    public final void addFilterListener(PlaylistCallback callback) {
        sortMenu.setItemListener(callback);
    }

    public final void setSortListener(QualitySelectedListener qualitySelectedListener) {
        if (filterMenu != null) {
            filterMenu.setQualityCallback(qualitySelectedListener);
        }
    }

    /**
     * The flag is set to "true" before the thread starts. A waiter that locks httpLock after this
     * call therefore blocks until the stop task is done.
     */
    public final void stopHttpServer(boolean finish) {
        AppLog.info("ActionBarController", "stopHttpServer " + airPlayState);
        if (airPlayState > 1) {
            httpLock[0] = "true";
            new Thread(new StopServerTask(this, finish)).start();
        }

    }


    public final void updateMenuIcon() {
        if (popupMenu != null) {
            int count = 0;
            count = popupMenu.getDeviceCount();
            // The item is only ever switched to enabled and active here. It is not reset when the
            // device count drops to zero.
            if (menuItem != null && count > 0) {
                menuItem.setEnabled(true);
                menuItem.setIcon(R.drawable.ic_action_airplay_active);
            }
        }
    }

    public final void hideMenu() {
        if (popupMenu != null) {
            popupMenu.dismissPopup();
        }
    }


    public final void initShareMenu() {
        sidePanel = new EpisodePopupWindow(activity);
        sidePanel.initView();
    }

    public final void initSortMenu() {
        filterMenu = new QualityPopup(activity);
        filterMenu.initViews();
    }

    public final void showMenuOnDecor() {
        popupMenu.showAtView(activity.getWindow().getDecorView());
    }

    /**
     * The order matters: requestStream and stopHttpServer both read airPlayState. Clearing it
     * before them would skip the remote stop and the server stop.
     */
    public final void stopAirPlay() {
        airPlayStopped = false;
        AppLog.info("ActionBarController", "stop airplayState" + airPlayState);
        if (videoView != null) {
            videoView.setIsAirPlay(false);
        }
        requestStream(currentDevice, true);
        stopHttpServer(true);
        if (airPlaySession != null) {
            airPlaySession.stop();
        }
        airPlayState = 0;
    }

    public final void startAirPlay() {
        if (currentDevice != null) {
            // An existing running session is reused; otherwise a new ReverseChannel is bound to
            // the current device and started.
            if (airPlaySession == null || !airPlaySession.isRunning()) {
                airPlaySession = new ReverseChannel();
                airPlaySession.setDevice(currentDevice);
                airPlaySession.start();
            }
        }
    }

    public final long getDuration() {
        return duration;
    }

    public final long getPosition() {
        return position;
    }

    @Override
    public final void togglePlayback() {
        int mode = 1;
        AirPlayDevice tempDevice = currentDevice;
        if (decodeMode == 1) {
            mode = 0;
        }
        if (tempDevice != null) {
            decodeMode = mode;
            new Thread(new SendRequestTask(this, tempDevice, mode)).start();
        }
        if (controller != null) {
            controller.setPlayPauseIcon(decodeMode);
        }
    }

    public final void startDiscovery(){
        // Runs ActionBarPollTask on a new thread.
        new Thread(new ActionBarPollTask(this)).start();
    }

    /**
     * Waits for a pending server stop before releasing the server, so the release does not overlap
     * the stop task.
     */
    public final void releaseHttpServer(){
        synchronized (httpLock) {
            while ("true".equals(httpLock[0])) {
                try {
                    AppLog.info("ActionBarController", "releaseHttpServer wait");
                    CorePlayer.ntLogOutPut("releaseHttpServer wait");
                    httpLock.wait();					
                    
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            AirPlayServer.releaseServer();
            AppLog.info("ActionBarController", "releaseServer ");
            CorePlayer.ntLogOutPut("releaseHttpServer end");
        }
        // The isHeld check means a second call does not release the lock again.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public final boolean isAirPlaying() {
        return airPlayState != 0;
    }

    public final void showAirPlayLoading() {
        // A new dialog is made on each call. It can be cancelled with Back but not by touching
        // outside, and any dismissal goes to onDismiss.
        loadingDialog = new ThemedDialog(activity);
        if(loadingDialog!=null) {
            loading = true;
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnDismissListener(this);
            loadingDialog.show();
            AppLog.info("ActionBarController", "showAirPlayLoading");
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppLog.info("ActionBarController", "onDismiss start");
        if (loading) {
            loadingDialog = null;
            loading = false;
            if (airPlayState != 0) {
                //移除连接

                DeviceConnection connection = ConnectionPool
                        .getConnection(currentDevice);
                if (connection != null) {
                    connection.setListener((ConnectionListener) null);
                }
                ConnectionPool.removeConnection(currentDevice);
                stopAirPlay();
                AppLog.info("ActionBarController", "onDismiss stop httpServer");
                CorePlayer.ntLogOutPut("onDismiss stop httpServer");
            }
            stopAirPlayPlayback();
            airPlayState = 0;
            AppLog.info("ActionBarController", "onDismiss" + airPlayState);
        }
    }

    /**
     * Skipped while the activity is finishing. loading is cleared before dismiss so that onDismiss
     * leaves the session running.
     */
    public final void hideAirPlayLoading() {
        if (loadingDialog != null && activity != null && !activity.isFinishing()) {
            loading = false;
            loadingDialog.dismiss();
            loadingDialog = null;
            AppLog.info("ActionBarController", "hideAirPlayloading");
        }
    }

    public final void hideSubtitle() {
        videoView.setSubtitleVisible(false);
        iconView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    /**
     * Acts while the loading dialog is up or a session exists, and stops both the remote side and
     * the local AirPlay mode.
     */
    public final void resetAirPlay() {
        // hide airplaying loading
        if (loading || isAirPlaying()) {
            stopAirPlay();
            stopAirPlayPlayback();
        }
    }

    public final void showQualityDialog() {
        ConfirmDialog2 confirm = new ConfirmDialog2(activity,
                R.string.change_renterix_server_version,
                new ControllerDialogCallback(this), false);

        // The dialog is built either way but only shown while the activity is alive.
        if (activity != null && !activity.isFinishing()) {
            confirm.setCancelable(true);
            confirm.show();
        }
    }

    public final void showStopDialog() {  //location_outbound_saved
        String string = activity.getResources().getString(R.string.location_outbound_saved);
        if(currentDevice != null) {
            // The pattern is escaped because a bare | is regex alternation. Every | in the text
            // becomes the device id.
            string = string.replaceAll("\\|", currentDevice.getId());
        }
        ConfirmDialog2 confirm = new ConfirmDialog2(activity,
                string,
                -1,
                new ControllerDialogCancelCallback(this), true);

        if (activity != null && !activity.isFinishing()) {
            confirm.show();
        }
    }

    public final void continuePlay() {
        AppLog.info("ActionBarController", "continePlay start");
        // The loading dialog comes first, so a cancel during reconnection goes through onDismiss.
        videoView.cancelHideTimer();
        showAirPlayLoading();
        airPlayStopped = false;
        // The remote stop and the server stop start while airPlayState is still set, then the state
        // is cleared and the device reconnected once the remote stop has been sent: on a thread of
        // its own the stop could reach the device after the new play.
        final Runnable stop = airPlayState != 0 ? new StopPlaybackTask(this, currentDevice, false) : null;
        stopHttpServer(false);
        airPlayState = 0;
        //重新建立链接
        final AirPlayDevice device = currentDevice;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (stop != null) {
                    stop.run();
                }
                connectDevice(device);
            }
        }).start();
    }

}
