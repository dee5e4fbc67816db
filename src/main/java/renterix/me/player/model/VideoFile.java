/*
 * Video entry reached through a protocol such as smb, ftp, upnp or "RenteRixMe", exposed as
 * ArtworkSource. The protocol decides how the picture path and URL value are built, and
 * getSourceType returns the protocol itself so consumers can tell the origins apart. Sort index,
 * width and height are fixed at 0.
 */
package renterix.me.player.model;

import renterix.me.player.util.Md5Util;
import renterix.me.player.util.UrlEncoder;

public final class VideoFile implements ArtworkSource {
    private String name;
    private String path;
    private String thumbPath;
    private String title;
    private String protocol;
    /**
     * size is a boxed Integer and can be null.
     */
    private Integer size;

    public VideoFile() {
    }

    /**
     * Argument order differs from field order: path comes last, after size.
     */
    public VideoFile(String name, String thumbPath, String title, String protocol, Integer size, String path) {
        this.name = name;
        this.thumbPath = thumbPath;
        this.title = title;
        this.protocol = protocol;
        this.size = size;
        this.path = path;
    }

    public final String getName() {
        return name;
    }

    public final String getThumbPath() {
        return thumbPath;
    }

    public final String getTitle() {
        return title;
    }

    public final String getProtocol() {
        return protocol;
    }

    /**
     * Every protocol except "RenteRixMe" yields "local_video", including smb, ftp, upnp and unknown
     * ones. Matching is case-sensitive.
     */
    @Override
    public final String getPicType() {
        return !("smb".equals(protocol) || "ftp".equals(protocol)) ? ("upnp".equals(protocol) ? "local_video" : ("RenteRixMe"
                .equals(protocol) ? "vidonme_video" : "local_video")) : "local_video";
    }

    @Override
    public final String getPicPath() {
        return !("smb".equals(protocol) || "ftp".equals(protocol)) ? ("upnp".equals(protocol) ? thumbPath : ("RenteRixMe".equals(protocol) ? ("image://video@" + UrlEncoder
                .encodeUrlExcept(path, "UTF-8")) : thumbPath)) : thumbPath;
    }

    @Override
    public final String getPicUrl() {
        // For "RenteRixMe" this digests the same string getPicPath returns. Every other protocol
        // digests path, not thumbPath.
        return !("smb".equals(protocol) || "ftp".equals(protocol)) ? ("upnp".equals(protocol) ? Md5Util.md5(path) : ("RenteRixMe".equals(protocol) ? Md5Util.md5("image://"
                + "video" + "@" + UrlEncoder.encodeUrlExcept(path, "UTF-8")) : Md5Util.md5(path))) : Md5Util.md5(path);
    }

    @Override
    public final int getSortIndex() {
        return 0;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final String getSourceType() {
        return this.protocol;
    }

    public final Integer getSize() {
        return size;
    }

    public final String getPath() {
        return path;
    }

}
