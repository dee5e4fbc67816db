/*
 * Declares storage for MediaItem music entries, adding lookups by path, id or name, and bulk
 * deletes by type, by path with type, or by server.
 */
package renterix.me.player.dao;

import java.util.List;

import renterix.me.player.model.MediaItem;

public interface MusicDao extends GeneralDao<MediaItem, Integer> {

    List<MediaItem> findAllMusic();

    List<MediaItem> findMusicByPath(String path);

    MediaItem findMusicById(Integer songId);

    void deleteByType(int type);

    void deleteByPathAndType(String path, int type);

    MediaItem findMusicByName(String name);

    void deleteByServer(int server);

}
