/*
 * Implements SourceStore by passing each call straight to the FilterDao from getUserStore, so the
 * DAO's handling of missing names or duplicates applies unchanged.
 */
package renterix.me.player.api.impl;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.SourceStore;
import renterix.me.player.api.dao.FilterDao;
import renterix.me.player.api.dao.PersonDao;
import renterix.me.player.model.VideoFile;

public final class ServerListApi extends ApiBase implements SourceStore {

	private FilterDao store;
	private PersonDao index;

	public ServerListApi(Context cxt) {
		super(cxt);
		// Both stores are fetched once at construction and kept for the object's lifetime.
		this.store = getUserStore();
		this.index = getHistoryStore();
	}

	@Override
	public final List<VideoFile> listItems() {
		return this.store.findAll();
	}

	@Override
	public final VideoFile getItem(String name) {
		return this.store.findByName(name);
	}

	@Override
	public final void saveItem(VideoFile item) {
		this.store.insert(item);
	}

	@Override
	public final List<String> listKeys() {
		return this.store.findAllNames();
	}

	@Override
	public final void addItem(VideoFile item) {
		// addItem maps to updateArtist on the DAO, while saveItem is the call that inserts.
		this.store.updateArtist(item);
	}

	@Override
	public final void deleteItem(VideoFile item) {
		this.store.delete(item);
	}

	@Override
	public final void updateItem(VideoFile item) {
		this.store.update(item);
	}

}
