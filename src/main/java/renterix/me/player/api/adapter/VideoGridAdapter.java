/*
 * Shows videos in a grid, each cell with a title, a resume time and a thumbnail. While loadMore is
 * set, the last position becomes a FootView footer instead of a video cell. The footer is built
 * once and sized to the grid's width, so setGridView must be called before it is first needed, and
 * setImageLoader before any bind. Thumbnails come from the artwork cache or, when the adapter is
 * not selectable, from an asynchronous load that VideoImageCallback checks against the thumbnail's
 * tag.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.player.R;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.model.Artwork;
import renterix.me.player.util.TimeFormat;
import renterix.me.player.widget.fastscroller.FootView;

public class VideoGridAdapter extends BaseListAdapter<VideoModel.PrivVideo> {


	private ArtworkCallback imageLoader;
	public static final String TAG = VideoGridAdapter.class.getSimpleName();
	/**
	 * While true, the item at the last index is never drawn as a video, because its slot shows the
	 * footer.
	 */
	protected boolean loadMore = true;
	private GridView gridView;

	public VideoGridAdapter(Context context) {
		super(context);
	}
	private FootView footView;
	public final void setGridView(GridView gridView) {
		this.gridView = gridView;
	}

	public final void setImageLoader(ArtworkCallback imageLoader) {
		this.imageLoader = imageLoader;
	}

	public final void setLoadMore(boolean flag) {
		this.loadMore = flag;
	}

	public final boolean getLoadMore() {
		return loadMore;
	}

	public final void setFootStatus(int status) {
		if (footView != null) {
			footView.setStatus(status);
		}
	}

	public final FootView getFootView() {
		return footView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (loadMore && position == items.size() - 1) {
			if (footView == null) {
				footView = new FootView(parent.getContext());
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
						gridView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
				footView.setLayoutParams(layoutParams);
			}
			// Each bind of the footer resets its status to 0.
			this.setFootStatus(0);
			convertView = footView;
			return convertView;
		}
		final VideoModel.PrivVideo video = items.get(position);
		final String title = video.name;
		final String thumb = video.thumbnail;
		final Integer lastSeek = video.resume;
		VideoViewHolder holder;
		// The footer can come back as convertView, but it holds no VideoViewHolder, so a fresh
		// cell is inflated instead of reusing it.
		if (convertView != null && (convertView != null && convertView != footView)) {
			holder = (VideoViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.nine_main_video_item, null);
			holder = new VideoViewHolder(this);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.video_thumbnail);
			holder.titleView = (TextView) convertView.findViewById(R.id.video_title);
			holder.durationView = (TextView) convertView.findViewById(R.id.video_duration);
			convertView.setTag(holder);
		}
		holder.titleView.setText(title);	
		holder.thumbnail.setImageBitmap(null);
		// The thumbnail is tagged with its video's thumb, so a load for an earlier video is dropped.
		holder.thumbnail.setTag(thumb);
		// resume is in seconds. Null or -1 shows 0:00, and otherwise 90 becomes 90000 ms. The long
		// multiplier keeps large values from overflowing int.
		holder.durationView.setText(lastSeek != null && lastSeek != -1 ? TimeFormat.format(lastSeek * 1000L) : "0:00");
		Artwork artwork = new Artwork("vidonme_video", thumb,
				-1);
		if (imageLoader.hasCachedBitmap(artwork) && !TextUtils.isEmpty(thumb)) {
			Bitmap bkg = imageLoader.getCachedBitmap(artwork);
			holder.thumbnail.setImageBitmap(bkg);
		} else {
			// An empty thumb never loads, and no load starts while the adapter is selectable, so
			// the cleared thumbnail stays empty.
			if (!selectable && !TextUtils.isEmpty(thumb)) {
				VideoImageCallback imageCallback = new VideoImageCallback(
						this, holder);
				imageLoader.loadBitmapByType(imageCallback, artwork, context, "vidonme_video");
			}
		}
		return convertView;
	}
}
