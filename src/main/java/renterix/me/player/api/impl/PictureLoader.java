package renterix.me.player.api.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import java.io.InputStream;

import renterix.me.player.api.ArtworkProvider;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.IoUtils;
import renterix.me.player.util.UrlEncoder;
import renterix.me.player.util.bitmap.BitmapDecoder;

public final class PictureLoader extends ApiBase implements ArtworkProvider {

    private BitmapDecoder bitmapScaler;

    public PictureLoader(Context context) {
        super(context);
        this.streamSource = new StreamApiImpl();
        this.bitmapScaler = new BitmapDecoder(context);
    }

    @Override
    public final Bitmap loadBanner(ArtworkSource artworkSource) {
        Bitmap bitmap = null;
        String path = artworkSource.getPicPath();
        // A path that is the literal text "null" counts as missing, just like an empty one.
        if (TextUtils.isEmpty(path) || "null".equals(path)) {
            return null;
        }
        String str;
        if (path.startsWith("image://")) {
            str = UrlEncoder.encodeUrlExcept(path, "UTF-8");
        } else {
            str = UrlEncoder.encodeUrlExcept("image://" + UrlEncoder.encodeUrlExcept(path, "UTF-8") + "/transform?size=thumb", "UTF-8");
        }
        InputStream inputStream = this.streamSource.openStreamWithHeader(str, "/image/");
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (OutOfMemoryError e) {
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return bitmap;
    }

    @Override
    public final Bitmap loadFanart(ArtworkSource artworkSource) {
        Bitmap bitmap = null;
        String path = artworkSource.getPicPath();
        if (TextUtils.isEmpty(path) || "null".equals(path)) {
            return null;
        }
        InputStream inputStream = this.streamSource.openStreamWithHeader(UrlEncoder.encodeUrl("image://video@" + UrlEncoder.encodeUrl(path)), "/image/");
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (OutOfMemoryError e) {
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return bitmap;
    }

    @Override
    public final Bitmap loadLogo(ArtworkSource artworkSource) {
        Bitmap bitmap = null;
        String path = artworkSource.getPicPath();
        if (TextUtils.isEmpty(path) || "null".equals(path)) {
            return null;
        }
        String str2;
        if (path.startsWith("image://")) {
            // Uri.encode reads its second argument as characters to leave unencoded, so the
            // characters of "UTF-8" pass through here as they are.
            str2 = Uri.encode(path, "UTF-8");
        } else {
            str2 = Uri.encode("image://" + Uri.encode(path, "UTF-8"), "UTF-8");
        }
        InputStream inputStream = this.streamSource.openStreamWithHeader(str2, "/image/");
        Rect bounds = BitmapDecoder.readImageBounds(inputStream);
        // readImageBounds reads the first stream, so a second stream is opened for the scaled decode
        // against 90 by 100.
        InputStream inputStream2 = this.streamSource.openStreamWithHeader(str2, "/image/");
        try {
            // Scales against a 90 by 100 target using the bounds read from the first stream; an
            // out-of-memory error leaves the result null.
            bitmap = this.bitmapScaler.decodeScaledStream(inputStream2, bounds, 90, 100);
        } catch (OutOfMemoryError e) {
        }
        return bitmap;
    }

}
