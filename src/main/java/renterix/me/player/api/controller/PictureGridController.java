/*
 * Shows one album's pictures in a grid. initPictures wires a loader, an adapter and the listeners,
 * openPicture asks the loader for thumbnails, and PictureListCallback fills the adapter and
 * switches between grid and message. attach and detach bind or unbind this controller as the
 * loader's callback.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.List;

import renterix.me.player.api.adapter.ImageListAdapter;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.LinkCallback;
import renterix.me.player.manager.ManagerThread;
import renterix.me.player.model.MediaSource;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.util.ScreenUtil;

public final class PictureGridController extends BaseListController {

	private LinkCallback dataLoader;

	ImageListAdapter adapter;

	String albumName;

	public final void initPictures(final Activity activity,
			final Handler handler, final GridView gridView, String name) {
		albumName = name;
		// When already attached, the base setup is skipped and only the loader, adapter and
		// listeners are replaced.
		if (!isAttached()) {
			super.init(activity, handler, gridView);
		}
		dataLoader = ManagerThread.getFolderManager(this.activity, this);
		adapter = new ImageListAdapter(this.activity);
		adapter.setFileLoader(dataLoader);
		this.gridView.setOnItemClickListener(new PictureItemClickListener(this));
		this.gridView.setAdapter(adapter);
		this.gridView.setOnScrollListener(createScrollListener(adapter));
	}

	@Override
	final void onListScrollIdle(final AbsListView view) {

	}

	@Override
	final void onRetry() {

	}

	public final void openPicture(final MediaSource source) {
		// Local pictures switch the activity to full screen before loading, server pictures load
		// by path, and any other type loads nothing.
		if ("local_pic".equals(source.getPicType())) {
			ScreenUtil.setFullscreen((Context) activity);
			dataLoader.loadThumbnails(loadCallback, source);
		} else if ("server_pic".equals(source.getPicType())) {
			dataLoader.loadPathThumbnails(loadCallback, source);
		}
	}

	@Override
	public final void handleError(final Exception e) {
		
	}

	/**
	 * Returns null until initPictures has created the adapter; refresh has no such check and needs
	 * initPictures first.
	 */
	public final List<Thumbnail> getPictures() {
		return adapter != null ? adapter.getItems() : null;
	}

	public final void refresh() {
		adapter.notifyDataSetChanged();
	}

	private Callback<List<Thumbnail>> loadCallback = new PictureListCallback(this);

	public final void attach() {
		if (dataLoader != null) {
			dataLoader.setCallback(this);
		}
	}

	public final void detach() {
		if (dataLoader != null) {
			dataLoader.setCallback(null);
		}
	}
}
