/*
 * NetworkShare Dao that forwards every Dao and PersonDao method to a PlaylistDao from
 * BackendServiceLocator. Only insert and update add logic: they return null for a null entity
 * instead of calling PlaylistDao.
 */
package renterix.me.player.api.dao.impl;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.dao.PersonDao;
import renterix.me.player.dao.PlaylistDao;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.BackendServiceLocator;

public final class PersonDaoImpl extends BaseDaoImpl<NetworkShare, Integer> implements PersonDao {

	private PlaylistDao playlistDao;

	public PersonDaoImpl(Context context) {
		super(context);
		playlistDao = BackendServiceLocator.getPlaylistDao(context);
	}

	@Override
	public NetworkShare findById(Integer id) {
		return playlistDao.findById(id);
	}

	@Override
	public NetworkShare insert(NetworkShare entity) {
		// A null entity is answered here without a PlaylistDao call; update does the same.
		if (entity == null) return null;
		return playlistDao.insert(entity);
	}

	@Override
	public List<NetworkShare> findAll() {
		return playlistDao.findAll();
	}

	@Override
	public NetworkShare findPlaylist(String path, String name) {
		// Arguments pass through in the same order, so the first is what the interface calls name
		// and the second what it calls host.
		return playlistDao.findPlaylist(path, name);
	}

	@Override
	public void deleteByName(String name) {
		playlistDao.deleteByName(name);
	}

	@Override
	public NetworkShare update(NetworkShare entity) {
		if (entity == null) return null;
		return playlistDao.update(entity);
	}

	@Override
	public List<NetworkShare> findAllPlaylists() {
		return playlistDao.findAllPlaylists();
	}

	@Override
	public List<NetworkShare> findPlaylistsByPath(String path) {
		return playlistDao.findPlaylistsByPath(path);
	}

	@Override
	public void deleteById(Integer id) {
		playlistDao.deleteById(id);
	}

	@Override
	public List<NetworkShare> findPlaylistsWithItems() {
		return playlistDao.findPlaylistsWithItems();
	}

	@Override
	public void delete(NetworkShare playlist) {
		// Deletes by entity, alongside deleteById and deleteByName, which delete by id or by name.
		playlistDao.delete(playlist);
	}

}
