/*
 * Dao for VideoDetail adding name queries by path and overall, a single-name lookup, and Directory
 * paths.
 */
package renterix.me.player.api.dao;

import java.util.List;

import renterix.me.player.model.Directory;
import renterix.me.player.model.VideoDetail;

public interface GenreDao extends Dao<VideoDetail, Integer> {
    List<String> findNamesByPath(String path);
    
    List<String> findAllNames();
    
    String findFirstName(String name);
    
    List<Directory> findAllPaths();
}
