/*
 * Stores network share servers in the shareserver table, keyed by idServer. Each lookup turns rows
 * back into NetworkShare objects through readServer. insert re-reads the new row so the returned
 * object carries its database id, while update returns its argument as given. Reads split rows by
 * strType: findAllPlaylists keeps the "RenteRixMe" type and findPlaylistsWithItems everything
 * else. The id-based and accessPath-based deletes both enable SQLite foreign-key enforcement on
 * the connection before removing rows.
 */
package renterix.me.player.dao.impl;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.dao.PlaylistDao;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;

/**
 * Keeps the share servers in the shareserver table.
 */
public final class ShareServerDaoImpl extends AbstractDao<NetworkShare, Integer> implements PlaylistDao {

    /**
     * init the share server dao object with the activity context.
     *
     * @param ctx the activity context.
     */
    public ShareServerDaoImpl(final Context ctx) {
        super(ctx);
    }

    @Override
    public final NetworkShare insert(final NetworkShare param) {
        final NetworkShare server = (NetworkShare) param;
        // Field-to-column mapping: alias to domain, path to username, account to password,
        // descriptor to accessPath and charset to code. readServer reads these columns back into
        // the NetworkShare constructor, so both sides must change together.
        database.getWritableDatabase().execSQL(
                "INSERT INTO shareserver(strName,strType,strIP,port,domain,username,password,accessPath,code)"
                        + " VALUES(?,?,?,?,?,?,?,?,?);",
                new Object[]{server.getName(), server.getProtocol(),
                        server.getHost(), server.getPort(), server.getAlias(),
                        server.getPath(),
                        server.getAccount(), server.getDescriptor(), server.getCharset()});
        // last_insert_rowid() is kept per connection, so this read relies on the readable database
        // being the connection that ran the insert; if no row matches, null is returned.
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM shareserver WHERE idServer=last_insert_rowid();",
                new String[]{});
        NetworkShare result = null;
        if (cursor.moveToFirst()) {
            result = readServer(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    @Override
    public final NetworkShare update(final NetworkShare param) {
        final NetworkShare server = (NetworkShare) param;
        // Matches on getId(), so a NetworkShare whose id is null or not stored updates no row.
        database.getWritableDatabase().execSQL(
                "UPDATE shareserver SET strName=?,strType=?,strIP=?,port=?,domain=?,username=?,password=?,accessPath=?,code=? "
                        + "WHERE idServer=?",
                new Object[]{server.getName(), server.getProtocol(),
                        server.getHost(), server.getPort(), server.getAlias(),
                        server.getPath(),
                        server.getAccount(), server.getDescriptor(), server.getCharset(), server.getId()});
        // Returns the argument unchanged rather than re-reading the row.
        return server;
    }

    @Override
    public final void delete(final NetworkShare param) {
        final NetworkShare server = (NetworkShare) param;
        final Integer serverId = server.getId();
        AppLog.info("ShareServerDaoImpl", "delete_server_id" + serverId);
        // A null id ends in a NullPointerException inside deleteRowById, where toString() is
        // called on it.
        deleteRowById(serverId);
    }

    @Override
    public final List<NetworkShare> findAll() {
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM shareserver;", new String[]{});
        return queryServers(cursor);
    }

    @Override
    public final void deleteAll() {
        //Not provide this api.
    }

    @Override
    public final NetworkShare findById(final Integer id) {
        NetworkShare result = null;
        // A null id throws NullPointerException at toString().
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM shareserver WHERE idServer=?;",
                new String[]{((Integer) id).toString()});
        if (cursor.moveToFirst()) {
            result = readServer(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    @Override
    public final List<NetworkShare> findAllPlaylists() {
        // Only servers of type "RenteRixMe", newest id first.
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM shareserver WHERE strType=? ORDER BY idServer DESC;",
                new String[]{"RenteRixMe"});
        return queryServers(cursor);
    }

    @Override
    public final NetworkShare findPlaylist(final String host, final String protocol) {
        // The placeholders bind protocol to strType and host to strIP, and only the first matching
        // row is returned.
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM shareserver WHERE strType =? AND strIP =?;",
                new String[]{protocol, host});
        NetworkShare result = null;
        if (cursor.moveToFirst()) {
            result = readServer(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    @Override
    public final List<NetworkShare> findPlaylistsWithItems() {
        // All servers not of type "RenteRixMe". In SQL a row with a NULL strType fails != as well, so
        // it is left out.
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM shareserver WHERE strType!=?;",
                new String[]{"RenteRixMe"});
        return queryServers(cursor);
    }

    @Override
    public final List<NetworkShare> findPlaylistsByPath(String accessPath) {
        // The argument is matched against strType, the same column that holds the protocol.
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM shareserver WHERE strType =?;",
                new String[]{accessPath});
        return queryServers(cursor);
    }

    @Override
    public final void deleteByName(final String dir) {
        // SQLite leaves foreign-key enforcement off in each new connection, so it is switched on
        // before this delete for any constraints declared against this table.
        database.getWritableDatabase().execSQL("PRAGMA foreign_keys=ON;");
        // Removes every server row whose accessPath equals dir.
        database.getWritableDatabase().execSQL("DELETE FROM shareserver WHERE accessPath=?;",
                new Object[]{dir});
    }

    @Override
    public final void deleteById(final Integer id) {
        deleteRowById((Integer) id);
    }

    /**
     * Closes the cursor it is passed; an empty result gives an empty list.
     */
    private static List<NetworkShare> queryServers(final Cursor cursor) {
        final List<NetworkShare> mLists = new ArrayList<NetworkShare>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            mLists.add(readServer(cursor));
        }
        if (cursor != null) {
            cursor.close();
        }
        return mLists;
    }

    private void deleteRowById(final Integer id) {
        database.getWritableDatabase().execSQL("PRAGMA foreign_keys=ON;");
        database.getWritableDatabase().execSQL("DELETE FROM shareserver WHERE idServer=?;",
                new Object[]{id.toString()});
    }

    private static NetworkShare readServer(final Cursor cursor) {
        // Reads the row at the cursor's current position without moving or closing it; the caller
        // positions and closes the cursor. A NULL integer column reads as 0.
        final Integer id = cursor.getInt(cursor.getColumnIndex("idServer"));
        final String name = cursor.getString(cursor.getColumnIndex("strName"));
        final String protocol = cursor.getString(cursor.getColumnIndex("strType"));
        final String host = cursor.getString(cursor.getColumnIndex("strIP"));
        final Integer port = cursor.getInt(cursor.getColumnIndex("port"));
        final String alias = cursor.getString(cursor.getColumnIndex("domain"));
        final String account = cursor.getString(cursor.getColumnIndex("username"));
        final String password = cursor.getString(cursor.getColumnIndex("password"));
        final String accesspath = cursor.getString(cursor.getColumnIndex("accessPath"));
        final String charSet = cursor.getString(cursor.getColumnIndex("code"));
        return new NetworkShare(id, name, account,
                password, host, port, alias, protocol, accesspath, charSet);
    }

}
