/*
 * History entry for one watched item: title, path, size, modified time, directory flag, play
 * count, resume position, play URL and the network share it came from. It can be filled field by
 * field through setters, or seeded from a MediaFile and completed afterwards.
 */
package renterix.me.player.model;

public final class WatchRecord {
    private int playCount;
    /**
     * position is an int here, so a long position from elsewhere has to be narrowed before it is
     * passed to setPosition.
     */
    private int position;
    private long size;
    private long modified;
    private String title;
    private boolean directory;
    private String path;
    private String playUrl;
    private NetworkShare share;

    public WatchRecord() {
    }

    /**
     * Copies only the file facts from the MediaFile; playCount and position start at 0 and playUrl
     * and share stay null, so callers fill those afterwards through setShare and the other
     * setters.
     */
    public WatchRecord(MediaFile mf) {
        this.title = mf.getTitle();
        this.path = mf.getPath();
        this.modified = mf.getModified();
        this.size = mf.getSize();
        this.directory = mf.isDirectory();
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setShare(NetworkShare share) {
        this.share = share;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public final void setModified(long modified) {
        this.modified = modified;
    }

    public final void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public final boolean isDirectory() {
        return directory;
    }

    public final NetworkShare getShare() {
        return share;
    }

    public final long getSize() {
        return size;
    }

    public final int getPosition() {
        return position;
    }

    public final long getModified() {
        return modified;
    }

    public final String getPlayUrl() {
        return playUrl;
    }

}
