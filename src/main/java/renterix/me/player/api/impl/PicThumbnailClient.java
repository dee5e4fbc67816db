/*
 * Fetches an image from an FTP share, an SMB path or a UPnP HTTP URL, reads it fully into memory
 * and decodes a bitmap scaled toward a requested size. loadPoster asks for the screen size and
 * loadThumbnail for a fixed 120 by 90; both funnel into the private loadThumbnail, which branches
 * on the artwork's source type. For FTP the connection settings and charset come from a stored
 * share record whose id is the artwork's sort index. Exceptions while fetching or decoding are
 * printed and yield null, as does an unknown source type.
 */
package renterix.me.player.api.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import renterix.me.player.api.ThumbnailProvider;
import renterix.me.player.api.dao.PersonDao;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.FtpSessionHelper;
import renterix.me.player.util.IoUtils;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.util.bitmap.BitmapDecoder;

public final class PicThumbnailClient
  extends ApiBase
  implements ThumbnailProvider
{
  /**
   * Store of NetworkShare records; the FTP branch looks one up by id to get its host settings and
   * file-name charset.
   */
  private PersonDao shareStore = getHistoryStore();
  private BitmapDecoder thumbnailDecoder;

  public PicThumbnailClient(Context paramContext)
  {
    super(paramContext);
    // Single decoder reused by all three branches; it is given the bytes plus the image bounds so
    // it can pick a scale.
    this.thumbnailDecoder = new BitmapDecoder(paramContext);
    this.streamSource = new StreamApiImpl();
  }

  /**
   * paramInt1 and paramInt2 are the target width and height passed straight to decodeScaledBytes,
   * for example the screen size from loadPoster or 120 and 90 from loadThumbnail.
   */
  private Bitmap loadThumbnail(ArtworkSource paramArtworkSource, int paramInt1, int paramInt2)
  {
    InputStream localInputStream = null;
    Bitmap localBitmap = null;
    Bitmap localDecodedBitmap = null;
    String str1 = paramArtworkSource.getPicPath();
    // The sort index doubles as the id of the share record used for FTP.
    int i = paramArtworkSource.getSortIndex();
    String str2 = paramArtworkSource.getSourceType();
    AppLog.info("ServerPicThumbail", "type" + str2);
    try
    {
      if ("ftp".equals(str2))
      {
        FTPClient localFtpClient = null;
        try
        {
          // If no share has this id, the next line throws and the catch below turns that into a
          // null result.
          NetworkShare localNetworkShare = this.shareStore.findById(Integer.valueOf(i));
          String str3 = localNetworkShare.getCharset();
          FtpSessionHelper localFtpSessionHelper = FtpSessionHelper.getInstance();
          localFtpClient = localFtpSessionHelper.connect(localNetworkShare);
          if (localFtpClient == null)
            return localBitmap;
          String str4 = localFtpSessionHelper.getCurrentDirectory(localFtpClient);
          // Relative to the login directory unless it is the root, e.g. working directory
          // "/home/u" and path "/pics/a.jpg" become "/home/u/pics/a.jpg".
          if (!"/".equals(str4))
            str1 = str4 + str1;
          // Enters the directory part, slash included ("/home/u/pics/"); if that fails the session
          // is closed and null returned.
          if (!localFtpSessionHelper.changeDirectory(localFtpClient, str1.substring(0, str1.lastIndexOf("/") + 1), str3))
          {
            localFtpClient.disconnect();
            return localBitmap;
          }
          // Binary mode keeps image bytes from being altered by ASCII line-ending translation.
          localFtpClient.setFileType(FTP.BINARY_FILE_TYPE);
          // Just the file name after the last slash, e.g. "a.jpg".
          String str5 = str1.substring(str1.lastIndexOf("/") + 1, str1.length());
          // the FTP server expects the file name as raw bytes in the share's charset
          localInputStream = localFtpClient.retrieveFileStream(new String(str5.getBytes(TextUtils.isEmpty(str3) ? "UTF-8" : str3), "iso-8859-1"));
          byte[] arrayOfByte = readStream(localInputStream);
          // Bounds are read from the bytes first so the decoder can scale without decoding the
          // full image.
          Rect localRect = BitmapDecoder.readImageBounds(arrayOfByte);
          localDecodedBitmap = this.thumbnailDecoder.decodeScaledBytes(arrayOfByte, localRect, paramInt1, paramInt2);
        }
        catch (Exception localException1)
        {
          localException1.printStackTrace();
          if (localFtpClient != null)
          {
            try
            {
              localFtpClient.disconnect();
            }
            catch (IOException localIOException)
            {
              localIOException.printStackTrace();
            }
          }
          return localBitmap;
        }
        // The session is closed only after decoding; an error while disconnecting still returns
        // the decoded bitmap.
        try
        {
          if (localFtpClient != null)
          {
            AppLog.info("ServerPicThumbail", "close");
            localFtpClient.disconnect();
          }
          AppLog.info("ServerPicThumbail", "getPicThumbail" + localDecodedBitmap);
          localBitmap = localDecodedBitmap;
        }
        catch (Exception localException2)
        {
          localBitmap = localDecodedBitmap;
          localException2.printStackTrace();
        }
        return localBitmap;
      }
      // For SMB the path is a full share URL; a missing file or one reporting zero length returns
      // null before any read.
      if ("smb".equals(str2))
      {
        try
        {
          SmbFile localSmbFile = new SmbFile(str1);
          localSmbFile.connect();
          if (!localSmbFile.exists())
            return localBitmap;
          if (localSmbFile.getContentLength() == 0L)
            return localBitmap;
          localInputStream = new SmbFileInputStream(localSmbFile);
          byte[] arrayOfByte = readStream(localInputStream);
          Rect localRect = BitmapDecoder.readImageBounds(arrayOfByte);
          localDecodedBitmap = this.thumbnailDecoder.decodeScaledBytes(arrayOfByte, localRect, paramInt1, paramInt2);
        }
        catch (Exception localException3)
        {
          localException3.printStackTrace();
          return localBitmap;
        }
        try
        {
          localInputStream.close();
          localBitmap = localDecodedBitmap;
        }
        catch (Exception localException4)
        {
          localBitmap = localDecodedBitmap;
          localException4.printStackTrace();
        }
        return localBitmap;
      }
      // Only "upnp" remains; any other type returns null.
      if (!"upnp".equals(str2))
        return localBitmap;
      HttpClient localHttpClient;
      try
      {
        localHttpClient = new DefaultHttpClient();
        // Ten-second socket timeout so a silent server cannot block the thumbnail load
        // indefinitely.
        localHttpClient.getParams().setIntParameter("http.socket.timeout", 10000);
        localInputStream = localHttpClient.execute(new HttpGet(str1)).getEntity().getContent();
        byte[] arrayOfByte = readStream(localInputStream);
        Rect localRect = BitmapDecoder.readImageBounds(arrayOfByte);
        localDecodedBitmap = this.thumbnailDecoder.decodeScaledBytes(arrayOfByte, localRect, paramInt1, paramInt2);
      }
      catch (Exception localException5)
      {
        localException5.printStackTrace();
        return localBitmap;
      }
      try
      {
        // Releases the client's connections; failures here are logged but the decoded bitmap is
        // still returned.
        localHttpClient.getConnectionManager().shutdown();
        if (localInputStream != null)
          localInputStream.close();
        localBitmap = localDecodedBitmap;
      }
      catch (Exception localException6)
      {
        localBitmap = localDecodedBitmap;
        localException6.printStackTrace();
      }
      return localBitmap;
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // On running out of memory, a decoded bitmap that is still live is recycled and null
      // returned; otherwise a collection is requested before returning.
      if ((localDecodedBitmap != null) && (!localDecodedBitmap.isRecycled()))
      {
        localDecodedBitmap.recycle();
        return localBitmap;
      }
      Runtime.getRuntime().gc();
      AppLog.info("ServerPicThumbail", "内存溢出");
      return localDecodedBitmap;
    }
    finally
    {
      // Runs on every path, so the FTP stream, which its branch never closes itself, is closed
      // here.
      IoUtils.closeQuietly(localInputStream);
    }
  }

  /**
   * Copies the stream into memory in 1 MiB reads until end of stream; an empty stream gives a
   * zero-length array and the stream is left open for the caller.
   */
  private static byte[] readStream(InputStream paramInputStream)
    throws IOException
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    byte[] arrayOfByte = new byte[1048576];
    while (true)
    {
      int i = paramInputStream.read(arrayOfByte);
      if (i == -1)
        break;
      localByteArrayOutputStream.write(arrayOfByte, 0, i);
    }
    localByteArrayOutputStream.close();
    return localByteArrayOutputStream.toByteArray();
  }

  @Override
  public final Bitmap loadPoster(ArtworkSource paramArtworkSource)
  {
    // The context must be an Activity to measure the screen; another context type fails this cast.
    int i = ScreenUtil.getScreenWidth((Activity)this.context);
    int j = ScreenUtil.getScreenHeight((Activity)this.context);
    AppLog.info("ServerPicThumbail", "pichd");
    return loadThumbnail(paramArtworkSource, i, j);
  }

  @Override
  public final Bitmap loadThumbnail(ArtworkSource paramArtworkSource)
  {
    AppLog.info("ServerPicThumbail", "pic" + paramArtworkSource.getPicPath());
    return loadThumbnail(paramArtworkSource, 120, 90);
  }
}
