/*
 * Opens a detail dialog for the tapped show in the TV show grid of the search results, passing the
 * controller along. A null item list makes the tap do nothing.
 */
package renterix.me.player.api.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jsonrpc.api.call.model.VideoModel.TVShowDetail;

import renterix.me.player.view.dialog.TvShowDetailDialog;

final class TvShowItemClickListener implements AdapterView.OnItemClickListener{

	final SearchController2 controller;
	
	TvShowItemClickListener(SearchController2 controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
		List<TVShowDetail> items = controller.tvShowAdapter.getItems();
        if (items != null) {
        	// position indexes the adapter's current list, which each updateSection call replaces.
        	TVShowDetail tvShow = items.get(position);
            TvShowDetailDialog dialog = new TvShowDetailDialog(controller.activity, tvShow, controller);
            dialog.show();
        }
	}
}
