/*
 * Mutable record of a video's library details: id, title, original title, path, year, thumbnail
 * and plot. The no-arg constructor leaves everything null for filling through setters, while the
 * full one sets all seven at once; year can only be given through the constructor because it has
 * no setter. Without an equals override, two instances compare by identity.
 */
package renterix.me.player.model;

public final class VideoDetail {
    private Integer id;
    private String title;
    private String originalTitle;
    private String path;
    /**
     * year is a boxed Integer, so callers reading getYear must allow null.
     */
    private Integer year;
    private String thumbnail;
    private String plot;

    public VideoDetail() {
    }

    public VideoDetail(Integer id, String title, String originalTitle, String path, Integer year, String thumbnail, String plot) {
        this.id = id;
        this.title = title;
        this.originalTitle = originalTitle;
        this.path = path;
        this.year = year;
        this.thumbnail = thumbnail;
        this.plot = plot;
    }

    public final Integer getId() {
        return id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public final String getOriginalTitle() {
        return originalTitle;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final Integer getYear() {
        return year;
    }

    public final void setPlot(String plot) {
        this.plot = plot;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final String getPlot() {
        return plot;
    }

}
