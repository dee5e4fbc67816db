// Stands in for Cling 1.x ControlPoint: SSDP search and announcements on 239.255.255.250:1900 over loopback, and running actions in the background.
package org.teleal.cling.controlpoint;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.teleal.cling.android.AndroidUpnpServiceConfiguration;
import org.teleal.cling.model.message.header.UpnpHeader;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteDeviceIdentity;
import org.teleal.cling.model.types.UDN;
import org.teleal.cling.registry.Registry;

/**
 * Listens for SSDP multicast on loopback and sends M-SEARCH requests, parsing NOTIFY messages and
 * search replies into registry calls by itself. A byebye removes the device and a known device is
 * refreshed. An unknown device is hydrated on a daemon thread while its UDN sits in the pending
 * set, so repeated announcements start only one hydration at a time. Shutdown closes both sockets,
 * which ends their listen loops.
 */
public class ControlPoint {
    private static final String GROUP = "239.255.255.250";
    private static final int PORT = 1900;
    private static final Pattern MAX_AGE = Pattern.compile("max-age\\s*=\\s*(\\d+)");

    private final AndroidUpnpServiceConfiguration configuration;
    private final Registry registry;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "upnp");
        t.setDaemon(true);
        return t;
    });
    private final Set<UDN> pending = ConcurrentHashMap.newKeySet();
    private final List<NetworkInterface> interfaces = new ArrayList<NetworkInterface>();
    private MulticastSocket notifySocket;
    private MulticastSocket searchSocket;

    /**
     * Opens the sockets: one joined to the SSDP group for announcements, one that sends searches and gets the replies.
     * Only loopback interfaces are used: the peers of this stand-in run on this machine.
     */
    public ControlPoint(AndroidUpnpServiceConfiguration configuration, Registry registry) {
        this.configuration = configuration;
        this.registry = registry;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (ni.isUp() && ni.isLoopback() && ni.supportsMulticast() && address instanceof Inet4Address) {
                        interfaces.add(ni);
                        break;
                    }
                }
            }
            notifySocket = new MulticastSocket(PORT);
            for (NetworkInterface ni : interfaces) {
                notifySocket.joinGroup(new InetSocketAddress(GROUP, PORT), ni);
            }
            executor.execute(() -> listen(notifySocket));
        } catch (IOException e) {
            System.err.println("UPnP: no SSDP announcements: " + e);
        }
        try {
            searchSocket = new MulticastSocket(0);
            executor.execute(() -> listen(searchSocket));
        } catch (IOException e) {
            System.err.println("UPnP: no SSDP search: " + e);
        }
    }

    /** Sends an M-SEARCH for the header's target on every multicast interface; replies reach the registry. */
    public void search(UpnpHeader header) {
        byte[] message = ("M-SEARCH * HTTP/1.1\r\nHOST: " + GROUP + ":" + PORT + "\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: "
                + header.getString() + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        executor.execute(() -> {
            if (searchSocket == null) {
                return;
            }
            synchronized (searchSocket) {
                for (NetworkInterface ni : interfaces) {
                    try {
                        searchSocket.setNetworkInterface(ni);
                        searchSocket.send(new DatagramPacket(message, message.length, InetAddress.getByName(GROUP), PORT));
                    } catch (IOException e) {
                        System.err.println("UPnP: search on " + ni.getName() + " failed: " + e);
                    }
                }
            }
        });
    }

    /**
     * Cling's ControlPoint returns a Future for the submitted callback; this stub returns nothing,
     * so callers cannot wait on or cancel the action.
     */
    public void execute(ActionCallback callback) {
        executor.execute(callback);
    }

    public void shutdown() {
        if (notifySocket != null) {
            notifySocket.close();
        }
        if (searchSocket != null) {
            searchSocket.close();
        }
        executor.shutdownNow();
    }

    private void listen(MulticastSocket socket) {
        byte[] buffer = new byte[8192];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            received(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
        }
    }

    /** Handles a NOTIFY (alive or byebye) or a search reply: new devices are hydrated, known ones refreshed. */
    private void received(String message) {
        if (message.startsWith("M-SEARCH")) {
            return;
        }
        Map<String, String> headers = new HashMap<String, String>();
        for (String line : message.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        String usn = headers.get("USN");
        if (usn == null || !usn.startsWith("uuid:")) {
            return;
        }
        UDN udn = UDN.valueOf(usn.split("::")[0]);
        if ("ssdp:byebye".equals(headers.get("NTS"))) {
            registry.removeDevice(udn);
            return;
        }
        Matcher maxAge = MAX_AGE.matcher(String.valueOf(headers.get("CACHE-CONTROL")));
        RemoteDeviceIdentity identity;
        try {
            identity = new RemoteDeviceIdentity(udn, maxAge.find() ? Integer.valueOf(maxAge.group(1)) : null,
                    new URL(headers.get("LOCATION")));
        } catch (IOException e) {
            return;
        }
        if (registry.update(identity) || !pending.add(udn)) {
            return;
        }
        executor.execute(() -> {
            RemoteDevice device = new RemoteDevice(identity);
            registry.notifyDiscoveryStart(device);
            try {
                device.hydrate(configuration.getExclusiveServiceTypes());
                registry.addDevice(device);
            } catch (Exception e) {
                registry.notifyDiscoveryFailure(device, e);
            } finally {
                pending.remove(udn);
            }
        });
    }
}
