/*
 * Binds media items to video rows with a title, a duration, a favorite mark and a thumbnail.
 * Thumbnails come from the ArtworkCallback given to setImageLoader, which must be set before the
 * first getView call. Uncached thumbnails load through a ThumbnailLoadTask, which checks the row's
 * tag before drawing. Tapping the mark icon starts the delete confirmation, and a confirmed delete
 * is reported to the OnItemDeleteListener given to the constructor.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.model.MediaItem;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.TimeFormat;
import renterix.me.player.util.bitmap.BitmapDecoder;

public final class VideoListAdapter extends
		BaseListAdapter<MediaItem> {
	private ArtworkCallback imageLoader;
	OnItemDeleteListener listener;

	public VideoListAdapter(Context context, OnItemDeleteListener listener) {
		super(context);
		this.listener = listener;
	}

	public final void setImageLoader(ArtworkCallback imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		VideoListViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.video_item_2,
					null);
			holder = new VideoListViewHolder(
					this);
			holder.thumbnail = (ImageView) view
					.findViewById(R.id.thumbnail);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.markIcon = (ImageView) view.findViewById(R.id.mark);
			holder.duration = (TextView) view.findViewById(R.id.duration);
			view.setTag(holder);
		} else {
			holder = (VideoListViewHolder) view.getTag();
			// A recycled row's old thumbnail is cleared first, so it does not show while the new
			// one loads.
			holder.thumbnail.setImageBitmap(null);
		}
		final MediaItem item = items.get(position);
		String sortName = item.getSortName();
		String path = item.getPlaybackInfo().getOriginalTitle();
		AppLog.info("VideoAdapter", "path is "+path);
		// The duration text comes from getPreviewUrl, parsed as a long and formatted by
		// TimeFormat. An empty or non-numeric value shows "-:-:-".
		String runtime = item.getPreviewUrl();
		if (!TextUtils.isEmpty(runtime)) {
			try {
				long duration = Long.parseLong(runtime);
				holder.duration
						.setText(TimeFormat.format(duration));
			} catch (NumberFormatException e) {
				holder.duration.setText("-:-:-");
			}
		} else {
			holder.duration.setText("-:-:-");
		}
		if (item.isFavorite()) {
			holder.markIcon.setVisibility(View.VISIBLE);
		} else {
			holder.markIcon.setVisibility(View.GONE);
		}
		// The listener captures this bind's position, which is later used to remove the item from
		// items.
		holder.markIcon.setOnClickListener(new DeleteClickListener( this ,item, position, holder));
		// The title falls back to playbackInfo.getTitle() when the sort name is null.
		if (sortName == null) {
			sortName = item.getPlaybackInfo().getTitle();
		}
		holder.title.setText(sortName);
		holder.thumbnail.setBackgroundResource(R.drawable.load_background);
		// This path tag is the object ThumbnailLoadTask captures and later compares by reference.
		holder.thumbnail.setTag(path);
		// When imageLoader.hasCachedBitmap(item) is true, the bitmap from getCachedBitmap is shown
		// at once.
		// Otherwise a ThumbnailLoadTask is queued, but only when the adapter is not selectable.
		if (imageLoader.hasCachedBitmap(item)) {
			Bitmap bitmap = imageLoader.getCachedBitmap(item);
			// A null cached bitmap leaves only the load_background drawable showing.
			if (bitmap != null) {
				Drawable image = BitmapDecoder.createLayeredDrawable(bitmap,
						context);
				holder.thumbnail.setImageDrawable(image);
			}
		} else if ((!selectable) && !imageLoader.hasCachedBitmap(item)) {
			ThumbnailLoadTask task = new ThumbnailLoadTask( this ,
					holder);
			imageLoader.loadBitmapByType(task, item, this.context, item.getPicType());
		}
		return view;
	}
}
