/*
 * Holds one video entry: its path, id, sort name, many artwork URLs, file details and an optional
 * VideoDetail. It also acts as an ArtworkSource for thumbnail caching. The sourceType code decides
 * which artwork methods answer. Only local videos yield a picture path and a cache file name, both
 * taken from the VideoDetail's original title, so setPlaybackInfo must be called before getPicPath
 * or getPicUrl on a local item. Identity rests on mediaId alone in both equals and hashCode, and
 * getSectionLetter derives an index letter from sortName.
 */
package renterix.me.player.model;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import renterix.me.player.common.constants.SourceTypes;
import renterix.me.player.util.Md5Util;

public final class MediaItem implements ArtworkSource {

	private String subtitle;
	private String description;
	private boolean favorite = false;
	private String path;
	private Integer mediaId;
	private String sortName;
	private String posterUrl;
	private String bannerUrl;
	private String thumbUrl;
	private String backdropUrl;
	private String clearArtUrl;
	private String logoUrl;
	private String discArtUrl;
	private String landscapeUrl;
	private String fanartUrl;
	private String sectionKey;
	private String previewUrl;
	private String seasonPosterUrl;
	private String artistUrl;
	private String studioUrl;
	private String networkUrl;
	private List<Genre> streams;
	private List<Actor> chapters;
	private VideoDetail playbackInfo;
	private String filePath;
	private String fileName;
	private Integer year;
	private String rating;
	private Integer sourceType;
	private long size;

	public MediaItem() {
	}

	/**
	 * Copies each argument straight into a field: the changerdatetime argument becomes sourceType
	 * and addeddatetime becomes size. streams, chapters and playbackInfo start null and are filled
	 * later through setters.
	 */
	public MediaItem(String url, Integer media_id, String sortname,
			String posterurl, String bannerurl, String thumburl,
			String backdropurl, String clearArturl, String logourl,
			String discArturl, String landscapeurl, String fanarturl,
			String sectionkey, String previewurl, String seasonPosterUrl,
			String artistUrl, String studioUrl, String networkUrl,
			String filePath, String fileName, Integer year, String rating,
			Integer changerdatetime, long addeddatetime) {
		this.path = url;
		this.mediaId = media_id;
		this.sortName = sortname;
		this.posterUrl = posterurl;
		this.bannerUrl = bannerurl;
		this.thumbUrl = thumburl;
		this.backdropUrl = backdropurl;
		this.clearArtUrl = clearArturl;
		this.logoUrl = logourl;
		this.discArtUrl = discArturl;
		this.landscapeUrl = landscapeurl;
		this.fanartUrl = fanarturl;
		this.sectionKey = sectionkey;
		this.previewUrl = previewurl;
		this.seasonPosterUrl = seasonPosterUrl;
		this.artistUrl = artistUrl;
		this.studioUrl = studioUrl;
		this.networkUrl = networkUrl;
		this.streams = null;
		this.chapters = null;
		this.playbackInfo = null;
		this.filePath = filePath;
		this.fileName = fileName;
		this.year = year;
		this.rating = rating;
		this.sourceType = changerdatetime;
		this.size = addeddatetime;
	}

	public VideoDetail getPlaybackInfo() {
		return playbackInfo;
	}

	public Integer getYear() {
		return year;
	}

	public String getRating() {
		return rating;
	}

	/**
	 * Returns the numeric source code; getSourceType, with the interface's String signature,
	 * returns null instead.
	 */
	public Integer getSourceType2() {
		return sourceType;
	}

	public long getSizeBytes() {
		return size;
	}

