/*
 * Starts playback of a tapped private video. Disc-image style extensions first ask the loader for
 * metadata and leave the start to PrivVideoPlayCallback; other files start the player at once with
 * the whole list stored in the application object.
 */
package renterix.me.player.api.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.view.activity.CorePlayerActivity;

final class PrivVideoItemClickListener implements AdapterView.OnItemClickListener {

	final PrivVideoGridController controller;

	PrivVideoItemClickListener(PrivVideoGridController controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		List<VideoModel.PrivVideo> adapterItems = controller.getVideos();
		boolean hasItems = adapterItems != null;
		// With load more on, the last entry is the null footer, so a tap on it does nothing; with
		// 21 entries and load more on, position 20 is ignored.
		boolean isNotLast = hasItems && (!controller.adapter.getLoadMore()
				|| position != adapterItems.size() - 1);
		if (hasItems && isNotLast) {
			VideoModel.PrivVideo video = adapterItems.get(position);
			final String file = video.file;
			String ext = MediaUtils.getFileExtension(file);
			if ("iso".equals(ext) || "bdmv".equals(ext) || "ifo".equals(ext)
					|| "bdav".equals(ext) || "dvdvr".equals(ext)
					|| "bdm".equals(ext)) {
				controller.loader.getMetaData(new PrivVideoPlayCallback(this,
						video, file), file);
			} else {
				VidonmeApplication app = VidonmeApplication.getInstance();
				app.setPrivVideos(adapterItems);
				Intent intent = new Intent(controller.activity,
						CorePlayerActivity.class);
				intent.putExtra("video.vidonme.file", file);
				intent.putExtra("video.name", video.name);
				intent.putExtra("video.type", 4);
				intent.putExtra("video.position", position);
				// The footer is not counted: 21 entries with load more on give a total size of 20.
				intent.putExtra("video.list.totalsize", controller.adapter
						.getLoadMore() ? adapterItems.size() - 1
						: adapterItems.size());
				controller.activity.startActivity(intent);
			}
		}
	}
}
