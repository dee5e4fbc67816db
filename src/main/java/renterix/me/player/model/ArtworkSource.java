/*
 * Common contract for anything that supplies a picture: its type, path, derived URL value, order,
 * size and origin.
 */
package renterix.me.player.model;

public interface ArtworkSource {

    String getPicType();

    String getPicPath();

    String getPicUrl();

    int getSortIndex();

    int getWidth();

    int getHeight();

    String getSourceType();

}
