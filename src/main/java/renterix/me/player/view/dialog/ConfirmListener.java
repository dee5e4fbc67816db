package renterix.me.player.view.dialog;

/**
 * Only the ok button triggers it.
 */
public interface ConfirmListener {
	/**
	 * called when user hit ok button in a confirm dialog.
	 */
	void onConfirm();
}
