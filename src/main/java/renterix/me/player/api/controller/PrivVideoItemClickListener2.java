/*
 * Handles taps on the private-video grid of the search results. Files whose extension is iso,
 * bdmv, ifo, bdav, dvdvr or bdm go through an asynchronous metadata request that ends in
 * PlaylistLoadTask. Every other file starts CorePlayerActivity at once, with the whole result list
 * stored on the application object. The metadata loader is created on first use and kept on the
 * controller, so later taps reuse it.
 */
package renterix.me.player.api.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jsonrpc.api.call.model.VideoModel.PrivVideo;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.manager.ManagerHub;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.view.activity.CorePlayerActivity;

final class PrivVideoItemClickListener2 implements AdapterView.OnItemClickListener{
	
	final SearchController2 controller;
	
	PrivVideoItemClickListener2(SearchController2 controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
		List<PrivVideo> items = controller.privVideoAdapter.getItems();
        // With a null item list the tap does nothing.
        if (items != null) {
            PrivVideo privVideo = items.get(position);
            String filePath = privVideo.file;
            String type = MediaUtils.getFileExtension(filePath);
            // equals is case-sensitive, so whether a file takes this branch depends on the case
            // that getFileExtension returns.
            if ("iso".equals(type) || "bdmv".equals(type) || "ifo".equals(type)
                    || "bdav".equals(type) || "dvdvr".equals(type) || "bdm".equals(type)) {
            	// fileTask is a controller field that cancelRequests also detaches. It is only
            	// built here, so a session with no such tap never creates it.
            	if(controller.fileTask == null){
            		controller.fileTask = ManagerHub.getVideoListManager(controller.activity, controller);
            	}
            	
            	// The file path serves as the request argument and is also handed to
            	// PlaylistLoadTask, which forwards it to the player.
            	controller.fileTask.getMetaData(new PlaylistLoadTask(this, privVideo, filePath), filePath);
            	
            } else {
                VidonmeApplication.getInstance().setPrivVideos(items);
                Intent intent = new Intent(controller.activity, CorePlayerActivity.class);
                intent.putExtra("video.vidonme.file", filePath);
                intent.putExtra("video.name", privVideo.name);
                intent.putExtra("video.type", 4);
                // The tapped index and the list size travel with the list stored on the
                // application just above.
                intent.putExtra("video.position", position);
                intent.putExtra("video.list.totalsize", items.size());

                controller.activity.startActivity(intent);
            }
        }
	}
}
