/*
 * Starts a download when a file row's download button is tapped. It first checks storage, then
 * network and free space, and builds the title, source and URL from the WatchRecord and its share.
 * The result goes to ServerFileAdapter.startDownload, either directly or after SizeCheckTask
 * fetches the content length. Network and free-space failures are caught here and shown as a
 * dialog or toast.
 */
package renterix.me.player.api.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import renterix.me.player.R;
import renterix.me.player.error.NetworkException;
import renterix.me.player.error.NoSdCardException;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.StorageUtil;

/**
 * Handles the download button. RenteRixMe entries are first resolved through the adapter's loader.
 * All others check storage, network and free space, then queue at once or, for upnp, after a
 * length lookup.
 */
final class DownloadClickListener implements View.OnClickListener {
    final ServerFileAdapter adapter;
    final String fullPath;
    final String sourceType;
    final WatchRecord item;

    DownloadClickListener(ServerFileAdapter adapter, String sourceType, WatchRecord item, String fullPath) {
        this.adapter = adapter;
        this.sourceType = sourceType;
        this.item = item;
        this.fullPath = fullPath;
    }

    @Override
	public final void onClick(View v) {
		if("RenteRixMe".equals(sourceType)){
			if(MediaUtils.isExternalStorageMounted()){
				// With no loader set, a RenteRixMe tap does nothing. The resolved file comes back
				// later in MediaServerDownloadTask.
				if(adapter.loader!=null)
					adapter.loader.getDownloadUrl(new MediaServerDownloadTask(adapter, item), item.getPath());
			}else{
				Toast.makeText(adapter.context, R.string.has_no_sdcard, Toast.LENGTH_SHORT).show();
			}
		}else{
			try {
				if(MediaUtils.isExternalStorageMounted()){
					// The ids of existing downloads. startDownload compares them with downloadUrl
					// to refuse duplicates.
					final HashSet<String> downloadedUrls = ApiRegistry.getStreamApi(adapter.context).getIds();
					
					// A NetworkException thrown anywhere in this try block ends in the network
					// dialog at the catch below.
					NetworkUtils.requireNetwork(adapter.context);
					
					final String path = fullPath;
					final long size = item.getSize();
					// Zero or negative sizes skip the free-space check. Such files, upnp ones
					// included, are queued without it.
					if(size > 0){
						StorageUtil.checkFreeSpace(size);
					}
					
					String title = item.getTitle();
			   	    String source =  item.getShare().getProtocol();
			   	    String url = item.getPath();
			   	    // shareName is taken from the share's getCharset value, and is passed through
			   	    // unchanged to the queued entry.
			   	    final String shareName = item.getShare().getCharset();
			   	    
			   	    if("upnp".equals(source)) {
                        MobclickAgent.onEvent(adapter.context, "Download", "Upnp");
                        // Relabelling upnp as http sends it down the SizeCheckTask branch below,
                        // since no size is shown or trusted for upnp rows.
                        source = "http";
                        // titles without a file extension take the file name from the decoded path
						if(!title.matches("[^/\\\\<>*?:|\"]+\\.[^/\\\\<>*?:|\"]+")){
							String tempStr = Uri.decode(url);
							// Worked example: a path ending in "/media/My%20Song.mp3" decodes to
							// ".../media/My Song.mp3", giving the title "My Song.mp3".
							title = tempStr.substring(tempStr.lastIndexOf("/") + 1, tempStr.length());
						}
                    }else if("ftp".equals(source)){
                    	MobclickAgent.onEvent(adapter.context, "Download", "Ftp");
                    }else if("smb".equals(source)){
                    	MobclickAgent.onEvent(adapter.context, "Download", "Samba");
                    }
					 
					// Only ftp paths change here. They get the share's ftp base prepended, and
					// other protocols keep the item path. fullPath, computed the same way in
					// getView, goes along as the save path.
					final String downloadUrl = ServerFileAdapter.resolveFullPath(item);
					 final String source1 = source;
					 final String title1= title;
			   	     
					 if("http".equals(source)){
						 // Each http click gets its own single-thread executor. Calling shutdown
						 // right after submitting still lets the queued length lookup run, then
						 // lets the thread end.
						 ExecutorService executor = Executors.newSingleThreadExecutor();
						 new SizeCheckTask(adapter, downloadedUrls, title1, source1, item.getShare(), downloadUrl, path, shareName).
						 executeOnExecutor(executor);
						 executor.shutdown();
					 }else{
						 // ftp, smb and other non-http sources are queued at once, using the
						 // listed size.
						 adapter.startDownload(downloadedUrls, title1, source1, size, item.getShare(), downloadUrl, path, shareName);
					 }
					
				}else{
					Toast.makeText(adapter.context, R.string.has_no_sdcard, Toast.LENGTH_SHORT).show();
				}
			} catch (NetworkException e) {
				NetworkUtils.showNetworkDialog(adapter.context);
			} catch (NoSdCardException e){
				Toast.makeText(adapter.context, R.string.insufficient_sdcard_space_download, Toast.LENGTH_LONG).show();
			}
		}
	}
}
