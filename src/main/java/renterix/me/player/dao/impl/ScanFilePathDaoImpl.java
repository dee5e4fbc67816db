/*
 * Persists scanned file paths in the scanfilepath table, each with an integer type, and hands them
 * back as plain strings. Full-row reads go through queryPaths. Along the way it adds to the shared
 * missingFilePaths list any local path of type 0 or 1 that no longer exists on disk. findAllTags
 * just returns that list, so it reflects only paths seen by earlier findAll or findTagsByType
 * calls on the same instance.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import renterix.me.player.dao.TagDao;

public final class ScanFilePathDaoImpl extends AbstractDao<String, Integer> implements TagDao {

    public ScanFilePathDaoImpl(final Context ctx) {
        super(ctx);
    }

    @Override
    public final String insert(final String filePath) {
        // Only filePath is written, so the type column takes whatever default the table defines.
        database.getWritableDatabase().execSQL("INSERT INTO scanfilepath(filePath) values(?);",
                new Object[]{filePath});
        return filePath;
    }

    @Override
    public final String findTag(final String param, final int type) {
        // Inserts a row with both the path and the type, then returns the path that was passed in.
        database.getWritableDatabase().execSQL("INSERT INTO scanfilepath(filePath,type) values(?,?);",
                new Object[]{param, type});
        return param;
    }

    @Override
    public final List<String> findAllTags() {
        // Returns the live list itself, so callers see later additions and can also modify it.
        return missingFilePaths;
    }

    @Override
    public final List<String> findTagsByType(final int type) {
        // Rows come back in idScanFilePath order, lowest id first.
        return queryPaths(database.getReadableDatabase().rawQuery("SELECT * FROM scanfilepath WHERE type=? ORDER BY idScanFilePath ASC;",
                new String[]{String.valueOf(type)}));
    }

    /**
     * Every queryPaths call adds to it and nothing in this class clears it, so a missing path that
     * is queried twice appears twice.
     */
    List<String> missingFilePaths = new ArrayList<String>();

    /**
     * Closes the cursor it is given, and the query must select both filePath and type because both
     * columns are read.
     */
    private List<String> queryPaths(Cursor cursor) {
        final List<String> result = new ArrayList<String>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            final String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
            final int type = cursor.getInt(cursor.getColumnIndex("type"));
            result.add(filePath);
            // local paths (type 0 or 1) that no longer exist are remembered
            if ((type == 0 || type == 1) && !(new File(filePath).exists())) {
                missingFilePaths.add(filePath);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    @Override
    public final int countTags(final int type) {
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM scanfilepath WHERE type=?;",
                new String[]{String.valueOf(type)});
        int count = 0;
        // COUNT(*) yields one row even when nothing matches, so an empty match still reads as 0.
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    @Override
    public final void deleteTag(final String filePath, final int type) {
        // Removes only rows matching both path and type, whereas delete removes the path under
        // every type.
        database.getWritableDatabase().execSQL(
                "DELETE FROM scanfilepath WHERE filePath=? AND type=?;",
                new Object[]{filePath, type});
    }

    @Override
    public final void delete(final String filePath) {
        database.getWritableDatabase().execSQL(
                "DELETE FROM scanfilepath WHERE filePath=?;",
                new Object[]{filePath});
    }

    @Override
    public final boolean existsTag(final String path, final int type) {
        boolean result = false;
        // String.valueOf turns a null path into the text "null", which is then matched literally.
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT filePath FROM scanfilepath WHERE filePath=? AND type=? ;",
                new String[]{String.valueOf(path), String.valueOf(type)});
        // Only the first matching row is checked.
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("filePath")) != null) {
            result = true;
        }

        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    @Override
    public final List<String> findAll() {
        // Selects both filePath and type because queryPaths reads both columns.
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT filePath,type FROM scanfilepath;", null);
        return queryPaths(cursor);
    }

    @Override
    public final void deleteAll() {
    }
}
