/*
 * Base for grid adapters that build poster cells with a title and a thumbnail loaded
 * asynchronously, plus one footer view created lazily. getGridView recycles a cell through its
 * GridViewHolder and shows a cached bitmap at once. Otherwise it hands a GridImageTask to the
 * ArtworkCallback, and the task applies the bitmap only if the cell still shows the same path.
 * setGridView and setFileLoader must be called before the footer or any cell is built.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.model.Artwork;
import renterix.me.player.widget.fastscroller.FootView;

public abstract class AbstractGridAdapter<T>
		extends BaseListAdapter<T>
{
	/**
	 * Both the cache check and the load in getGridView go through this, so it must be set first.
	 */
	private ArtworkCallback fileLoader;
	private GridView gridView;
	private FootView footView;
	protected boolean loadImages = true;

	public AbstractGridAdapter(Context context) {
		super(context);
	}

	public final View getFootView(View view) {
		if (this.footView == null) {
			this.footView = new FootView(view.getContext());
			// The footer spans the grid's current width, and -2 is WRAP_CONTENT for its height.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(this.gridView.getWidth(), -2);
			this.footView.setLayoutParams(layoutParams);
		}
		// Every call resets the footer to status 0, including when the existing footer is
		// returned.
		setFootStatus(0);
		return this.footView;
	}

	public final View getGridView(View view, String title, String imgPath) {
		GridViewHolder holder = null;
		// The foot view is never reused as a grid item
		if (view != null && (view == null || view != footView)) {
			holder = (GridViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.grid_item, null);
			holder = new GridViewHolder(this);
			holder.thumbnail = (ImageView) view.findViewById(R.id.poster);
			holder.title = (TextView) view.findViewById(R.id.title);
			view.setTag(holder);
		}
		holder.title.setText(title);
		holder.thumbnail.setImageBitmap(null);
		// The thumbnail is tagged with its path, so a load for an earlier item is dropped.
		holder.thumbnail.setTag(imgPath);
		// The artwork key uses the type "vidonme_video" and -1 for its int field, and the same
		// type is passed to the load below.
		Artwork item = new Artwork("vidonme_video", imgPath, -1);
		// A cache hit is used only for a non-empty path; an empty path leaves the image blank and
		// starts no load.
		if (fileLoader.hasCachedBitmap(item) && !TextUtils.isEmpty(imgPath)) {
			Bitmap bitmap = fileLoader.getCachedBitmap(item);
			holder.thumbnail.setImageBitmap(bitmap);
		} else if (!selectable && !TextUtils.isEmpty(imgPath)) {
			GridImageTask task = new GridImageTask(this, holder);
			fileLoader.loadBitmapByType(task, item, context, "vidonme_video");
		}
		return view;
	}

	public final FootView getFootView() {
		return this.footView;
	}

	public final boolean isLoadImages() {
		return this.loadImages;
	}

	public final void setFileLoader(ArtworkCallback fileLoader) {
		this.fileLoader = fileLoader;
	}

	public final void setFootStatus(int status) {
		if (this.footView != null) {
			this.footView.setStatus(status);
		}
	}

	public final void setGridView(GridView gridView) {
		this.gridView = gridView;
	}

	public final void setLoadImages(boolean loadImages) {
		this.loadImages = loadImages;
	}
}
