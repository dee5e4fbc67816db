package renterix.me.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.player.view.service.BrowserUpnpService;
import renterix.me.player.view.service.DownloadService;

/**
 * The peers of the network tests, all on 127.0.0.1: the Samba server that .ci/run starts (its
 * folder in SMB_TEST_DIR, see .ci/smbd), and FTP and HTTP servers that a test starts on a free port;
 * and the device state and UI steps those tests share. The app keeps its APIs in static singletons
 * bound to the first Context, so each test class holds one test and runs in its own JVM.
 */
public final class Hosts {

    private Hosts() {
    }

    /** port, user, password and share of the Samba server; its shared folder is smbFolder(). */
    public static Properties smb() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(System.getenv("SMB_TEST_DIR"), "smb.properties"))) {
            p.load(in);
        }
        return p;
    }

    public static File smbFolder() {
        return new File(System.getenv("SMB_TEST_DIR"), "share");
    }

    /** An FTP server with one user whose home is the given folder; its port is ftpPort(server). */
    public static FtpServer ftp(File home, String user, String password) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(home.getAbsolutePath());
        account.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(account);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    public static int ftpPort(FtpServer server) {
        return ((DefaultFtpServer) server).getListener("default").getPort();
    }

    /**
     * Serves body at every path, honouring "Range: bytes=N-" with a 206, in 16 KB steps every
     * 10 ms. Bytes past the first MB wait until hold (if any) is released, so a transfer can be
     * paused midway. Each request's Range header (or null) is added to ranges.
     */
    public static HttpServer http(final byte[] body, final List<String> ranges, final CountDownLatch hold)
            throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // With no list, the server ignores Range and always sends the whole file.
            String range = ranges == null ? null : exchange.getRequestHeaders().getFirst("Range");
            if (ranges != null) {
                ranges.add(range);
            }
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < body.length; i += 16384) {
                    if (hold != null && i >= 1 << 20) {
                        hold.await(30, TimeUnit.SECONDS);
                    }
                    out.write(body, i, Math.min(16384, body.length - i));
                    out.flush();
                    Thread.sleep(10);
                }
            } catch (IOException | InterruptedException e) {
                // the client went away (a paused download)
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /**
     * Storage mounted with room, and a Wi-Fi connection, as the app checks before a transfer. UPnP
     * discovery stays off: its service does not bind.
     */
    public static void device(Application context) {
        shadowOf(context).declareComponentUnbindable(new ComponentName(context, BrowserUpnpService.class));
        online(context);
    }

    /** The device state of device(), with UPnP's service left bindable. */
    public static void online(Application context) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        typeNames(context);
    }

    /** Robolectric's network infos carry no type name, which the app reads: each gets the one a device gives. */
    public static void typeNames(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", ReflectionHelpers.callStaticMethod(ConnectivityManager.class,
                    "getNetworkTypeName", ReflectionHelpers.ClassParameter.from(int.class, info.getType())));
        }
    }

    public static void stop(HttpServer server) {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** Adds the fragment to a plain FragmentActivity, as the app's own screens host it. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    /** A context menu choice made on a list position. */
    public static MenuItem contextItem(int id, int position) {
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, 0);
        return (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(), new Class<?>[]{MenuItem.class},
                (proxy, method, args) -> "getItemId".equals(method.getName()) ? (Object) id
                        : "getMenuInfo".equals(method.getName()) ? info : null);
    }

    public static byte[] bytes(int size) {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        return data;
    }

    /** The file holds exactly data. */
    public static boolean same(File file, byte[] data) throws IOException {
        return file.length() == data.length && Arrays.equals(data, Files.readAllBytes(file.toPath()));
    }

    /** Runs the service the app last started, with that start's intent. */
    public static void runStartedService(Application app) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
