/*
 * Declares one no-argument, no-result callback that implementers run when notified.
 */
package renterix.me.player.widget.fastscroller;

public interface ActionCallback {
	public void onTrigger();
}
