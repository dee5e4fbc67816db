/*
 * Decodes local image files into bitmaps. loadThumbnail uses BitmapDecoder's sampled decode, while
 * loadPoster scales the image to the screen size and applies EXIF rotation. Both return null when
 * the source has no picture path or decoding runs out of memory. loadPoster needs an Activity
 * context.
 */
package renterix.me.player.api.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import renterix.me.player.api.ThumbnailProvider;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.util.bitmap.BitmapDecoder;

public final class ThumbnailLoader implements ThumbnailProvider {
    private Context context;
    private BitmapDecoder imageDecoder;

    public ThumbnailLoader(Context ctx) {
        this.context = ctx;
        this.imageDecoder = new BitmapDecoder(this.context);
    }

    @Override
    public final Bitmap loadThumbnail(ArtworkSource src) {
        Bitmap bitmap = null;
        // An OutOfMemoryError is logged and a garbage collection requested, which leaves bitmap
        // null.
        if (src.getPicPath() != null) {
            String fileName2 = src.getPicPath();
            try {
                bitmap = BitmapDecoder.decodeSampledFile(fileName2);
            } catch (OutOfMemoryError er) {
                AppLog.error("LocaPicThumbail", "OutOfMemoryError");
                Runtime.getRuntime()
                        .gc();
            }

        }
        return bitmap;
    }

    @Override
    public final Bitmap loadPoster(ArtworkSource src) {
        Bitmap bitmap = null;
        // The target size is the full screen, for example 1080 by 1920, and is passed with the
        // image bounds to decodeScaledStream.
        int artworkWidth = ScreenUtil.getScreenWidth((Activity) context);
        int artworkHeight = ScreenUtil.getScreenHeight((Activity) context);
        FileInputStream in_stream = null;
        String path_hd = null;

        path_hd = src.getPicPath();

        if (path_hd != null) {
            try {
                File mFile = new File(path_hd);
                in_stream = new FileInputStream(mFile);

                // the first stream is used up by reading the bounds, so a new one is opened for decoding
                Rect rect = BitmapDecoder.readImageBounds(in_stream);
                in_stream = new FileInputStream(mFile);
                bitmap = this.imageDecoder.decodeScaledStream(in_stream, rect, (int) artworkWidth,
                        (int) artworkHeight);
                // Rotation reads EXIF data from the file at path_hd, not from the stream.
                bitmap = BitmapDecoder.rotateByExif(bitmap, path_hd);
                AppLog.info("LocaPicThumbail", "path_hd" + path_hd);

            } catch (OutOfMemoryError er) {
                // If a bitmap was already decoded when memory ran out, it is recycled and null is
                // returned. Otherwise a collection is requested and the error is logged.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                } else {
                    Runtime.getRuntime().gc();
                    AppLog.error("LocaPicThumbail", "OutOfMemoryError");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                AppLog.error("LocaPicThumbail", "FileNotFoundException");
            }
        }

        return bitmap;

    }
}
