/*
 * Joins several DAOs into full MediaItem objects: the item row from movieDao, a VideoDetail row
 * from streamDao, Actor rows linked through artworkDao set as chapters, and Genre rows linked
 * through genreDao set as streams. The item's year field is the key to its detail row: insert
 * stores the new detail id there, and findById, findAll, getMovieByPath and deleteById read it
 * back. The link tables are keyed by the item's media id. The delete methods remove an item's rows
 * across these tables in different combinations, and findAll prunes details whose file is gone.
 */
package renterix.me.player.api.dao.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import renterix.me.player.api.dao.SeasonDao;
import renterix.me.player.dao.ActorDao;
import renterix.me.player.dao.ActorLinkMovieDao;
import renterix.me.player.dao.MovieDao;
import renterix.me.player.dao.MusicDao;
import renterix.me.player.dao.PathDao;
import renterix.me.player.dao.ServerDao;
import renterix.me.player.model.Actor;
import renterix.me.player.model.Genre;
import renterix.me.player.model.MediaItem;
import renterix.me.player.model.VideoDetail;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.BackendServiceLocator;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.ThumbnailCache;

public final class MovieRepository extends BaseDaoImpl<MediaItem, Integer> implements SeasonDao {
	/**
	 * Field names differ from the DAO types: movieDao is the MusicDao holding the items, and
	 * actorDao is the ServerDao that returns Genre rows.
	 */
	protected MusicDao movieDao;
	protected ActorDao fileDao;
	protected ActorLinkMovieDao artworkDao;
	protected PathDao streamDao;
	protected ServerDao actorDao;
	protected MovieDao genreDao;
	
	public MovieRepository(Context context) {
		super(context);
		movieDao = BackendServiceLocator.getMusicDao(context);
		fileDao = BackendServiceLocator.getActorDao(context);
		artworkDao = BackendServiceLocator.getActorLinkMovieDao(context);
		streamDao = BackendServiceLocator.getPathDao(context);
		actorDao = BackendServiceLocator.getServerDao(context);
		genreDao = BackendServiceLocator.getMovieDao(context);
	}
	
	/**
	 * Resolves the ids linked to an item through genreDao and loads each Genre from actorDao; null
	 * lookups are kept in the list.
	 */
	private List<Genre> loadActors(Integer integer) {
		List<Integer> l2 = genreDao.findActorIds(integer);
		List<Genre> viTypes = new ArrayList<Genre>();

		for (Integer lVar : l2) {
			Genre viGSon = actorDao.findById(lVar);
			viTypes.add(viGSon);
		}
		return viTypes;

	}
	
	/**
	 * Loads each linked Actor from fileDao, together with its role for this item from artworkDao;
	 * ids with no Actor row are skipped. The loop ends when the iterator runs out.
	 */
	private void loadMediaFiles(MediaItem viResSon) {
		List<Integer> actorLinkMovieList = artworkDao.findActorIdsByMovie(viResSon
				.getMediaId());
		List<Actor> viGenreSonList = new ArrayList<Actor>();
		Iterator<Integer> iterator = actorLinkMovieList.iterator();
		do {
			if (!iterator.hasNext())
				break;
			Integer actorId = iterator.next();
			String singerJobRole = artworkDao.findRole(actorId, viResSon.getMediaId());
			Actor viStreamSon = fileDao.findById(actorId);
			if (viStreamSon != null) {
				viStreamSon.setJob(singerJobRole);
				viGenreSonList.add(viStreamSon);
			}
		} while (true);
		viResSon.setChapters(viGenreSonList);
	}

	/**
	 * Same lookup as loadActors, keyed by the item's media id and stored as the item's streams.
	 */
	private void attachActors(MediaItem viResSon) {
		List<Integer> l2 = genreDao.findActorIds(viResSon.getMediaId());
		List<Genre> viTypes = new ArrayList<Genre>();

		for (Integer lVar : l2) {
			Genre viGSon = actorDao.findById(lVar);
			viTypes.add(viGSon);
		}
		viResSon.setStreams(viTypes);
	}
	
