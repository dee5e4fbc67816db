/*
 * VideoFile Dao that forwards each method it overrides straight to an ArtistDao from
 * BackendServiceLocator. findById, update and deleteById are not overridden, so they keep
 * BaseDaoImpl's null or no-op behavior.
 */
package renterix.me.player.api.dao.impl;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.dao.FilterDao;
import renterix.me.player.dao.ArtistDao;
import renterix.me.player.model.VideoFile;
import renterix.me.player.util.BackendServiceLocator;

public final class FilterDaoImpl extends BaseDaoImpl<VideoFile, Integer> implements FilterDao {

	/**
	 * As a field initializer this runs after super(context) has assigned context, so the locator
	 * receives the constructor's Context.
	 */
	private ArtistDao artistDao = BackendServiceLocator.getArtistDao(context);

	public FilterDaoImpl(Context context) {
		super(context);
	}

	@Override
	public VideoFile insert(VideoFile entity) {
		return artistDao.insert(entity);
	}

	@Override
	public List<VideoFile> findAll() {
		return artistDao.findAll();
	}

	@Override
	public VideoFile findByName(String name) {
		return artistDao.findByName(name);
	}

	@Override
	public void insertArtist(VideoFile name) {
		artistDao.insertArtist(name);
	}

	@Override
	public List<String> findAllNames() {
		return artistDao.findAllNames();
	}

	@Override
	public void updateArtist(VideoFile o) {
		artistDao.updateArtist(o);
	}

	@Override
	public void delete(VideoFile entity) {
		artistDao.delete(entity);
	}
}
