/*
 * Drives CorePlayerActivity against a local AirPlayReceiver. One test pushes a playing video,
 * moves to the next entry, seeks and pauses on the receiver, and then takes playback back to the
 * device. The other test pushes to a receiver that needs a password. Each test opens the player
 * through VideoController as the video grid would, finds the receiver over mDNS and hands it to
 * the device popup, then polls the receiver's state together with the player's views. The screen
 * and receiver fields carry over to tearDown, which also checks that threads started during the
 * test have ended.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import airplayreceiver.AirPlayReceiver;
import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.VideoController;
import renterix.me.player.model.MediaItem;
import renterix.me.player.model.VideoDetail;
import renterix.me.player.view.dialog.PasswordDialog;
import renterix.me.player.widget.fastscroller.AirPlayPopupWindow;

/** Pushing the playing video to an AirPlay receiver (the stand-in, on 127.0.0.1) and taking it back. */
@RunWith(RobolectricTestRunner.class)
public class AirPlayTest {
    /**
     * Taken when the test instance is built, before any player or receiver starts, so tearDown can
     * tell which threads the test added.
     */
    private final Set<Thread> threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
    private ActivityController<CorePlayerActivity> screen;
    private AirPlayReceiver receiver;

    @Test
    public void pushesSeeksPausesPushesTheNextAndComesBackAtTheReceiversPosition() throws Exception {
        File first = video("first.mp4");
        File second = video("second.mp4");
        VidonmeApplication.getInstance().setCategories(Arrays.asList(item(first), item(second)));
        // Port 0 lets the receiver take a free port; pickReceiver matches the mDNS record against
        // getPort.
        receiver = AirPlayReceiver.start(0, null);
        // Index 0 of two entries, matching the list set just above, so next has a second video to
        // go to.
        CorePlayerActivity player = open(first, 0, 2);
        // Forward jumps 30 s ahead, which puts the push at 0:30.
        player.playButton.findViewById(R.id.controller_forward).performClick();
        idle();

        // push at 0:30: the receiver fetches the file from the app and plays it from there
        pickReceiver(player);
        waitFor(() -> "playing".equals(receiver.getState()) && pushed(player));
        assertTrue(receiver.getUrl().startsWith("http://127.0.0.1:") && receiver.getUrl().endsWith("/first.mp4"));
        // The receiver reports its position in seconds; 1.5 s allows for the time the push and the
        // polling take.
        assertEquals(30, receiver.getPosition(), 1.5);
        // While the receiver plays, the local video view is hidden and the receiver's name shows
        // instead.
        assertEquals(View.GONE, player.videoView.getVisibility());
        assertEquals("Apple TV", ((TextView) player.findViewById(R.id.textView_airplay)).getText().toString());

        // next: the next entry goes to the receiver, from its start
        player.playButton.findViewById(R.id.controller_next).performClick();
        waitFor(() -> receiver.getUrl() != null && receiver.getUrl().endsWith("/second.mp4")
                && "playing".equals(receiver.getState()) && pushed(player));
        // The next entry starts on the receiver from its beginning, not from the 0:30 of the first
        // one.
        assertEquals(0, receiver.getPosition(), 1.5);

        // the bar seeks the receiver to the middle, play/pause pauses it there
        drag(player.playButton.findViewById(R.id.controller_progressBar), 500);
        // remotePlayer reports milliseconds, unlike the receiver's seconds.
        waitFor(() -> player.remotePlayer.getPosition() >= 60000);
        player.playButton.findViewById(R.id.controller_play_pause).performClick();
        waitFor(() -> "paused".equals(receiver.getState()));
        double at = receiver.getPosition();
        assertEquals(60, at, 1.5);

        // the local entry stops the receiver; the second video plays here from where the receiver was
        showDevices(player).performItemClick(null, 1, 0);
        waitFor(() -> "stopped".equals(receiver.getState()) && player.videoView.isPlaying());
        assertFalse(player.remotePlayer.isAirPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.textView_airplay).getVisibility());
        assertEquals(second.getPath(), player.videoPath);
        // The receiver's seconds are turned into milliseconds to match the local player, with 1500
        // ms allowed.
        assertEquals(at * 1000, player.videoView.getCurrentPosition(), 1500);
    }

    @Test
    public void aReceiverWithAPasswordPlaysOnceItIsGiven() throws Exception {
        receiver = AirPlayReceiver.start(0, "secret");
        CorePlayerActivity player = open(video("clip.mp4"), 0, 1);
        pickReceiver(player);
        // With a password set, the push waits on the PasswordDialog, and the receiver stays
        // stopped until it is answered.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        assertEquals("stopped", receiver.getState());
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.password_et)).setText("secret");
        ask.findViewById(R.id.confirmButton).performClick();
        waitFor(() -> "playing".equals(receiver.getState()) && pushed(player));
        assertTrue(receiver.getUrl().endsWith("/clip.mp4"));
    }

    @After
    public void tearDown() throws Exception {
        // screen stays null if a test fails before open() has built the player.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (receiver != null) {
            receiver.stop();
        }
        // Only threads that are new since the test began and are named AirPlay-something or
        // Thread-n are checked; each gets 5 s to end and must be gone.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!threadsBefore.contains(thread) && thread.getName().matches("AirPlay.*|Thread-\\d+")) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    /** The AirPlay menu item opens the device list; its list view, header first, then "local". */
    private static ListView showDevices(CorePlayerActivity player) {
        shadowOf(player).clickMenuItem(R.id.action_play_device);
        idle();
        // The device list is a popup window, reached through the application's shadow rather than
        // the activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_item_list);
    }

    /**
     * The receiver's mDNS record, browsed on 127.0.0.1 (the app's discovery binds the device's network address), goes to
     * the list as the discovery listener hands it on; then it is picked.
     */
    private void pickReceiver(CorePlayerActivity player) throws IOException {
        ListView devices = showDevices(player);
        // Browsing goes through loopback, where the receiver announces itself; the list call waits
        // up to 10 s, and try-with-resources closes the JmDNS instance afterwards.
        try (JmDNS mdns = JmDNS.create(InetAddress.getByName("127.0.0.1"))) {
            for (ServiceInfo info : mdns.list("_airplay._tcp.local.", 10000)) {
                // Other AirPlay records on loopback are skipped; only the one on this receiver's
                // port is added.
                if (info.getPort() == receiver.getPort()) {
                    ((AirPlayPopupWindow) devices.getOnItemClickListener()).onDeviceAdded(info.getName(),
                            info.getHostAddresses()[0], info.getPort(), info.getPropertyString("deviceid"));
                }
            }
        }
        // Row 2 is the first device, after the header and the local entry.
        devices.performItemClick(null, 2, 0);
    }

    /** The receiver's name shows and the loading dialog is gone. */
    private static boolean pushed(CorePlayerActivity player) {
        return player.findViewById(R.id.textView_airplay).getVisibility() == View.VISIBLE
                && !ShadowDialog.getLatestDialog().isShowing();
    }

    private static void drag(SeekBar bar, int progress) {
        // The listener is called in the order a real drag reports it: start of tracking, a change
        // with fromUser true, then end of tracking.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    private static MediaItem item(File video) {
        // Only the path, as the original title, and the file name, as the sort name, are set; the
        // rest keeps MediaItem's defaults.
        MediaItem item = new MediaItem();
        VideoDetail detail = new VideoDetail();
        detail.setOriginalTitle(video.getPath());
        item.setPlaybackInfo(detail);
        item.setSortName(video.getName());
        return item;
    }

    /** A two-minute MP4 as far as its movie header goes (what the receiver reads); the local player is told the same. */
    private static File video(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // 132 bytes in all: a 16-byte ftyp box, then a moov box with an 8-byte header holding a
        // 108-byte mvhd box.
        ByteBuffer mp4 = ByteBuffer.allocate(16 + 8 + 108);
        mp4.putInt(16).put("ftypisom".getBytes("US-ASCII")).putInt(0x200);
        mp4.putInt(8 + 108).put("moov".getBytes("US-ASCII"));
        // The mvhd fields after its type are version and flags, two time fields, a timescale of
        // 1000 and a duration of 120000, which is 120 s; the rest of the box stays zero from
        // allocate.
        mp4.putInt(108).put("mvhd".getBytes("US-ASCII")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(120000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mp4.array());
        }
        // ShadowMediaPlayer reads no file, so it is given the same 120000 ms under the path the
        // player will open.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        return file;
    }

    /** Starts the player as the video grid does, gives it its surface and waits until it plays. */
    private CorePlayerActivity open(File video, int index, int count) {
        // A plain activity plays the part of the grid, so VideoController has a context to start
        // the player from; the intent it starts is then taken from that activity's shadow.
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        VideoController videos = new VideoController();
        videos.init(grid, new Handler(Looper.getMainLooper()), new GridView(grid));
        videos.playVideo(video.getPath(), "clip", index, count);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        Hosts.typeNames(grid);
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
        // At most 1000 rounds, each adding 10 ms of looper time and 10 ms of real sleep, because
        // the receiver and mDNS work on their own threads; the final assert fails if the condition
        // is still false after about 10 s.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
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
