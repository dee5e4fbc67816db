/*
 * Builds a disc image's playlist metadata and one season's episode list from JSON nodes. MetaData
 * and EpisondesData fill their lists with getList and the element type's constructor, so each
 * array element becomes a Playlist or a VideoModel.EpisodeDetail parsed the same way.
 */
package jsonrpc.api.call.model;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * Playlists of a disc image and the seasons of a TV show.
 */
public final class VidOnMeMode {

	public static class MetaData extends AbstractModel {
		public final List<Playlist> playlists;

		public MetaData(JsonNode node) {
			playlists = getList(node, "playlists", Playlist::new);
		}
	}

	/**
	 * duration is in seconds.
	 */
	public static class Playlist extends AbstractModel {
		public final boolean isLocal;
		public final String file;
		public final Integer duration;

		public Playlist(JsonNode node) {
			isLocal = getBoolean(node, "islocal");
			file = getString(node, "file");
			duration = getInt(node, "duration");
		}
	}

	public static class EpisondesData extends AbstractModel {
		public final Integer seasonNumber;
		public final List<VideoModel.EpisodeDetail> episodes;

		public EpisondesData(JsonNode node) {
			// The key read here is "season", not "seasonNumber".
			seasonNumber = getInt(node, "season");
			episodes = getList(node, "episodes", VideoModel.EpisodeDetail::new);
		}
	}
}
