/*
 * Lazily creates and caches one instance of each local-storage DAO, in the same way
 * ApiServiceLocator does for the API layer. Each getter builds its implementation with the Context
 * from the first call and returns that same object afterwards. Several interfaces are served by
 * implementation classes with unrelated names, listed on the getters below. Anyone swapping an
 * implementation must change the matching getter, because callers depend only on the interface
 * type.
 */
package renterix.me.player.util;

import android.content.Context;

import renterix.me.player.dao.ActorDao;
import renterix.me.player.dao.ActorLinkMovieDao;
import renterix.me.player.dao.AlbumDao;
import renterix.me.player.dao.ArtistDao;
import renterix.me.player.dao.MovieDao;
import renterix.me.player.dao.MusicDao;
import renterix.me.player.dao.PathDao;
import renterix.me.player.dao.PlaylistDao;
import renterix.me.player.dao.ServerDao;
import renterix.me.player.dao.SettingDao;
import renterix.me.player.dao.SourceDao;
import renterix.me.player.dao.TagDao;
import renterix.me.player.dao.impl.ActorDaoImpl;
import renterix.me.player.dao.impl.ActorLinkMovieDaoImpl;
import renterix.me.player.dao.impl.AlbumDaoImpl;
import renterix.me.player.dao.impl.FileDaoImpl;
import renterix.me.player.dao.impl.GenreDaoImpl;
import renterix.me.player.dao.impl.GenreLinkMovieDaoImpl;
import renterix.me.player.dao.impl.MovieDaoImpl;
import renterix.me.player.dao.impl.NetMediaDaoImpl;
import renterix.me.player.dao.impl.ScanFilePathDaoImpl;
import renterix.me.player.dao.impl.ShareServerDaoImpl;
import renterix.me.player.dao.impl.SourceDaoImpl;
import renterix.me.player.dao.impl.TrackDaoImpl;

/**
 * Declared abstract with only static members, so it is never instantiated and serves purely as a
 * holder for shared DAOs.
 */
public abstract class BackendServiceLocator {

        /**
         * Every field starts null and is set exactly once, by its getter; no method resets it.
         */
        private static MusicDao musicDao = null;
        private static ActorLinkMovieDao actorLinkMovieDao = null;
        private static AlbumDao albumDao = null;
        private static SourceDao sourceDao = null;
        private static PathDao pathDao = null;
        private static PlaylistDao playlistDao = null;
        private static MovieDao movieDao = null;
        private static ServerDao serverDao = null;
        private static SettingDao settingDao = null;
        private static TagDao tagDao = null;
        private static ArtistDao artistDao = null;
        private static ActorDao actorDao = null;

        /**
         * ArtistDao requests are served by NetMediaDaoImpl.
         */
        public static ArtistDao getArtistDao(Context context) {
                if (artistDao == null) {
                        // Built with the first caller's Context; that Context then stays
                        // referenced from a static field.
                        artistDao = new NetMediaDaoImpl(context);
                }
                return artistDao;
        }


        public static ActorDao getActorDao(Context context) {
            if (actorDao == null) {
                actorDao = new ActorDaoImpl(context);
            }
            return actorDao;
        }

        public static AlbumDao getAlbumDao(Context context) {
                if (albumDao == null) {
                        albumDao = new AlbumDaoImpl(context);
                }
                return albumDao;
        }

        public static SourceDao getSourceDao(Context context) {
                if (sourceDao == null) {
                        sourceDao = new SourceDaoImpl(context);
                }
                return sourceDao;
        }

        /**
         * PathDao requests are served by FileDaoImpl.
         */
        public static PathDao getPathDao(Context context) {
                if (pathDao == null) {
                        pathDao = new FileDaoImpl(context);
                }
                return pathDao;
        }

        /**
         * PlaylistDao requests are served by ShareServerDaoImpl.
         */
        public static PlaylistDao getPlaylistDao(Context context) {
                if (playlistDao == null) {
                        playlistDao = new ShareServerDaoImpl(context);
                }
                return playlistDao;
        }

        /**
         * MusicDao requests are served by MovieDaoImpl. Do not confuse this with getMovieDao,
         * which returns a different class.
         */
        public static MusicDao getMusicDao(Context context) {
                if (musicDao == null) {
                        musicDao = new MovieDaoImpl(context);
                }
                return musicDao;
        }

        public static ActorLinkMovieDao getActorLinkMovieDao(Context context) {
                if (actorLinkMovieDao == null) {
                        actorLinkMovieDao = new ActorLinkMovieDaoImpl(context);
                }
                return actorLinkMovieDao;
        }

        /**
         * MovieDao requests are served by GenreLinkMovieDaoImpl, not by MovieDaoImpl.
         */
        public static MovieDao getMovieDao(Context context) {
                if (movieDao == null) {
                        movieDao = new GenreLinkMovieDaoImpl(context);
                }
                return movieDao;
        }

        /**
         * ServerDao requests are served by this package's GenreDaoImpl, a separate class from the
         * api.dao.impl GenreDaoImpl.
         */
        public static ServerDao getServerDao(Context context) {
                if (serverDao == null) {
                        serverDao = new GenreDaoImpl(context);
                }
                return serverDao;
        }

        /**
         * Returns the local-layer SettingDao, backed by TrackDaoImpl. This is a separate type from
         * ApiServiceLocator's SettingDao.
         */
        public static SettingDao getSettingDao(Context context) {
                if (settingDao == null) {
                        settingDao = new TrackDaoImpl(context);
                }
                return settingDao;
        }

        /**
         * TagDao requests are served by ScanFilePathDaoImpl.
         */
        public static TagDao getTagDao(Context context) {
                if (tagDao == null) {
                        tagDao = new ScanFilePathDaoImpl(context);
                }
                return tagDao;
        }
}
