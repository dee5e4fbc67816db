/*
 * Static media helpers for the player. They classify file names by lowercase extension against
 * hash sets, find extra storage volumes through a chain of fallbacks, and walk a folder tree.
 * During the walk each media file is probed with the CorePlayer native library, saved through a
 * MovieProvider and reported to a listener. Other helpers extract a cached thumbnail frame, format
 * sizes and playback times, pick an unused name in a downloads cache folder and report storage
 * space. The filters and the comparator in this package drive the directory listings.
 */
package renterix.me.player.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import cn.pellador.player.CorePlayer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import renterix.me.player.api.MovieProvider;
import renterix.me.player.api.task.ProgressListener;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.model.MediaItem;
import renterix.me.player.model.MediaSource;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.model.VideoDetail;

public final class MediaUtils {
    /**
     * Entries must stay lowercase and without a dot, because getFileExtension lowercases names
     * before the lookup. "mp2" is in this list and in the audio list, so such files count as media
     * and also as audio, and the local scan skips them.
     */
    private static final String[] videoExtensions = {"mp4", "mkv", "mov", "avi", "rm", "rmvb", "3gp", "flv", "ts", "m4v",
            "wmv", "asf", "m2ts", "vob", "3g2", "3gp2", "3gpp", "amv", "divx", "drc", "dv", "f4v", "gvi", "gxf",
            "m1v", "m2v", "m2t", "m3u8", "mp2", "mp2v", "mp4v", "mpe", "mpeg", "mpeg1", "mpeg2", "mpeg4", "mpg",
            "mpv2", "mts", "mtv", "mxf", "mxg", "nsv", "nuv", "ogm", "ogv", "ogx", "ps", "rec", "tod", "tts", "vro",
            "webm", "wm", "wtv", "xesc", "evo"};

    private static final String[] audioExtensions = {"3ga", "a52", "aac", "ac3", "adt", "adts", "aif", "aifc", "aiff",
            "aob", "ape", "awb", "caf", "dts", "flac", "it", "m4a", "m4p", "mid", "mka", "mlp", "mod", "mpa", "mp1",
            "mp2", "mp3", "mpc", "mpga", "oga", "ogg", "oma", "opus", "ra", "ram", "rmi", "s3m", "spx", "tta", "voc",
            "vqf", "w64", "wav", "wma", "wv", "xa", "xm"};

    public static final String[] imageExtensions = {"png", "bmp", "jpg", "tiff", "tif", "gif", "tga"};

    public static final String[] subtitleExtensions = {"utf", "utf8", "utf-8", "sub", "srt", "smi", "rt", "txt", "ssa",
            "text", "aqt", "jss", "ass", "idx", "ifo"};

    public static final String[] textEncodings = {"UTF-8", "ISO-8859-6", "CP1256", "ISO-8859-4", "CP1257",
            "ISO-8859-2", "CP1250", "GBK", "BIG5", "ISO-8859-5", "CP1251", "ISO-8859-7", "CP1253", "ISO-8859-8",
            "CP1255", "BIG5-HKSCS", "SHIFT_JIS", "CP949", "ISO-8859-3", "CP874", "ISO-8859-9", "CP1254", "CP1258",
            "ISO-8859-1"};

    public static final int[] subtitleColors = {Color.WHITE, Color.YELLOW, Color.BLUE, -6315872, Color.GREEN};

    public static final Typeface[] fontTypefaces = {Typeface.DEFAULT, Typeface.MONOSPACE, Typeface.SANS_SERIF,
            Typeface.SERIF};

    public static final int[] fontStyleIndexes = {Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC};

    /**
     * Static fields are initialized in textual order, so these sets must stay below the arrays
     * they copy. If a set were moved above its array, Arrays.asList would get null and class
     * loading would fail.
     */
    private static final HashSet<String> videoExtensionSet = new HashSet<>(Arrays.asList(videoExtensions));

    private static final HashSet<String> imageExtensionSet = new HashSet<>(Arrays.asList(imageExtensions));

