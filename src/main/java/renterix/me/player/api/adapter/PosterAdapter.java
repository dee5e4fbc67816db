/*
 * Shows media sources as rows of a poster image and a name. The image comes from the artwork cache
 * when present. Otherwise, unless skipLoad is set, an ImageViewBitmapTask is handed to the loader
 * with the source's picture type. setImageLoader must be called before the first getView.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.model.MediaSource;

public final class PosterAdapter extends BaseListAdapter<MediaSource> {


	private ArtworkCallback imageLoader;
	/**
	 * When true, rows without a cached bitmap keep an empty image and start no load.
	 */
	public boolean skipLoad = false;

	public PosterAdapter(Context c) {
		super(c);
	}

	public final void setImageLoader(ArtworkCallback imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ImageTextHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.image_text_row, null);
			holder = new ImageTextHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.text = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
			// A recycled row drops its old bitmap before it is rebound.
			holder.image.setImageBitmap(null);
		}

		final MediaSource source = items.get(position);
		// The image is tagged with its source, so a load for an earlier source is dropped.
		holder.image.setTag(source);
		// If setting the default background runs out of memory, a fallback background is set and a
		// garbage collection is requested.
		try {
			holder.image.setBackgroundResource(R.drawable.default_entry_background);
		} catch (OutOfMemoryError oom) {
			holder.image.setBackgroundResource(R.drawable.default_bg);
			System.gc();
		}

		if (imageLoader.hasCachedBitmap(source)) {
			final Bitmap bkg = imageLoader.getCachedBitmap(source);
			// A cached entry may hold null, in which case the image stays cleared.
			if (bkg != null) {
				holder.image.setImageBitmap(bkg);
			}
		} else {
			// skip image loading while skipLoad is set
			if (!skipLoad && !imageLoader.hasCachedBitmap(source)) {
				holder.image.setImageBitmap(null);
				final ImageViewBitmapTask task = new ImageViewBitmapTask(this, holder);
				imageLoader.loadBitmapByType(task, source, context,
						source.getPicType());
			}
		}

		holder.text.setText(source.getName());

		return convertView;
	}



}
