/*
 * Maps rows of the actors table to Actor objects and back, using raw SQL through the inherited
 * database helper. Single-row reads go through readActor, and findAll walks the whole table in its
 * own loop. insert first checks the idNet column, so an actor with the same network id is stored
 * only once. deleteById turns on foreign-key enforcement before deleting.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.dao.ActorDao;
import renterix.me.player.model.Actor;

/**
 * Actor(演员信息表)数据库操作实现类
 * <p/>
 */
public final class ActorDaoImpl extends AbstractDao<Actor, Integer> implements ActorDao {

    public ActorDaoImpl(Context context) {
        super(context);
    }

    /**
     * Reads only the first row, returns null for an empty result and closes the cursor, so callers
     * must not use the cursor afterwards.
     */
    private static Actor readActor(Cursor cursor) {
        Actor actor = null;
        if (cursor.moveToFirst()) {
            Integer id = cursor.getInt(cursor.getColumnIndex("idActor"));
            String name = cursor.getString(cursor.getColumnIndex("strActor"));
            String thumbPath = cursor.getString(cursor.getColumnIndex("strThumb"));
            String aid = cursor.getString(cursor.getColumnIndex("idNet"));
            actor = new Actor(id, aid, name, "", thumbPath);
        }
        if (cursor != null) {
            cursor.close();
        }
        return actor;
    }

    @Override
    public Actor findById(Integer id) {
        SQLiteDatabase reader = database.getReadableDatabase();
        Cursor cursor = reader.rawQuery("SELECT * FROM actors WHERE idActor=?;", new String[]{id.toString()});
        return readActor(cursor);
    }

    @Override
    public Actor insert(Actor actor) {
        SQLiteDatabase reader = database.getReadableDatabase();
        // Deduplicates on idNet: if a row already carries this network id, nothing is written and
        // null is returned; otherwise the input object is returned as given, without the generated
        // idActor.
        Cursor cursor = reader.rawQuery("SELECT * FROM actors WHERE idNet=?;", new String[]{actor.getAid()});
        Actor result = readActor(cursor);
        if (result != null) {
            actor = null;
        } else {
            SQLiteDatabase writer = database.getWritableDatabase();
            writer.execSQL("INSERT INTO actors(strActor,strThumb,idNet) VALUES(?,?,?);",
                    new Object[]{actor.getName(), actor.getProfilePath(), actor.getAid()});
        }
        return actor;
    }

    @Override
    public Actor update(Actor actor) {
        SQLiteDatabase writer = database.getWritableDatabase();
        // Overwrites all three columns of the row matching getIdActor(); the return value is the
        // unchanged input.
        writer.execSQL("UPDATE actors SET strActor=?,strThumb=?,idNet=?  WHERE idActor=?",
                new Object[]{actor.getName(), actor.getProfilePath(), actor.getAid(), actor.getIdActor()});
        return actor;
    }

    @Override
    public void deleteById(Integer idActor) {
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        // SQLite keeps foreign-key enforcement per connection and off unless enabled, so it is
        // switched on here to make any constraints on rows that reference actors apply to this
        // delete.
        sqLiteDatabase.execSQL("PRAGMA foreign_keys=ON;");
        sqLiteDatabase.execSQL("DELETE FROM actors WHERE idActor=?;", new Object[]{idActor});
    }

    @Override
    public List<Actor> findAll() {
        SQLiteDatabase reader = database.getReadableDatabase();
        Cursor cursor = reader.rawQuery("SELECT * FROM actors;", new String[]{});
        List<Actor> actors = new ArrayList<>();
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Integer id = cursor.getInt(cursor.getColumnIndex("idActor"));
            String name = cursor.getString(cursor.getColumnIndex("strActor"));
            String thumbPath = cursor.getString(cursor.getColumnIndex("strThumb"));
            String aid = cursor.getString(cursor.getColumnIndex("idNet"));
            Actor actor = new Actor(id, aid, name, "", thumbPath);
            actors.add(actor);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return actors;
    }

    @Override
    public void deleteAll() {
        SQLiteDatabase writer = database.getWritableDatabase();
        writer.execSQL("DELETE FROM actors");
    }
}
