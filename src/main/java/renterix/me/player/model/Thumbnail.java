/*
 * Picture record carrying both a normal and an HD path plus its type, owner name, order and size,
 * mapped onto ArtworkSource. The picture type string decides which path is returned and how the
 * URL value is built, so HD and normal variants of the same picPath produce different values.
 */
package renterix.me.player.model;

import java.io.Serializable;

import renterix.me.player.util.Md5Util;

public final class Thumbnail implements Serializable, ArtworkSource {

    private String name;
    private String hdPath;
    private Integer order;
    private long size;
    private String picType;
    private String sourceType;
    private String extra;
    private String picPath;

    /**
     * The mediaId argument is stored as name, which local_pic_HD later folds into the URL value.
     */
    public Thumbnail(String path, String type, String mediaId, Integer order, long size, String sourceType, String extra, String picPath) {
        this.hdPath = path;
        this.picType = type;
        this.name = mediaId;
        this.order = order;
        this.size = size;
        this.sourceType = sourceType;
        this.extra = extra;
        this.picPath = picPath;
    }

    /**
     * order stays null and size 0, so getSortIndex gives -1.
     */
    public Thumbnail(String path, String type, String name, String sourceType, String extra, String picPath) {
        this.hdPath = path;
        this.picType = type;
        this.name = name;
        this.sourceType = sourceType;
        this.extra = extra;
        this.picPath = picPath;
    }

    public final String getName() {
        return name;
    }

    public final String getHdPath() {
        return hdPath;
    }

    public final Integer getOrder() {
        return order;
    }

    public final long getSize() {
        return size;
    }

    @Override
    public final String getPicType() {
        return picType;
    }

    @Override
    public final String getPicPath() {
        // Only vidonme_pic_HD returns hdPath; the other five listed types return picPath, and any
        // other type, null included, gives null.
        return "local_pic_HD".equals(picType) ? picPath : "local_pic".equals(picType) ? picPath : "server_pic"
                .equals(picType) ? picPath : "server_pic_HD".equals(picType) ? picPath : "vidonme_pic_HD"
                .equals(picType) ? hdPath : "vidonme_pic".equals(picType) ? picPath : null;
    }

    @Override
    public final String getPicUrl() {
        // HD types add a suffix so they differ from the normal picture: picPath "p" with
        // server_pic_HD hashes "p-hd-server_pic_HD", with local_pic_HD and name "m" it hashes
        // "p-hd-m", and any other type hashes "p".
        return "server_pic_HD".equals(picType) ? Md5Util.md5(picPath + "-hd-" + picType) : "local_pic_HD"
                .equals(picType) ? Md5Util.md5(picPath + "-hd-" + name) : "vidonme_pic_HD".equals(picType) ? Md5Util
                .md5(picPath + "-hd-" + picType) : Md5Util.md5(picPath);
    }

    @Override
    public final int getSortIndex() {
        return order == null ? -1 : order;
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
        return this.sourceType;
    }

    public final String getExtra() {
        return extra;
    }

}