    private static final HashSet<String> subtitleExtensionSet = new HashSet<>(Arrays.asList(subtitleExtensions));

    private static final HashSet<String> audioExtensionSet = new HashSet<>(Arrays.asList(audioExtensions));

    /**
     * Extracts one frame of the media at getPicPath into a cache file named by getPicUrl, then
     * decodes that file. Returns null when there is no cache subfolder, when extraction reports
     * -1, on an IOException, or when memory runs out.
     */
    public static Bitmap createThumbnail(Context context, ArtworkSource source) {
        Bitmap bitmap = null;
        String mediaPath = source.getPicPath();
        String cacheFileName = source.getPicUrl();

        final int targetWidth = source.getWidth();
        final int targetHeight = source.getHeight();

        File targetFile;
        try {
            String cacheDirName = ThumbnailCache.getCacheSubdir(source);
            if (cacheDirName != null) {
                File cacheDir = ThumbnailCache.getOrCreateCacheDir(cacheDirName, true);
                targetFile = new File(cacheDir, cacheFileName);

                // The seek value starts at 5000 and drops to half the height when the height is
                // below that; any non-zero width then replaces it. Example: width 0 and height
                // 3000 give 1500, while width 8000 gives 8000 whatever the height.
                int coretime = 5000;

                if (targetHeight < coretime) {
                    coretime = targetHeight / 2;
                }
                if (targetWidth != 0)
                    coretime = targetWidth;

                CorePlayer.nativeInit(context);
                // The frame is written at a fixed 280 by 185, whatever the source size, and only a
                // return value of -1 counts as failure.
                int fret = CorePlayer.extractThumb(mediaPath, targetFile.getAbsolutePath(), 280, 185, coretime);

                AppLog.info("CorePlayer", fret + "coretime" + coretime);
                if (fret != -1) {
                    bitmap = BitmapFactory.decodeFile(targetFile.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {

        }

        return bitmap;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Uses 1024-based steps with one decimal place, formatted in the default locale, so the
     * decimal separator may be a comma. Example: 1536 gives "1.5KB" and 5 * 1024 * 1024 gives
     * "5.0MB". Sizes under 1024 still use KB, so 512 gives "0.5KB", and zero or a negative size
     * gives "0KB".
     */
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0KB";
        }

        String result;
        if (size >= 1 * 1024 * 1024 * 1024) {
            result = String.format("%.1f", size / (1024.0 * 1024 * 1024)) + "GB";
        } else if (size >= 1 * 1024 * 1024) {
            result = String.format("%.1f", size / (1024.0 * 1024)) + "MB";
        } else if (size >= 1 * 1024) {
            result = String.format("%.1f", size / 1024.0) + "KB";
        } else {
            result = String.format("%.1f", size / 1024.0) + "KB";
        }
        return result;
    }

    /**
     * The difference of the two times, divided by range and cut to an int, is treated as whole
     * seconds. Example: 90000 and 0 with a range of 1000 give 90, shown as "1:30", and 3725 gives
     * "1:02:05". A range of 0 returns "00:00" without dividing.
     */
    public static String formatPlaybackTime(long curTime, long durationTime, long range) {
        String result;

        if (range != 0) {

            int time = (int) ((curTime - durationTime) / range);
            AppLog.info("test", "time" + time);
            int mSec = time % 60;
            int mMin = (time / 60) % 60;
            int mHour = time / 3600;
            if (mHour > 0) {
                result = String.format("%01d:%02d:%02d", mHour, mMin, mSec);
            } else {
                result = String.format("%01d:%02d", mMin, mSec);
            }
        } else {
            result = "00:00";
        }

        return result;
    }

    /**
     * Returns a base name, without the suffix, whose name plus suffix does not yet exist in the
     * downloads cache folder, or null on an IOException. If the plain name is taken it tries
     * name-N. With radix 1, nextInt(1) is always 0, so N runs from 1 to 9 in order; later rounds
     * add random steps of up to 10, 100 and so on. Example: "clip" with ".mp4", when clip.mp4 and
     * clip-1.mp4 exist, gives "clip-2".
     */
    public static String uniqueFileName(String srcName, String suffix) {
        String result = null;

        try {
            String filePath = ThumbnailCache.getOrCreateCacheDir("/downloads", false).getAbsolutePath();
            if (filePath == null) {
                return null;
            }

            // Adds a separator so the concatenated paths below stay inside the folder.
            if (!filePath.endsWith("/")) {
                filePath += "/";
            }

            String filename = srcName;
            File file = new File(filePath + filename + suffix);
            if (file.exists()) {
                Random random = new Random();
                int newSuffix = 1;
                int radix = 1;
                loop:
                while (radix < 1000000000) {
                    for (int i = 0; i < 9; i++) {
                        filename = srcName + "-" + newSuffix;
                        file = new File(filePath + filename + suffix);
                        if (file.exists()) {
                            newSuffix += random.nextInt(radix) + 1;
                        } else {
                            break loop;
                        }
                    }

                    radix *= 10;
                }
                // when every candidate is taken, the last one tried is returned
                result = filename;
            } else {
                result = srcName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns storage roots other than the primary one, tried from three sources in turn: mounted
     * volumes from StorageManager, then matching folders beside the primary storage, then matching
     * entries under /mnt. The result can be empty and can also be null, for example when
     * reflection fails, the primary path has no parent folder and nothing under /mnt matches.
     */
    public static List<String> getStoragePaths(Activity activity) {
        String defaultExternalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();

        StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);

        List<String> pathList = listMountedVolumes(defaultExternalStorage, sm);
        if (pathList == null || pathList.size() == 0) {
            final List<String> excludeList = new ArrayList<>();
            // On this layout, /storage/sdcard0 must be excluded by hand, because the name filter
            // rejects only the exact name "sdcard".
            if (defaultExternalStorage.equals("/storage/emulated/0")) {
                excludeList.add(defaultExternalStorage);
                excludeList.add("/storage/sdcard0");
                pathList = listExternalDirs("/storage", excludeList);
            } else {
                excludeList.add(defaultExternalStorage);
                // Example: a primary path of "/mnt/sdcard" lists the children of "/mnt"; a path
                // whose only slash is at index 0 leaves the list unset.
                int lastSlash = defaultExternalStorage.lastIndexOf("/");
                if (lastSlash > 0) {
                    pathList = listExternalDirs(defaultExternalStorage.substring(0, lastSlash), excludeList);
                }
            }

            if (pathList == null || pathList.size() == 0) {
                final List<String> temp = new ArrayList<>();

                File mnt = new File("/mnt/");
                final File[] extStorage = mnt.listFiles(new ExternalMountFilter());
                if (extStorage != null && extStorage.length > 0) {
                    File file;
                    for (int i = 0; i < extStorage.length; i++) {
                        file = extStorage[i];
                        String filePath = file.getAbsolutePath();
                        // exists and canExecute keep only entries the app can traverse as folders.
                        if (file.exists() && file.canExecute()) {
                            if (!"/mnt/sdcard".equalsIgnoreCase(filePath)) {
                                temp.add(filePath);
                            }
                        }
                    }
                    pathList = temp;
                }
            }
        }

        return pathList;
    }

    /**
     * Returns null when a reflective step throws one of the caught exceptions, and an empty list
     * when no other volume is mounted. Otherwise it returns the mounted paths in the order the
     * service gives them, leaving out the primary storage.
     */
    private static List<String> listMountedVolumes(String defaultExternalStorage, StorageManager sm) {
        List<String> pathList = null;
        try {
            // the volume methods of StorageManager are hidden, so they are reached through reflection
            final Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            final Method getVolumeState = StorageManager.class.getMethod("getVolumeState", new Class[]{String.class});
            getVolumeState.setAccessible(true);
            getVolumePaths.setAccessible(true);
            final Object volumePathsResult = getVolumePaths.invoke(sm);
            pathList = new ArrayList<>();
            final String[] volumePaths = (String[]) volumePathsResult;
            for (int i = 0; i < volumePaths.length; i++) {
                String path = volumePaths[i];
                String state = (String) getVolumeState.invoke(sm, new Object[]{path});
                if (!defaultExternalStorage.equals(path) && Environment.MEDIA_MOUNTED.equals(state)) {
                    pathList.add(path);
                }
            }
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        }

        return pathList;
    }

    /**
     * Never returns null: a folder that cannot be listed, or one with no matching child, gives an
     * empty list. excludePaths is compared by exact absolute path.
     */
    private static List<String> listExternalDirs(String path, List<String> excludePaths) {
        File storageDir = new File(path);
        List<String> result = new ArrayList<>();
        File file;

        final File[] extStorage = storageDir.listFiles(new ExternalVolumeFilter());
        if (extStorage != null && extStorage.length > 0) {
            for (int i = 0; i < extStorage.length; i++) {
                file = extStorage[i];
                String filePath = file.getAbsolutePath();
                if (file.exists() && file.canExecute()) {
                    if (!excludePaths.contains(filePath)) {
                        result.add(filePath);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Appends one Thumbnail per image entry in the folder to the given list and returns that same
     * list. A missing or unreadable folder adds nothing, subfolders are not searched, and the
     * order follows listFiles.
     */
    public static List<Thumbnail> loadLocalPictures(MediaSource parent, List<Thumbnail> thumbnailList) {
        String path = parent.getPath();
        final File folder = new File(path);
        if (folder.exists()) {
            final File[] files = folder.listFiles(new ImageFileFilter());
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String localPath = file.getAbsolutePath();
                    thumbnailList.add(new Thumbnail(localPath, "local_pic", null, null, file.getName(), localPath));
                }
            }
        }

        return thumbnailList;
    }

    /**
     * Walks the tree depth first. Sorting puts files before folders, so a folder's own files are
     * saved before those of its subfolders. Audio is kept only when isInFtp is true, and then only
     * when its duration is at least 60000.
     */
    public static void scanMediaFiles(String path, String picPath, final AsyncTask<?, ?, ?> task, MovieProvider movieProvider, ProgressListener progressListener,
                                      List<String> folderPriority, boolean isInFtp) {
        File file = new File(path);
        final boolean exists = file.exists();
        if (exists && file.canRead()) {
            final File[] files = file.listFiles(new MediaFileFilter());
            if (files == null) {
                return;
            }

            Arrays.sort(files, new MediaFileComparator());

            for (File currentFile : files) {
                // Cancellation ends the loop at this level; each calling level checks again at its
                // next entry, so the whole walk stops soon after.
                if (task.isCancelled()) {
                    break;
                }

                String name = currentFile.getName();
                String filePath = currentFile.getAbsolutePath();
                if (name.startsWith(".")) {
                    continue;
                }

                if (filePath.contains("/Android/data")) {
                    continue;
                }

                if (currentFile.isDirectory()) {
                    MediaUtils.scanMediaFiles(currentFile.getAbsolutePath(), picPath, task, movieProvider, progressListener, folderPriority, isInFtp);
                } else if (currentFile.exists() && currentFile.canRead() && isMediaFile(name)) {
                    if (!isInFtp) {
                        if (isAudioFile(name))
                            continue;
                    }
                    final CorePlayer.MeidaInfo infoArgs = new CorePlayer.MeidaInfo();
                    CorePlayer.ntExtractMeidaInfo(filePath, infoArgs);

                    int duration = infoArgs.duration;
                    // audio shorter than a minute is skipped
                    if (duration < 60000 && isAudioFile(name)) {
                        continue;
                    }
                    // isMediaFile already holds here, so any file probed with a duration of 0 is
                    // dropped, and each saved item has a non-zero duration.
                    if (duration == 0 && isMediaFile(name)) {
                        continue;
                    }
                    // folderPriority is matched against the full file path.
                    if (folderPriority != null && folderPriority.contains(filePath)) {
                        continue;
                    }
                    String parentPath = currentFile.getParent();
                    MediaItem mediaItem = new MediaItem();

                    VideoDetail videoDetail = new VideoDetail();

                    String fileName = currentFile.getName();
                    // There is always a dot here, since isMediaFile required an extension after a
                    // dot past index 0. Example: "Movie.Name.mkv" gives "Movie.Name".
                    mediaItem.setSortName(fileName.substring(0, fileName.lastIndexOf(".")));
                    mediaItem.setSourceType(0);
                    short width = infoArgs.videoWidth;
                    short height = infoArgs.videoHeight;
                    long fileSize = infoArgs.filesize;
                    if (duration != 0) {
                        // Integer math, for example 1200000000 bytes over a duration of 6000000
                        // gives 200 * 8 = 1600.
                        mediaItem.setSubtitle(String.valueOf(fileSize / duration * 8));
                    }
                    // Several fields carry other data: the resolution goes in the description, the
                    // duration as text in the preview URL, the full path in the original title and
                    // the parent folder in the plot.
                    mediaItem.setDescription(width + "x" + height);

                    mediaItem.setPreviewUrl(String.valueOf(duration));

                    videoDetail.setTitle(fileName);

                    videoDetail.setPath("movie");
                    videoDetail.setOriginalTitle(filePath);
                    videoDetail.setThumbnail(picPath);
                    videoDetail.setPlot(parentPath);
                    mediaItem.setPlaybackInfo(videoDetail);

                    // The item returned by saveVideo replaces the local one, and the listener
                    // receives that returned item.
                    mediaItem = movieProvider.saveVideo(mediaItem);
                    if (progressListener != null) {
                        progressListener.onResult(mediaItem);
                    }
                }
            }
        }
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * False for a null name, a name with no extension or an unknown extension, since
     * getFileExtension then returns null or a value not in the sets.
     */
    public static boolean isMediaFile(String filename) {
        try {
            String ext = getFileExtension(filename);
            if (videoExtensionSet.contains(ext) || audioExtensionSet.contains(ext)) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Block size and count are both held as long before multiplying. For example, 1000000 blocks
     * of 4096 bytes give 4096000000, which is past the int range.
     */
    public static Long getTotalStorageSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    public static boolean isAudioFile(String filename) {
        try {
            String ext = getFileExtension(filename);
            return audioExtensionSet.contains(ext);
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Counts only the blocks available to applications, which can be fewer than all the free
     * blocks.
     */
    public static Long getAvailableStorageSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static boolean isMp4File(String filename) {
        return "mp4".equals(getFileExtension(filename));
    }

    public static boolean isM3u8File(String filename) {
        return "m3u8".equals(getFileExtension(filename));
    }

    /** A URL (smb://, ftp://, http://, rtsp:// ...) rather than a file on this device. */
    public static boolean isNetworkPath(String path) {
        return path.contains("://") && !path.startsWith("file://");
    }

    public static boolean isImageFile(String filename) {
        try {
            String ext = getFileExtension(filename);
            return imageExtensionSet.contains(ext);
        } catch (Exception e) {

        }

        return false;
    }

    public static boolean isSubtitleFile(String filename) {
        try {
            String ext = getFileExtension(filename);
            return subtitleExtensionSet.contains(ext);
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Lowercases with Locale.ROOT, so the result matches the set entries whatever the device
     * language. Returns null for a null name, no dot, a name whose last dot is at index 0, or a
     * trailing dot. Examples: "Movie.MKV" gives "mkv" and "a.tar.gz" gives "gz", while ".hidden"
     * and "name." give null.
     */
    public static String getFileExtension(String filename) {
        try {
            int dotPos = filename.lastIndexOf(".");
            if (dotPos > 0 && dotPos < filename.length() - 1) {
                String ext = filename.substring(dotPos + 1).toLowerCase(Locale.ROOT);
                return ext;
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * False when the path does not exist or when File.delete fails, which includes a folder that
     * still has entries.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        return file.delete();
    }

    /**
     * Returns null when the folder does not exist, rather than creating it.
     */
    public static File getPublicDirectory(String type) {
        File file = Environment.getExternalStoragePublicDirectory(type);
        if (!file.exists()) {
            return null;
        }

        return file;
    }
}
