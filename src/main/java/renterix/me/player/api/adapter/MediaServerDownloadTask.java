/*
 * Finishes a RenteRixMe download once the loader has resolved the tapped file into value. The file
 * name is taken from the last segment of the item's path. Image files are queued at once. Other
 * files follow the stored "vms.down.mode": ask through DownloadModeDialog, download from the
 * resolved path, or download from the play URL. Each queued Subtitle entry keeps the item's path
 * as its save path.
 */
package renterix.me.player.api.adapter;

import android.content.Intent;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.error.NoSdCardException;
import renterix.me.player.model.Subtitle;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.StorageUtil;
import renterix.me.player.view.dialog.DownloadModeDialog;
import renterix.me.player.view.service.DownloadService;

/**
 * Runs with the resolved file for a RenteRixMe download. A null value shows the need_login message
 * instead.
 */
final class MediaServerDownloadTask extends Callback<WatchRecord> {
    final ServerFileAdapter adapter;
    /**
     * The row's entry. Its path gives both the file name and the save path of the queued entry.
     */
    final WatchRecord item;

    MediaServerDownloadTask(ServerFileAdapter adapter, WatchRecord item) {
        this.adapter = adapter;
        this.item = item;
	}
	
	@Override
	public final void run() {
		if(value != null){
             // Example: "Movies\2019\film.mkv" becomes "Movies/2019/film.mkv" and then "film.mkv".
             // Both separator styles are handled.
             String title1 = item.getPath();
             if(title1.contains("\\")){
                 title1 = title1.replaceAll("\\\\", "/");
             }
            if (title1.contains("/")){
                title1 = title1.substring(title1.lastIndexOf("/") + 1, title1.length());
            }

            try {
                // The size comes from the resolved value, not the row. A size of 0 or less skips
                // the space check.
                final long size = value.getSize();
                if(size > 0){
                    StorageUtil.checkFreeSpace(size);
                }

                // Image files skip the mode choice. They always download from the resolved path
                // with source "RenteRixMe".
                if(MediaUtils.isImageFile(title1)){
                    Subtitle entry = null;

                    if(MediaUtils.isMediaFile(title1)){
                        String tempStr = title1.substring(0, title1.lastIndexOf("."));
                        String sufStr = title1.substring(title1.lastIndexOf("."));
                        String newName = MediaUtils.uniqueFileName(tempStr, sufStr);

                        entry = new Subtitle(-1, newName+sufStr, value.getPath(), 0L, 0, "RenteRixMe",
                                -1, value.getSize(), null, item.getPath(), "original", null);

                    } else {
                        entry = new Subtitle(-1, title1, value.getPath(), 0L, 0, "RenteRixMe",
                                -1, value.getSize(), null, item.getPath(), "original", null);
                    }

                    Intent intent = new Intent(adapter.context, DownloadService.class);
                    intent.setAction("add_to_download");
                    intent.putExtra("downloading_entry", entry);
                    adapter.context.startService(intent);
                }else {
                    // the stored mode decides between asking the user, http and udx download
                    switch (adapter.prefs.getInt("vms.down.mode", 0)){
                        // 0 is also the default when the key is unset. A value other than 0, 1 or
                        // 2 matches no case, and nothing is queued.
                        case 0:
                            DownloadModeDialog dialog = new DownloadModeDialog(adapter.context,
                                    new DownloadChoiceHandler(adapter, value.getPlayUrl(),
                                            title1, value.getSize(), item.getPath(), value.getPath()));

                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            AppLog.info("VidonmeFileAdapter", "show dialog");
                            break;
                        // Downloads from the value's path with source "RenteRixMe".
                        case 1:
                            Subtitle entry = null;

                            if(MediaUtils.isMediaFile(title1)){
                                String tempStr = title1.substring(0, title1.lastIndexOf("."));
                                String sufStr = title1.substring(title1.lastIndexOf("."));
                                String newName = MediaUtils.uniqueFileName(tempStr, sufStr);

                                entry = new Subtitle(-1, newName+sufStr, value.getPath(), 0L, 0, "RenteRixMe",
                                        -1, value.getSize(), null, item.getPath(), "original", null);
                            } else {
                                entry = new Subtitle(-1, title1, value.getPath(), 0L, 0, "RenteRixMe",
                                        -1, value.getSize(), null, item.getPath(), "original", null);
                            }

                            Intent intent = new Intent(adapter.context, DownloadService.class);
                            intent.setAction("add_to_download");
                            intent.putExtra("downloading_entry", entry);
                            adapter.context.startService(intent);
                            AppLog.info("VidonmeFileAdapter", "vms http down");
                            break;
                        // Downloads from the play URL. This is the mode DownloadChoiceHandler
                        // stores when its check box is ticked.
                        case 2:
                            Subtitle entry2 = null;

                            if(MediaUtils.isMediaFile(title1)){
                                String tempStr = title1.substring(0, title1.lastIndexOf("."));
                                String sufStr = title1.substring(title1.lastIndexOf("."));
                                String newName = MediaUtils.uniqueFileName(tempStr, sufStr);

                                // Matching DownloadChoiceHandler, media files are labelled "udx"
                                // and other files "RenteRixMe", both using the play URL.
                                entry2 = new Subtitle(-1, newName+sufStr, value.getPlayUrl(), 0L, 0, "udx",
                                        -1, value.getSize(), null, item.getPath(), "original", null);
                            } else {
                                entry2 = new Subtitle(-1, title1, value.getPlayUrl(), 0L, 0, "RenteRixMe",
                                        -1, value.getSize(), null, item.getPath(), "original", null);
                            }

                            Intent intent2 = new Intent(adapter.context, DownloadService.class);
                            intent2.setAction("add_to_download");
                            intent2.putExtra("downloading_entry", entry2);
                            adapter.context.startService(intent2);
                            AppLog.info("VidonmeFileAdapter", "vms udx down");
                            break;
                    }
                }

            } catch (NoSdCardException e) {
                Toast.makeText(adapter.context, R.string.insufficient_sdcard_space_download, Toast.LENGTH_LONG).show();
            }
		}else{
			// A null value means the loader could not resolve the file, and need_login is shown.
			if(adapter.context != null)
				Toast.makeText(adapter.context, R.string.need_login, Toast.LENGTH_SHORT).show();
		}
		
	}
}
