/*
 * Runs the full-screen photo viewer. It shows a ViewPager of large images, a thumbnail strip that
 * appears and hides with the controls when galleryMode is 0, and an action bar with a position
 * counter and three menu items. showAt reads the shared media list from VidonmeApplication, builds
 * the adapters and jumps to a position. Listener and runnable classes in this package read and
 * change currentPosition, controlsVisible, items and the handler directly. Large-image loads are
 * deferred through positionRunnable and fillRunnable so that only the settled page loads. It also
 * queues downloads, exports the shown bitmap to a temporary JPEG and deletes the current photo.
 */
package renterix.me.player.api.controller;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.GalleryPagerAdapter;
import renterix.me.player.api.adapter.PosterAdapter2;
import renterix.me.player.api.callback.LinkCallback;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.error.NetworkException;
import renterix.me.player.manager.ManagerThread;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.Subtitle;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.IoUtils;
import renterix.me.player.util.JsonRpcClient;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.util.ThumbnailCache;
import renterix.me.player.view.service.DownloadService;
import renterix.me.player.widget.fastscroller.AnimatedSizingGallery;
import renterix.me.player.widget.zoomview.GalleryTouchImageView;

/**
 * 照片控制器
 */

public final class SlideController extends BaseController {
    final ViewPager pager;
    final AnimatedSizingGallery thumbGallery;
    final ActionBar actionBar;
    /**
     * Posted 1.5 s after a thumbnail pick; when it runs, it posts positionRunnable.
     */
    final Runnable fillRunnable;
    /**
     * Loads the large image at currentPosition. Callers remove it before reposting it with a 50 ms
     * delay, except FillRunnable, which posts it at once.
     */
    final Runnable positionRunnable;
    /**
     * -1 until showAt runs. After that it is the index into items used by the pager, the strip and
     * the counter.
     */
    int currentPosition = -1;
    /**
     * Whether the action bar and strip are showing. toggleControls flips it, and
     * PageChangeListener clears it on any swipe.
     */
    boolean controlsVisible = false;
    TextView counterView;
    /**
     * The list from getMediaSources(), passed to both adapters; deleteCurrent removes entries from
     * it in place.
     */
    List<Thumbnail> items;
    private GalleryPagerAdapter pagerAdapter;
    private PosterAdapter2 gridAdapter;
    /**
     * Path of the last temporary JPEG written by saveBitmapToFile. That file is deleted before the
     * next export.
     */
    private String currentFilePath;
    private MenuItem menuFirst;
    private MenuItem menuSecond;
    private MenuItem menuThird;
    private final LinkCallback loader;
    /**
     * Mode 0 shows the thumbnail strip along with the controls; other modes leave the strip
     * untouched.
     */
    private int galleryMode;
    /**
     * Sent with the album-deletion event when the last photo is deleted.
     */
    private String albumId;

    /**
     * 构造函数：初始化ActionBar、GridView
     */
    public SlideController(Activity parent, Handler handler, ViewPager pager,
            ActionBar actionBar, int galleryType) {
        // Activity，handler上下文管理
        super.init(parent, handler);
        this.fillRunnable = new FillRunnable(this);
        this.positionRunnable = new PositionRunnable(this);
        this.pager = pager;
        this.actionBar = actionBar;
        this.galleryMode = galleryType;

        // The counter is inflated without a parent and becomes the action bar's custom view,
        // centred and full height.
        counterView = (TextView) activity.getLayoutInflater().inflate(R.layout.slide_count, null);
        ActionBar.LayoutParams para = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        para.gravity = Gravity.CENTER;
        this.actionBar.setCustomView(counterView, para);

        // 设置ViewPager预加载数目
        this.pager.setOffscreenPageLimit(2);

        // 设置缩略图GridView属性
        thumbGallery = (AnimatedSizingGallery) parent.findViewById(R.id.thumb_gallery);

        // 获取加载器
        loader = ManagerThread.getFolderManager(activity, this);

    }

    /**
     * 加载出错时不做处理
     */
    @Override
    public final void handleError(Exception e) {

    }

