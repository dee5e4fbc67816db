/*
 * A JUnit rule. before() creates the temporary library folder, reports a connected Wi-Fi with its
 * type name set, starts a MediaServer on the folder and makes a NetworkShare to it the app's
 * current server. after() quits the looper threads of the app's manager classes and clears their
 * and HeartbeatManager's static instance so the next test builds new ones. It then stops the
 * server and deletes the folder. file() fills the folder, and host() and await() drive the UI.
 */
package renterix.me.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import mediaserver.MediaServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.util.ScreenUtil;

/**
 * A media server stand-in on 127.0.0.1 over a library folder the test fills, made the app's current
 * server on a connected Wi-Fi, in server mode.
 */
public final class ServerFixture extends ExternalResource {

    public final TemporaryFolder folder = new TemporaryFolder();
    public MediaServer server;
    public NetworkShare share;
    /**
     * Both are null with the no-argument constructor, and the same pair goes to the server and to
     * the share.
     */
    private final String user;
    private final String password;

    public ServerFixture(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public ServerFixture() {
        this(null, null);
    }

    /** Writes a small file under the library folder, making its folders. */
    public File file(String path, String content) throws IOException {
        // The path is relative to the folder's root, which exists only after before() has run.
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    @Override
    protected void before() throws Throwable {
        folder.create();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        Hosts.typeNames(RuntimeEnvironment.getApplication());
        server = MediaServer.start(folder.getRoot(), 0, 31040, user, password);
        // The share points at loopback and at the port the server actually bound.
        share = new NetworkShare(null, "Stand-in", user, password, "127.0.0.1", server.port(), null, "RenteRixMe",
                null, null);
        ScreenUtil.screenMode = 2;
        VidonmeApplication.getInstance().setCurrentServer(share);
    }

    @Override
    protected void after() {
        // The managers' looper threads outlive the test otherwise; the next one starts its own.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are picked by the package of their class, not by thread name.
            if (thread.getClass().getName().startsWith("renterix.me.player.manager.")) {
                // Reads the private handler field; a thread that has not made one yet is skipped
                // but still has its instance cleared.
                Handler handler = ReflectionHelpers.getField(thread, "handler");
                if (handler != null) {
                    handler.getLooper().quit();
                }
                ReflectionHelpers.setStaticField(thread.getClass(), "instance", null);
            }
        }
        HeartbeatManager heartbeat = ReflectionHelpers.getStaticField(HeartbeatManager.class, "instance");
        if (heartbeat != null) {
            // shutdownNow also interrupts a heartbeat still running.
            ReflectionHelpers.<ExecutorService>getField(heartbeat, "executor").shutdownNow();
            ReflectionHelpers.setStaticField(HeartbeatManager.class, "instance", null);
        }
        server.stop();
        folder.delete();
    }

    /** Hosts the fragment in a plain FragmentActivity and lets it start. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the add now, so the fragment is attached and started when this returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    /** Runs the main looper until the condition holds (the managers answer on their own threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s, each idling the main looper before sleeping.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle and check, so a condition met during the last sleep still passes.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
