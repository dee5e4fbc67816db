/*
 * Stores the many-to-many link between actors and movies, with each link carrying a role name.
 * Rows are written from raw maps and queried either by an actor and movie id pair or by movie id
 * alone.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.player.dao.ActorLinkMovieDao;

/**
 * 演员与电影关联(actorlinkmovie表)数据库操作实现类
 *
 */
public final class ActorLinkMovieDaoImpl extends AbstractDao<Map, Integer>
        implements ActorLinkMovieDao {

    public ActorLinkMovieDaoImpl(Context context) {
        super(context);

    }

    @Override
    public Map insert(Map map) {
        SQLiteDatabase writer = database.getWritableDatabase();
        // The map must hold Integers under idActor and idMovie and a String under strRole; other
        // value types make these casts throw ClassCastException, and a missing key binds null.
        writer.execSQL(
                "INSERT INTO actorlinkmovie(idActor,idMovie,strRole) VALUES(?,?,?);",
                new Object[]{(Integer) map.get("idActor"),
                        (Integer) map.get("idMovie"),
                        (String) map.get("strRole")
                }
        );
        return map;
    }

    @Override
    public String findRole(Integer idActor, Integer idMovie) {
        SQLiteDatabase reader = database.getReadableDatabase();
        Cursor cursor = reader.rawQuery(
                "SELECT strRole FROM actorlinkmovie WHERE idActor=? AND idMovie=?;",
                new String[]{idActor.toString(), idMovie.toString()}
        );
        String role = null;
        // Only the first matching row is read; null means no link exists for that actor and movie.
        if (cursor.moveToFirst()) {
            role = cursor.getString(cursor.getColumnIndex("strRole"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return role;
    }

    @Override
    public List<Integer> findActorIdsByMovie(Integer idMovie) {
        SQLiteDatabase reader = database.getReadableDatabase();
        Cursor cursor = reader.rawQuery(
                "SELECT idActor FROM actorlinkmovie WHERE idMovie=?;",
                new String[]{idMovie.toString()}
        );
        List<Integer> actors = new ArrayList<>();
        // An empty result leaves the cursor after the last row, so an empty list, never null, is
        // returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Integer actorId = cursor.getInt(cursor.getColumnIndex("idActor"));
            actors.add(actorId);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return actors;
    }

    @Override
    public void deleteById(Integer idMovie) {
        SQLiteDatabase writer = database.getWritableDatabase();
        writer.execSQL("DELETE FROM actorlinkmovie WHERE idMovie=?;", new Object[]{idMovie});
    }

    @Override
    public void deleteAll() {
        SQLiteDatabase writer = database.getWritableDatabase();
        writer.execSQL("DELETE FROM actorlinkmovie");
    }
}
