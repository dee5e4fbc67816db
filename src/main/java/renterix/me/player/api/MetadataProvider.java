/*
 * Resolves a path and name into PlaybackInfo and stops the current channel.
 */
package renterix.me.player.api;

import renterix.me.player.model.PlaybackInfo;

public abstract interface MetadataProvider
        extends ItemUpdater {
    public abstract void stopChannel();

    public abstract PlaybackInfo getPlayUrl(String path, String name);
}
