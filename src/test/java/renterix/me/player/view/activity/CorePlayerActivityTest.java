/*
 * Exercises CorePlayerActivity under Robolectric: controls and gestures, changing decoders and
 * falling back after an error, external and downloaded subtitles with delay and styling, stepping
 * through a two-entry list, sharing a paused frame, keeping a network video as a favourite, ending
 * after the last entry, and failing when no path is given. Each video is a 1 KB file whose length
 * is registered with ShadowMediaPlayer. open() starts the player as the video grid does, fakes its
 * surface and waits until it plays. openSettings builds the settings screen from the intent the
 * player started, and waitFor polls the main looper and real time for work done on other threads.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.VideoController;
import renterix.me.player.dao.impl.NetMediaDaoImpl;
import renterix.me.player.model.MediaItem;
import renterix.me.player.model.VideoDetail;
import renterix.me.player.widget.fastscroller.VideoView;

@RunWith(RobolectricTestRunner.class)
public class CorePlayerActivityTest {
    /** The player screen the last open() started. */
    private ActivityController<CorePlayerActivity> screen;

    @Test
    public void playsALocalVideoAndItsControlsWork() throws Exception {
        // A 120 s video, at index 0 of a one-entry list.
        CorePlayerActivity player = open(video("clip.mkv", 120000), 0, 1);
        assertTrue(player.videoView.isPlaying());

        // pause and resume: the play button, then a double tap
        View playPause = player.playButton.findViewById(R.id.controller_play_pause);
        playPause.performClick();
        idle();
        assertFalse(player.videoView.isPlaying());
        playPause.performClick();
        idle();
        assertTrue(player.videoView.isPlaying());
        // Both taps of a pair share one clock value plus 150 ms, so they count as a double tap,
        // which pauses; the pair 1 s later resumes.
        long now = SystemClock.uptimeMillis();
        tap(player, now);
        tap(player, now + 150);
        idle();
        assertFalse(player.videoView.isPlaying());
        tap(player, now + 1000);
        tap(player, now + 1150);
        idle();
        assertTrue(player.videoView.isPlaying());

        // a single tap shows the controls; the bar seeks to half the length, then +30 s and -30 s
        tap(player, SystemClock.uptimeMillis());
        // Moves the looper clock 400 ms forward so work that the single tap scheduled for later
        // gets to run before the bar is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        SeekBar bar = player.playButton.findViewById(R.id.controller_progressBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // Progress 500 lands at 60000 ms of the 120000 ms video, half its length, within 1000 ms.
        bar.setProgress(500);
        drag.onProgressChanged(bar, 500, true);
        drag.onStopTrackingTouch(bar);
        idle();
        assertEquals(60000, player.videoView.getCurrentPosition(), 1000);
        // Forward adds 30 s, giving 90000 ms; back then takes 30 s off, returning to 60000 ms.
        player.playButton.findViewById(R.id.controller_forward).performClick();
        idle();
        assertEquals(90000, player.videoView.getCurrentPosition(), 1000);
        player.playButton.findViewById(R.id.controller_back).performClick();
        idle();
        assertEquals(60000, player.videoView.getCurrentPosition(), 1000);

        // the ratio button steps from the computed size to the video's own size
        player.playButton.findViewById(R.id.controller_ratio).performClick();
        // One press moves the display mode to NORMAL_SIZE, the video's own size.
        assertEquals(VideoView.NORMAL_SIZE, player.videoView.getDisplayMode());

        // audio track from the settings' track page
        FragmentDialogActivity settings = openSettings(player).get();
        settings.findViewById(R.id.sub_track_item).performClick();
        idle();
        ListView tracks = settings.findViewById(R.id.listview_track);
        // Picking the first track row closes the settings screen, and the player's audio stream
        // becomes "0:und".
        shadowOf(tracks).performItemClick(0);
        assertTrue(settings.isFinishing());
        assertEquals("0:und", player.playbackManager.getAudioStream());
    }

    @Test
    public void anotherDecoderGoesOnFromTheSamePoint() throws Exception {
        CorePlayerActivity player = open(video("clip.mkv", 120000), 0, 1);
        // Forward puts playback at 30 s, the point each decoder change must resume from.
        player.playButton.findViewById(R.id.controller_forward).performClick();
        idle();
        long at = player.videoView.getCurrentPosition();
        // Decoders 0, 1 and 2 are picked in turn; after each one the player plays again with that
        // decoder, within 1 s of the earlier point, and does not finish.
        for (int row = 0; row < 3; row++) {
            FragmentDialogActivity settings = openSettings(player).get();
            View decoder = settings.findViewById(R.id.video_setting_decode_item);
            assertTrue(decoder.isShown());
            decoder.performClick();
            idle();
            ListView rows = settings.findViewById(R.id.decode_list);
            shadowOf(rows).performItemClick(row);
            assertTrue(settings.isFinishing());
            waitFor(() -> player.videoView.isPlaying());
            assertFalse(player.isFinishing());
            assertEquals(row, player.videoView.getVideoDecode());
            assertEquals(at, player.videoView.getCurrentPosition(), 1000);
        }
    }

    @Test
    public void aDecoderErrorGoesOnWithAnother() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mkv");
        // Only the length registered below matters; the file content is 1 KB of zeros.
        write(video, new byte[1024]);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(120000, 0);
        // ShadowMediaPlayer raises MEDIA_ERROR_UNKNOWN once playback reaches 5000 ms.
        info.scheduleErrorAtOffset(5000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(video.getPath())), info);
        CorePlayerActivity player = open(video, 0, 1);
        // The player starts on decoder 2.
        assertEquals(2, player.videoView.getVideoDecode());
        // Six seconds of looper time passes the 5 s error, after which the player must go on with
        // decoder 0 and keep playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> player.videoView.getVideoDecode() == 0 && player.videoView.isPlaying());
        assertFalse(player.isFinishing());
    }

    @Test
    public void attachesAShiftedStyledSubtitleAndResumesWithIt() throws Exception {
        File video = video("clip.mkv", 120000);
        File srt = new File(video.getParentFile(), "clip.srt");
        // A single cue from 0:00 to 10:00, so "Hello" shows at any point within the 2-minute
        // video.
        write(srt, "1\n00:00:00,000 --> 00:10:00,000\nHello\n\n".getBytes("UTF-8"));
        CorePlayerActivity player = open(video, 0, 1);

        // attach: subtitle page, external file, the .srt beside the video
        ActivityController<FragmentDialogActivity> settings = openSettings(player);
        settings.get().findViewById(R.id.setting_track_item).performClick();
        idle();
        settings.get().findViewById(R.id.text_external_subtitle).performClick();
        idle();
        ListView files = settings.get().findViewById(R.id.lv_subtitle);
        // The file list fills on its own, so the test waits until the .srt appears before clicking
        // its row.
        waitFor(() -> position(files, srt) >= 0);
        shadowOf(files).performItemClick(position(files, srt));
        assertTrue(settings.get().isFinishing());
        // The finished settings screen is destroyed so that the next openSettings builds a new
        // one.
        settings.pause().stop().destroy();
        waitFor(() -> "Hello".equals(player.subtitleText.getText().toString()));

        // shift: the subtitle page's sync entry returns 3, the player shows the delay dialog
        settings = openSettings(player);
        Intent request = settings.getIntent();
        settings.get().findViewById(R.id.setting_track_item).performClick();
        idle();
        settings.get().findViewById(R.id.text_system_subtitle_button).performClick();
        // The settings screen only sets result code 3; receiveResult hands that code to the
        // player, which opens the delay dialog.
        assertEquals(3, shadowOf(settings.get()).getResultCode());
        shadowOf(player).receiveResult(request, 3, null);
        Dialog delay = ShadowDialog.getLatestDialog();
        delay.findViewById(R.id.setting_st_delay_more).performClick();
        delay.findViewById(R.id.setting_st_delay_more).performClick();
        delay.dismiss();
        // Two presses of "more" take the delay to 1.0 s.
        assertEquals(1.0f, player.videoView.getSubTitleDelay(), 0.001f);

        // size, colour and position from the app's subtitle settings, applied when the player is back
        screen.pause();
        FragmentDialogActivity appSettings = Robolectric.buildActivity(FragmentDialogActivity.class,
                new Intent(player, FragmentDialogActivity.class).setAction("action.setting")).setup().get();
        appSettings.findViewById(R.id.sub).performClick();
        idle();
        // Size progress 14 ends as a 30 sp text size, and location 40 as a 40 px bottom margin, as
        // asserted below.
        drag(appSettings.findViewById(R.id.subtitle_size_seekBar), 14);
        drag(appSettings.findViewById(R.id.subtitle_location_seekBar), 40);
        View colours = appSettings.findViewById(R.id.layout_subtile_touch);
        long t = SystemClock.uptimeMillis();
        float middle = colours.getWidth() / 2f;
        // A touch at the middle of the colour strip, one pixel down, picks the colour checked
        // below as blue.
        colours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, middle, 1, 0));
        colours.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, middle, 1, 0));
        screen.resume();
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                player.getResources().getDisplayMetrics());
        assertEquals(size, player.subtitleText.getTextSize(), 0.5f);
        assertEquals(Color.BLUE, player.subtitleText.getCurrentTextColor());
        assertEquals(40, ((ViewGroup.MarginLayoutParams) player.subtitleText.getLayoutParams()).bottomMargin);

        // leave at 0:30 and open the video again: same place, same subtitle and delay
        player.playButton.findViewById(R.id.controller_forward).performClick();
        idle();
        // The position at 0:30 is stored when the screen is destroyed, and the reopened player
        // must resume there within 1 s, with the same subtitle file and delay.
        long left = player.videoView.getCurrentPosition();
        screen.pause().stop().destroy();
        CorePlayerActivity again = open(video, 0, 1);
        assertEquals(left, again.videoView.getCurrentPosition(), 1000);
        assertEquals(srt.getPath(), again.playbackManager.getSubPath());
        waitFor(() -> "Hello".equals(again.subtitleText.getText().toString()));
        assertEquals(1.0f, again.videoView.getSubTitleDelay(), 0.001f);
    }

    @Test
    public void stepsThroughItsListSharesAScreenshotAndKeepsAFavourite() throws Exception {
        File first = video("first.mkv", 60000);
        File second = video("second.mkv", 60000);
        VidonmeApplication.getInstance().setCategories(Arrays.asList(item(first), item(second)));
        CorePlayerActivity player = open(first, 0, 2);

        // previous and next stop at the ends of the list
        View previous = player.playButton.findViewById(R.id.controller_pre);
        View next = player.playButton.findViewById(R.id.controller_next);
        // At index 0 previous is disabled, so the click on it does nothing and next moves to the
        // second entry.
        assertFalse(previous.isEnabled());
        previous.performClick();
        next.performClick();
        waitFor(() -> second.getPath().equals(player.playbackManager.getVideoUrl()) && player.videoView.isPlaying());
        assertFalse(next.isEnabled());
        // At the last entry next is disabled, and a click leaves videoPath on the second video.
        next.performClick();
        idle();
        assertEquals(second.getPath(), player.videoPath);
        previous.performClick();
        waitFor(() -> first.getPath().equals(player.playbackManager.getVideoUrl()) && player.videoView.isPlaying());

        // share: the paused frame goes as a JPEG to the app picked in the share list
        player.playButton.findViewById(R.id.controller_play_pause).performClick();
        idle();
        // The package manager gets one app for the image share intent; row 0 of the share popup is
        // that app, whose class name is checked on the sent intent.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.name = "mail.Compose";
        app.activityInfo.packageName = "mail";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "mail";
        shadowOf(player.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("image/*"), app);
        // The retriever takes frame times in microseconds, so the paused position in ms is
        // multiplied by 1000 to put a frame at exactly that time.
        ShadowMediaMetadataRetriever.addFrame(first.getPath(), player.videoView.getCurrentPosition() * 1000,
                Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        shadowOf(player).clickMenuItem(R.id.action_play_share);
        player.sharePopup.onItemClick(null, null, 0, 0);
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent sent = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("mail.Compose", sent.getComponent().getClassName());
        Uri shot = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] jpeg = Files.readAllBytes(new File(shot.getPath()).toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        screen.pause().stop().destroy();

        // favourite: a video from a network share, as the share browser opens it
        String shared = "smb://127.0.0.1/films/clip.mkv";
        // The smb URL is registered as the data source the player will open.
        media(Uri.parse(shared), 60000);
        // The player is opened straight from the extras that the share browser puts on its intent,
        // not through the grid.
        CorePlayerActivity lan = open(new Intent(RuntimeEnvironment.getApplication(), CorePlayerActivity.class)
                .putExtra("video.type", 1).putExtra("video.path.extra", shared).putExtra("video.name", "clip.mkv")
                .putExtra("video.ftp.char", "UTF-8"));
        ImageButton collect = lan.playButton.findViewById(R.id.controller_save);
        collect.performClick();
        // The favourite is stored under the URL's path part, without the host, and is written off
        // the main thread, hence the wait.
        waitFor(() -> new NetMediaDaoImpl(lan).findAllNames().contains("/films/clip.mkv"));
        idle();
        // After a save, the button shows the collected drawable.
        assertEquals(R.drawable.btn_action_bar_collected, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void downloadsASubtitleArchiveAndAttachesWhatItUnpacks() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("clip.srt"));
            out.write("1\n00:00:00,000 --> 00:10:00,000\nNi hao\n\n".getBytes("UTF-8"));
        }
        // Port 0 on loopback gives a free port, which is read back to build the download URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/subs.zip", exchange -> {
            // Content length is the exact size of the zip.
            exchange.sendResponseHeaders(200, zip.size());
            exchange.getResponseBody().write(zip.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            CorePlayerActivity player = open(video("clip.mkv", 120000), 0, 1);
            // subtitle page, downloaded subtitles, add: the search page's web view starts the download
            FragmentDialogActivity settings = openSettings(player).get();
            settings.findViewById(R.id.setting_track_item).performClick();
            idle();
            settings.findViewById(R.id.text_down_subtitle_button).performClick();
            idle();
            settings.findViewById(R.id.btn_add).performClick();
            idle();
            WebView search = settings.getSupportFragmentManager().findFragmentById(R.id.content).getView()
                    .findViewById(R.id.web_view);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/subs.zip";
            // Robolectric's WebView loads no page, so the download listener it holds is called
            // directly, as the page would call it for the zip.
            shadowOf(search).getDownloadListener().onDownloadStart(url, "", "", "application/zip", zip.size());
            waitFor(settings::isFinishing);
            // The archive was unpacked, and its clip.srt became the player's subtitle.
            assertTrue(player.playbackManager.getSubPath().endsWith("/clip.srt"));
            waitFor(() -> "Ni hao".equals(player.subtitleText.getText().toString()));
        } finally {
            // The server stops even when an assert fails.
            server.stop(0);
        }
    }

    @Test
    public void atTheEndItPlaysTheNextEntryThenCloses() throws Exception {
        // Two-second videos, so a few seconds of looper time plays through each one.
        File first = video("first.mkv", 2000);
        File second = video("second.mkv", 2000);
        VidonmeApplication.getInstance().setCategories(Arrays.asList(item(first), item(second)));
        CorePlayerActivity player = open(first, 0, 2);
        // Three seconds of looper time runs past the first video's end, which starts the second
        // entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> second.getPath().equals(player.playbackManager.getVideoUrl()) && player.videoView.isPlaying());
        // Past the second video's end there is no next entry, so the player finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.isFinishing());
    }

    @Test
    public void aPlayWithoutAPathEndsWithAMessage() {
        // The intent carries a name but no path.
        Intent nameOnly = new Intent(RuntimeEnvironment.getApplication(), CorePlayerActivity.class)
                .putExtra("video.name", "gone");
        CorePlayerActivity player = Robolectric.buildActivity(CorePlayerActivity.class, nameOnly).setup().get();
        assertTrue(player.isFinishing());
        assertEquals(player.getString(R.string.convert_error), ShadowToast.getTextOfLatestToast());
    }

    private static MediaItem item(File video) {
        MediaItem item = new MediaItem();
        VideoDetail detail = new VideoDetail();
        detail.setOriginalTitle(video.getPath());
        item.setPlaybackInfo(detail);
        item.setSortName(video.getName());
        return item;
    }

    private static int position(ListView list, File file) {
        // Items are compared as File objects; the result is -1 while the adapter is unset or lacks
        // the file.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (file.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** A drag of the seek bar to progress, as the bar reports it. */
    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    private static void tap(CorePlayerActivity player, long at) {
        // Down and up at (100, 100), 50 ms apart with the same down time, sent to the activity so
        // that its own gesture handling sees them.
        player.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The settings menu item opens the settings dialog for a result, as the system would start it. */
    private static ActivityController<FragmentDialogActivity> openSettings(CorePlayerActivity player) {
        shadowOf(player).clickMenuItem(R.id.action_play_setting);
        // The player starts settings for a result; the recorded intent is then used to build that
        // screen with Robolectric.
        Intent intent = shadowOf(player).getNextStartedActivityForResult().intent;
        ActivityController<FragmentDialogActivity> settings =
                Robolectric.buildActivity(FragmentDialogActivity.class, intent).setup();
        idle();
        return settings;
    }

    private File video(String name, int durationMs) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        write(file, new byte[1024]);
        // ShadowMediaPlayer reads no file, so the length is registered under the path's Uri.
        media(Uri.parse(file.getPath()), durationMs);
        return file;
    }

    private static void media(Uri uri, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private static void write(File file, byte[] content) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    /** Starts the player as the video grid does, gives it its surface and waits until it plays. */
    private CorePlayerActivity open(File video, int index, int count) {
        // A plain activity plays the part of the grid, so VideoController has a context to start
        // from; the intent it starts is then handed to open(Intent).
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        VideoController videos = new VideoController();
        videos.init(grid, new Handler(Looper.getMainLooper()), new GridView(grid));
        videos.playVideo(video.getPath(), "clip", index, count);
        return open(shadowOf(grid).getNextStartedActivity());
    }

    private CorePlayerActivity open(Intent intent) {
        Hosts.typeNames(RuntimeEnvironment.getApplication());
        // Kept in screen so that tests can pause, resume or destroy this player later.
        screen = Robolectric.buildActivity(CorePlayerActivity.class, intent).setup();
        CorePlayerActivity player = screen.get();
        // Robolectric makes no real surface; calling surfaceCreated on each registered callback
        // lets the video view start playing.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.videoView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        waitFor(() -> player.videoView.isPlaying());
        return player;
    }

    private static void idle() {
        // Runs every task that is due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 300 rounds, each adding 10 ms of looper time and 10 ms of real sleep, for about
        // 3 s; the final assert fails if the condition still does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
