/*
 * Builds the video library JSON-RPC calls: each nested class fixes a remote method name, stores
 * its arguments with addParam in its constructor, and turns the reply into models. List calls read
 * one named array of the reply and wrap each element, giving an empty list when that array is
 * absent. GetNames shares that parsing for the countries, years and genres calls, which differ
 * only in reply key and method name. Search reads the same three arrays as GetMovies, GetTVShows
 * and GetPrivVideos into one VideoLists.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.VideoModel;

import renterix.me.player.detail.VideoLists;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public final class VideoLibrary {

	/**
	 * One page of movies; the reply's "limits" is read with Limit.Limits.
	 */
	public static class GetMovies extends AbstractCall<VideoModel.MovieDetail> {

		/**
		 * The properties varargs reaches addParam as one String array; limits, sort and filter are
		 * ListModel objects.
		 */
		public GetMovies(ListModel.Limits limits, ListModel.Sort sort, ListModel.MovieFilter filter, String... properties) {
			addParam("limits", limits);
			addParam("sort", sort);
			addParam("filter", filter);
			addParam("properties", properties);
		}

		@Override
		public final String getMethodName() {
			return "VideoLibrary.GetMovies";
		}

		@Override
		protected final boolean returnsList() {
			return true;
		}

		@Override
		protected final ArrayList<VideoModel.MovieDetail> parseList(JsonNode jsonResponse) {
			// A reply without "movies" gives an empty list, not null; elements are wrapped as they
			// come, with no check that each is an object.
			ArrayNode jsonMovies = getArray(jsonResponse, "movies");
			ArrayList<VideoModel.MovieDetail> movies = new ArrayList<>();
			if (jsonMovies != null) {
				for (JsonNode jsonMovie : jsonMovies) {
					movies.add(new VideoModel.MovieDetail(jsonMovie));
				}
			}
			return movies;
		}
	}

	public static class GetMovieDetails extends AbstractCall<VideoModel.MovieDetail> {

		public GetMovieDetails(int movieId) {
			addParam("movieid", movieId);
		}

		@Override
		public final String getMethodName() {
			return "VideoLibrary.GetMovieDetails";
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}

		@Override
		protected final VideoModel.MovieDetail parseResult(JsonNode jsonResponse) {
			// The movie is nested under "moviedetails"; when that member is missing the result is
			// null rather than an empty MovieDetail.
			JsonNode jsonMovie = jsonResponse.get("moviedetails");
			return jsonMovie != null ? new VideoModel.MovieDetail(jsonMovie) : null;
		}
	}

	/**
	 * One page of TV shows; the reply's "limits" is read with Limit.Limits.
	 */
	public static class GetTVShows extends AbstractCall<VideoModel.TVShowDetail> {

		public GetTVShows(ListModel.Limits limits, ListModel.Sort sort, ListModel.TVShowFilter filter, String... properties) {
			addParam("limits", limits);
			addParam("sort", sort);
			addParam("filter", filter);
			addParam("properties", properties);
		}

		@Override
		public final String getMethodName() {
			return "VideoLibrary.GetTVShows";
		}

		@Override
		protected final boolean returnsList() {
			return true;
		}

		@Override
		protected final ArrayList<VideoModel.TVShowDetail> parseList(JsonNode jsonResponse) {
			// Same pattern as GetMovies, keyed on "tvshows": an absent array yields an empty list.
			ArrayNode jsonShows = getArray(jsonResponse, "tvshows");
			ArrayList<VideoModel.TVShowDetail> shows = new ArrayList<>();
			if (jsonShows != null) {
				for (JsonNode jsonShow : jsonShows) {
					shows.add(new VideoModel.TVShowDetail(jsonShow));
				}
			}
			return shows;
		}
	}

	/**
	 * One page of the server's other videos; the reply's "limits" is read with Limit.Limits.
	 */
	public static class GetPrivVideos extends AbstractCall<VideoModel.PrivVideo> {

		/**
		 * Unlike the movie and TV show calls, this one takes no filter, so only limits, sort and
		 * properties are sent.
		 */
		public GetPrivVideos(ListModel.Limits limits, ListModel.Sort sort, String... properties) {
			addParam("limits", limits);
			addParam("sort", sort);
			addParam("properties", properties);
		}

		@Override
		public final String getMethodName() {
			return "VideoLibrary.GetPrivVideos";
		}

		@Override
		protected final boolean returnsList() {
			return true;
		}

		@Override
		protected final ArrayList<VideoModel.PrivVideo> parseList(JsonNode jsonResponse) {
			// An absent "privvideos" array gives an empty list.
			ArrayNode jsonVideos = getArray(jsonResponse, "privvideos");
			ArrayList<VideoModel.PrivVideo> videos = new ArrayList<>();
			if (jsonVideos != null) {
				for (JsonNode jsonVideo : jsonVideos) {
					videos.add(new VideoModel.PrivVideo(jsonVideo));
				}
			}
			return videos;
		}
	}

	/**
	 * A filter value list of the movie ("movie") or TV show ("tvshow") library, read from the reply's key.
	 */
	private abstract static class GetNames extends AbstractCall<String> {

		/**
		 * Name of the reply member holding the values, set once by each subclass (for example
		 * "years" for GetYears) and read by parseList.
		 */
		private final String key;

		/**
		 * type is sent unchanged; each subclass supplies the key here and its own getMethodName,
		 * so another value list needs only a subclass with both.
		 */
		GetNames(String key, String type, ListModel.Sort sort) {
			this.key = key;
			addParam("type", type);
			addParam("sort", sort);
		}

		@Override
		protected final boolean returnsList() {
			return true;
		}

		@Override
		protected final ArrayList<String> parseList(JsonNode jsonResponse) {
			// If the reply lacks the key, the list is empty; with key "genres", a reply
			// {"genres":["Drama","Comedy"]} gives [Drama, Comedy] in reply order.
			ArrayNode jsonNames = getArray(jsonResponse, key);
			ArrayList<String> names = new ArrayList<>();
			if (jsonNames != null) {
				for (JsonNode jsonName : jsonNames) {
					names.add(jsonName.getTextValue());
				}
			}
			return names;
		}
	}

	public static class GetCountries extends GetNames {

		public GetCountries(String type, ListModel.Sort sort) {
			super("countries", type, sort);
		}

		@Override
		public final String getMethodName() {
			return "VideoLibrary.GetCountries";
		}
	}

	public static class GetYears extends GetNames {

		public GetYears(String type, ListModel.Sort sort) {
			super("years", type, sort);
		}

		@Override
		public final String getMethodName() {
			return "VideoLibrary.GetYears";
		}
	}

	public static class GetGenres extends GetNames {

		public GetGenres(String type, ListModel.Sort sort) {
			super("genres", type, sort);
		}

		@Override
		public final String getMethodName() {
			return "VideoLibrary.GetGenres";
		}
	}

	/**
	 * Movies, TV shows and other videos whose title contains the keyword.
	 */
	public static class Search extends AbstractCall<VideoLists> {

		public Search(String keyword) {
			addParam("keyword", keyword);
		}

		@Override
		public final String getMethodName() {
			return "VideoLibrary.Search";
		}

		@Override
		protected final boolean returnsList() {
			return false;
		}

		@Override
		protected final VideoLists parseResult(JsonNode jsonResponse) {
			// All three lists are created before parsing, so a reply missing any of the arrays
			// still leaves that list empty and non-null for callers.
			VideoLists lists = new VideoLists();
			lists.movies = new ArrayList<>();
			lists.tvShows = new ArrayList<>();
			lists.privVideos = new ArrayList<>();
			// Keys and element models match those of GetMovies, GetTVShows and GetPrivVideos, so
			// search hits and paged lists hold the same types.
			ArrayNode jsonMovies = getArray(jsonResponse, "movies");
			if (jsonMovies != null) {
				for (JsonNode jsonMovie : jsonMovies) {
					lists.movies.add(new VideoModel.MovieDetail(jsonMovie));
				}
			}
			ArrayNode jsonShows = getArray(jsonResponse, "tvshows");
			if (jsonShows != null) {
				for (JsonNode jsonShow : jsonShows) {
					lists.tvShows.add(new VideoModel.TVShowDetail(jsonShow));
				}
			}
			ArrayNode jsonVideos = getArray(jsonResponse, "privvideos");
			if (jsonVideos != null) {
				for (JsonNode jsonVideo : jsonVideos) {
					lists.privVideos.add(new VideoModel.PrivVideo(jsonVideo));
				}
			}
			return lists;
		}
	}
}
