/*
 * Receives which ConfirmDialog2 button was tapped, positive or negative.
 */
package renterix.me.player.view.dialog;

public interface ConfirmListener2 {
    void onPositive();
    void onNegative();
}
