/*
 * Stores per-file playback settings in the track table, mapping ItemInfo fields to columns and
 * matching rows by play path. insert adds a row, saveSetting rewrites the row for a given path,
 * and findSetting and findById each load a single row through readTrack. The display flag is
 * stored as the text "true" or "false" and turned back into a boolean on read. findSettingValue
 * reports only whether a row for the path exists, by returning that path or null.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;


import renterix.me.player.dao.SettingDao;
import renterix.me.player.model.ItemInfo;

public final class TrackDaoImpl extends AbstractDao<ItemInfo, Integer> implements SettingDao {

	/**
	 * Constructs an {@code TrackDaoImpl} instance.
	 * 
	 * @param ctx
	 *            the application context instance
	 */
	public TrackDaoImpl(final Context ctx) {
		super(ctx);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ItemInfo insert(ItemInfo info) {
		// The value from getType() is written to the type column.
		final Integer trackId = info.getType();
		final String path = info.getPlayPath();
		final String extsubpath = info.getExtSubPath();
		final String subname = info.getSubName();
		final String audioname = info.getAudioName();
		// The boolean is stored as text, and readTrack maps it back.
		final String isdisplay = info.isDisplay() ? "true" : "false";
		final Long lastTime = info.getLastTime();
		final float subsys=info.getSubtitleSys();
		// Writes every column except id, which this statement leaves to the table.
		database.getWritableDatabase()
				.execSQL("INSERT INTO "
						+ "track(type,playpath,extSubPath,subName,audioName,display,lastTime,subtitlesys) VALUES(?,?,?,?,?,?,?,?);",
						new Object[] { trackId, path, extsubpath, subname,
								audioname, isdisplay, lastTime,subsys });

		return info;
	}

	@Override
	public final void deleteAll() {
	}

	private static ItemInfo readTrack(final Cursor cursor) {
		ItemInfo info = null;
		// Only the first row is read, so any further rows with the same playpath are ignored; with
		// no row the method returns null.
		if (cursor != null && cursor.moveToFirst()) {
			final int id = cursor.getInt(cursor.getColumnIndex("id"));
			final int danit = cursor.getInt(cursor.getColumnIndex("type"));
			final String playpath = cursor.getString(cursor
					.getColumnIndex("playpath"));
			final String extsubPath = cursor.getString(cursor
					.getColumnIndex("extSubPath"));
			final String subName = cursor.getString(cursor
					.getColumnIndex("subName"));
			final String audioName = cursor.getString(cursor
					.getColumnIndex("audioName"));
			final String display = cursor.getString(cursor
					.getColumnIndex("display"));
			final long lastTime = cursor.getLong(cursor
					.getColumnIndex("lastTime"));
			final float subtitlesys = cursor.getFloat(cursor
					.getColumnIndex("subtitlesys"));
			// Any non-null value other than "false" counts as true: "true" reads as true, while
			// "false" or NULL reads as false.
			final boolean isdisplay = display != null
					&& !"false".equals(display) ? true : false;
			info = new ItemInfo(id, danit, playpath, extsubPath, subName,
					audioName, isdisplay, lastTime,subtitlesys);
		}
		// Closes the cursor it receives, so callers hand it over and must not reuse it.
		if (cursor != null) {
			cursor.close();
		}
		return info;
	}

	@Override
	public final ItemInfo findSetting(String path) {
		final Cursor cursor = database.getReadableDatabase().rawQuery(
				"SELECT * FROM track WHERE playpath=?;",
				new String[] { path.toString() });
		return readTrack(cursor);
	}

	@Override
	public final String findSettingValue(String path) {
		final Cursor cursor = database.getReadableDatabase().rawQuery(
				"SELECT playpath FROM track WHERE playpath=?;",
				new String[] { path.toString() });
		// Returns the same path string when a row exists and null otherwise, so it works as an
		// existence check.
		String playPath=null;
		if (cursor != null && cursor.moveToFirst()) {
			playPath=cursor.getString(cursor.getColumnIndex("playpath"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return playPath;
	}

	@Override
	public final ItemInfo findById(Integer id) {
		final Cursor cursor = database.getReadableDatabase().rawQuery(
				"SELECT * FROM track WHERE id=?;",
				new String[] { id.toString() });
		return readTrack(cursor);
	}

	@Override
	public final void saveSetting(final String path, ItemInfo info) {
		final Integer trackId = info.getType();
		final String extsubpath = info.getExtSubPath();
		final String subname = info.getSubName();
		final String audioname = info.getAudioName();
		final String isdisplay = info.isDisplay() ? "true" : "false";
		final Long lastTime = info.getLastTime();
		final float subsys=info.getSubtitleSys();
		// Rewrites every column except playpath and id for the rows whose playpath equals path. If
		// none exists, no row is created, so insert must run first for a new path.
		database.getWritableDatabase().execSQL(
				"UPDATE track SET type=?,extSubPath=?,subName=?,audioName=?,display=?,"
						+ "lastTime=?,subtitlesys=? WHERE playpath=?;",
				new Object[] { trackId, extsubpath, subname, audioname,
						isdisplay, lastTime,subsys, path });
	}
}
