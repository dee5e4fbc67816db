package renterix.me.player.util;

import android.os.Bundle;
import android.text.TextUtils;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import renterix.me.player.error.LoginException;
import renterix.me.player.model.NetworkShare;

public final class FtpSessionHelper {

    private static FtpSessionHelper instance = null;

    private FTPClient ftpClient = null;

    /**
     * Puts the full path with a trailing slash under "dir" and the subdirectory with that slash
     * under "path"; a subDirName of "/" is used as is. Example: root "/data/" and "movies" give
     * dir "/data/movies/" and path "movies/". A root of "/" adds no prefix, so "movies" gives
     * "movies/" for both keys.
     */
    public static Bundle createPathBundle(String currentRoot, String subDirName) {
        Bundle bundle = new Bundle();
        String path;
        if ("/".equals(currentRoot)) {
            if ("/".equals(subDirName)) {
                path = subDirName;
            } else {
                subDirName = subDirName + "/";
                path = subDirName;
            }
        } else {
            if ("/".equals(subDirName)) {
                path = currentRoot + subDirName;
            } else {
                subDirName = subDirName + "/";
                path = currentRoot + subDirName;
            }
        }
        bundle.putString("dir", path);
        bundle.putString("path", subDirName);
        return bundle;
    }

    public static String buildFtpUrl(String account, String password, String host, Integer port) {
        String ftpUrl;
        boolean isEmpty = TextUtils.isEmpty(account);
        boolean isEmptyPsw = TextUtils.isEmpty(password);
        if (isEmpty && isEmptyPsw) {
            ftpUrl = "ftp://" + "anonymous:anonymous" + "@" + host + ":" + (port == null || port == -1 ? "21" : port);
        } else {
            ftpUrl = "ftp://" + account + (!TextUtils.isEmpty(password) ? (":" + password) : "") + "@" + host + ":" + (port == null || port == -1 ? "21" : port);
        }
        return ftpUrl;
    }

    public static FtpSessionHelper getInstance() {
        if (instance == null) {
            instance = new FtpSessionHelper();
        }

        return instance;
    }

    /**
     * Uses UTF-8 for the control encoding when no charset is set. An IOException from the socket
     * connect propagates; a rejected login disconnects and throws LoginException; a non-positive
     * greeting disconnects and returns null, so callers must check for null.
     */
    public synchronized FTPClient connect(NetworkShare networkShare) throws IOException, LoginException {
        String charset = networkShare.getCharset();

        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }

        FTPClient ftpClient = new FTPClient();
        ftpClient.connect(networkShare.getHost(), networkShare.getPort());
        ftpClient.enterLocalPassiveMode();
        ftpClient.setControlEncoding(charset);
        String account = networkShare.getPath();
        String password = networkShare.getAccount();

        boolean isEmpty = TextUtils.isEmpty(account);
        boolean isEmptyPsw = TextUtils.isEmpty(password);
        // Anonymous credentials replace the values only when both are empty; if just one is empty,
        // both are sent as they are.
        if (isEmpty && isEmptyPsw) {
            account = "anonymous";
            password = "anonymous";
        }
        if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
            if (ftpClient.login(account, password)) {
                AppLog.info("FtpClientHelper", "ftp连接成功");
            } else {
                AppLog.info("FtpClientHelper", "ftp 用户名或密码错误");
                this.disconnect(ftpClient);
                throw new LoginException();
            }
        } else {
            AppLog.info("FtpClientHelper", "ftp连接失败");
            this.disconnect(ftpClient);
            ftpClient = null;
        }
        return ftpClient;
    }

    /**
     * Logs even when given null, and disconnects only a client that is still connected; an
     * IOException while closing is printed and not rethrown.
     */
    public synchronized void disconnect(FTPClient ftpClient) {
        AppLog.info("FtpClientHelper", "ftp连接关闭");
        if (ftpClient != null) {
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false for a null client or path, or when the conversion or the server call throws,
     * and otherwise returns the server's answer to the directory change.
     */
    public synchronized boolean changeDirectory(FTPClient ftpClient, String path, String charset) {
        if (ftpClient != null && path != null) {
            try {
                if (TextUtils.isEmpty(charset)) {
                    charset = "UTF-8";
                }
                // The path is turned into its bytes in the given charset, and those bytes are read
                // back as ISO-8859-1, one char per byte, before the command is sent.
                return ftpClient.changeWorkingDirectory(new String(path.getBytes(charset), "iso-8859-1"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Falls back to "/" when the client is null or the server query throws an IOException.
     */
    public synchronized String getCurrentDirectory(FTPClient ftpClient) {
        String currentDirectory = "/";
        if (ftpClient != null) {
            try {
                currentDirectory = ftpClient.printWorkingDirectory();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return currentDirectory;
    }
}