	/**
	 * The year field holds the detail row id (insert stores it there), so it is the key into
	 * streamDao.
	 */
	@Override
	public final MediaItem findById(Integer lVar) {
		MediaItem viResSon = movieDao.findMusicById(lVar);
		if (viResSon == null)
			return null;
		VideoDetail viStreamSon = streamDao.findById(viResSon
				.getYear());
		List<Integer> l2 = artworkDao.findActorIdsByMovie(lVar);
		List<Actor> viGenreSonList = new ArrayList<Actor>();

		// Unlike loadMediaFiles, no role is set here and null lookups are kept.
		for (Integer in : l2) {
			Actor viStreamSon1 = fileDao.findById(in);
			viGenreSonList.add(viStreamSon1);
		}

		List<Genre> viTypeSonList = loadActors(lVar);

		viResSon.setPlaybackInfo(viStreamSon);
		viResSon.setChapters(viGenreSonList);
		viResSon.setStreams(viTypeSonList);
		return viResSon;

	}

	/**
	 * Stores the detail row first and keeps its new id in the year field. The object returned by
	 * insert is handed back, not the argument.
	 */
	@Override
	public final MediaItem insert(MediaItem viResSon) {
		VideoDetail viStreamSon1 = streamDao
				.insert(viResSon.getPlaybackInfo());
		// If the detail insert returns null, the year keeps its previous value.
		if (viStreamSon1 != null)
			viResSon.setYear(viStreamSon1.getId());
		viResSon = (MediaItem) movieDao.insert(viResSon);
		return viResSon;
	}

	@Override
	public final List<MediaItem> findAll() {
		// Attaches the details to each stored item. When the detail's originalTitle file is
		// missing, the item is dropped from the result and its poster cache file and detail row
		// are deleted; only the detail row is deleted, and the item row stays in movieDao.
		List<MediaItem> list1 = movieDao.findAll();
		List arraylist = new ArrayList();

		for (Iterator it = list1.iterator(); it.hasNext(); ){
			MediaItem viResSon = (MediaItem) it.next();
			VideoDetail viStreamSon = streamDao.findById(viResSon
					.getYear());
			viResSon.setPlaybackInfo(viStreamSon);
			if (MediaUtils.fileExists(viStreamSon.getOriginalTitle())) {
				attachActors(viResSon);
				loadMediaFiles(viResSon);
			} else {
				arraylist.add(viResSon);
				String resCacheUrl = viResSon.getBackdropUrl();
				if (resCacheUrl != null)
					ThumbnailCache.deleteCacheFile("/poster_cache", resCacheUrl);
			}
		}

		for (Iterator it1 = arraylist.iterator(); it1.hasNext();){
		    MediaItem viResSon2 = (MediaItem) it1.next();

			VideoDetail viStreamSon3 = viResSon2.getPlaybackInfo();
			
			streamDao.delete(viStreamSon3);
		}

		// removeAll changes the list returned by movieDao.findAll, so that list must be
		// modifiable.
		list1.removeAll(arraylist);
		arraylist.clear();
		return list1;
	}

	@Override
	public final List<MediaItem> queryMovies(String s, boolean flag) {
		// With flag true, every item at the path is returned; with false, items whose detail's
		// originalTitle is an audio file are dropped. Each item must already carry its playback
		// info. A null list is returned as it is.
		List<MediaItem> list = movieDao
				.findMusicByPath(s);

		if (!flag && list != null) {
			List<MediaItem> list1 = new ArrayList<MediaItem>();
			for (int i = 0; i < list.size(); i++) {
				MediaItem viResSon = list.get(i);
				if (!MediaUtils.isAudioFile(viResSon.getPlaybackInfo()
						.getOriginalTitle()))
					list1.add(viResSon);
			}

			list = list1;
		}
		return list;
	}

	@Override
	public final List<MediaItem> getMovies(boolean flag) {
		// Same filter as queryMovies, applied to all items.
		List<MediaItem> list = movieDao
				.findAllMusic();

		if (!flag && list != null) {
			List<MediaItem> list1 = new ArrayList<MediaItem>();
			for (int i = 0; i < list.size(); i++) {
				MediaItem viResSon = list.get(i);
				if (!MediaUtils.isAudioFile(viResSon.getPlaybackInfo()
						.getOriginalTitle()))
					list1.add(viResSon);
			}

			list = list1;
		}
		return list;
	}

