/*
 * Pairs a directory id with a path. Equality and hashing use the path only, so two instances with
 * the same path but different ids count as one in sets and maps.
 */
package renterix.me.player.model;

public final class Directory {
    private int dirId;
    private String path;
    private String fileName;

    public Directory(int dirId, String path) {
        this.dirId = dirId;
        this.path = path;
        // fileName keeps the last slash: "/movies/action" gives "/action", "/movies/" gives "/",
        // and a path with no "/" gives null.
        this.fileName = path == null ? null : path.lastIndexOf("/") == -1 ? null : path.substring(path.lastIndexOf("/"), path.length());
    }

    public final String getPath() {
        return path;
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
        Directory other = (Directory) obj;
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
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "Directory [path=" + path + "]";
    }

}
