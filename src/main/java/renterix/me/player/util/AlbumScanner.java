/*
 * Walks a directory tree depth first and reports directories that directly contain an image file,
 * as judged by MediaUtils.isImageFile. The fileMd5s list holds the directory paths already
 * reported and is passed into every recursive call, so one scan reports a directory at most once.
 * Hidden entries and paths containing /Android/data are skipped, and a cancelled AsyncTask ends
 * the loop at the next entry.
 */
package renterix.me.player.util;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Find albums in the directory.
 * 
 *
 */
public class AlbumScanner {

    public static final String TAG = AlbumScanner.class.getSimpleName();
    private static AlbumScanner instance;

    public static AlbumScanner getInstance() {
        if (instance == null) {
            instance = new AlbumScanner();
        }
        return instance;
    }

    public void scanDirectory(String dirName, String source, AlbumFoundListener albumListener,
            AsyncTask<?, ?, ?> asyncTask, boolean isHalt, List<String> fileMd5s) {
        if (fileMd5s == null) {
            fileMd5s = new ArrayList<String>();
        }
        File directory = new File(dirName);
        if (directory.exists() && directory.canRead()) {
            String name = directory.getName();

            File[] zoneFileList = directory.listFiles();
            // listFiles returns null on an I/O error or when the path is no directory, and the
            // loop condition treats that as empty.
            for (int i = 0; zoneFileList != null && i < zoneFileList.length; i++) {
                if (asyncTask != null && asyncTask.isCancelled()) {
                    break;
                }

                if (isHalt) {
                    break;
                }
                File file = zoneFileList[i];
                String fName = file.getName();
                String fPath = file.getPath();
                AppLog.info(TAG, "fPath" + fPath);
                // If the file name begins with ".", not display
                if (!fName.startsWith(".") && !fPath.contains("/Android/data")) {
                    if (file.isDirectory()) {
                        scanDirectory(fPath, source, albumListener, asyncTask, isHalt, fileMd5s);
                    } else if (file.isFile() && MediaUtils.isImageFile(fName)) {
                        AppLog.info(TAG, "album=====" + fName + " path " + fPath + "parent"
                                + file.getParent());
                        // Only the first image file met in a directory triggers the callback, and
                        // which file that is depends on the unspecified order of listFiles.
                        if (!fileMd5s.contains(dirName)) {
                            fileMd5s.add(dirName);
                            if (albumListener != null) {
                                albumListener.onAlbumFound(name, dirName, fPath, source);
                            }
                        }
                    }
                }
            }
        }
    }
}
