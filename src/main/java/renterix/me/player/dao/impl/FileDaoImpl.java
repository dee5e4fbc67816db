/*
 * Maps rows of the SQLite files table to and from VideoDetail objects and answers lookups by id,
 * by the directory column and by the file_dir column. Each method takes a readable or writable
 * database from the inherited database helper and runs one statement with bound arguments. It then
 * copies any cursor rows into new objects or lists and closes the cursor before returning.
 * Listings group rows by directory, while file_dir selects rows for id lookups and deletion. Reads
 * change no shared state, so calls may come in any order; insert alone writes the generated id
 * back into the object it is given.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.dao.PathDao;
import renterix.me.player.model.Directory;
import renterix.me.player.model.VideoDetail;
import renterix.me.player.util.AppLog;

public final class FileDaoImpl extends AbstractDao<VideoDetail, Integer> implements PathDao {

	public FileDaoImpl(Context context) {
		super(context);
	}

	/**
	 * Returns null when no row has that idFile.
	 */
	@Override
	public final VideoDetail findById(Integer id) {
		// Stays null unless the query yields a row; idFile is the key, so only the first row is
		// read.
		VideoDetail videoDetail = null;
		SQLiteDatabase sqLiteDatabase = super.database.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery(
				"SELECT * FROM files WHERE idFile=?;", new String[] { id.toString() });
		if (cursor.moveToFirst()) {
			// Columns are looked up by name, so the VideoDetail constructor order (id, filename,
			// path, content, server, file_dir, directory) can differ from the table's column
			// order.
			int idFile = cursor.getInt(cursor.getColumnIndex("idFile"));
			String strPath = cursor.getString(cursor.getColumnIndex("strPath"));
			String strContent = cursor.getString(cursor.getColumnIndex("strContent"));
			String strFilename = cursor.getString(cursor.getColumnIndex("strFilename"));
			int idServer=cursor.getInt(cursor.getColumnIndex("idServer"));
			String filePath = cursor.getString(cursor.getColumnIndex("file_dir"));
			String realNames = cursor.getString(cursor.getColumnIndex("directory"));
			videoDetail = new VideoDetail(idFile,strFilename, strPath, strContent, idServer, filePath, realNames);
		}
		if (cursor != null) {
			cursor.close();
		}

		return videoDetail;
	}

	@Override
	public final VideoDetail insert(VideoDetail videoDetail) {
		SQLiteDatabase db = database.getWritableDatabase();
		// Values bind by position: strPath gets getOriginalTitle(), strContent getPath(),
		// strFilename getTitle(), idServer getYear(), file_dir getThumbnail() and directory
		// getPlot(). update binds the same getters in the same order, so the two must change
		// together.
		db.execSQL(
				"INSERT INTO files(strPath,strContent,strFilename,idServer,file_dir,directory) VALUES(?,?,?,?,?,?);",
				new Object[] { videoDetail.getOriginalTitle(), videoDetail.getPath(),
						videoDetail.getTitle(), videoDetail.getYear(),  videoDetail.getThumbnail(),
						videoDetail.getPlot() });
		// Read back the id assigned to the new row
		Cursor cursor = db.rawQuery("select max(idFile) from files", null);
		// The new row's id is taken as the largest idFile in the table after the insert; it stays
		// 0 if the cursor yields no row.
		int idFile = 0;
		if (cursor != null && cursor.moveToFirst()) {
			idFile = cursor.getInt(0);
		}
		videoDetail.setId(idFile);
		if (cursor != null) {
			cursor.close();
		}
		AppLog.info("dao", idFile + "idFile");
		return videoDetail;
	}

	@Override
	public final List<String> findAllNames() {
		SQLiteDatabase sqLiteDatabase = super.database.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT strPath FROM files ;",
				new String[] {});
		List<String> nameList = new ArrayList<String>();
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String strPath = cursor.getString(cursor.getColumnIndex("strPath"));
			nameList.add(strPath);
			cursor.moveToNext();
		}
		if (cursor != null)
			cursor.close();
		return nameList;
	}

	@Override
	public final List<String> findNamesByPath(String path) {
		SQLiteDatabase sqLiteDatabase = super.database.getReadableDatabase();
		// The argument is compared with the directory column, not strPath, and the strPath of
		// every matching row is returned.
		Cursor cursor = sqLiteDatabase.rawQuery(
				"SELECT strPath FROM files WHERE directory=?;", new String[] { path });
		List<String> nameList = new ArrayList<String>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String strPath = cursor.getString(cursor.getColumnIndex("strPath"));
			nameList.add(strPath);
			cursor.moveToNext();
		}
		if (cursor != null)
			cursor.close();
		return nameList;
	}

	@Override
	public final VideoDetail update(VideoDetail videoDetail) {
		SQLiteDatabase db = database.getWritableDatabase();
		// The WHERE value comes from getId().intValue(), so if getId() returns null a
		// NullPointerException is thrown before any SQL runs.
		db.execSQL("UPDATE files SET strPath=?,strContent=?,strFilename=?,idServer=?,file_dir=?,directory=? WHERE idFile=?",
				new Object[] { videoDetail.getOriginalTitle(), videoDetail.getPath(),
						videoDetail.getTitle(), videoDetail.getYear(), videoDetail.getThumbnail(),	videoDetail.getPlot(),videoDetail.getId().intValue() });
		return videoDetail;
	}

	@Override
	public final String findFirstName(String name) {
		SQLiteDatabase sqLiteDatabase = super.database.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery(
				"SELECT file_dir FROM files WHERE directory=?;", new String[] { name });
		String filePath = null;
		// Each row overwrites filePath, so the result is the file_dir of the last row visited, or
		// null when no row has that directory.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			filePath = cursor.getString(cursor.getColumnIndex("file_dir"));
			cursor.moveToNext();
		}
		if (cursor != null)
			cursor.close();
		return filePath;
	}

	@Override
	public final List<Directory> findAllPaths() {
		SQLiteDatabase sqLiteDatabase = super.database.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery(
				"SELECT count(directory),directory FROM files GROUP BY directory", null);
		List<Directory> directoryList = new ArrayList<Directory>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int fileCount = cursor.getInt(0);
			String directory = cursor.getString(cursor.getColumnIndex("directory"));
			directoryList.add(new Directory(fileCount, directory));
			cursor.moveToNext();
		}
		if (cursor != null)
			cursor.close();
		return directoryList;
	}

	@Override
	public final void deleteById(Integer id) {
		SQLiteDatabase db = super.database.getWritableDatabase();
		// SQLite leaves foreign-key enforcement off by default for each connection, so it is
		// switched on before the delete so the schema's foreign-key rules apply to this row.
		db.execSQL("PRAGMA foreign_keys=ON;");
		db.execSQL("DELETE FROM files WHERE idFile=?;", new Object[] { id });
	}

	@Override
	public final List<Integer> findIdsByPath(String type) {
		SQLiteDatabase sqLiteDatabase = super.database.getReadableDatabase();
		// The argument is compared with file_dir, not directory, so this returns the ids of all
		// rows sharing that file_dir value, possibly several.
		Cursor cursor = sqLiteDatabase.rawQuery(
				"SELECT idFile FROM files where file_dir=?",
				new String[] { type.toString() });
		List<Integer> fileIdList = new ArrayList<Integer>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int idFile = cursor.getInt(cursor.getColumnIndex("idFile"));
			fileIdList.add(idFile);
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return fileIdList;
	}

	@Override
	public final void delete(VideoDetail videoDetail) {
		SQLiteDatabase db = database.getWritableDatabase();
		db.execSQL("PRAGMA foreign_keys=ON;");
		// Same delete as deleteById, keyed by the object's id; the inherited delete then runs on
		// the object.
		db.execSQL("DELETE FROM files WHERE idFile=?;", new Object[] {videoDetail.getId().intValue() });
		super.delete(videoDetail);
	}

	@SuppressWarnings("resource")
	@Override
	public final List<VideoDetail> findAll() {
		SQLiteDatabase sqLiteDatabase = super.database.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM files;",
				new String[] {});
		List<VideoDetail> videoDetailList=new ArrayList<VideoDetail>();
		VideoDetail videoDetail;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int idFile = cursor.getInt(cursor.getColumnIndex("idFile"));
			String strPath = cursor.getString(cursor.getColumnIndex("strPath"));
			String strContent = cursor.getString(cursor.getColumnIndex("strContent"));
			String strFilename = cursor.getString(cursor.getColumnIndex("strFilename"));
			int idServer=cursor.getInt(cursor.getColumnIndex("idServer"));
			String filePath = cursor.getString(cursor.getColumnIndex("file_dir"));
			String realNames = cursor.getString(cursor.getColumnIndex("directory"));
			videoDetail = new VideoDetail(idFile,strFilename, strPath, strContent, idServer, filePath, realNames);
			videoDetailList.add(videoDetail);
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return videoDetailList;
	}

	@Override
	public final void deleteByPath(String filePath) {
		SQLiteDatabase sqLiteDatabase = super.database.getWritableDatabase();
		// Removes every row whose file_dir equals the argument; no match leaves the table
		// unchanged without error.
		sqLiteDatabase.execSQL("DELETE FROM files where file_dir=?",
				new Object[] { filePath });
	}

	@Override
	public final List<Integer> findIdsByName(String index) {
		SQLiteDatabase sqLiteDatabase = super.database.getReadableDatabase();
		// Same directory match as findNamesByPath, but it returns idFile values for callers that
		// need keys rather than paths.
		Cursor cursor = sqLiteDatabase.rawQuery(
				"SELECT idFile FROM files WHERE directory=?;",
				new String[] { index });
		List<Integer> fileIdList = new ArrayList<Integer>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int idFile = cursor.getInt(cursor.getColumnIndex("idFile"));
			fileIdList.add(idFile);
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return fileIdList;
	}

	@Override
	public final void deleteAll() {
		SQLiteDatabase sqLiteDatabase = super.database.getWritableDatabase();
		// Empties the whole table in one statement with no WHERE clause.
		sqLiteDatabase.execSQL("DELETE FROM files");
	}
}
