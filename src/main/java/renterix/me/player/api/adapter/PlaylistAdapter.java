/*
 * Shows playlist entries with an optional local/cloud section title, a duration, a thumbnail and a
 * selection mark. Thumbnails come from the artwork cache when present. Otherwise they come through
 * an asynchronous load, and its PlaylistImageCallback checks the thumbnail's tag before drawing.
 * setImageLoader must be called before the first getView, because every bind uses the loader.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.R;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.model.Artwork;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.TimeFormat;

public class PlaylistAdapter extends BaseListAdapter<VidOnMeMode.Playlist> {
	private static final String TAG = PlaylistAdapter.class.getSimpleName();

	private ArtworkCallback imageLoader;

	public PlaylistAdapter(Context c) {
		super(c);
	}

	public final void setImageLoader(ArtworkCallback imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlaylistViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.renderer_playlist_item, null);
			holder = new PlaylistViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.playlist_title);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.playlist_thumbnail);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.playlist_check);
			holder.durationView = (TextView) convertView
					.findViewById(R.id.playlist_duration);
			convertView.setTag(holder);
		} else {
			holder = (PlaylistViewHolder) convertView.getTag();
		}
		final VidOnMeMode.Playlist playlist = items.get(position);
		final int duration = playlist.duration;
		final String file = playlist.file;
		// The file tag lets the image callback drop a bitmap that arrives after this row was
		// rebound to another entry.
		holder.thumbnail.setTag(file);
		AppLog.info(TAG, "file" + file);
		final boolean isLocal = playlist.isLocal;
		// show a section header where the local flag differs from the previous item
		boolean pre = position - 1 >= 0 ? items.get(position - 1).isLocal : false;
		// Position 0 compares against false, so a first cloud item gets no title while a first
		// local one does. For local, local, cloud, titles show at positions 0 and 2 only.
		if (pre != isLocal) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(isLocal ? R.string.local_device
					: R.string.cloud_url);
		} else {
			holder.titleView.setVisibility(View.GONE);
		}

		// Cleared first so a recycled row never shows the previous entry's picture while its own
		// loads.
		holder.thumbnail.setImageBitmap(null);
		// duration is in seconds and TimeFormat.format takes milliseconds, so 90 becomes 90000.
		holder.durationView.setText(TimeFormat.format(duration * 1000));
		final Artwork artwork = new Artwork("vidonme_playlist", file, 0);
		if (imageLoader.hasCachedBitmap(artwork)) {
			Bitmap bkg = imageLoader.getCachedBitmap(artwork);
			holder.thumbnail.setImageBitmap(bkg);
		} else {
			imageLoader.loadBitmapByType(new PlaylistImageCallback(this, holder), artwork,
					context, "vidonme_playlist");
		}

		if (selectedPositions.contains(position)) {
			AppLog.info(TAG, "position" + position);
			holder.checkIcon.setSelected(true);
		} else
			holder.checkIcon.setSelected(false);

		return convertView;
	}
}
