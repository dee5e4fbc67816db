// Stand-in for SwiFTP's FtpServerApp: holds the application context.
package be.ppareit.swiftp;

import android.content.Context;

public class FtpServerApp {
    static Context context;

    public static void a(Context appContext) {
        context = appContext;
    }
}
