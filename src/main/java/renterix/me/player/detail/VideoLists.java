/*
 * Groups video results by kind in public fields: private videos, movie details and TV show
 * details, each a list callers fill directly.
 */
package renterix.me.player.detail;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;

public final class VideoLists {
	/**
	 * 其他视频
	 */
	public List<VideoModel.PrivVideo> privVideos;
	/**
	 * 电影
	 */
	public List<VideoModel.MovieDetail> movies;
	/**
	 * 电视剧
	 */
	public List<VideoModel.TVShowDetail> tvShows;
}