    /**
     * 显示相册
     */
    public final void showAt(int pos) {
        // 设置图片列表
        currentPosition = pos;
        // items and currentPosition are set here, so showAt must run before swipes, toggles,
        // downloads or deletes, all of which read them.
        items = VidonmeApplication.getInstance().getMediaSources();

        // 显示浏览图片
        if (ScreenUtil.layoutMode == 0) {
            // The thumbnail adapter and its index listener are created only when
            // ScreenUtil.layoutMode is 0; otherwise gridAdapter stays null.
            gridAdapter = new PosterAdapter2(activity);
            gridAdapter.setLoader(loader);
            gridAdapter.setItems(items, false);
            thumbGallery.setAdapter(gridAdapter);
            thumbGallery.setIndexListener(new GallerySelectListener(this));
        }

        // 设置大图ViewPager
        pagerAdapter = new GalleryPagerAdapter(items, activity, this);
        pagerAdapter.setImageLoader(loader);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PageChangeListener(this));

        // set showing position
        pager.setCurrentItem(pos, false);

        // set adapter，preload thumbnail
        handler.removeCallbacks(positionRunnable);
        // The 50 ms delay lets the pager create the page for pos first, because PositionRunnable
        // does nothing while no view carries that tag.
        handler.postDelayed(positionRunnable, 50);

