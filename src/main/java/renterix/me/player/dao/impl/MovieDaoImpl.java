/*
 * Persists MediaItem records in the movie table and reads them back, mostly joined with the files
 * table on idFile so each item can carry a VideoDetail for playback. Two readers share the column
 * mapping. readMovies walks a whole joined cursor, attaches the file data and closes the cursor.
 * readMovie converts only the current row and leaves positioning and closing to its caller. The
 * music queries keep rows with typeOrigin 0, ordered by the file's idServer and then idMovie;
 * insert and update bind values by position, and insert stores the new id in the item.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.dao.MusicDao;
import renterix.me.player.model.MediaItem;
import renterix.me.player.model.VideoDetail;
import renterix.me.player.util.AppLog;

public final class MovieDaoImpl extends AbstractDao<MediaItem, Integer> implements MusicDao {

	public MovieDaoImpl(Context context) {
		super(context);
	}

	/**
	 * Returns an empty list for a null or empty cursor. In the joined queries both tables have an
	 * idFile column; the join makes them equal, so whichever index getColumnIndex picks gives the
	 * same value.
	 */
	private static List<MediaItem> readMovies(Cursor cursor) {
		List<MediaItem> movieList = new ArrayList<MediaItem>();
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int id = cursor.getInt(cursor.getColumnIndex("idMovie"));
				String idVideo = cursor.getString(cursor.getColumnIndex("idVideo"));
				int idFile = cursor.getInt(cursor.getColumnIndex("idFile"));
				// c00 holds the sort name, which findMusicByPath searches with LIKE; c18 is read
				// as the file path passed to MediaItem.
				String sortName = cursor.getString(cursor.getColumnIndex("c00"));
				String bannerUrl = cursor.getString(cursor.getColumnIndex("c01"));
				// c02, c13, c17, c20, rate and resolution are read but not used
				cursor.getString(cursor.getColumnIndex("c02"));
				String thumbUrl = cursor.getString(cursor.getColumnIndex("c03"));
				String clearartUrl = cursor.getString(cursor.getColumnIndex("c04"));
				String backdropUrl = cursor.getString(cursor.getColumnIndex("c05"));
				String landscapeUrl = cursor.getString(cursor.getColumnIndex("c06"));
				String discArtUrl = cursor.getString(cursor.getColumnIndex("c07"));
				String fanartUrl = cursor.getString(cursor.getColumnIndex("c08"));
				String sectionLetter = cursor.getString(cursor.getColumnIndex("c09"));
				String previewUrl = cursor.getString(cursor.getColumnIndex("c10"));
				String cdartUrl = cursor.getString(cursor.getColumnIndex("c11"));
				String seasonPosterUrl = cursor.getString(cursor.getColumnIndex("c12"));
				cursor.getString(cursor.getColumnIndex("c13"));
				String artistUrl = cursor.getString(cursor.getColumnIndex("c14"));
				String studioUrl = cursor.getString(cursor.getColumnIndex("c15"));
				String posterUrl = cursor.getString(cursor.getColumnIndex("c16"));
				cursor.getString(cursor.getColumnIndex("c17"));
				String filePath = cursor.getString(cursor.getColumnIndex("c18"));
				String networkUrl = cursor.getString(cursor.getColumnIndex("c19"));
				cursor.getString(cursor.getColumnIndex("c20"));
				String year = cursor.getString(cursor.getColumnIndex("c21"));

				int typeOrigin = cursor.getInt(cursor.getColumnIndex("typeOrigin"));
				String language = cursor.getString(cursor.getColumnIndex("language"));
				long lastTime = cursor.getLong(cursor.getColumnIndex("lastTime"));

				// These columns come from the files table, so readMovies needs a cursor from a
				// join with files; on a movie-only cursor getColumnIndex returns -1 and the read
				// fails.
				String strPath = cursor.getString(cursor.getColumnIndex("strPath"));
				String strContent = cursor.getString(cursor.getColumnIndex("strContent"));
				String strFilename = cursor.getString(cursor.getColumnIndex("strFilename"));
				cursor.getString(cursor.getColumnIndex("rate"));
				cursor.getString(cursor.getColumnIndex("resolution"));
				String filePath2 = cursor.getString(cursor.getColumnIndex("file_dir"));
				String realNames = cursor.getString(cursor.getColumnIndex("directory"));
				int idServer = cursor.getInt(cursor.getColumnIndex("idServer"));
				// The file columns are wrapped in a VideoDetail and attached with setPlaybackInfo,
				// so items from readMovies carry playback data that items from readMovie lack.
				VideoDetail videodetail = new VideoDetail(idFile, strFilename, strPath, strContent,
						idServer, filePath2, realNames);

				AppLog.info("MovieDaoImpl", "id = " + id + "idFile" + idFile + "ididServer" + idServer + "path"
						+ strPath);
				MediaItem movie = new MediaItem(idVideo,id, sortName, posterUrl, bannerUrl, thumbUrl,
						backdropUrl, clearartUrl, landscapeUrl, discArtUrl, fanartUrl,
						sectionLetter, previewUrl, cdartUrl, seasonPosterUrl, artistUrl, studioUrl, year,
						networkUrl, filePath, idFile, language, typeOrigin, lastTime);
				movie.setPlaybackInfo(videodetail);
				movieList.add(movie);
				cursor.moveToNext();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return movieList;
	}

	/**
	 * Reads only the row the cursor is on, so the caller must first move it to a row and must
	 * close it afterwards. It reads no files columns and attaches no VideoDetail, so it works on
	 * movie-only queries.
	 */
	private static MediaItem readMovie(Cursor cursor) {
		int idMovie = cursor.getInt(cursor.getColumnIndex("idMovie"));
		String idVideo = cursor.getString(cursor.getColumnIndex("idVideo"));
		int idFile = cursor.getInt(cursor.getColumnIndex("idFile"));
		String sortName = cursor.getString(cursor.getColumnIndex("c00"));
		String bannerUrl = cursor.getString(cursor.getColumnIndex("c01"));
		// c02, c13, c17, c20, rate and resolution are read but not used
		cursor.getString(cursor.getColumnIndex("c02"));
		String thumbUrl = cursor.getString(cursor.getColumnIndex("c03"));
		String clearartUrl = cursor.getString(cursor.getColumnIndex("c04"));
		String backdropUrl = cursor.getString(cursor.getColumnIndex("c05"));
		String landscapeUrl = cursor.getString(cursor.getColumnIndex("c06"));
		String discArtUrl = cursor.getString(cursor.getColumnIndex("c07"));
		String fanartUrl = cursor.getString(cursor.getColumnIndex("c08"));
		String sectionLetter = cursor.getString(cursor.getColumnIndex("c09"));
		String previewUrl = cursor.getString(cursor.getColumnIndex("c10"));
		String cdartUrl = cursor.getString(cursor.getColumnIndex("c11"));
		String seasonPosterUrl = cursor.getString(cursor.getColumnIndex("c12"));
		cursor.getString(cursor.getColumnIndex("c13"));
		String artistUrl = cursor.getString(cursor.getColumnIndex("c14"));
		String studioUrl = cursor.getString(cursor.getColumnIndex("c15"));
		String posterUrl = cursor.getString(cursor.getColumnIndex("c16"));
		cursor.getString(cursor.getColumnIndex("c17"));
		String filePath = cursor.getString(cursor.getColumnIndex("c18"));
		String networkUrl = cursor.getString(cursor.getColumnIndex("c19"));
		cursor.getString(cursor.getColumnIndex("c20"));
		String year = cursor.getString(cursor.getColumnIndex("c21"));

		int typeOrigin = cursor.getInt(cursor.getColumnIndex("typeOrigin"));
		String language = cursor.getString(cursor.getColumnIndex("language"));
		long lastTime = cursor.getLong(cursor.getColumnIndex("lastTime"));

		cursor.getString(cursor.getColumnIndex("rate"));
		cursor.getString(cursor.getColumnIndex("resolution"));
		AppLog.info("MovieDaoImpl", "id = " + idMovie);
		MediaItem movie = new MediaItem(idVideo,idMovie, sortName, posterUrl, bannerUrl, thumbUrl, backdropUrl,
				clearartUrl, landscapeUrl, discArtUrl, fanartUrl, sectionLetter, previewUrl, cdartUrl,
				seasonPosterUrl, artistUrl, studioUrl, year, networkUrl, filePath, idFile, language, typeOrigin, lastTime);
		return movie;
	}

	@Override
	public final MediaItem findById(Integer id) {
		SQLiteDatabase db = super.database.getReadableDatabase();
		// idMovie is the key, so only the first row is converted; null is returned when no row
		// matches.
		Cursor cursor = db.rawQuery("SELECT * FROM movie WHERE idMovie=?;", new String[] { id.toString() });
		MediaItem result = null;
		if (cursor != null && cursor.moveToFirst()) {
			result = readMovie(cursor);
		}
		if (cursor != null)
			cursor.close();
		return result;
	}

	@Override
	public final MediaItem insert(MediaItem movie) {
		SQLiteDatabase db = database.getWritableDatabase();
		// The 29 values bind by position to the 29 listed columns, so a column added to the list
		// needs a value at the same index. c02, c13, c17 and c20 are written as empty strings.
		// idVideo takes getPath(), idFile getYear(), lastTime getSizeBytes(), rate getSubtitle()
		// and resolution getDescription().
		db.execSQL(
				"INSERT INTO movie(c00,c01,c02,c03,c04,c05,c06,c07,c08,c09,c10,c11,c12,c13,c14,c15,c16,c17,c18,c19,c20,c21,idVideo,idFile,typeOrigin,language,lastTime,rate,resolution) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { movie.getSortName(), movie.getBannerUrl(), "",
						movie.getThumbUrl(), movie.getClearArtUrl(), movie.getBackdropUrl(),
						movie.getLogoUrl(), movie.getDiscArtUrl(), movie.getLandscapeUrl(),
						movie.getFanartUrl(), movie.getSectionLetter(), movie.getPreviewUrl(),
						movie.getSeasonPosterUrl(),"", movie.getArtistUrl(),
						movie.getStudioUrl(), movie.getPosterUrl(),"", movie.getFileName(),
						movie.getFilePath(), "", movie.getNetworkUrl(),movie.getPath(), movie.getYear(), 
						movie.getSourceType2(), movie.getRating(),movie.getSizeBytes(),movie.getSubtitle(),movie.getDescription() });
		// Read back the id assigned to the new row
		Cursor cursor = db.rawQuery("select max(idMovie) from movie", null);
		// The new id is taken as the largest idMovie after the insert and stays 0 if the cursor
		// yields no row. setMediaId stores it so that later update calls can match the row.
		int idMovie = 0;
		if (cursor != null && cursor.moveToFirst()) {
			idMovie = cursor.getInt(0);
		}
		movie.setMediaId(idMovie);

		if (cursor != null)
			cursor.close();
		AppLog.info("dao", idMovie + "idMovie");
		return movie;
	}

	@Override
	public final List<MediaItem> findAllMusic() {
		SQLiteDatabase db = super.database.getReadableDatabase();
		// The inner join drops movies whose idFile has no files row, and typeOrigin=0 keeps only
		// rows of that origin.
		Cursor cursor = db.rawQuery(
				"SELECT * FROM movie m,files f WHERE m.typeOrigin=0 AND m.idFile=f.idFile ORDER BY f.idServer ASC,m.idMovie ASC ;",
				new String[] {});
		return readMovies(cursor);
	}

	@Override
    public final List<MediaItem> findMusicByPath(String paths) {
		SQLiteDatabase db = super.database.getReadableDatabase();
		// The argument is wrapped in % on both sides, so it matches anywhere in c00. For example,
		// rock matches Classic Rock, since SQLite's LIKE ignores case for ASCII letters, and any %
		// or _ inside the argument also acts as a wildcard.
		Cursor cursor = db
				.rawQuery(
						"SELECT * FROM movie m,files f WHERE m.typeOrigin=0 AND m.idFile=f.idFile AND m.c00 like ? ORDER BY f.idServer ASC,m.idMovie ASC ;",
						new String[] { "%"+paths+"%" });
		return readMovies(cursor);
	}

	@Override
	public final MediaItem findMusicById(Integer idFile) {
		SQLiteDatabase db = super.database.getReadableDatabase();
		// Matches by idFile rather than idMovie and returns the first movie linked to that file,
		// or null.
		Cursor cursor = db.rawQuery("SELECT * FROM movie WHERE idFile=?;", new String[] { idFile.toString() });
		MediaItem result = null;
		if (cursor != null && cursor.moveToFirst()) {
			result = readMovie(cursor);
		}
		if (cursor != null)
			cursor.close();
		return result;
	}

	@Override
	public final void deleteByType(int movieId) {
		SQLiteDatabase db = database.getWritableDatabase();
		// Deletes nothing: it sets typeOrigin to 0, the value the music queries select, so the row
		// stays in the table and shows in findAllMusic if it has a files row.
		db.execSQL("UPDATE movie SET typeOrigin=? WHERE idMovie=?;", new Object[] { 0, movieId });
	}

	@Override
	public final void deleteByPathAndType(String cdartUrl, int movieId) {
		SQLiteDatabase db = database.getWritableDatabase();
		// Writes only c11, the column both readers map to cdartUrl, on the row chosen by movieId.
		db.execSQL("UPDATE movie SET c11=? WHERE idMovie=?;", new Object[] {cdartUrl , movieId});
	}

	@Override
	public final MediaItem update(MediaItem movie) {
		SQLiteDatabase db = database.getWritableDatabase();
		// Binds the same getters as insert for the first 26 columns, plus getMediaId() for the
		// WHERE clause; lastTime, rate and resolution keep their stored values.
		db.execSQL(
				"UPDATE movie SET c00=?,c01=?,c02=?,c03=?,c04=?,c05=?,c06=?,c07=?,c08=?,c09=?,c10=?,c11=?,c12=?,c13=?,c14=?,c15=?,c16=?,c17=?,c18=?,c19=?,c20=?,c21=?,idVideo=?,idFile=?,typeOrigin=?,language=?  WHERE idMovie=?;",
				new Object[] { movie.getSortName(), movie.getBannerUrl(), "",
						movie.getThumbUrl(), movie.getClearArtUrl(), movie.getBackdropUrl(),
						movie.getLogoUrl(), movie.getDiscArtUrl(), movie.getLandscapeUrl(),
						movie.getFanartUrl(), movie.getSectionLetter(), movie.getPreviewUrl(),
						movie.getSeasonPosterUrl(),"", movie.getArtistUrl(),
						movie.getStudioUrl(), movie.getPosterUrl(),"", movie.getFileName(),
						movie.getFilePath(), "", movie.getNetworkUrl(),movie.getPath(), movie.getYear(), 
						movie.getSourceType2(), movie.getRating(),movie.getMediaId()});
		return movie;
	}

	@Override
	public final MediaItem findMusicByName(String path) {
		SQLiteDatabase db = super.database.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT * FROM movie m,files f WHERE m.typeOrigin=0 AND m.idFile=f.idFile AND f.strPath=?;",
						new String[] { path });
		MediaItem result = null;
		if (cursor != null && cursor.moveToFirst()) {
			result = readMovie(cursor);
		}
		if (cursor != null)
			cursor.close();
		return result;
	}

	@Override
	public final void deleteByServer(int fileId) {
		SQLiteDatabase db = database.getWritableDatabase();
		// Removes every movie row whose idFile equals the argument, which is a file id.
		db.execSQL("DELETE FROM movie WHERE idFile=?;", new Object[] { fileId });
	}

	@Override
	public final void deleteById(Integer id) {
		SQLiteDatabase db = super.database.getWritableDatabase();
		// SQLite leaves foreign-key enforcement off by default for each connection, so it is
		// switched on before the delete so the schema's foreign-key rules apply.
		db.execSQL("PRAGMA foreign_keys=ON;");
		db.execSQL("DELETE FROM movie WHERE idMovie=?;", new Object[] { id });
	}

	@Override
	public final List<MediaItem> findAll() {
		SQLiteDatabase db = super.database.getReadableDatabase();
		// Unlike the music queries this keeps every typeOrigin and has no ORDER BY, so rows come
		// in whatever order SQLite returns; movies without a files row are still left out by the
		// join.
		Cursor cursor = db.rawQuery("SELECT * FROM movie m,files f WHERE m.idFile=f.idFile;",
				new String[] {});
		List<MediaItem> movieList = readMovies(cursor);
		return movieList;
	}

	@Override
	public final void deleteAll() {
		SQLiteDatabase sqLiteDatabase = super.database.getWritableDatabase();
		// Clears the movie table only; rows in files and genrelinkmovie are not touched by this
		// statement.
		sqLiteDatabase.execSQL("DELETE FROM movie");
	}
}
