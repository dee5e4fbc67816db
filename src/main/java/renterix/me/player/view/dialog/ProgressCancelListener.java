/*
 * Callback that ProgressDialog2 calls when its cancel text is tapped.
 */
package renterix.me.player.view.dialog;

public interface ProgressCancelListener {
    public void onCancel();
}
