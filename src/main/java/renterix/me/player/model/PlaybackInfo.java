/*
 * Mutable bundle of what the player needs to start or resume one item: title, path, thumbnail,
 * play URL, starred and watched flags and a resume position. There are no constructor arguments,
 * so strings start null, flags false and position 0 until the setters run.
 */
package renterix.me.player.model;

public final class PlaybackInfo {
    private String playUrl;
    private String thumbPath;
    private String title;
    private boolean starred;
    private boolean watched;
    private long position;
    private String path;

    public final String getTitle() {
        return title;
    }

    public final void setPosition(long position) {
        this.position = position;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setWatched(boolean watched) {
        this.watched = watched;
    }

    public final long getPosition() {
        return position;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setStarred(boolean starred) {
        this.starred = starred;
    }

    public final String getPath() {
        return path;
    }

    public final void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public final void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public final boolean isStarred() {
        return starred;
    }

    public final String getThumbPath() {
        return thumbPath;
    }

    public final String getPlayUrl() {
        return playUrl;
    }

}