        // numbers of pictures
        counterView.setText((pos + 1) + "/" + items.size());
    }

    /**
     * 设置下载、重命名、分享按钮
     */
    public final void setMenuItems(MenuItem item, MenuItem item2, MenuItem item3) {
        // Any of the three may be null; toggleControls and enableMenuItems check each one before
        // use.
        this.menuFirst = item;
        this.menuSecond = item2;
        this.menuThird = item3;
    }

    /**
     * 预加载大图
     */
    public final void preloadNeighbors(int pos) {
        // Cancels, rather than loads, the image work of the pages at pos - 1 and pos + 1, so only
        // the current page keeps loading. For example, at pos 3 the pages tagged 2 and 4 are
        // cancelled.
        GalleryTouchImageView view = (GalleryTouchImageView) pager.findViewWithTag(pos - 1);
        if (view != null) {
            view.getGalleryImage().cancel();
        }

        view = (GalleryTouchImageView) pager.findViewWithTag(pos + 1);
        if (view != null) {
            view.getGalleryImage().cancel();
        }
    }

    /**
     * 控制GridView、ActionBar显示
     */
    public final void toggleControls() {
        // Hiding follows the same steps as a swipe in PageChangeListener. Showing also sets the
        // menu items according to whether the current page has a drawable.
        if (controlsVisible) {
            actionBar.hide();
            hideGallery();
            controlsVisible = false;
        } else {
            actionBar.show();
            // The strip's selection is set before it is made visible, so it opens on the current
            // photo.
            if (galleryMode == 0) {
                thumbGallery.setSelection(currentPosition);
                thumbGallery.setVisibility(View.VISIBLE);
            }

            // fixed menu items
            GalleryTouchImageView view = (GalleryTouchImageView) pager.findViewWithTag(currentPosition);

            // check bitmap，没有图显示不了出错
            if (view != null) {
                Drawable d = view.getGalleryImage().getDrawable();
                // A page with no drawable has no image to act on, so all three items are disabled
                // and given their _disable icons.
                if (d == null) {
                    if (menuFirst != null) {
                        menuFirst.setEnabled(false);
                        menuFirst.setIcon(R.drawable.ic_menu_download_photo_disable);
                    }
                    if (menuSecond != null) {
                        menuSecond.setEnabled(false);
                        menuSecond.setIcon(R.drawable.ic_menu_rename_photo_disable);
                    }
                    if (menuThird != null) {
                        menuThird.setEnabled(false);
                        menuThird.setIcon(R.drawable.ic_menu_share_photo_disable);
                    }
                } else {
                    enableMenuItems();
                }

            }

            // Set even when no page view was found; in that case the menu items keep their
            // previous state.
            controlsVisible = true;
        }
    }

    public final void hideGallery() {
        // Only mode 0 uses the strip, so other modes leave its visibility as it is.
        if (galleryMode == 0)
            thumbGallery.setVisibility(View.GONE);
    }

    /**
     * Called by toggleControls once the current page has a drawable; it restores the normal icons
     * on whichever items were set.
     */
    public final void enableMenuItems() {
        if (menuFirst != null) {
            menuFirst.setEnabled(true);
            menuFirst.setIcon(R.drawable.ic_menu_download_photo);
        }
        if (menuSecond != null) {
            menuSecond.setEnabled(true);
            menuSecond.setIcon(R.drawable.ic_menu_rename_photo);
        }
        if (menuThird != null) {
            menuThird.setEnabled(true);
            menuThird.setIcon(R.drawable.ic_menu_share_photo);
        }
    }

    /**
     * 下载当前照片
     */
    public final void downloadCurrent() {
        // Builds a download entry for the current photo by its source type ("ftp", "smb",
        // "RenteRixMe" or "upnp"), then queues it in DownloadService unless its path is already
        // downloading.
        if (!MediaUtils.isExternalStorageMounted()) {
            Toast.makeText(activity, R.string.please_insert_sdcard, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Without a network, a dialog is shown and nothing is queued.
                NetworkUtils.requireNetwork(activity);
            } catch (NetworkException e) {
                NetworkUtils.showNetworkDialog(activity);
                return;
            }
            // currentPosition must index items, as it does after showAt.
            final Thumbnail photo = items.get(currentPosition);
            Subtitle downloadSubtitle = null;
            String title = photo.getExtra();
            String path = photo.getHdPath();
            Integer order = photo.getOrder();
            // A missing order becomes -1. For ftp it is the share id to look up; for smb it is
            // copied into the entry.
            if (order == null) {
                order = Integer.valueOf(-1);
            }
            String device = photo.getSourceType();

            if (device != null && device.equals("ftp")) {
                NetworkShare entry = ApiRegistry.getFolderApi(activity).getShareById(order);
                String encoding = entry.getCharset();
                // The user part of the URL is taken from getPath() and the password part from
                // getAccount().
                String user = entry.getPath();
                String pass = entry.getAccount();

                if (TextUtils.isEmpty(user) && TextUtils.isEmpty(pass)) {
                    // When both are empty, anonymous credentials are used. The port falls back to
                    // 21 when it is null or -1, so host h with port -1 becomes h:21.
                    String base = "ftp://anonymous:anonymous@" + entry.getHost() + ":"
                            + (entry.getPort() != null && entry.getPort().intValue() != -1 ? entry
                                    .getPort() : "21");

                    path = base + path;
                } else {
                    // pass is added after ":" only when non-empty; otherwise nothing is appended.
                    String base = "ftp://" + user + (!TextUtils.isEmpty(pass) ? (":" + pass) : "")
                            + "@" + entry.getHost() + ":"
                            + (entry.getPort() != null && entry.getPort().intValue() != -1 ? entry
                                    .getPort() : "21");

                    path = base + path;
                }

                // path, now the full ftp URL, is passed twice to the entry and is also the key
                // checked against active downloads below.
                downloadSubtitle = new Subtitle(Integer.valueOf(-1), title,
                        path, Long.valueOf(0), Integer.valueOf(0), "ftp",
                        order, photo.getSize(), null, path, "original",
                        encoding);

            } else if (device != null && device.equals("smb")) {
                // smb paths are used as they are, with no share lookup.
                downloadSubtitle = new Subtitle(Integer.valueOf(-1), title,
                        path, Long.valueOf(0), Integer.valueOf(0), "smb",
                        order, photo.getSize(), null, path, "original", null);
            } else if (device != null && device.equals("RenteRixMe")) {
                String baseUrl = JsonRpcClient.getInstance().getBaseUrl();
                String url;
                try {
                    // The whole path is encoded as one component after /file/, so a path of /a
                    // b.jpg becomes %2Fa+b.jpg. If UTF-8 were unsupported, the raw path is used.
                    url = baseUrl + "/file/" + URLEncoder.encode(path, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    url = path;
                }
                downloadSubtitle = new Subtitle(Integer.valueOf(-1), title,
                        url, Long.valueOf(0), Integer.valueOf(0),
                        "RenteRixMe", Integer.valueOf(-1),
                        0L,
                        null, path, "original", null);
                // path is replaced only after the entry is built, so the entry holds both the URL
                // and the original path, and the download key becomes the URL.
                path = url;

            } else if (device != null && device.equals("upnp")) {
                // For example, a title of Holiday has no extension and fails the check, so a path
                // ending in /pics/a%20b.jpg gives the title a b.jpg.
                if (!title.matches("[^/\\\\<>*?:|\"]+\\.[^/\\\\<>*?:|\"]+")) {// check if title is
                                                                          // filename,otherwise build
                                                                          // filename from url
                    String string = Uri.decode(path);
                    int prefix = string.lastIndexOf("/") + 1;
                    title = string.substring(prefix, string.length());
                }
                // UPnP items are queued with the type http.
                downloadSubtitle = new Subtitle(Integer.valueOf(-1), title,
                        path, Long.valueOf(0), Integer.valueOf(0),
                        "http", Integer.valueOf(-1), 0L, null, path,
                        "original", null);
            }

            // For RenteRixMe the check uses the built URL; for ftp it uses the expanded URL; for
            // other types it uses the stored path.
            if (!ApiRegistry.getStreamApi(activity).getIds().contains(path)) {
                Intent intent = new Intent(activity, DownloadService.class);
                intent.setAction("add_to_download");
                intent.putExtra("downloading_entry", downloadSubtitle);
                activity.startService(intent);
            } else {
                String suffix = activity.getResources().getString(R.string.is_downloading);
                Toast.makeText(activity, title + suffix, Toast.LENGTH_LONG).show();
            }
        }
    }

    public final String captureCurrentPath() {
        // Requires the current page view to exist and to hold a BitmapDrawable. It returns the
        // temporary JPEG path, or null if the cache directory cannot be obtained.
        GalleryTouchImageView touch = (GalleryTouchImageView) pager
                .findViewWithTag(Integer.valueOf(currentPosition));

        BitmapDrawable drawable = (BitmapDrawable) touch.getGalleryImage().getDrawable();
        return saveBitmapToFile(drawable.getBitmap());
    }

    private String saveBitmapToFile(Bitmap bitmap) {
        File pictureDir;
        try {
            // If the directory cannot be obtained, the method returns null and currentFilePath
            // keeps its old value.
            pictureDir = ThumbnailCache.getOrCreateCacheDir("/tmp", true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // The previous export is deleted first, so repeated shares do not pile up files.
        if (currentFilePath != null) {
            File file = new File(currentFilePath);
            if (file.exists()) {
                file.delete();
                currentFilePath = null;
            }
        }
        // A random UUID gives every export its own name, such as <uuid>.jpg.
        File entry = new File(pictureDir, UUID.randomUUID().toString() + ".jpg");
        currentFilePath = entry.getAbsolutePath();
        FileOutputStream output = null;

        try {
            output = new FileOutputStream(entry);
            // The image is written at JPEG quality 100. A FileNotFoundException is only logged,
            // and the path is still returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(output);
        }

        return currentFilePath;
    }

    public final void reloadGallery() {
        // Rebuilds the thumbnail adapter only at the first photo while the controls are hidden;
        // otherwise it does nothing.
        if (currentPosition == 0 && !controlsVisible) {
            gridAdapter = new PosterAdapter2(activity);
            gridAdapter.setLoader(loader);
            gridAdapter.setItems(items, false);
            thumbGallery.setAdapter(gridAdapter);
        }
    }

    /**
     * onResume中调用，需要初始化加载器
     */
    public final void onResume() {
        // Re-registers this controller as the folder loader's callback.
        if (loader != null) {
            loader.setCallback(this);
        }
    }
    
    /**
     * onPause函数中调用，需要清除加载网络
     */
    public final void onPause() {
        if (loader != null) {
            // The cast makes the call use the setCallback overload that takes a TaskCallback.
            loader.setCallback((TaskCallback) null);
        }
    }
    
    /**
     * 删除图片
     */
    public final void deleteCurrent() {
        // modify data
        Thumbnail item = items.remove(currentPosition);
        // Both adapters are notified after the removal, so the pager and the strip drop the photo.
        pagerAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();

        // reset information
        if(currentPosition >= items.size()) {
            // Deleting the last photo steps back one place. For example, at index 4 of 5 photos
            // the size becomes 4, the index becomes 3 and the counter shows 4/4. Deleting the only
            // photo gives -1 and 0/0.
            currentPosition -= 1;
        }
        counterView.setText(currentPosition+ 1 + "/" + (items.size()));
        
        pager.setCurrentItem(currentPosition, false);
        AppLog.info("SlideController", "remove"+item+"curPos"+currentPosition);
        
        // start next picture，重新加载
        if( currentPosition != 0) {
            // Only a nonzero position gets a new large-image load and neighbour cancel here.
            handler.removeCallbacks(positionRunnable);
            handler.postDelayed(positionRunnable, 50);
            // preload
            preloadNeighbors(currentPosition);
            AppLog.info("SlideController", "refresh");
        }
        
        // delete the item
        loader.updateThumbnail(new DeleteCallback(this, item), item);

        // dispatch event
        VidonmeApplication controller = VidonmeApplication.getInstance();
        // Listeners are told that photo data changed. When the list is now empty, the album event
        // with albumId follows and the activity closes.
        controller.dispatchEvent(new KeyValuePair(
                "refresh.delete.photo.data", null));
        
        // delete album when there is no items in gallery
        if (items.size() == 0) {
            controller.dispatchEvent(new KeyValuePair("refresh.delete.album.data",
                    albumId));
            activity.finish();
        }
    }
}
