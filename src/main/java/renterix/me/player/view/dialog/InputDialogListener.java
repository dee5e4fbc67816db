/*
 * Receives the outcome of an InputDialog: a cancel, or a confirm carrying the entered text.
 */
package renterix.me.player.view.dialog;

public interface InputDialogListener {
    void onCancel();

    void onConfirm(String str);
}
