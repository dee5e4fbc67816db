/*
 * A Runnable that re-registers the host popup's AirPlay listener by removing it from the manager
 * and then adding it again.
 */
package renterix.me.player.widget.fastscroller;

final class FirstRefreshTask implements Runnable {
	final AirPlayPopupWindow host;
	FirstRefreshTask(AirPlayPopupWindow airPlayPopupWindow) {
		host = airPlayPopupWindow;
	}
	@Override
	public void run() {
		host.airPlayManager.removeAirPlayListener();
		host.airPlayManager.addAirPlayListener();
	}
	
}
