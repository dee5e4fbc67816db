/*
 * Background job started by CrashHandler.init that gathers device and package info and writes it
 * to the native log as one block of key=value lines. It runs on its own thread, so startup is not
 * delayed by the reflection over Build.
 */
package renterix.me.player.util;

import cn.pellador.player.CorePlayer;

import java.util.Map;

final class CrashLogTask implements Runnable {
    final CrashHandler crashHandler;

    CrashLogTask(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public final void run() {
        // Fills the shared deviceInfo map first; the loop below then reads whatever entries are
        // present at that moment, in HashMap order.
        crashHandler.collectDeviceInfo(crashHandler.context);
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : crashHandler.deviceInfo
                .entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        CorePlayer.ntLogOutPut(sb.toString());
    }
}
