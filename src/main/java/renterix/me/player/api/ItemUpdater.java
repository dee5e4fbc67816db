/*
 * Single-method base for the providers here that accept a NetworkShare update.
 */
package renterix.me.player.api;

import renterix.me.player.model.NetworkShare;

public abstract interface ItemUpdater {
    public abstract void update(NetworkShare item);
}
