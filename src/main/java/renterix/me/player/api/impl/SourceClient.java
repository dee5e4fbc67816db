/*
 * Wraps the media server's source and scraper calls: each method builds a JSON-RPC call, sends its
 * request through streamSource with the caller's error callback, and on a non-null reply feeds it
 * back into the call object to read typed results. Results are converted into MediaFile objects,
 * and a failed request yields null or false. getDownloadUrl instead sends a command string through
 * a cached stream and parses an XML reply into a WatchRecord. update passes a share's connection
 * details to streamSource.
 */
package renterix.me.player.api.impl;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.ScraperCall;
import jsonrpc.api.call.Sources;
import jsonrpc.api.call.model.ScraperModel;
import jsonrpc.api.call.model.SourceModel;

import org.codehaus.jackson.node.ObjectNode;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import renterix.me.player.api.EpisodeProvider;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.error.NetworkException;
import renterix.me.player.model.MediaFile;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.IoUtils;
import renterix.me.player.util.NetworkUtils;

public final class SourceClient
  extends ApiBase
  implements EpisodeProvider
{
  /**
   * Log tag for the download-url message.
   */
  private static String logTag = "SourceClient";

  public SourceClient(Context paramContext)
  {
    super(paramContext);
    this.streamSource = new StreamApiImpl();
  }

  @Override
  public final MediaFile addShare(ErrorCallback paramErrorCallback, String paramString1, String paramString2, String paramString3)
  {
    Sources.AddShare localAddShare = new Sources.AddShare(paramString1, paramString2, paramString3);
    ObjectNode localObjectNode1 = localAddShare.getRequest();
    ObjectNode localObjectNode2 = this.streamSource.request(paramErrorCallback, localObjectNode1, this.context);
    MediaFile localMediaFile;
    if (localObjectNode2 == null)
    {
      localMediaFile = null;
    }
    else
    {
      localAddShare.setResponse(localObjectNode2);
      SourceModel.BaseItem localBaseItem = (SourceModel.BaseItem)localAddShare.getResult();
      localMediaFile = new MediaFile(localBaseItem);
    }
    return localMediaFile;
  }

  @Override
  public final boolean scanVideos(ErrorCallback paramErrorCallback, String paramString)
  {
    ScraperModel.ScanSettings localScanSettings = new ScraperModel.ScanSettings(false, false, 1, false, false);
    ObjectNode localObjectNode1 = new ScraperCall.SetVideoScraperPath(paramString, "metadata.privvideos.pellador", "", localScanSettings).getRequest();
    boolean bool;
    if (this.streamSource.request(paramErrorCallback, localObjectNode1, this.context) == null)
    {
      bool = false;
    }
    else
    {
      ScraperCall.StartVideoScan localStartVideoScan = new ScraperCall.StartVideoScan(paramString);
      ObjectNode localObjectNode2 = localStartVideoScan.getRequest();
      ObjectNode localObjectNode3 = this.streamSource.request(paramErrorCallback, localObjectNode2, this.context);
      if (localObjectNode3 == null)
      {
        bool = false;
      }
      else
      {
        localStartVideoScan.setResponse(localObjectNode3);
        bool = (Boolean)localStartVideoScan.getResult();
      }
    }
    return bool;
  }

  @Override
  public final List<MediaFile> getDirectory(ErrorCallback paramErrorCallback, String paramString1, String paramString2)
  {
    Sources.GetDirectory localGetDirectory = new Sources.GetDirectory(paramString1, paramString2);
    ObjectNode localObjectNode1 = localGetDirectory.getRequest();
    ObjectNode localObjectNode2 = this.streamSource.request(paramErrorCallback, localObjectNode1, this.context);
    List<MediaFile> localList;
    if (localObjectNode2 == null)
    {
      localList = null;
    }
    else
    {
      localGetDirectory.setResponse(localObjectNode2);
      ArrayList<SourceModel.FileItem> localArrayList = localGetDirectory.getResults();
      localList = new ArrayList<MediaFile>();
      for (int i = 0; i < localArrayList.size(); i++)
        localList.add(new MediaFile(localArrayList.get(i)));
    }
    return localList;
  }

  @Override
  public final WatchRecord getDownloadUrl(String paramString)
  {
    WatchRecord localWatchRecord = null;
    InputStream localInputStream = null;
    try
    {
      NetworkUtils.requireNetwork(this.context);
      if (paramString == null)
        return localWatchRecord;
      // The file is URL-encoded into the query, e.g. "a b.mkv" gives
      // "command=GetDownloadUrl&file=a+b.mkv".
      String str1 = "command=GetDownloadUrl&file=" + URLEncoder.encode(paramString, "UTF-8");
      localInputStream = this.streamSource.openCachedStream(str1);
      if (localInputStream == null)
        return localWatchRecord;
      XmlPullParser localXmlPullParser = Xml.newPullParser();
      localXmlPullParser.setInput(localInputStream, "UTF-8");
      // The event codes are XmlPullParser's constants: 0 start of document, 1 end of document, 2
      // start tag; other events are skipped.
      for (int i = localXmlPullParser.getEventType(); i != 1; i = localXmlPullParser.next())
      {
        switch (i)
        {
        case 0:
          break;
        case 2:
          {
            String str2 = localXmlPullParser.getName();
            if ("response".equals(str2))
            {
              // The record exists only after a response tag whose attribute at index 1 is not
              // "failed"; later downloadurl, filesize and udxdownloadurl tags fill its path, size
              // and play URL.
              if ("failed".equals(localXmlPullParser.getAttributeValue(1)))
                return localWatchRecord;
              localWatchRecord = new WatchRecord();
            }
            else if ("downloadurl".equals(str2))
            {
              localWatchRecord.setPath(localXmlPullParser.nextText());
            }
            else if ("filesize".equals(str2))
            {
              // File size text is parsed as a decimal long.
              localWatchRecord.setSize(Long.parseLong(localXmlPullParser.nextText()));
            }
            else if ("udxdownloadurl".equals(str2))
            {
              localWatchRecord.setPlayUrl(localXmlPullParser.nextText());
            }
            break;
          }
        default:
          break;
        }
      }
    }
    catch (XmlPullParserException localXmlPullParserException)
    {
      localXmlPullParserException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    catch (NetworkException localNetworkException)
    {
      localNetworkException.printStackTrace();
    }
    finally
    {
      IoUtils.closeQuietly(localInputStream);
    }
    // Logged only when a record was built, since the early returns and caught exceptions leave it
    // null.
    if (localWatchRecord != null)
      AppLog.info(logTag, "downloadurl" + localWatchRecord.getPath());
    return localWatchRecord;
  }

  @Override
  public final List<MediaFile> getShares(ErrorCallback paramErrorCallback)
  {
    List<MediaFile> localArrayList = new ArrayList<MediaFile>();
    Sources.GetShares localGetShares = new Sources.GetShares();
    ObjectNode localObjectNode1 = localGetShares.getRequest();
    ObjectNode localObjectNode2 = this.streamSource.request(paramErrorCallback, localObjectNode1, this.context);
    if (localObjectNode2 == null)
    {
      localArrayList = null;
    }
    else
    {
      localGetShares.setResponse(localObjectNode2);
      ArrayList<SourceModel.Share> localArrayList1 = localGetShares.getResults();
      for (int i = 0; i < localArrayList1.size(); i++)
        localArrayList.add(new MediaFile(localArrayList1.get(i)));
    }
    return localArrayList;
  }

  @Override
  public final void update(NetworkShare paramNetworkShare)
  {
    if (paramNetworkShare != null)
      this.streamSource.report(paramNetworkShare.getHost(), paramNetworkShare.getPort().intValue(), paramNetworkShare.getPath(), paramNetworkShare.getAccount());
    else
      this.streamSource.report(null, 0, null, null);
  }
}
