/*
 * Reads and deletes rows of the genrelinkmovie table, which pairs movie ids with genre ids.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.player.dao.MovieDao;

public final class GenreLinkMovieDaoImpl extends AbstractDao<Map, Integer> implements MovieDao {

	public GenreLinkMovieDaoImpl(Context context) {
		super(context);
	}

	@Override
	public final List<Integer> findActorIds(Integer movieId) {
		SQLiteDatabase db = super.database.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"SELECT idGenre FROM genrelinkmovie WHERE idMovie=?;",
				new String[] { movieId.toString() });

		// Collects the idGenre of every link row for the movie in cursor order; a movie with no
		// links gives an empty list.
		List<Integer> actorList = new ArrayList<Integer>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int genreId = cursor.getInt(cursor.getColumnIndex("idGenre"));
			actorList.add(genreId);
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return actorList;
	}

	@Override
	public final void deleteById(Integer id) {
		SQLiteDatabase sqLiteDatabase = super.database.getWritableDatabase();
		// Links are removed by idMovie, so the id passed here is a movie id; the inherited
		// deleteById then runs with the same value.
		sqLiteDatabase.execSQL("DELETE FROM genrelinkmovie WHERE idMovie=?;",
				new Object[] { id });
		super.deleteById(id);
	}

	@Override
	public final void deleteAll() {
		SQLiteDatabase sqLiteDatabase = super.database.getWritableDatabase();
		sqLiteDatabase.execSQL("DELETE FROM genrelinkmovie");
	}

}
