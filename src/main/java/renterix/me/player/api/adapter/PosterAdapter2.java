package renterix.me.player.api.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import renterix.me.player.R;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.model.Thumbnail;

/**
 * Grid of thumbnails whose poster bitmaps come from the ArtworkCallback given to setLoader.
 */
public final class PosterAdapter2 extends BaseListAdapter<Thumbnail> {

	private ArtworkCallback loader;
	
	public PosterAdapter2(Context context) {
		super(context);		
	}
	/**
	 * Sets the loader that supplies the poster bitmaps.
	 * @param loader the bitmap loader
	 */
	public void setLoader(ArtworkCallback loader) {
		this.loader = loader;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		PosterViewHolder holder = null;
		View v = convertView;

		if (v == null) {

			v = inflater.inflate(R.layout.item_grid, null);
			holder = new PosterViewHolder(this);
			holder.thumbnailView = (ImageView)v.findViewById(R.id.thumbnail);
			holder.posterView = (ImageView)v.findViewById(R.id.poster);
						
			v.setTag(holder);
		} else {
			holder = (PosterViewHolder)v.getTag();
		}
		
		Thumbnail thumbnail = items.get(position);
		// The tag names the load this cell waits for; a load for an earlier item is then ignored.
		holder.posterView.setTag(null);
		// setLoader must run before the first bind, because a null loader throws here.
		if (loader.hasCachedBitmap(thumbnail)) {
			Bitmap bitmap = loader.getCachedBitmap(thumbnail);
			// A cached entry may still be null, and the default poster stands in for it.
			if (bitmap == null) {
				holder.posterView.setImageResource(R.drawable.poster_default_small);
			} else {
				holder.posterView.setImageBitmap(bitmap);
			}
		} else {
			// not cached yet: show the default poster, load asynchronously and fill the view in the callback
			holder.posterView.setImageResource(R.drawable.poster_default_small);
			PosterLoadCallback callback = new PosterLoadCallback(this,holder);
			holder.posterView.setTag(callback);
			loader.loadBitmapByType(callback, thumbnail, context, thumbnail.getPicType());
		}      
        return v;
	
	}

}
