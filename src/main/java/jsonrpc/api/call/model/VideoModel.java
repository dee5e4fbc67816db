/*
 * Maps the server's video library JSON into final-field records for movies, TV shows, cast
 * members, episodes and other videos. Movie and show details build their cast through getList with
 * Cast::new, and VidOnMeMode.EpisondesData reuses EpisodeDetail, so changing a key or constructor
 * here also changes those parsers. Field names do not always match the keys: movieId reads
 * "movieid", tvShowId reads "tvshowid", filePath reads "file" and PrivVideo.name reads "title".
 */
package jsonrpc.api.call.model;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * Movies, TV shows, their cast and episodes, and the server's other ("private") videos. Runtimes
 * and resume points are in seconds.
 */
public final class VideoModel {

	public static class MovieDetail extends AbstractModel {
		public final Integer movieId;
		public final String title;
		public final String thumbnail;
		public final List<String> genre;
		public final Integer runtime;
		public final Integer year;
		public final String file;
		public final List<Cast> cast;
		public final Double rating;
		public final String plot;
		public final List<String> director;
		public final List<String> country;

		public MovieDetail(JsonNode node) {
			// The fields use boxed Integer and Double, which can hold null, so readers should
			// check before unboxing.
			movieId = getInt(node, "movieid");
			title = getString(node, "title");
			thumbnail = getString(node, "thumbnail");
			genre = getStringList(node, "genre");
			runtime = getInt(node, "runtime");
			year = getInt(node, "year");
			file = getString(node, "file");
			// Each element of the "cast" array is built by the Cast constructor, the same way
			// TVShowDetail builds its list.
			cast = getList(node, "cast", Cast::new);
			rating = getDouble(node, "rating");
			plot = getString(node, "plot");
			director = getStringList(node, "director");
			country = getStringList(node, "country");
		}
	}

	public static class TVShowDetail extends AbstractModel {
		public final Integer tvShowId;
		public final String title;
		public final String thumbnail;
		public final List<String> genre;
		public final Integer year;
		public final Double rating;
		public final List<Cast> cast;
		public final String plot;
		public final String studio;

		public TVShowDetail(JsonNode node) {
			tvShowId = getInt(node, "tvshowid");
			title = getString(node, "title");
			thumbnail = getString(node, "thumbnail");
			genre = getStringList(node, "genre");
			year = getInt(node, "year");
			rating = getDouble(node, "rating");
			cast = getList(node, "cast", Cast::new);
			plot = getString(node, "plot");
			studio = getString(node, "studio");
		}
	}

	public static class Cast extends AbstractModel {
		public final String name;
		public final String role;
		public final String thumbnail;

		public Cast(JsonNode node) {
			name = getString(node, "name");
			role = getString(node, "role");
			thumbnail = getString(node, "thumbnail");
		}
	}

	public static class EpisodeDetail extends AbstractModel {
		public final Integer episode;
		public final String filePath;
		public final Integer runtime;

		public EpisodeDetail(JsonNode node) {
			episode = getInt(node, "episode");
			// The key is "file", even though the field is named filePath.
			filePath = getString(node, "file");
			runtime = getInt(node, "runtime");
		}
	}

	/**
	 * resume is null or -1 when the video was never played.
	 */
	public static class PrivVideo extends AbstractModel {
		public final String name;
		public final String thumbnail;
		public final String file;
		public final Integer resume;

		public PrivVideo(JsonNode node) {
			// name is read from the "title" key, not from "name".
			name = getString(node, "title");
			thumbnail = getString(node, "thumbnail");
			file = getString(node, "file");
			resume = getInt(node, "resume");
		}
	}
}
