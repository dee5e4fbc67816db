// Stand-in for SwiFTP's FtpServerService: runs Apache FtpServer (ftpserver-core) with an anonymous, writable user on the external storage.
package be.ppareit.swiftp;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpServerService extends Service {
    /** The port served; set it before the service starts to use another than 2121. */
    public static int port = 2121;

    private static FtpServer server;

    /** Whether the server is running. */
    public static boolean a() {
        return server != null && !server.isStopped();
    }

    /** This machine's first non-loopback IPv4 address, else 127.0.0.1; never null. */
    public static InetAddress b() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to list: loopback below
        }
        try {
            return InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int d() {
        return port;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (a()) {
            return START_STICKY;
        }
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        // This stub always has one anonymous user with no password, able to write anywhere under
        // the external storage, on the static port; SwiFTP takes its user name, password, port and
        // shared folder from its settings instead.
        BaseUser user = new BaseUser();
        user.setName("anonymous");
        user.setHomeDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        String action = "be.ppareit.swiftp.FTPServerService.STARTED";
        try {
            factory.getUserManager().save(user);
            server = factory.createServer();
            server.start();
        } catch (Exception e) {
            // FtpException, or FtpServerConfigurationException when the port can't be bound
            server = null;
            action = "be.ppareit.swiftp.FTPServerService.PORTERR";
        }
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (server != null) {
            server.stop();
            server = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
