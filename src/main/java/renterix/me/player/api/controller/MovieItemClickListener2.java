/*
 * Opens a MovieDetailDialog for a tapped movie unless the tap hit the footer. While the adapter's
 * isLoadImages is true, the last list entry is the placeholder that MovieListResultTask appends,
 * so a tap on it is ignored.
 */
package renterix.me.player.api.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import renterix.me.player.view.dialog.MovieDetailDialog;

final class MovieItemClickListener2 implements AdapterView.OnItemClickListener {
    final MovieController controller;

    MovieItemClickListener2(MovieController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<VideoModel.MovieDetail> list = controller.getItems();
        if (!controller.adapter.isLoadImages() || position != list.size() - 1) {
            int listSize;
            // The dialog gets the count without that placeholder. With 11 entries and loading on,
            // listSize is 10 and a tap on position 10 does nothing.
            if(controller.adapter.isLoadImages()) {
                listSize = list.size() - 1;
            }else{
                listSize = list.size();
            }
            VideoModel.MovieDetail detail = list.get(position);
            MovieDetailDialog movieDetailDialog = new MovieDetailDialog(controller.activity, detail, controller, position, listSize);
            movieDetailDialog.show();
        }
    }
}
