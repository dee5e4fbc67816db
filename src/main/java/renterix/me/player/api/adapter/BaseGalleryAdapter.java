/*
 * Pager adapter base over a list of Thumbnail photos, where each page's key is the page view
 * itself. isViewFromObject compares by equality, and destroyItem casts the key to
 * GalleryTouchImageView, so subclasses must return that view from instantiateItem. No paging state
 * is saved or restored.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import renterix.me.player.model.Thumbnail;
import renterix.me.player.widget.zoomview.GalleryTouchImageView;

public class BaseGalleryAdapter extends PagerAdapter {
	protected final Context context;
	protected final List<Thumbnail> photos;
	

	public BaseGalleryAdapter(Context context, List<Thumbnail> photos) {
		this.photos = photos;
		this.context = context;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((GalleryTouchImageView)object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public int getCount() {
		// A null photo list counts as zero pages.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

}
