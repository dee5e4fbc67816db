/*
 * Declares no methods; ServerListAdapter's listener field has this type.
 */
package renterix.me.player.api.adapter;

public interface ServerActionListener {
}
