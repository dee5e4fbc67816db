/*
 * MediaSource Dao backed by an AlbumDao from BackendServiceLocator. Most methods forward directly.
 * removeByPath looks the source up before deleting it so that it can return it. findExisting
 * prunes local sources whose files are gone, deleting them from the store as a side effect of the
 * read.
 */
package renterix.me.player.api.dao.impl;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import renterix.me.player.api.dao.ItemDao;
import renterix.me.player.dao.AlbumDao;
import renterix.me.player.model.MediaSource;
import renterix.me.player.util.BackendServiceLocator;

public final class ItemDaoImpl extends BaseDaoImpl<MediaSource, Integer> implements ItemDao {

	private AlbumDao albumDao;

	public ItemDaoImpl(Context context) {
		super(context);

		albumDao = BackendServiceLocator.getAlbumDao(context);
	}

	@Override
	public MediaSource insert(MediaSource source) {
		if (source == null) return null;
		return albumDao.insert(source);
	}

	@Override
	public MediaSource findById(Integer id) {
		return albumDao.findById(id);
	}

	@Override
	public MediaSource removeByPath(String url) {
		// The lookup comes before deleteByPath because the row could no longer be found
		// afterwards.
		MediaSource source = findByUrl(url);
		albumDao.deleteByPath(url);
		return source;
	}

	@Override
	public void removeByType(int type) {
		albumDao.deleteByType(type);
	}

	@Override
	public MediaSource update(MediaSource source) {
		return albumDao.update(source);
	}

	@Override
	public List<MediaSource> findAll() {
		return albumDao.findAll();
	}

	@Override
	public List<MediaSource> findExisting() {
		// Each local source's path is checked on the file system. Missing ones are collected first
		// and deleted afterwards, so items is not modified while it is being iterated.
		List<MediaSource> items = albumDao.findLocal();
		List<MediaSource> invalidSources = new ArrayList<>();
		// Sources whose file no longer exists are removed from the database
		for (MediaSource source : items) {
			File file = new File(source.getPath());
			if (!file.exists()) invalidSources.add(source);
		}
		if (invalidSources.size() > 0) {
			for (MediaSource source : invalidSources) {
				albumDao.deleteById(source.getId());
			}
		}
		// removeAll drops the same objects collected above. For example, three local sources with
		// one missing file leave two in the returned list.
		items.removeAll(invalidSources);
		return items;
	}

	@Override
	public MediaSource findByUrl(String url) {
		return albumDao.findByUrl(url);
	}

	@Override
	public void deleteById(Integer id) {
		albumDao.deleteById(id);
	}

	@Override
	public List<MediaSource> findRemote() {
		return albumDao.findRemote();
	}

	@Override
	public void deleteByScanPath(String url) {
		albumDao.deleteByScanPath(url);
	}

	@Override
	public List<String> findAllUrls() {
		return albumDao.findAllUrls();
	}

	@Override
	public void deleteByUrlAndType(String url) {
		albumDao.deleteByUrlAndType(url);
	}

}
