/*
 * Decodes images from raw resources, files, streams and byte arrays into bitmaps sized for
 * display. Callers read bounds with readImageBounds, then pass that Rect and a target size to
 * decodeScaledStream or decodeScaledBytes. Those methods pick a sample size from the bounds and a
 * screen scale factor. The stream path also converts to ARGB_8888 and shrinks the result to fit
 * the target in either orientation. File decoding samples by the shorter side and applies EXIF
 * rotation.
 */
package renterix.me.player.util.bitmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.ExifInterface;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import renterix.me.player.R;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.ScreenUtil;

public final class BitmapDecoder
{
  private static final String[] EXIF_ORIENTATION_KEYS = { "orientation" };
  /**
   * Cast to Activity for the screen scale factor in both scaled-decode methods, so instances used
   * for those must be built with an Activity.
   */
  private final Context context;

  public BitmapDecoder(Context context)
  {
    this.context = context;
  }

  /**
   * Decodes a raw resource as RGB_565, which has no alpha channel and uses two bytes per pixel.
   * The opened stream is closed in the finally block even if decoding throws.
   */
  public static Bitmap loadRawBitmap(Context context, int resId)
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    localOptions.inPurgeable = true;
    localOptions.inInputShareable = true;
    InputStream localInputStream = context.getResources().openRawResource(resId);
    try {
      return BitmapFactory.decodeStream(localInputStream, null, localOptions);
    } finally {
      closeQuietly(localInputStream);
    }
  }

  /**
   * Returns a rotated copy when the file's EXIF orientation is 90, 180 or 270 degrees. Otherwise
   * it returns the input bitmap itself, including when the EXIF data cannot be read.
   */
  public static Bitmap rotateByExif(Bitmap bitmap, String path)
  {
    int degree = 0;
    ExifInterface exif;
    try{
      exif = new ExifInterface(path);
      // A missing tag reads as 0, and any value outside the three rotation cases leaves degree at
      // 0, so nothing is rotated.
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          degree = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          degree = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          degree = 270;
          break;
      }
      if (degree != 0) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      }
    }catch (IOException e) {
      e.printStackTrace();
    }

    return bitmap;
  }

  /**
   * Reads the image size first without allocating pixels, then decodes at a sample size of the
   * shorter side divided by 120 and corrects the EXIF orientation.
   */
  public static Bitmap decodeSampledFile(String path)
  {
    Bitmap localBitmap = null;
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, localOptions);
    localOptions.inJustDecodeBounds = false;
    int height = localOptions.outHeight;
    int width = localOptions.outWidth;
    // Example: 3000x2000 gives 2000 / 120 = 16. A side under 120 pixels gives 0, which the next
    // check lifts to 1, so the image decodes at full size.
    int scale = (width > height ? height : width) / 120;
    if (scale <= 0){
        scale = 1;
    }
    localOptions.inSampleSize = scale;
    localBitmap = BitmapFactory.decodeFile(path, localOptions);
    Bitmap bitmap = rotateByExif(localBitmap, path);
    return bitmap;
  }

  /**
   * Bounds-only decode: the Rect has left and top 0, right set to the width and bottom to the
   * height, and it stays all zero on an exception. The stream is closed here, so the real decode
   * needs a fresh stream.
   */
  public static Rect readImageBounds(InputStream paramInputStream)
  {
      Rect rect = new Rect();
    try
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(paramInputStream, null, localOptions);
      rect.right = localOptions.outWidth;
      rect.bottom = localOptions.outHeight;
      AppLog.info("BitmapUtils", "options.outWidth=" + localOptions.outWidth + " , options.outHeight=" + localOptions.outHeight);
    }catch (Exception localException){
      localException.printStackTrace();
    }finally{
      closeQuietly(paramInputStream);
    }
    return rect;
  }

  /**
   * Same bounds read from a byte array. The array is left as is, so it can be passed on to
   * decodeScaledBytes.
   */
  public static Rect readImageBounds(byte[] paramArrayOfByte)
  {
      Rect localRect = new Rect();
      try {
          BitmapFactory.Options localOptions = new BitmapFactory.Options();
          localOptions.inJustDecodeBounds = true;
          BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length, localOptions);
          localRect.right = localOptions.outWidth;
          localRect.bottom = localOptions.outHeight;
          AppLog.info("BitmapUtils", "options.outWidth=" + localOptions.outWidth + " , options.outHeight=" + localOptions.outHeight);
      }catch (Exception localException){
          localException.printStackTrace();
      }
    return localRect;
  }

  /**
   * Closes when non-null and only logs an IOException, so cleanup in finally blocks does not
   * rethrow it.
   */
  private static void closeQuietly(Closeable paramCloseable)
  {
    if (paramCloseable != null)
    {
      try
      {
        paramCloseable.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }

  /**
   * LayerDrawable draws its layers in array order, so the shadow resource is painted over the
   * given bitmap.
   */
  public static Drawable createLayeredDrawable(Bitmap bitmap, Context context) {
      Bitmap localBitmap = loadRawBitmap(context, R.drawable.shadow);
      Drawable localDrawable = new LayerDrawable(new Drawable[] { new BitmapDrawable(context.getResources(), bitmap), new BitmapDrawable(context.getResources(), localBitmap) });
      return localDrawable;
  }

    /**
     * Decodes the stream at a sample size chosen from the bounds in paramRect. If the bitmap is
     * still larger than the target in either orientation, it redraws it smaller. Returns null when
     * decoding fails.
     */
    public final Bitmap decodeScaledStream(InputStream paramInputStream, Rect paramRect, int reqWidth, int reqHeight){
        AppLog.info("BitmapUtils", "reqWidth = " + reqWidth + " , reqHeight = " + reqHeight);
        Bitmap bitmap = null;
        try{
            int height = paramRect.height();
            int width = paramRect.width();
            int sampleSize = 1;
            if ((height > reqHeight) || (width > reqWidth)){
                int heightRatio = Math.round((float) height / reqHeight);
                int widthRatio = Math.round((float) width / reqWidth);
                // Takes the smaller of the two rounded ratios. Example: bounds 4000x3000 with
                // target 1000x750 give ratios 4 and 4, so 4.
                if (heightRatio >= widthRatio)
                    sampleSize = widthRatio;
                else
                    sampleSize = heightRatio;
                // With a scale factor of 1, that example gives 12,000,000 / 16 = 750,000, which is
                // not above 1000 * 750, so the loop keeps 4. A larger factor pushes it higher.
                float f1 = width * height * ScreenUtil.getScaleFactor((Activity)context);
                float f2 = reqWidth * reqHeight;
                // Grow the sample size until the decoded area fits the requested area
                while (f1 / (sampleSize * sampleSize) > f2)
                    sampleSize++;
            }
            AppLog.info("BitmapUtils", "width = " + width + " , height = " + height);
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            // A width of 0 gives a ratio of 0 and an area of 0, and the loop then exits at once.
            // This max keeps inSampleSize at 1 in that case.
            localOptions.inSampleSize = Math.max(sampleSize, 1);
            localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            AppLog.info("BitmapUtils", "sampleSize = " + sampleSize + "options.inSampleSize" + localOptions.inSampleSize);
            bitmap = BitmapFactory.decodeStream(paramInputStream, null, localOptions);
        }catch (Exception e) {
            Log.e("BitmapUtils", e.getMessage());
        }finally{
            closeQuietly(paramInputStream);
        }
        Bitmap target = bitmap;
        // A decoded bitmap in any other config is replaced by a mutable ARGB_8888 copy, and the
        // original is recycled to free its pixels.
        if ((target != null) && (target.getConfig() != Bitmap.Config.ARGB_8888)){
            target = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
        }

        Bitmap result = target;
        if(target != null) {
            // Smallest ratio over both the upright fit and the 90-degree-turned fit. Example:
            // 2000x1000 into 1000x800 gives min(0.5, 0.8) = 0.5 upright and min(0.4, 1.0) = 0.4
            // turned. The scale is 0.4, giving an 800x400 result that fits either way.
            float scale = Math.min(Math.min(((float) reqWidth) / target.getWidth(), ((float) reqHeight) / target.getHeight()), Math.min(((float) reqHeight) / target.getWidth(), ((float) reqWidth) / target.getHeight()));
            // Only shrinks: at a scale of 1 or more, the decoded bitmap is returned unchanged.
            if(scale < 1.0f) {
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                int width = target.getWidth();
                int height = target.getHeight();
                Paint paint = null;
                Canvas canvas = new Canvas();
                if (matrix.isIdentity()) {
                    result = Bitmap.createBitmap(width, height, target.getConfig());
                    canvas.setBitmap(result);
                } else {
                    RectF rectF = new RectF(0, 0, width, height);
                    matrix.mapRect(rectF);
                    result = Bitmap.createBitmap(Math.round(rectF.width()), Math.round(rectF.height()), target.getConfig());
                    // Set before the scale: Canvas.setBitmap resets the canvas matrix (Android 8 on).
                    canvas.setBitmap(result);
                    canvas.translate(-rectF.left, -rectF.top);
                    canvas.concat(matrix);
                    paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                    if (!matrix.rectStaysRect()) {
                        paint.setAntiAlias(true);
                    }
                }
                result.setDensity(target.getDensity());
                Rect src = new Rect(0, 0, width + 0, height + 0);
                RectF dst = new RectF(0, 0, width, height);
                // The whole source is drawn at its original size, and the canvas matrix shrinks it
                // into the result.
                canvas.drawBitmap(target, src, dst, paint);
                // The caller receives only the new bitmap, so the full-size one is recycled here.
                target.recycle();
            } else {
                result = target;
            }
        }
        return result;
    }

    /**
     * Uses the same sample-size choice as decodeScaledStream but decodes from the array with no
     * ARGB_8888 conversion and no final fit, so the result may still exceed the target. Returns
     * null when decoding fails.
     */
    public final Bitmap decodeScaledBytes(byte[] paramInputStream, Rect paramRect, int reqWidth, int reqHeight){
        AppLog.info("BitmapUtils", "reqWidth = " + reqWidth + " , reqHeight = " + reqHeight);
        Bitmap bitmap = null;
        try
        {
            int height = paramRect.height();
            int width = paramRect.width();
            int sampleSize = 1;
            if ((height > reqHeight) || (width > reqWidth)){
                int heightRatio = Math.round((float) height / reqHeight);
                int widthRatio = Math.round((float) width / reqWidth);
                if (heightRatio >= widthRatio)
                    sampleSize = widthRatio;
                else
                    sampleSize = heightRatio;
                float f1 = width * height * ScreenUtil.getScaleFactor((Activity)context);
                float f2 = reqWidth * reqHeight;
                // Grow the sample size until the decoded area fits the requested area
                while (f1 / (sampleSize * sampleSize) > f2)
                    sampleSize++;
            }
            AppLog.info("BitmapUtils", "width = " + width + " , height = " + height);
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            localOptions.inSampleSize = Math.max(sampleSize, 1);
            localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            AppLog.info("BitmapUtils", "sampleSize = " + sampleSize + "options.inSampleSize" + localOptions.inSampleSize);
            bitmap = BitmapFactory.decodeByteArray(paramInputStream, 0, paramInputStream.length, localOptions);
        }catch (Exception e) {
            Log.e("BitmapUtils", e.getMessage());
        }
        return bitmap;
    }

}
