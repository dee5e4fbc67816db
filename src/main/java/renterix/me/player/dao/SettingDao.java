/*
 * Adds key-based lookup and saving of ItemInfo settings to the generic operations, plus reading a
 * setting's value directly.
 */
package renterix.me.player.dao;

import renterix.me.player.model.ItemInfo;

/**
 * Setting(项目信息表)数据库操作接口
 *
 */
public interface SettingDao extends GeneralDao<ItemInfo, Integer> {
    ItemInfo findSetting(String key);

    void saveSetting(String key, ItemInfo bean);

    String findSettingValue(String key);

}
