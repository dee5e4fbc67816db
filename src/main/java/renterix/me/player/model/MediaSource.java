/*
 * Describes a library root (local, server or JSON-RPC) and presents its thumbnail through
 * ArtworkSource. The numeric type chooses the picture type string, and the thumbnail path serves
 * as both the picture path and the input for the URL value. Equality and hashing use the path
 * alone, so sources with the same path are treated as duplicates whatever their id, name or type.
 */
package renterix.me.player.model;

import java.io.Serializable;

import jsonrpc.api.call.model.ListModel;

import renterix.me.player.util.Md5Util;

public final class MediaSource implements Serializable, ArtworkSource {
    private Integer id;
    private String path;
    private String name;
    private Integer order;
    private String thumbPath;
    private Integer type;// 0：本地 1：服务器 2：JSON-RPC 源
    private String alias;

    public MediaSource() {
    }

    public MediaSource(Integer id, String path, String name, Integer order, Integer type, String thumbPath, String alias) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.order = order;
        this.thumbPath = thumbPath;
        this.type = type;
        this.alias = alias;
    }

    /**
     * JSON-RPC sources get type 2, which maps to "vidonme_pic"; id, order and alias stay null.
     */
    public MediaSource(ListModel.SourceItem sourceItem) {
        this.name = sourceItem.label;
        this.path = sourceItem.file;
        this.thumbPath = sourceItem.thumbnail;
        this.type = 2;
    }

    public final String getThumbPath() {
        return thumbPath;
    }

    public final Integer getType() {
        return type;
    }

    public final Integer getId() {
        return id;
    }

    public final String getPath() {
        return path;
    }

    @Override
    public final String getPicType() {
        // type must be non-null, since comparing the Integer with 0 unboxes it. 0, 1 and 2 map to
        // local_pic, server_pic and vidonme_pic; any other number gives null.
        return type == 0 ? "local_pic" : type == 1 ? "server_pic" : type == 2 ? "vidonme_pic" : null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MediaSource other = (MediaSource) obj;
        if (path == null) {
            if (other.path != null) {
                return false;
            }
        } else if (!path.equals(other.path)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getPicPath() {
        // For types 0, 1 and 2 this is thumbPath; any other number gives null, and a null type
        // throws as in getPicType.
        return type == 0 ? thumbPath : type == 1 ? thumbPath : type == 2 ? thumbPath : null;
    }

    @Override
    public final String getPicUrl() {
        return Md5Util.md5(thumbPath);
    }

    @Override
    public final int getSortIndex() {
        // order is unboxed here, so a source from the ListModel.SourceItem or no-arg constructor,
        // where order is null, throws NullPointerException.
        return this.order;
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

    public final String getName() {
        return name;
    }

    public final Integer getOrder() {
        return order;
    }

    public final String getAlias() {
        return alias;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        return result;
    }

}
