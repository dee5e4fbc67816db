/*
 * Dao for VideoFile keyed by Integer, adding name lookup, a name list, and artist insert and
 * update.
 */
package renterix.me.player.api.dao;

import java.util.List;

import renterix.me.player.model.VideoFile;

public interface FilterDao extends Dao<VideoFile, Integer> {
    VideoFile findByName(String name);

    void insertArtist(VideoFile name);

    List<String> findAllNames();

    void updateArtist(VideoFile o);
}
