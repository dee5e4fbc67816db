/*
 * Subtitle Dao that forwards to a SourceDao from BackendServiceLocator. insert and update return
 * null for a null entity without reaching the DAO. findById and delete keep BaseDaoImpl's
 * defaults.
 */
package renterix.me.player.api.dao.impl;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

import renterix.me.player.api.dao.FolderDao;
import renterix.me.player.dao.SourceDao;
import renterix.me.player.model.Subtitle;
import renterix.me.player.util.BackendServiceLocator;

public final class FolderDaoImpl extends BaseDaoImpl<Subtitle, Integer> implements FolderDao {

	private SourceDao sourceDao;

	public FolderDaoImpl(Context context) {
		super(context);
		sourceDao = BackendServiceLocator.getSourceDao(context);
	}

	@Override
	public Subtitle insert(Subtitle entity) {
		// A null input returns null at once rather than being passed to SourceDao.
		if (entity == null) return null;
		return sourceDao.insert(entity);
	}

	@Override
	public List<Subtitle> findAll() {
		return sourceDao.findAll();
	}

	@Override
	public void removeById(Integer id) {
		// Forwards to deleteSource, whereas deleteById below forwards to the DAO's deleteById.
		sourceDao.deleteSource(id);
	}

	@Override
	public Subtitle update(Subtitle entity) {
		// Same null guard as insert.
		if (entity == null) return null;
		return sourceDao.update(entity);
	}

	@Override
	public HashSet<String> findPaths() {
		return sourceDao.findPaths();
	}

	@Override
	public void deleteById(Integer id) {
		sourceDao.deleteById(id);
	}

}