	@Override
	public final MediaItem findMovie(String s) {
		MediaItem viResSon = movieDao.findMusicByName(s);
		return viResSon;
	}

	@Override
	public final void removeMovie(int i) {
		movieDao.deleteByType(i);
	}

	@Override
	public final void setMovieValue(String path, int type) {
		// Deletes the items matching path and type; nothing is written.
		movieDao.deleteByPathAndType(path, type);
	}

	@Override
	public final MediaItem update(MediaItem viResSon) {
		movieDao.update(viResSon);
		AppLog.info("test","update Movie");
		return viResSon;
	}

	@Override
	public final MediaItem getMovieByPath(String s) {
		// Looks the item up by name and fills its detail, streams and chapters. It then deletes
		// its detail row and its rows in both link tables before returning the filled object; the
		// item row itself stays. Returns null if no item has that name.
		MediaItem viResSon = movieDao.findMusicByName(s);
		VideoDetail viStreamSon;
		if (viResSon != null) {
			viStreamSon = streamDao.findById(viResSon
					.getYear());
			viResSon.setPlaybackInfo(viStreamSon);
			attachActors(viResSon);
			loadMediaFiles(viResSon);
		} else {
			return viResSon;
		}
		streamDao.delete(viStreamSon);
		artworkDao.deleteById(viResSon.getMediaId());
		genreDao.deleteById(viResSon.getMediaId());

		return viResSon;

	}

	@Override
	public final void clearAll() {
		// Empties all six tables through their DAOs.
		streamDao.deleteAll();
		movieDao.deleteAll();
		actorDao.deleteAll();
		fileDao.deleteAll();
		artworkDao.deleteAll();
		genreDao.deleteAll();
	}

	@Override
	public final void deleteById(Integer lVar) {
		// Does nothing for an unknown id; otherwise the year value locates the detail row deleted
		// along with the item and its link rows.
		MediaItem viResSon = movieDao.findMusicById(lVar);
		if (viResSon != null) {
			movieDao.deleteById(lVar);
			streamDao.deleteById(viResSon.getYear());
			
			artworkDao.deleteById(lVar);
			genreDao.deleteById(lVar);

		}
	}

	@Override
	public final void deleteMoviesIn(String path) {
		// Ids from streamDao.findIdsByPath are used as keys into movieDao. For each found item,
		// the linked Actor and Genre rows themselves are deleted, then the link rows.
		// deleteByServer runs for every non-null id, found or not, and the detail rows for the
		// path go last.
		List list1 = streamDao.findIdsByPath(path);
		if (list1 != null && list1.size() > 0) {
			for (int i = 0; i < list1.size(); i++) {
				Integer lVar = (Integer) list1.get(i);
				if (lVar != null) {
					MediaItem resSon = movieDao.findMusicById(lVar);
					if(resSon!=null){
						for (Integer in : artworkDao
								.findActorIdsByMovie(
										resSon.getMediaId())) {
							fileDao.deleteById(in);
						}
						for (Integer in : genreDao
								.findActorIds(resSon.getMediaId())) {
							actorDao.deleteById(in);
						}

						artworkDao.deleteById(resSon.getMediaId());
						genreDao.deleteById(resSon.getMediaId());
					}
			
					movieDao.deleteByServer(lVar.intValue());

				}
			}

		}
		if (streamDao != null && path != null) {
			streamDao.deleteByPath(path);
		}
	}
	
	@Override
	public final void deleteStreamsOf(String name) {
		// Deletes only the detail rows found by name; item and link rows are left as they are.
		List list1 = streamDao.findIdsByName(name);
		if (list1 != null && list1.size() > 0) {
			for (int i = 0; i < list1.size(); i++) {
				Integer lVar = (Integer) list1.get(i);
				streamDao.deleteById(lVar);
			}
		}
	}

}
