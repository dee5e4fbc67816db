/*
 * A Runnable that re-registers the host's AirPlay listener by removing it and then adding it, the
 * same steps as FirstRefreshTask.
 */
package renterix.me.player.widget.fastscroller;

final class SecondRefreshTask implements Runnable {
	final AirPlayPopupWindow host;

	SecondRefreshTask(AirPlayPopupWindow airPlayPopupWindow) {
		host = airPlayPopupWindow;
	}

	@Override
	public void run() {
		host.airPlayManager.removeAirPlayListener();
		host.airPlayManager.addAirPlayListener();
	}
}
