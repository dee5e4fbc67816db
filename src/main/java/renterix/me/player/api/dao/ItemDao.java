/*
 * Dao for MediaSource adding lookups and deletions by url, type and scan path, and separate
 * queries for existing and remote sources.
 */
package renterix.me.player.api.dao;

import java.util.List;

import renterix.me.player.model.MediaSource;

public interface ItemDao extends Dao<MediaSource, Integer> {
    MediaSource removeByPath(String url);

    List<MediaSource> findExisting();

    MediaSource findByUrl(String url);

    List<MediaSource> findRemote();

    void removeByType(int type);

    void deleteByScanPath(String url);
    
    List<String> findAllUrls();
    
    void deleteByUrlAndType(String path);

}
