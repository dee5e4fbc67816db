/*
 * Callback that AlbumScanner invokes once per directory containing an image file.
 */
package renterix.me.player.util;

public interface AlbumFoundListener {
    public void onAlbumFound(String zoneName, String zoneDirName, String filePath, String source);
}
