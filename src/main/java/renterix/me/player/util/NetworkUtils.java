/*
 * Static network helpers that find a local IPv4 address, check for a connected Wi-Fi or Ethernet
 * link, and send the user to system settings. JsonRpcClient's call and callHost run requireNetwork
 * before posting, so isNetworkConnected decides whether those requests are attempted at all.
 */
package renterix.me.player.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import renterix.me.player.R;
import renterix.me.player.error.NetworkException;
import renterix.me.player.view.dialog.ConfirmDialog2;

public final class NetworkUtils {

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order; null when none
     * exists or the interfaces cannot be listed.
     */
    public static String getLocalIpv4Address() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] infos = connectivity.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    AppLog.info("NetWorkUtils", "type" + infos[i].getTypeName());
                    // Only connected networks named exactly "WIFI" or "ETHERNET" count, so a
                    // device online only through mobile data reports false.
                    if (infos[i].getTypeName().equals("WIFI") && infos[i].isConnected()) {
                        return true;
                    } else if (infos[i].getTypeName().equals("ETHERNET")
                            && infos[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Throws if there is no Wi-Fi or Ethernet connection.
     * 
     * @throws NetworkException
     */
    public static void requireNetwork(Context context) throws NetworkException {
        // Turns the boolean check into NetworkException, which JsonRpcClient's call and callHost
        // pass to their ErrorCallback.
        if (NetworkUtils.isNetworkConnected(context) == false) {
            throw new NetworkException();
        }

    }

    /**
     * Shows a message dialog explaining that there is no data connection and
     * offering to open the network settings.
     * 
     * @param context the context to show the dialog in
     * @return the shown dialog
     */
    public static Dialog showNetworkDialog(Context context) {
        // Shows at once and returns the shown dialog; its confirm button runs
        // NetworkSettingsListener.
        Dialog dialog =
                new ConfirmDialog2(context, R.string.text_notification, R.string.text_no_network,
                        new NetworkSettingsListener(context), false);
        dialog.show();

        return dialog;
    }

    /**
     * Any exception from starting the Wi-Fi settings screen, such as no activity handling that
     * action, falls back to the general settings screen; a failure there propagates.
     */
    public static void openWifiSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            Intent settingIntent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(settingIntent);
        }
    }
}
