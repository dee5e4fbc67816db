/*
 * String-tag Dao forwarding to a TagDao from BackendServiceLocator. findTagsByType also cleans up:
 * it takes every tag from findAllTags, deletes each one under the requested type, and leaves them
 * out of the list it returns.
 */
package renterix.me.player.api.dao.impl;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.dao.NameDao;
import renterix.me.player.dao.TagDao;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.BackendServiceLocator;

public class NameDaoImpl extends BaseDaoImpl<String, Integer> implements NameDao {

	private static final String TAG = NameDaoImpl.class.getSimpleName();

	private TagDao tagDao;

	public NameDaoImpl(Context context) {
		super(context);
		tagDao = BackendServiceLocator.getTagDao(context);
	}

	@Override
	public String insert(String entity) {
		return tagDao.insert(entity);
	}

	@Override
	public String findTag(String name, int type) {
		return tagDao.findTag(name, type);
	}

	@Override
	public List<String> findAll() {
		return tagDao.findAll();
	}

	@Override
	public List<String> findTagsByType(int type) {
		// This is read before the deletions, so the list still holds the removed tags until
		// removeAll filters them out.
		List<String> list = tagDao.findTagsByType(type);
		List<String> removes = tagDao.findAllTags();
		// When findAllTags yields nothing, the type's list is returned unfiltered.
		if (removes != null && removes.size() > 0) {
			for (int i = 0; (removes != null && i < removes.size()); i++) {
				String remove = removes.get(i);
				tagDao.deleteTag(remove, type);
			}
			if (removes != null) {
				list.removeAll(removes);
				removes.clear();
				// Logs the size of the filtered list, not the number of tags removed.
				AppLog.info(TAG, "remove" + list.size());
			}
		}
		return list;
	}

	@Override
	public int countTags(int type) {
		return tagDao.countTags(type);
	}

	@Override
	public boolean existsTag(String tag, int type) {
		return tagDao.existsTag(tag, type);
	}

	@Override
	public void delete(String entity) {
		tagDao.delete(entity);
	}

	
}
