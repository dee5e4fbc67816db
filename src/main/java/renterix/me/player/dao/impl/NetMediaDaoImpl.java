/*
 * Stores collected network media entries as rows of the NetMediaCollect table and rebuilds
 * VideoFile objects from them. Each method gets the shared database helper from AbstractDao and
 * runs one SQL statement. The readers then walk the cursor column by column and close it. In
 * practice rows are keyed by originalPath, which holds VideoFile.getPath(): findByName, the update
 * in insertArtist and the delete in updateArtist all match on it, while delete matches on
 * netmediapath instead. insert and insertArtist map VideoFile fields to columns the same way, so
 * changing one mapping means changing the other and both readers.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.dao.ArtistDao;
import renterix.me.player.model.VideoFile;
import renterix.me.player.util.AppLog;

/**
 * Keeps the collected network media entries in the NetMediaCollect table.
 */
public final class NetMediaDaoImpl extends AbstractDao<VideoFile, Integer> implements ArtistDao {

    /**
     * init the network media dao object with the context.
     *
     * @param ctx the activity context
     */
    public NetMediaDaoImpl(Context ctx) {
        super(ctx);
    }

    /**
     * This method saves video file detail to the database infos.
     *
     * @param videoFile a entity file.
     * @return the saved video file.
     */
    @Override
    public final VideoFile insert(VideoFile videoFile) {
        // Column mapping: name to netmedianame, thumb path to netmediapath, protocol to
        // netmediatype, title to netmediacode, size to idServer and path to originalPath.
        database.getWritableDatabase().execSQL("INSERT INTO "
                        + "NetMediaCollect(netmedianame,netmediapath,netmediatype,netmediacode,idServer,originalPath) VALUES(?,?,?,?,?,?);",
                new Object[]{videoFile.getName(), videoFile.getThumbPath(),
                        videoFile.getProtocol(), videoFile.getTitle(), videoFile.getSize(), videoFile.getPath()});
        // Logs a fixed message once the statement has run without throwing.
        AppLog.info("NetMediaDaoImpl", "存储成功");
        // Returns the argument unchanged; the row id the database assigned is not read back.
        return videoFile;
    }

    @Override
    public final List<String> findAllNames() {
        final List<String> result = new ArrayList<String>();
        // Collects the originalPath values, which are the stored file paths and not netmedianame;
        // an empty table gives an empty list.
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT originalPath FROM NetMediaCollect;",
                new String[]{});
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            result.add(cursor.getString(cursor.getColumnIndex("originalPath")));
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    @Override
    public final VideoFile findByName(final String name) {
        // The argument is compared with originalPath, so callers pass the value that was stored
        // through getPath().
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM NetMediaCollect WHERE originalPath"
                + "=?;",
                new String[]{name});
        // Stays null when no row matches, so callers must check for null.
        VideoFile result = null;
        // the last matching row wins
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            final String mName = cursor.getString(cursor.getColumnIndex("netmedianame"));
            final String mPath = cursor.getString(cursor.getColumnIndex("netmediapath"));
            final String mCode = cursor.getString(cursor.getColumnIndex("netmediacode"));
            final String mType = cursor.getString(cursor.getColumnIndex("netmediatype"));
            // Under Android's cursor rules a NULL idServer column reads as 0 here.
            final Integer mSize = cursor.getInt(cursor.getColumnIndex("idServer"));
            final String mOriginalpath = cursor.getString(cursor.getColumnIndex("originalPath"));
            // Constructor arguments follow the order name, netmediapath, netmediacode,
            // netmediatype, idServer, originalPath, which is not the column order used in insert.
            result = new VideoFile(mName, mPath, mCode, mType, mSize, mOriginalpath);
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * update the stored entry whose original path matches the given file.
     *
     * @param param the video file.
     */
    @Override
    public final void insertArtist(VideoFile param) {
        // If no row matches, the statement changes nothing and adds no row; if several rows share
        // the path, all of them are overwritten.
        database.getWritableDatabase().execSQL(
                "UPDATE NetMediaCollect SET netmedianame=?,netmediapath=?,netmediatype=?,netmediacode=? ,idServer=? "
                        + "WHERE originalPath=?",
                new Object[]{param.getName(), param.getThumbPath(), param.getProtocol(),
                        param.getTitle(),
                        param.getSize(), param.getPath()});
    }

    /**
     * delete the stored entry with the original path of the given file.
     *
     * @param path the given file .
     */
    @Override
    public final void updateArtist(VideoFile path) {
        // Every row that shares the path is removed, whatever its other columns hold.
        database.getWritableDatabase().execSQL(
                "DELETE FROM NetMediaCollect WHERE originalPath=?;",
                new Object[]{path.getPath()});
    }

    /**
     * delete the entries with the network media path of the given file.
     *
     * @param videoFile the video file .
     */
    @Override
    public final void delete(final VideoFile videoFile) {
        // Rows are matched by getThumbPath(), which is stored in netmediapath, so each entry with
        // that thumb path is removed even when its originalPath differs.
        database.getWritableDatabase().execSQL("DELETE FROM NetMediaCollect WHERE netmediapath=?;",
                new Object[]{
                        videoFile.getThumbPath()});
        // Then also passes the same object to AbstractDao's own delete.
        super.delete(videoFile);
    }


    @Override
    public final List<VideoFile> findAll() {
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM NetMediaCollect;",
                new String[]{});

        // The query has no ORDER BY, so the list follows whatever row order SQLite returns.
        final List<VideoFile> nmLists = new ArrayList<VideoFile>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            final String mName = cursor.getString(cursor.getColumnIndex("netmedianame"));
            final String mPath = cursor.getString(cursor.getColumnIndex("netmediapath"));
            final String mCode = cursor.getString(cursor.getColumnIndex("netmediacode"));
            final String mType = cursor.getString(cursor.getColumnIndex("netmediatype"));
            final Integer mSize = cursor.getInt(cursor.getColumnIndex("idServer"));
            final String mOriginalpath = cursor.getString(cursor.getColumnIndex("originalPath"));
            final VideoFile nm = new VideoFile(mName, mPath, mCode, mType, mSize, mOriginalpath);
            nmLists.add(nm);
        }
        if (cursor != null) {
            cursor.close();
        }
        return nmLists;
    }

    @Override
    public final void deleteAll() {
        // Removes every row with no condition.
        database.getWritableDatabase().execSQL("DELETE FROM NetMediaCollect");
    }
}
