/*
 * Shows the files of a network share, one row each, with download and save controls, and holds the
 * state those controls share. getView fills each row and attaches a DownloadClickListener and a
 * SaveToggleListener. These call back into startDownload or requestPlayback and use the prefs,
 * loader, executor and savedPaths fields. Downloaded files are recognised by resolveFullPath, and
 * saved files by getSavePath. The executor has to be set before any save or unsave tap, because it
 * is used without a null check.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.MetaDataCallback;
import renterix.me.player.api.callback.SearchCallback;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.Subtitle;
import renterix.me.player.model.VideoFile;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.FtpSessionHelper;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.view.service.DownloadService;

public final class ServerFileAdapter extends BaseListAdapter<WatchRecord> {

    /**
     * Field initializers run after super(context), so context is already set here.
     * MediaServerDownloadTask and DownloadChoiceHandler read and write the "vms.down.mode" and
     * "vms.udx.prompt" keys through this instance.
     */
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Used only to resolve RenteRixMe downloads. Taps are ignored while it is null.
     */
    SearchCallback loader;
    /**
     * Receives getItem, setMark, addMark and removeMark calls for saving and unsaving, none
     * guarded against null.
     */
    MetaDataCallback executor;
    /**
     * Holds getSavePath keys of rows shown as saved. It can be null until set or until the first
     * save. The list passed to setSavedPaths is stored itself, so later taps change that same
     * list.
     */
    List<String> savedPaths;

    public ServerFileAdapter(Context context) {
        super(context);
    }

    /**
     * Builds the request for one file and hands it to the executor. The URL and the path stored
     * with the entry depend on source: ftp uses the share's ftp base plus path, smb keeps only the
     * path part of the URI, and RenteRixMe uses collectionUrl. An unknown source leaves both null.
     */
    final void requestPlayback(String title, String path, String shareAddress,
                               String shareAccount, String charset, String collectionUrl,
                               Integer port, Integer shareId, String source) {

        String urlOrPath = null;
        String subtitlePath = null;

        if ("ftp".equals(source)) {
            subtitlePath = path;
            // The lookup key stays the bare path. The stored URL is the buildFtpUrl result for the
            // share plus that path.
            urlOrPath = FtpSessionHelper.getInstance().buildFtpUrl(shareAddress, shareAccount, collectionUrl, port) + path;
        } else if ("smb".equals(source)) {
            urlOrPath = path;
            subtitlePath = Uri.parse(path).getPath();
        } else if ("upnp".equals(source)) {
            urlOrPath = path;
            subtitlePath = path;
        } else if ("RenteRixMe".equals(source)) {
            urlOrPath = collectionUrl;
            subtitlePath = path;
        }

        final VideoFile request = new VideoFile(title, urlOrPath, charset, source, shareId, subtitlePath);
        // Looks the file up under subtitlePath. PlayRequestTask then marks or adds the request
        // depending on whether it was found.
        executor.getItem(new PlayRequestTask(this, request), subtitlePath);
    }

    /**
     * Queues one download through DownloadService unless its URL is already among the existing
     * downloads. downloadedUrls must not be null here.
     */
    final void startDownload(HashSet<String> downloadedUrls, String title, String source, long size,
                             NetworkShare share, String downloadUrl, String savePath, String shareName) {

        // A duplicate shows the title followed by the file_already_download text, and nothing is
        // queued.
        if (downloadedUrls.contains(downloadUrl)) {
            Toast.makeText(context, title + context.getResources().getString(R.string.file_already_download), Toast.LENGTH_LONG).show();
        } else {
            if(MediaUtils.isMediaFile(title)){
                String tempStr = title.substring(0, title.lastIndexOf("."));
                String sufStr = title.substring(title.lastIndexOf("."));
                String newName = MediaUtils.uniqueFileName(tempStr, sufStr);
                // When uniqueFileName returns null, nothing is queued and no message appears.
                if(newName != null) {
                    Subtitle entry = new Subtitle(-1, newName+sufStr, downloadUrl, 0L, 0, source, share.getId(), size, null, savePath, "original", shareName);
                    Intent intent = new Intent(context, DownloadService.class);
                    intent.setAction("add_to_download");
                    intent.putExtra("downloading_entry", entry);
                    context.startService(intent);
                }
            } else {
                // Non-media files keep their title as is, with no uniqueness step.
                Subtitle entry = new Subtitle(-1, title, downloadUrl, 0L, 0, source, share.getId(), size, null, savePath, "original", shareName);
                Intent intent = new Intent(context, DownloadService.class);
                intent.setAction("add_to_download");
                intent.putExtra("downloading_entry", entry);
                context.startService(intent);
            }
        }
    }

    /**
     * Builds the URL that identifies an entry's download. getView matches it against existing
     * downloads and DownloadClickListener downloads from it. Only ftp prepends the ftp base built
     * from the share's path, account, host and port.
     */
    static String resolveFullPath(WatchRecord entry) {
        String path = entry.getPath();
        String protocol = entry.getShare().getProtocol();
        if ("ftp".equals(protocol)) {
            path = FtpSessionHelper.getInstance().buildFtpUrl(entry.getShare().getPath(),
                    entry.getShare().getAccount(), entry.getShare().getHost(), entry.getShare().getPort()) + path;
        }
        return path;
    }

    /**
     * Key for the saved list. ftp, upnp and RenteRixMe keep the raw path, smb keeps only the URI path
     * part, and any other protocol gives null.
     */
    static String getSavePath(WatchRecord entry) {
        String savePath = entry.getPath();
        String protocol = entry.getShare().getProtocol();

        if ("ftp".equals(protocol)) {
            return savePath;
        } else if ("smb".equals(protocol)) {
            savePath = Uri.parse(savePath).getPath();
        } else if (!"upnp".equals(protocol) && !"RenteRixMe".equals(protocol)) {
            savePath = null;
        }
        return savePath;
    }

    public final void setExecutor(MetaDataCallback executor) {
        this.executor = executor;
    }

    public final void setLoader(SearchCallback loader) {
        this.loader = loader;
    }

    public final void setSavedPaths(List<String> savedPaths) {
        this.savedPaths = savedPaths;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ServerFileViewHolder holder;
        // Each new row is inflated once, with its views cached in a holder kept as the row's tag.
        // Recycled rows reuse that holder, so every branch below resets the controls it uses.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_server_video_file, null);
            holder = new ServerFileViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_tv_name);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.item_iv_icon);
            holder.downloadButton = (ImageView) convertView.findViewById(R.id.item_iv_download);
            holder.sizeView = (TextView) convertView.findViewById(R.id.item_tv_size);
            holder.saveButton = (ImageView) convertView.findViewById(R.id.item_iv_save);
            convertView.setTag(holder);
        } else {
            holder = (ServerFileViewHolder) convertView.getTag();
        }
        WatchRecord entry = items.get(position);

        long size = entry.getSize();
        AppLog.info("ServerFileAdapter", "name--" + entry.getTitle() + " size---" + size);
        holder.nameView.setText(entry.getTitle());
        String protocol = entry.getShare().getProtocol();

        // Directories hide all three controls. A file branch turns them back on when this view is
        // recycled.
        if (entry.isDirectory()) {
            holder.downloadButton.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.GONE);
            holder.saveButton.setVisibility(View.GONE);
            holder.typeIcon.setImageResource(R.drawable.ic_folder);
        } else {
            // The extension comes from the path but the media checks use the title. Disc formats
            // such as iso or bdmv count as movies even when isMediaFile says no.
            String tempExt = MediaUtils.getFileExtension(entry.getPath());
            // Pictures and unknown types hide the save button, so only movies can be saved.
            if (MediaUtils.isImageFile(entry.getTitle())) {
                holder.typeIcon.setImageResource(R.drawable.ic_picture);
                holder.saveButton.setVisibility(View.GONE);
            } else if (MediaUtils.isMediaFile(entry.getTitle()) || "iso".equals(tempExt) || "bdmv".equals(tempExt)
                    || "ifo".equals(tempExt) || "bdav".equals(tempExt) || "dvdvr".equals(tempExt) || "bdm".equals(tempExt)) {
                holder.typeIcon.setImageResource(R.drawable.ic_movie);
                holder.saveButton.setVisibility(View.VISIBLE);
            } else {
                holder.typeIcon.setImageDrawable(null);
                holder.saveButton.setVisibility(View.GONE);
            }

            // upnp rows never show a size, and other rows hide it when it is 0. Example: 1048576
            // is shown as formatted by formatFileSize.
            if ("upnp".equals(protocol)) {
                holder.sizeView.setVisibility(View.GONE);
            } else {
                if (size == 0) {
                    holder.sizeView.setVisibility(View.GONE);
                } else {
                    holder.sizeView.setText(MediaUtils.formatFileSize(size));
                    holder.sizeView.setVisibility(View.VISIBLE);
                }
            }
            // Fetched for every file row drawn. A null set is tolerated here and treated as
            // nothing downloaded.
            HashSet<String> downloadedUrls = ApiRegistry.getStreamApi(context).getIds();
            holder.downloadButton.setVisibility(View.VISIBLE);
            String fullPath = resolveFullPath(entry);
            if (downloadedUrls != null && downloadedUrls.contains(fullPath)) {
                // A finished download disables the button and shows the done icon. The else branch
                // re-enables it for recycled rows.
                holder.downloadButton.setEnabled(false);
                holder.downloadButton.setImageResource(R.drawable.ic_download_done);
            } else {
                holder.downloadButton.setEnabled(true);
                holder.downloadButton.setImageResource(R.drawable.ic_download_normal);
            }
            // A new listener each bind captures this row's entry, so a recycled view never acts on
            // the file it showed before.
            holder.downloadButton.setOnClickListener(new DownloadClickListener(this, protocol, entry, fullPath));

            String savePath = getSavePath(entry);
            // This tag tells SaveToggleListener which action a tap means. The misspelled "delelte"
            // is the value it checks for.
            if (savedPaths != null && savedPaths.contains(savePath)) {
                holder.saveButton.setTag("delelte");
                holder.saveButton.setImageResource(R.drawable.ic_playlist_item_delete);
            } else {
                holder.saveButton.setTag("save");
                holder.saveButton.setImageResource(R.drawable.ic_playlist_item_add);
            }
            holder.saveButton.setOnClickListener(new SaveToggleListener(this, entry, holder));
        }

        return convertView;
    }
}
