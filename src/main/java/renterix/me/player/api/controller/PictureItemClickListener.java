/*
 * Opens the slide view at the tapped picture: the whole current picture list is handed to the
 * application object, and the intent carries the position, the album name and album type 0.
 */
package renterix.me.player.api.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.view.activity.SlideActivity;

final class PictureItemClickListener implements AdapterView.OnItemClickListener {

	final PictureGridController controller;

	PictureItemClickListener(PictureGridController controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		VidonmeApplication app = VidonmeApplication.getInstance();
		List<Thumbnail> list = controller.getPictures();
		// The list travels through the application object rather than the intent; only its index
		// is sent as an extra.
		app.setMediaSources(list);
		Intent picIntent = new Intent(controller.activity,
				SlideActivity.class);
		picIntent.putExtra("pic.posotion", position);
		picIntent.putExtra("pic.name", controller.albumName);
		picIntent.putExtra("renterix.me.album.type", 0);
		controller.activity.startActivity(picIntent);
	}
}
