/*
 * VideoDetail Dao that forwards to a PathDao from BackendServiceLocator. insert and update turn a
 * null entity into a null result without calling PathDao. delete is not overridden, so it stays
 * BaseDaoImpl's no-op.
 */
package renterix.me.player.api.dao.impl;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.dao.GenreDao;
import renterix.me.player.dao.PathDao;
import renterix.me.player.model.Directory;
import renterix.me.player.model.VideoDetail;
import renterix.me.player.util.BackendServiceLocator;

public final class GenreDaoImpl extends BaseDaoImpl<VideoDetail, Integer> implements GenreDao {

	private PathDao pathDao;

	public GenreDaoImpl(Context context) {
		super(context);
		pathDao = BackendServiceLocator.getPathDao(context);
	}

	
	@Override
	public VideoDetail findById(Integer id) {
		return pathDao.findById(id);
	}

	@Override
	public VideoDetail insert(VideoDetail entity) {
		// A null entity returns null before PathDao is reached.
		if (entity == null) return null;
		return pathDao.insert(entity);
	}

	@Override
	public List<VideoDetail> findAll() {
		return pathDao.findAll();
	}

	@Override
	public List<String> findNamesByPath(String path) {
		return pathDao.findNamesByPath(path);
	}

	@Override
	public VideoDetail update(VideoDetail entity) {
		if (entity == null) return null;
		return pathDao.update(entity);
	}

	@Override
	public String findFirstName(String path) {
		return pathDao.findFirstName(path);
	}

	@Override
	public List<String> findAllNames() {
		return pathDao.findAllNames();
	}

	@Override
	public void deleteById(Integer id) {
		// PathDao performs the delete; super.deleteById then runs BaseDaoImpl's empty body, so the
		// order of the two calls has no effect on the result.
		pathDao.deleteById(id);
		super.deleteById(id);
	}

	@Override
	public List<Directory> findAllPaths() {
		return pathDao.findAllPaths();
	}


}
