/*
 * Persists media source folders in the album table; findLocal selects rows with typeOrigin 0 and
 * findRemote those with typeOrigin 1. readAlbum maps one cursor row to a MediaSource, and
 * readAlbums walks a whole cursor and then closes it. The single-row finders read only the first
 * match. Each delete except deleteAll first enables foreign-key enforcement on the writable
 * connection, and deleteAll leaves the table untouched.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.dao.AlbumDao;
import renterix.me.player.model.MediaSource;

/**
 * Album(本地目录表)数据库操作实现类
 * <p/>
 */
public final class AlbumDaoImpl extends AbstractDao<MediaSource, Integer> implements AlbumDao {
    public AlbumDaoImpl(Context context) {
        super(context);
    }

    /**
     * Reads the cursor's current row without moving or closing it; the idServer column fills the
     * order field and scanPath fills the alias field of MediaSource.
     */
    private static MediaSource readAlbum(Cursor cursor) {
        Integer id = cursor.getInt(cursor.getColumnIndex("idAlbum"));
        String path = cursor.getString(cursor.getColumnIndex("strUrl"));
        String name = cursor.getString(cursor.getColumnIndex("strName"));
        Integer order = cursor.getInt(cursor.getColumnIndex("idServer"));
        Integer type = cursor.getInt(cursor.getColumnIndex("typeOrigin"));
        String thumbPath = cursor.getString(cursor.getColumnIndex("pathCover"));
        String alias = cursor.getString(cursor.getColumnIndex("scanPath"));
        return new MediaSource(id, path, name, order, type, thumbPath, alias);
    }

    /**
     * Consumes the whole cursor from its first row and closes it; an empty result gives an empty
     * list.
     */
    private static List<MediaSource> readAlbums(Cursor cursor) {
        List<MediaSource> albums = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MediaSource album = readAlbum(cursor);
            albums.add(album);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return albums;
    }

    @Override
    public MediaSource findById(Integer id) {
        SQLiteDatabase reader = database.getReadableDatabase();
        Cursor cursor = reader.rawQuery("SELECT * FROM album WHERE idAlbum=?;", new String[]{id.toString()});
        MediaSource mediaSource = null;
        if (cursor.moveToFirst()) {
            mediaSource = readAlbum(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return mediaSource;
    }

    @Override
    public MediaSource insert(MediaSource mediaSource) {
        SQLiteDatabase writer = database.getWritableDatabase();
        // typeOrigin, idServer and scanPath are written only here, because update leaves them
        // unchanged.
        writer.execSQL("INSERT INTO album(strUrl,strName,typeOrigin,pathCover,idServer,scanPath) VALUES(?,?,?,?,?,?);",
                new Object[]{mediaSource.getPath(), mediaSource.getName(), mediaSource.getType(),
                        mediaSource.getThumbPath(), mediaSource.getOrder(), mediaSource.getAlias()
                });
        SQLiteDatabase reader = database.getReadableDatabase();
        // last_insert_rowid() is per connection, so this re-read finds the new row only if the
        // reader shares the writer's connection and no other insert runs in between; the returned
        // object carries the generated idAlbum, unlike the argument, and is null if the row is not
        // found.
        Cursor cursor = reader.rawQuery("SELECT * FROM album WHERE idAlbum=last_insert_rowid();", new String[]{});
        MediaSource album = null;
        if (cursor.moveToFirst()) {
            album = readAlbum(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return album;
    }

    @Override
    public List<MediaSource> findLocal() {
        SQLiteDatabase reader = database.getReadableDatabase();
        Cursor cursor = reader.rawQuery("SELECT * FROM album WHERE typeOrigin=0;", new String[]{});
        return readAlbums(cursor);
    }

    @Override
    public void deleteByType(int type) {
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        sqLiteDatabase.execSQL("PRAGMA foreign_keys=ON;");
        sqLiteDatabase.execSQL("DELETE FROM album WHERE typeOrigin=?;", new Object[]{type});
    }

    @Override
    public void deleteByPath(String path) {
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        sqLiteDatabase.execSQL("PRAGMA foreign_keys=ON;");
        sqLiteDatabase.execSQL("DELETE FROM album WHERE strUrl=?;", new Object[]{path});
    }

    @Override
    public MediaSource update(MediaSource mediaSource) {
        SQLiteDatabase writer = database.getWritableDatabase();
        // Only strUrl, strName and pathCover change; the row is matched by getId().
        writer.execSQL("UPDATE album SET strUrl=?,strName=?,pathCover=? WHERE idAlbum=?",
                new Object[]{mediaSource.getPath(), mediaSource.getName(), mediaSource.getThumbPath(),
                        mediaSource.getId()
                });
        return mediaSource;
    }

    @Override
    public List<MediaSource> findRemote() {
        SQLiteDatabase reader = database.getReadableDatabase();
        Cursor cursor = reader.rawQuery("SELECT * FROM album WHERE typeOrigin=1;", new String[]{});
        return readAlbums(cursor);
    }

    @Override
    public MediaSource findByUrl(String url) {
        SQLiteDatabase reader = database.getReadableDatabase();
        // If several rows share this URL, such as a local and a remote entry, only the first row
        // returned is used.
        Cursor cursor = reader.rawQuery("SELECT * FROM album WHERE strUrl=?;", new String[]{url});
        MediaSource mediaSource = null;
        if (cursor.moveToFirst()) {
            mediaSource = readAlbum(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return mediaSource;
    }

    @Override
    public void deleteById(Integer id) {
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        sqLiteDatabase.execSQL("PRAGMA foreign_keys=ON;");
        sqLiteDatabase.execSQL("DELETE FROM album WHERE idAlbum=?;", new Object[]{id});
    }

    @Override
    public List<String> findAllUrls() {
        SQLiteDatabase reader = database.getReadableDatabase();
        // Returns the URL of every row, local and remote alike, with duplicates included.
        Cursor cursor = reader.rawQuery("SELECT strUrl FROM album ;", new String[]{});
        List<String> paths = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String path = cursor.getString(cursor.getColumnIndex("strUrl"));
            paths.add(path);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return paths;
    }

    /**
     * Callers going through GeneralDao.deleteAll therefore keep all album rows; rows are removed
     * only by type, path, scan path or id.
     */
    @Override
    public void deleteAll() {
        // 不删除任何数据
    }

    @Override
    public void deleteByScanPath(String scanPath) {
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        sqLiteDatabase.execSQL("PRAGMA foreign_keys=ON;");
        // Removes every entry recorded under this scan path, whatever its typeOrigin.
        sqLiteDatabase.execSQL("DELETE FROM album WHERE scanPath=?;", new Object[]{scanPath});
    }

    @Override
    public void deleteByUrlAndType(String path) {
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        sqLiteDatabase.execSQL("PRAGMA foreign_keys=ON;");
        // Although only a path is passed, the type is fixed to 0, so a remote entry with the same
        // URL survives.
        sqLiteDatabase.execSQL("DELETE FROM album WHERE strUrl=? AND typeOrigin=?;", new Object[]{path, 0});
    }

}
