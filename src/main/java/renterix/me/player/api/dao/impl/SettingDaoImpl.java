/*
 * ItemInfo settings Dao that maps getSetting, setSetting and getSettingValue onto the backend
 * SettingDao's find and save calls, and forwards insert. Other Dao methods keep BaseDaoImpl's
 * defaults.
 */
package renterix.me.player.api.dao.impl;

import android.content.Context;

import renterix.me.player.api.dao.SettingDao;
import renterix.me.player.model.ItemInfo;
import renterix.me.player.util.BackendServiceLocator;

public final class SettingDaoImpl extends BaseDaoImpl<ItemInfo, Integer> implements SettingDao {

    /**
     * The backend type shares this interface's name, so it is fully qualified. It is initialized
     * as a field, after super(context) has set context.
     */
    private renterix.me.player.dao.SettingDao settingDao =
            BackendServiceLocator.getSettingDao(context);

    public SettingDaoImpl(Context context) {
        super(context);
    }

    @Override
    public ItemInfo insert(ItemInfo item) {
        return settingDao.insert(item);
    }

    @Override
    public ItemInfo getSetting(String key) {
        return settingDao.findSetting(key);
    }

    @Override
    public void setSetting(String key, ItemInfo value) {
        settingDao.saveSetting(key, value);
    }

    @Override
    public String getSettingValue(String key) {
        return settingDao.findSettingValue(key);
    }

}
