/*
 * Abstract base for the API classes in this package: it keeps the Android context handed to its
 * constructor and gives subclasses DAO objects fetched from ApiServiceLocator with that context.
 * This base never sets the remote client field, so a subclass must set it itself.
 */
package renterix.me.player.api.impl;

import android.content.Context;

import renterix.me.player.api.RemoteApiClient;
import renterix.me.player.api.dao.ClassDao;
import renterix.me.player.api.dao.FilterDao;
import renterix.me.player.api.dao.FolderDao;
import renterix.me.player.api.dao.GenreDao;
import renterix.me.player.api.dao.ItemDao;
import renterix.me.player.api.dao.NameDao;
import renterix.me.player.api.dao.PersonDao;
import renterix.me.player.api.dao.SeasonDao;
import renterix.me.player.api.dao.SettingDao;
import renterix.me.player.util.ApiServiceLocator;

public abstract class ApiBase {

    protected Context context;
    /**
     * Null after this constructor, so a subclass assigns it before any request or stream call goes
     * through it.
     */
    protected RemoteApiClient streamSource;

    public ApiBase(Context context) {
        this.context = context;
    }

    /**
     * Getter names do not match the DAO types they return (this one yields a SeasonDao), so go by
     * the return type; each call delegates to ApiServiceLocator with the stored context.
     */
    protected final SeasonDao getLibraryStore() {
        return ApiServiceLocator.getSeasonDao(this.context);
    }

    protected final GenreDao getFileStore() {
        return ApiServiceLocator.getGenreDao(this.context);
    }

    protected final FolderDao getSourceStore() {
        return ApiServiceLocator.getFolderDao(this.context);
    }

    protected final PersonDao getHistoryStore() {
        return ApiServiceLocator.getPersonDao(this.context);
    }

    protected final ItemDao getFavoriteStore() {
        return ApiServiceLocator.getItemDao(this.context);
    }

    protected final ClassDao getTagStore() {
        return ApiServiceLocator.getClassDao(this.context);
    }

    protected final SettingDao getSearchStore() {
        return ApiServiceLocator.getSettingDao(this.context);
    }

    protected final NameDao getPlaylistStore() {
        return ApiServiceLocator.getNameDao(this.context);
    }

    protected final FilterDao getUserStore() {
        return ApiServiceLocator.getFilterDao(this.context);
    }
}
