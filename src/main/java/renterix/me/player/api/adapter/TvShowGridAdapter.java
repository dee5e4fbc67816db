/*
 * Shows TV show details as grid cells of title and thumbnail, built by AbstractGridAdapter.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel.TVShowDetail;

public class TvShowGridAdapter extends AbstractGridAdapter<TVShowDetail> {
	public static final String TAG = TvShowGridAdapter.class.getSimpleName();

	public TvShowGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// While loadImages is set, the last position returns getFootView's view instead of a show.
		if (loadImages && position == items.size() - 1) {
			return getFootView(parent);
		}
		TVShowDetail tvShow = items.get(position);
		return getGridView(view, tvShow.title, tvShow.thumbnail);
	}
}
