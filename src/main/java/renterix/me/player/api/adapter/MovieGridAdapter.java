/*
 * Shows movie details as grid cells of title and thumbnail, built by AbstractGridAdapter.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel.MovieDetail;

public class MovieGridAdapter extends AbstractGridAdapter<MovieDetail> {
	public static final String TAG = MovieGridAdapter.class.getSimpleName();
	public MovieGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// While loadImages is set, the last position returns getFootView's view instead of a
		// movie.
		if (loadImages && position == items.size() - 1) {
			return getFootView(parent);
		}
		MovieDetail movie = items.get(position);
		return getGridView(view, movie.title, movie.thumbnail);
	}
}
