/*
 * Declares no methods; FileBrowserAdapter2 keeps one in its listener field.
 */
package renterix.me.player.api.adapter;

public interface SelectionListener {
}
