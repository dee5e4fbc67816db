/*
 * Dao for ItemInfo settings addressed by a String key, reading whole items or just values.
 */
package renterix.me.player.api.dao;

import renterix.me.player.model.ItemInfo;

public interface SettingDao extends Dao<ItemInfo, Integer> {

    ItemInfo getSetting(String key);

    void setSetting(String key, ItemInfo item);

    String getSettingValue(String key);

}
