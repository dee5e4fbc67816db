/*
 * Serializable description of one subtitle track, either a file (path, size, name) or a stream
 * inside the media (stream index, track id), plus format, URL, duration and charset. Most fields
 * are fixed at construction; only id, size, duration and sort order can be changed later.
 */
package renterix.me.player.model;

import android.text.TextUtils;

import java.io.Serializable;

public final class Subtitle implements Serializable {

    private Integer id;
    private String name;
    private String path;
    /**
     * size is a boxed Long and can be null, while duration is a primitive long that defaults to 0.
     */
    private Long size;
    /**
     * Starts at 0 for the no-arg constructor; the full constructor overwrites it with whatever is
     * passed, null included.
     */
    private Integer sortOrder = 0;
    private String title;
    private Integer streamIndex;
    private long duration;
    private Integer trackId;
    private String format;
    private String url;
    private String charset;

    public Subtitle() {
    }

    public Subtitle(Integer id, String name, String path, Long size, Integer sortOrder, String title, Integer streamIndex,
            long duration, Integer trackId, String format, String url, String charset) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.size = size;
        this.sortOrder = sortOrder;
        this.title = title;
        this.streamIndex = streamIndex;
        this.duration = duration;
        this.trackId = trackId;
        this.format = format;
        this.url = url;
        this.charset = charset;
    }

    public final Integer getId() {
        return id;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setSize(Long size) {
        this.size = size;
    }

    public final String getName() {
        return name;
    }

    public final void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final String getPath() {
        return path;
    }

    public final Long getSize() {
        return size;
    }

    public final Integer getSortOrder() {
        return sortOrder;
    }

    public final String getTitle() {
        return title;
    }

    public final Integer getStreamIndex() {
        return streamIndex;
    }

    public final long getDuration() {
        return duration;
    }


    public final Integer getTrackId() {
        return trackId;
    }

    public final String getFormat() {
        return format;
    }

    public final String getEncoding() {
        // A null or empty charset falls back to "UTF-8", so the result is never null or empty.
        return TextUtils.isEmpty(this.charset) ? "UTF-8" : charset;
    }

    public final String getUrl() {
        return url;
    }

}