	/**
	 * Returns a single upper-cased index letter and also overwrites sectionKey with it, so any key
	 * passed to the constructor is replaced once this runs.
	 */
	public String getSectionLetter() {
		// Null or empty sort names fall into the "#" section.
		if (sortName == null || sortName.equals("")) {
			sectionKey = "#";
			return sectionKey;
		}
		// A leading "the", in any case, followed by whitespace and a non-space is skipped: "The
		// Matrix" gives "M", but "Theory" gives "T" because \s+ needs at least one space.
		// lookingAt tests the untrimmed name, so " The Matrix" with a leading space gives "T".
		Pattern headPattern = Pattern.compile("the\\s+\\S", Pattern.CASE_INSENSITIVE);
		if (headPattern.matcher(sortName).lookingAt()) {
			// substring(3) drops the three letters of the article, and the second trim removes the
			// whitespace after it before the first character is taken.
			sectionKey = sortName.trim().substring(3).trim().substring(0, 1)
					.toUpperCase(Locale.getDefault());
		} else {
			sectionKey = sortName.trim().substring(0, 1)
					.toUpperCase(Locale.getDefault());
		}
		return sectionKey;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getDescription() {
		return description;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public String getPath() {
		return path;
	}

	public void setMediaId(Integer mediaId) {
		this.mediaId = mediaId;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public void setStreams(List<Genre> streams) {
		this.streams = streams;
	}

	public void setPlaybackInfo(VideoDetail playbackInfo) {
		this.playbackInfo = playbackInfo;
	}

	public void setFavorite(boolean b) {
		this.favorite = b;
	}

	public String getSortName() {
		return sortName;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public void setChapters(List<Actor> chapters) {
		this.chapters = chapters;
	}

	public Integer getMediaId() {
		return mediaId;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}

	public void setSubtitle(String code) {
		this.subtitle = code;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getPicType() {
			// Maps the source code to the type string ThumbnailCache uses to pick a folder;
			// network videos share the "server_video" label, and any other code gives null.
			if (sourceType == SourceTypes.LOCAL_VIDEO) {
				return "local_video";
			} else if (sourceType == SourceTypes.SERVER_VIDEO) {
				return "server_video";
			} else if (sourceType == SourceTypes.NETWORK_VIDEO) {
				return "server_video";
			}
			return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Only mediaId is compared, so two items with null ids are equal whatever their other
		// fields hold; hashCode uses the same field to stay consistent.
		MediaItem other = (MediaItem) obj;
		if (mediaId == null) {
			if (other.mediaId != null)
				return false;
		} else if (!mediaId.equals(other.mediaId))
			return false;
		return true;
	}

	@Override
	public String getPicPath() {
			// Only local videos return a path, the VideoDetail's original title; the server and
			// network branches are empty and fall through to null.
			if (sourceType == SourceTypes.LOCAL_VIDEO) {
				return playbackInfo.getOriginalTitle();
			} else if (sourceType == SourceTypes.SERVER_VIDEO) {
			} else if (sourceType == SourceTypes.NETWORK_VIDEO) {
			}
			return null;
	}

	@Override
	public String getPicUrl() {
			if (sourceType == SourceTypes.LOCAL_VIDEO) {
				// The MD5 of the original title becomes the file name ThumbnailCache.saveThumbnail
				// writes to; playbackInfo must be non-null here.
				return Md5Util.md5(playbackInfo.getOriginalTitle());
			} else if (sourceType == SourceTypes.SERVER_VIDEO) {
			} else if (sourceType == SourceTypes.NETWORK_VIDEO) {
			}
			return null;
	}

	@Override
	public int getSortIndex() {
		return 0;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mediaId == null) ? 0 : mediaId.hashCode());
		return result;
	}

	@Override
	public int getWidth() {
		return (int) size;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public String getSourceType() {
		return null;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getBackdropUrl() {
		return backdropUrl;
	}

	public String getClearArtUrl() {
		return clearArtUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getDiscArtUrl() {
		return discArtUrl;
	}

	public String getLandscapeUrl() {
		return landscapeUrl;
	}

	public String getFanartUrl() {
		return fanartUrl;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public String getSeasonPosterUrl() {
		return seasonPosterUrl;
	}

	public String getArtistUrl() {
		return artistUrl;
	}

	public String getStudioUrl() {
		return studioUrl;
	}

	public String getNetworkUrl() {
		return networkUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileName() {
		return fileName;
	}
}
