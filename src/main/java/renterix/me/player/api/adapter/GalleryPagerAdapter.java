/*
 * Pages through Thumbnail photos, creating one zoomable GalleryTouchImageView per page. Each view
 * is built with the slide controller and whatever image loader setImageLoader last set, so a
 * loader set later reaches only pages created afterwards. When a page becomes primary, its gallery
 * image is copied into the container, which is cast to GalleryViewPager, so this adapter works
 * only with that pager.
 */
package renterix.me.player.api.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.api.controller.SlideController;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.util.AppLog;
import renterix.me.player.widget.zoomview.GalleryTouchImageView;
import renterix.me.player.widget.zoomview.GalleryViewPager;

/**
 * @Description 检视图页面切换适配器
 */
public final class GalleryPagerAdapter extends BaseGalleryAdapter {
	
	List<Thumbnail> photos2 ;
	private Context context2;
	private ArtworkCallback imageLoader;
	private SlideController controller;

	public GalleryPagerAdapter(List<Thumbnail> photos,Activity context,
			SlideController controller ) {
		super(context,photos);
		this.photos2 = photos;
		this.context2 = context;
		this.controller = controller;
	}
	
	public final void setImageLoader(ArtworkCallback imageLoader) {
		this.imageLoader = imageLoader;
	}
	
	@Override
	public final int getItemPosition(Object object) {
		// Every page is treated as changed, so notifyDataSetChanged rebuilds all pages.
		return POSITION_NONE;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		GalleryTouchImageView imageview = new GalleryTouchImageView(
				context2, imageLoader,controller);
		// The page is tagged with its index and returned as its own key, which
		// BaseGalleryAdapter's equality check relies on.
		imageview.setTag(position);
		imageview.showImage(photos2.get(position));
		imageview.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(imageview, 0);
		AppLog.info("GalleryTouchImageView", "instantiateItem" + position);
		return imageview;
	}
	
	@Override
	public final void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (container != null && object != null) {
			((GalleryViewPager) container).image = ((GalleryTouchImageView)object).getGalleryImage();
		}
		AppLog.info("SlideViewPagerAdapter", "setPrimaryItem" );
	}
}
