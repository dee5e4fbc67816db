/*
 * Dao for NetworkShare adding playlist lookups by name and host, by path and with items, plus
 * deletion by name.
 */
package renterix.me.player.api.dao;

import java.util.List;

import renterix.me.player.model.NetworkShare;

public interface PersonDao extends Dao<NetworkShare, Integer> {

    NetworkShare findPlaylist(String name, String host);

    void deleteByName(String name);

    List<NetworkShare> findAllPlaylists();

    List<NetworkShare> findPlaylistsByPath(String path);

    List<NetworkShare> findPlaylistsWithItems();

}
