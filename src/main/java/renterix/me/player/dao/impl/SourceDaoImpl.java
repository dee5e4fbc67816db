/*
 * Maps Subtitle objects onto downloading rows with a fixed pairing: name to strFileName, path to
 * strPath, size to downloadLength, sortOrder to isFinish, title to strType, streamIndex to
 * idServer, duration to totalLength, trackId to idMovie, format to originalPath, url to
 * convertType and encoding to code. query reverses the pairing through the Subtitle constructor.
 * Writes use the writable database and reads the readable one.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import renterix.me.player.dao.SourceDao;
import renterix.me.player.model.Subtitle;

/**
 * Keeps the download records in the downloading table. The update_downloading trigger deletes
 * every row whose isFinish is 1 after any update.
 */
public final class SourceDaoImpl extends AbstractDao<Subtitle, Integer> implements SourceDao {

    public SourceDaoImpl(final Context ctx) {
        super(ctx);
    }

    @Override
    public final Subtitle insert(final Subtitle item) {
        database.getWritableDatabase().execSQL(
                "INSERT INTO downloading(strFileName,strPath,downloadLength,isFinish,strType,idServer,totalLength,"
                        + "idMovie,originalPath,convertType,code) VALUES(?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{item.getName(), item.getPath(), item.getSize(), item.getSortOrder(), item.getTitle(),
                        item.getStreamIndex(), item.getDuration(), item.getTrackId(), item.getFormat(),
                        item.getUrl(), item.getEncoding()});
        // Reads the row back so the returned Subtitle carries the id SQLite assigned.
        // last_insert_rowid is tracked per connection, so it gives the most recent insert on the
        // connection this select runs on.
        final List<Subtitle> rows = query("SELECT * FROM downloading WHERE idDownLoad=last_insert_rowid();",
                new String[]{});
        // Returns null when the select finds no row.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * getId selects the row, and every other column is overwritten, including with null values.
     * When getSortOrder is 1, isFinish becomes 1 and the trigger deletes the row.
     */
    @Override
    public final Subtitle update(final Subtitle item) {
        database.getWritableDatabase().execSQL(
                "UPDATE downloading SET strFileName=?,strPath=?,downloadLength=?,isFinish=?,strType=?,idServer=?,"
                        + "totalLength=?,idMovie=?,originalPath=?,convertType=?,code=? WHERE idDownLoad=?;",
                new Object[]{item.getName(), item.getPath(), item.getSize(), item.getSortOrder(), item.getTitle(),
                        item.getStreamIndex(), item.getDuration(), item.getTrackId(), item.getFormat(),
                        item.getUrl(), item.getEncoding(), item.getId()});
        // The item is returned as passed and is not read back, so it may describe a row the
        // trigger has already removed.
        return item;
    }

    @Override
    public final void deleteById(final Integer id) {
        database.getWritableDatabase().execSQL("DELETE FROM downloading WHERE idDownLoad=?;", new Object[]{id});
    }

    @Override
    public final List<Subtitle> findAll() {
        return query("SELECT * FROM downloading;", new String[]{});
    }

    @Override
    public final void deleteAll() {
        //Not provide this api.
    }

    /**
     * Collects the originalPath column (getFormat). The set drops duplicates, and an empty table
     * gives an empty set.
     */
    @Override
    public final HashSet<String> findPaths() {
        final HashSet<String> paths = new HashSet<String>();
        for (Subtitle item : findAll()) {
            paths.add(item.getFormat());
        }
        return paths;
    }

    /**
     * Deletes the downloads of one share server.
     */
    @Override
    public final void deleteSource(final Integer serverId) {
        // Matches the idServer column, which holds the getStreamIndex values written by insert and
        // update.
        database.getWritableDatabase().execSQL("DELETE FROM downloading WHERE idServer=?;", new Object[]{serverId});
    }

    /**
     * Each column index is looked up by name for every row. On an empty result, moveToFirst leaves
     * the cursor after the last row, so the loop never runs and an empty list is returned.
     */
    private List<Subtitle> query(final String sql, final String[] args) {
        final Cursor cursor = database.getReadableDatabase().rawQuery(sql, args);
        final List<Subtitle> rows = new ArrayList<Subtitle>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            rows.add(new Subtitle(cursor.getInt(cursor.getColumnIndex("idDownLoad")),
                    cursor.getString(cursor.getColumnIndex("strFileName")),
                    cursor.getString(cursor.getColumnIndex("strPath")),
                    cursor.getLong(cursor.getColumnIndex("downloadLength")),
                    cursor.getInt(cursor.getColumnIndex("isFinish")),
                    cursor.getString(cursor.getColumnIndex("strType")),
                    cursor.getInt(cursor.getColumnIndex("idServer")),
                    cursor.getLong(cursor.getColumnIndex("totalLength")),
                    cursor.getInt(cursor.getColumnIndex("idMovie")),
                    cursor.getString(cursor.getColumnIndex("originalPath")),
                    cursor.getString(cursor.getColumnIndex("convertType")),
                    cursor.getString(cursor.getColumnIndex("code"))));
        }
        cursor.close();
        return rows;
    }
}
