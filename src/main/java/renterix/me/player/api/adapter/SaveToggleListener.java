/*
 * Toggles a file row between saved and unsaved. It updates the adapter's savedPaths and redraws at
 * once, then asks the executor to record or remove the item. The button's tag, set in getView,
 * decides the direction.
 */
package renterix.me.player.api.adapter;

import android.view.View;

import java.util.ArrayList;

import renterix.me.player.R;
import renterix.me.player.model.VideoFile;
import renterix.me.player.model.WatchRecord;

final class SaveToggleListener implements View.OnClickListener {
    final ServerFileAdapter adapter;
    final WatchRecord item;
    final ServerFileViewHolder holder;

    SaveToggleListener(ServerFileAdapter adapter, WatchRecord item, ServerFileViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
	public final void onClick(View v) {
		final String tag = (String) v.getTag();
		// The key comes from getSavePath, the same key getView looks up in savedPaths. For an
		// unrecognised protocol it is null.
		String savePath = ServerFileAdapter.getSavePath(item);

		if ("save".equals(tag)) {
			// savedPaths may still be unset, so the first save creates the list.
			if(adapter.savedPaths == null)
				adapter.savedPaths = new ArrayList<String>();
			adapter.savedPaths.add(savePath);
			// The redraw runs getView, which now tags this button "delelte". A second tap
			// therefore takes the removal branch.
			adapter.notifyDataSetChanged();

			String title = item.getTitle();
			String path = item.getPath();
			String source = item.getShare().getProtocol();
			String shareName = item.getShare().getCharset();
			String shareAddress = item.getShare().getPath();
			String shareAccount = item.getShare().getAccount();
			Integer share_id = item.getShare().getId();
			String collection = item.getShare().getHost();
			Integer port =  item.getShare().getPort();
			// Other protocols update only the local list. RenteRixMe passes only title, path,
			// collection and source.
			if("ftp".equals(source) || "upnp".equals(source) || "smb".equals(source))
				adapter.requestPlayback(title, path, shareAddress, shareAccount, shareName, collection,port, share_id, source);
			else if("RenteRixMe".equals(source))
				adapter.requestPlayback(title, path, null, null, null, collection, null, null, source);

			// Sets the delete icon directly as well, for the holder captured when the row was
			// bound.
			holder.saveButton.setImageResource(R.drawable.ic_playlist_item_delete);
		} else if ("delelte".equals(tag)) {
			if(adapter.savedPaths != null)
				adapter.savedPaths.remove(savePath);
			adapter.notifyDataSetChanged();
			// Only the last VideoFile field is set. For ftp, smb, upnp and RenteRixMe it equals
			// the subtitle path that requestPlayback stored for that file.
			adapter.executor.removeMark(new RefreshTask(adapter), 
								new VideoFile(null, null, null, null, null, savePath));
		}
    }
}
