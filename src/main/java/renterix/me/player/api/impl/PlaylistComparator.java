/*
 * Orders VidOnMeMode.Playlist items by their isLocal flag for MediaProvider, putting local ones
 * first and treating pairs with the same flag as equal.
 */
package renterix.me.player.api.impl;

import java.util.Comparator;

import jsonrpc.api.call.model.VidOnMeMode;

final class PlaylistComparator implements Comparator {

    final MediaProvider owner;

    PlaylistComparator(MediaProvider mediaProvider) {
        this.owner = mediaProvider;
    }

    // playlists with the flag set sort before those without it
    @Override
    public final int compare(Object obj1, Object obj2) {
        int i = 0;
        VidOnMeMode.Playlist playlist1 = (VidOnMeMode.Playlist) obj1;
        VidOnMeMode.Playlist playlist2 = (VidOnMeMode.Playlist) obj2;
        // A null on either side counts as equal, so nulls keep their place under a stable sort
        // such as Collections.sort.
        if (!(playlist1 == null || playlist2 == null)) {
            boolean poster_exist1 = playlist1.isLocal;
            boolean poster_exist2 = playlist2.isLocal;
            if (!poster_exist1 && poster_exist2) {
                return 1;
            }
            if (poster_exist1 && !poster_exist2) {
                return -1;
            }
        }
        return i;
    }
}
