/*
 * Thread that prepares a Looper and then blocks in Looper.loop, running a message loop until it is
 * quit. CrashHandler starts one each time it handles an exception.
 */
package renterix.me.player.util;

import android.os.Looper;

final class CrashLooperThread extends Thread {
    final CrashHandler crashHandler;

    CrashLooperThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        Looper.loop();
    }
}
