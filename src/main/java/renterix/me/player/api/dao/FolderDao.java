/*
 * Dao for Subtitle adding an id removal apart from deleteById, and a path set.
 */
package renterix.me.player.api.dao;

import java.util.HashSet;

import renterix.me.player.model.Subtitle;

public interface FolderDao extends Dao<Subtitle, Integer> {

	void removeById(Integer id);

	HashSet<String> findPaths();
	
}
