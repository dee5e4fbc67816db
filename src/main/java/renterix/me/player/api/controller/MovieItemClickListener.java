/*
 * Opens a detail dialog for the tapped movie in the search result grid, reading the entry from the
 * controller's movie adapter.
 */
package renterix.me.player.api.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jsonrpc.api.call.model.VideoModel.MovieDetail;

import renterix.me.player.view.dialog.MovieDetailDialog;

final class MovieItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchController2 controller;

	MovieItemClickListener(SearchController2 controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        List<MovieDetail> items = controller.movieAdapter.getItems();
        MovieDetail detail = items.get(position);
        // The dialog gets the controller, the tapped index and the current list size, so it works
        // against the same list the grid shows.
        MovieDetailDialog dialog = new MovieDetailDialog(controller.activity, detail, controller, position, items.size());
        dialog.show();
	}

}
