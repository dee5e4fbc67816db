// Stands in for Cling 1.x Registry: the known remote devices, their expiry by max-age, and the listeners told of changes.
package org.teleal.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteDeviceIdentity;
import org.teleal.cling.model.types.UDN;

public class Registry {
    private final Map<UDN, RemoteDevice> devices = new LinkedHashMap<UDN, RemoteDevice>();
    private final Map<UDN, Long> expiries = new HashMap<UDN, Long>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();
    private final ScheduledExecutorService maintainer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "upnp-registry");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean paused;

    public Registry(int maintenanceIntervalMillis) {
        maintainer.scheduleWithFixedDelay(this::maintain, maintenanceIntervalMillis, maintenanceIntervalMillis,
                TimeUnit.MILLISECONDS);
    }

    public synchronized Collection<RemoteDevice> getRemoteDevices() {
        return new ArrayList<RemoteDevice>(devices.values());
    }

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public void notifyDiscoveryStart(RemoteDevice device) {
        for (RegistryListener l : listeners) {
            l.remoteDeviceDiscoveryStarted(this, device);
        }
    }

    public void notifyDiscoveryFailure(RemoteDevice device, Exception ex) {
        for (RegistryListener l : listeners) {
            l.remoteDeviceDiscoveryFailed(this, device, ex);
        }
    }

    /** Adds a hydrated device, or only refreshes its expiry when its UDN is known. */
    public void addDevice(RemoteDevice device) {
        synchronized (this) {
            if (update(device.getIdentity())) {
                return;
            }
            devices.put(device.getIdentity().getUdn(), device);
            expiries.put(device.getIdentity().getUdn(), expiry(device.getIdentity()));
        }
        // Listeners run on the caller's thread once the lock is released, unlike Cling, which
        // hands each listener call to its registry listener executor.
        for (RegistryListener l : listeners) {
            l.remoteDeviceAdded(this, device);
        }
    }

    /** Refreshes the expiry of a known device from a new announcement; false when the UDN is unknown. */
    public synchronized boolean update(RemoteDeviceIdentity identity) {
        if (!devices.containsKey(identity.getUdn())) {
            return false;
        }
        expiries.put(identity.getUdn(), expiry(identity));
        return true;
    }

    public boolean removeDevice(UDN udn) {
        RemoteDevice device;
        synchronized (this) {
            device = devices.remove(udn);
            expiries.remove(udn);
        }
        if (device == null) {
            return false;
        }
        for (RegistryListener l : listeners) {
            l.remoteDeviceRemoved(this, device);
        }
        return true;
    }

    public void removeAllRemoteDevices() {
        for (RemoteDevice device : getRemoteDevices()) {
            removeDevice(device.getIdentity().getUdn());
        }
    }

    /** Stops expiring devices until resume. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void shutdown() {
        maintainer.shutdownNow();
    }

    private static Long expiry(RemoteDeviceIdentity identity) {
        Integer maxAge = identity.getMaxAgeSeconds();
        return maxAge == null ? Long.MAX_VALUE : System.currentTimeMillis() + maxAge * 1000L;
    }

    private void maintain() {
        if (paused) {
            return;
        }
        List<UDN> expired = new ArrayList<UDN>();
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (Map.Entry<UDN, Long> e : expiries.entrySet()) {
                if (e.getValue() < now) {
                    expired.add(e.getKey());
                }
            }
        }
        for (UDN udn : expired) {
            removeDevice(udn);
        }
    }
}
