/*
 * Loads picture bitmaps from the server. loadThumbnail fetches a server-made thumbnail under
 * "/image/", and loadPoster fetches the full file under "/file/" and scales it to the screen. Both
 * log the path, encode it with URLEncoder and return null for a null or empty path.
 */
package renterix.me.player.api.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import renterix.me.player.api.ThumbnailProvider;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.IoUtils;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.util.bitmap.BitmapDecoder;

public final class PictureThumbnailLoader extends ApiBase implements ThumbnailProvider {

    private BitmapDecoder bitmapScaler;

    public PictureThumbnailLoader(Context context) {
        super(context);
        this.streamSource = new StreamApiImpl();
        this.bitmapScaler = new BitmapDecoder(context);
    }

    @Override
    public final Bitmap loadThumbnail(ArtworkSource artworkSource) {
        Bitmap bitmap = null;
        try {
            String path = artworkSource.getPicPath();
            AppLog.info("PicThumbnail", "getPicThumbail_path" + path);
            if (!(path == null || path.length() == 0)) {
                String str;
                if (path.endsWith("/transform?size=thumb")) {
                    str = URLEncoder.encode(path, "UTF-8");
                } else {
                    str = URLEncoder.encode("image://" + URLEncoder.encode(path, "UTF-8") + "/transform?size=thumb", "UTF-8");
                }
                InputStream inputStream = this.streamSource.openStreamWithHeader(str, "/image/");
                bitmap = BitmapFactory.decodeStream(inputStream);
                IoUtils.closeQuietly(inputStream);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public final Bitmap loadPoster(ArtworkSource artworkSource) {
        // The stored context must be an Activity, since it is cast here to read the screen size;
        // the cast runs before the path is checked.
        int screenWidth = ScreenUtil.getScreenWidth((Activity) this.context);
        int screenHeight = ScreenUtil.getScreenHeight((Activity) this.context);
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            String path = artworkSource.getPicPath();
            AppLog.info("PicThumbnail", "getPicHD_path" + path);
            if (!(path == null || path.length() == 0)) {
                String str = URLEncoder.encode(path, "UTF-8");
                inputStream = this.streamSource.openStreamWithHeader(str, "/file/");
                // readImageBounds consumes this stream, which is why the stream is opened again below.
                Rect bounds = BitmapDecoder.readImageBounds(inputStream);
                // reopen the stream for decoding
                inputStream = this.streamSource.openStreamWithHeader(str, "/file/");
                bitmap = this.bitmapScaler.decodeScaledStream(inputStream, bounds, screenWidth, screenHeight);
                // Closed here on success; the finally block closes the same stream again quietly,
                // which also covers the error paths.
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError e3) {
            // Both branches end with no bitmap returned: without a usable bitmap a garbage
            // collection is requested and logged, and otherwise the bitmap already held is
            // recycled and dropped.
            if (bitmap == null || bitmap.isRecycled()) {
                Runtime.getRuntime().gc();
                AppLog.info("PicThumbnail", "内存溢出");
            } else {
                bitmap.recycle();
                bitmap = null;
            }
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return bitmap;
    }

}
