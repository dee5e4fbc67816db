/*
 * Hands out one shared instance of each API-layer DAO, created lazily on the first request and
 * then kept in a static field for the life of the process. Each getter checks its own field and
 * constructs the implementation with the Context passed on that first call. Contexts passed on
 * later calls are ignored. No getter depends on another, so they can be called in any order.
 */
package renterix.me.player.util;

import android.content.Context;

import renterix.me.player.api.dao.ClassDao;
import renterix.me.player.api.dao.FilterDao;
import renterix.me.player.api.dao.FolderDao;
import renterix.me.player.api.dao.GenreDao;
import renterix.me.player.api.dao.ItemDao;
import renterix.me.player.api.dao.NameDao;
import renterix.me.player.api.dao.PersonDao;
import renterix.me.player.api.dao.SeasonDao;
import renterix.me.player.api.dao.SettingDao;
import renterix.me.player.api.dao.impl.ClassDaoImpl;
import renterix.me.player.api.dao.impl.FilterDaoImpl;
import renterix.me.player.api.dao.impl.FolderDaoImpl;
import renterix.me.player.api.dao.impl.GenreDaoImpl;
import renterix.me.player.api.dao.impl.ItemDaoImpl;
import renterix.me.player.api.dao.impl.MovieRepository;
import renterix.me.player.api.dao.impl.NameDaoImpl;
import renterix.me.player.api.dao.impl.PersonDaoImpl;
import renterix.me.player.api.dao.impl.SettingDaoImpl;

/**
 * Only static members are declared; the class is final, and nothing here ever creates an instance
 * of it.
 */
public final class ApiServiceLocator {

	/**
	 * Each field stays null until its getter first runs, and after that it is never reassigned or
	 * cleared.
	 */
	private static SeasonDao seasonDao = null;
	private static GenreDao genreDao = null;
	private static FolderDao folderDao = null;
	private static PersonDao personDao = null;
	private static ItemDao itemDao = null;
	private static ClassDao classDao = null;
	private static SettingDao settingDao = null;
	private static NameDao nameDao = null;
	private static FilterDao filterDao = null;

	/**
	 * The season DAO is backed by MovieRepository rather than a class named after seasons; callers
	 * see only the SeasonDao interface.
	 */
	public static SeasonDao getSeasonDao(Context context) {
		if (seasonDao == null) {
			// The Context given here is kept by the repository for as long as the process lives,
			// since the instance is cached in a static field.
			seasonDao = new MovieRepository(context);
		}
		return seasonDao;
	}

	public static GenreDao getGenreDao(Context context) {
		if (genreDao == null) {
			genreDao = new GenreDaoImpl(context);
		}
		return genreDao;
	}

	public static FolderDao getFolderDao(Context context) {
		if (folderDao == null) {
			folderDao = new FolderDaoImpl(context);
		}
		return folderDao;
	}

	public static PersonDao getPersonDao(Context context) {
		if (personDao == null) {
			personDao = new PersonDaoImpl(context);
		}
		return personDao;
	}

	public static ItemDao getItemDao(Context context) {
		if (itemDao == null) {
			itemDao = new ItemDaoImpl(context);
		}
		return itemDao;
	}

	public static ClassDao getClassDao(Context context) {
		if (classDao == null) {
			classDao = new ClassDaoImpl(context);
		}
		return classDao;
	}

	/**
	 * Returns the API-layer SettingDao, a separate type from the SettingDao handed out by
	 * BackendServiceLocator.
	 */
	public static SettingDao getSettingDao(Context context) {
		if (settingDao == null) {
			settingDao = new SettingDaoImpl(context);
		}
		return settingDao;
	}

	public static NameDao getNameDao(Context context) {
		if (nameDao == null) {
			nameDao = new NameDaoImpl(context);
		}
		return nameDao;
	}

	public static FilterDao getFilterDao(Context context) {
		if (filterDao == null) {
			filterDao = new FilterDaoImpl(context);
		}
		return filterDao;
	}

}
