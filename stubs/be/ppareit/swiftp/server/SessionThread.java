// Stand-in for SwiFTP's SessionThread: keeps the chosen file-name charset (ftpserver-core always speaks UTF-8).
package be.ppareit.swiftp.server;

public class SessionThread {
    public static String encoding = "UTF-8";
}
