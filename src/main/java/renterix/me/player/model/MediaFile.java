/*
 * Browsing entry for one file, folder or share, built from one of four JSON-RPC model types, each
 * of which fills a different subset of fields. Only the ListModel.FileItem constructor sets
 * picture data, so for the other sources getPicType and getPicPath return null. Sort index, width,
 * height and source type are fixed.
 */
package renterix.me.player.model;

import java.io.Serializable;

import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.SourceModel;

import renterix.me.player.util.Md5Util;

public final class MediaFile implements Serializable, ArtworkSource {
    private String title;
    private String path;
    private boolean directory;
    private String picType;
    private String picPath;
    private long modified;
    private long size;
    private Integer rating;
    private Integer playCount;
    private String shareComment;
    private int index;
    private String normalizedPath;

    /**
     * fileItem.file must be non-null because string methods are called on the path. A null
     * lastModified or size becomes 0; rating and playCount stay null.
     */
    public MediaFile(ListModel.FileItem fileItem) {
        this.title = fileItem.label;
        this.path = fileItem.file;
        this.rating = null;
        this.playCount = null;
        this.modified = fileItem.lastModified == null ? 0 : fileItem.lastModified;
        this.size = fileItem.size != null ? fileItem.size : 0;
        this.directory = path.endsWith("/");
        this.normalizedPath = path.replaceAll("\\\\", "/");
        this.directory = normalizedPath.endsWith("/");
        // The directory flag ends true only when fileType is exactly "directory".
        this.directory = "directory".equals(fileItem.fileType);
        this.picPath = fileItem.thumbnail;
        this.picType = "vidonme_pic";
    }

    /**
     * Shares are always directories; their comment is kept, and a missing modified time becomes 0.
     */
    public MediaFile(SourceModel.Share share) {
        this.title = share.name;
        this.path = share.path;
        this.shareComment = share.comment;
        this.modified = share.modified == null ? 0 : share.modified;
        directory = true;
    }

    /**
     * Only title and path are set; directory stays false and modified and size stay 0.
     */
    public MediaFile(SourceModel.BaseItem baseItem) {
        this.title = baseItem.name;
        this.path = baseItem.path;
    }

    public MediaFile(SourceModel.FileItem fileItem) {
        this.title = fileItem.name;
        this.path = fileItem.path;
        this.directory = fileItem.isDirectory;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * No constructor sets index; it starts at 0 until this is called.
     */
    public final void setIndex(int index) {
        this.index = index;
    }



    public final void setShareComment(String shareComment) {
        this.shareComment = shareComment;
    }

    public final String getPath() {
        return path;
    }

    public final boolean isDirectory() {
        return directory;
    }



    public final int getIndex() {
        return index;
    }

    @Override
    public final String getPicType() {
        return picType;
    }

    @Override
    public final String getPicPath() {
        return picPath;
    }

    @Override
    public final String getPicUrl() {
        // Derived from picPath, which is null unless the ListModel.FileItem constructor ran.
        return Md5Util.md5(picPath);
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
        return null;
    }

    public final long getSize() {
        return size;
    }

    public final long getModified() {
        return modified;
    }

}
