package renterix.me.player.widget.fastscroller;

import cn.pellador.airplay.AirPlayDevice;

/**
 * Notified when the controller shows or hides and when an AirPlay device is picked.
 */
public interface ControllerListener {
	public void onShow();

	public void onHide();

	/**
	 * when a AirPlay device is picked
	 * @param device device to pick
	 */
	public void onSelect(AirPlayDevice device);
}
