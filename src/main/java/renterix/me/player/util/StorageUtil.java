package renterix.me.player.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import renterix.me.player.error.NoSdCardException;

public final class StorageUtil {

    /**
     * Checks if there is enough space to load the folder into your phone's
     * storage.
     *
     * @param requiredSpace
     * @throws NoSdCardException
     */
    public static void checkFreeSpace(long requiredSpace) throws NoSdCardException {
        if (!isExternalStorageReady() || getFreeSpace() <= requiredSpace) {
            throw new NoSdCardException();
        }
    }

    // check if external storage is available
    public static boolean isExternalStorageReady() {
        boolean extReady = false;

        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            extReady = true;
        }
        // When the storage is not writable, return false!
        if (extReady && Environment.getExternalStorageDirectory().canWrite()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Get the free space of the external storage.
     *
     * @return free bytes, or -1 if the storage is not ready
     */
    private static long getFreeSpace() {
        File path;
        long blockSize;
        long blocks;
        long availableSize = -1;
        if (isExternalStorageReady()) {
            path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize();
            blocks = stat.getAvailableBlocks();
            availableSize = blocks * blockSize; // In byte.
        }

        return availableSize;
    }

}
