/*
 * Stores genres in the genre table, one row per name, and reads them back as Genre objects.
 * Lookups by id and by name share readGenre, which takes the first row of a query and closes the
 * cursor. insert uses that name lookup to refuse a name that is already stored.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.dao.ServerDao;
import renterix.me.player.model.Genre;
import renterix.me.player.util.AppLog;

public final class GenreDaoImpl extends AbstractDao<Genre, Integer> implements ServerDao{

	public GenreDaoImpl(Context context) {
		super(context);
	}

	/**
	 * Only the first row is read, and the cursor is closed here on both paths, so callers must not
	 * use it afterwards; an empty result gives null.
	 */
	private static Genre readGenre(Cursor cursor) {
		Genre genre = null;
		if (cursor.moveToFirst()) {
			int idGenre = cursor.getInt(cursor.getColumnIndex("idGenre"));
			String strGenre = cursor.getString(cursor.getColumnIndex("strGenre"));
			genre = new Genre();
			genre.setId(idGenre);
			genre.setName(strGenre);
			AppLog.info("GenreDaoImpl", "idGenre = " + idGenre + ", genre = " + strGenre);
		}

		if (cursor != null) {
			cursor.close();
		}

		return genre;
	}

	@Override
	public final Genre findById(Integer id) {
		SQLiteDatabase db = super.database.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM genre WHERE idGenre=?;", new String[] { id.toString() });

		return readGenre(cursor);
	}

	@Override
	public final Genre insert(Genre genre) {
		String name = genre.getName();
		// Only insert the genre if no row with this name exists yet
		Genre result = readGenre(database.getReadableDatabase().rawQuery(
				"SELECT * FROM genre WHERE strGenre=?;", new String[] { name }));
		// A match means the name is taken, and the method returns null so the caller can tell
		// nothing was inserted. Otherwise it returns the same object, whose id is not set from the
		// new row.
		if (result != null) {
			genre = null;
		} else {
			database.getWritableDatabase().execSQL(
					"INSERT INTO genre(strGenre) VALUES(?);", new Object[] { genre.getName() });
		}
		return genre;
	}

	@Override
	public final void deleteById(Integer id) {
		SQLiteDatabase db = super.database.getWritableDatabase();
		db.execSQL("DELETE FROM genre WHERE idGenre=?;", new Object[] { id });
	}

	@Override
	public final List<Genre> findAll() {
		SQLiteDatabase sqLiteDatabase = super.database.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM genre;", new String[] {});
		List<Genre> genreList = new ArrayList<Genre>();
		cursor.moveToFirst();
		// An empty table leaves the cursor after the last row, so an empty list is returned.
		while (!cursor.isAfterLast()) {
			int idGenre = cursor.getInt(cursor.getColumnIndex("idGenre"));
			String strGenre = cursor.getString(cursor.getColumnIndex("strGenre"));
			Genre genre = new Genre();
			genre.setId(idGenre);
			genre.setName(strGenre);
			genreList.add(genre);
			AppLog.info("GenreDaoImpl", "idGenre = " + idGenre + ", genre = " + strGenre);
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return genreList;
	}

	@Override
	public final void deleteAll() {
		SQLiteDatabase sqLiteDatabase = super.database.getWritableDatabase();
		sqLiteDatabase.execSQL("DELETE FROM genre");
	}
}
