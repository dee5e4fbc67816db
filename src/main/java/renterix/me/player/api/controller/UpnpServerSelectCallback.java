/*
 * Finishes the editor with result code 2 and currentServer under "extra.server", whatever the
 * callback value; a share whose protocol is "upnp" first has its descriptor's pending key removed
 * from the application.
 */
package renterix.me.player.api.controller;

import android.content.Intent;

import renterix.me.player.api.callback.Callback;

final class UpnpServerSelectCallback extends Callback<Boolean> {

	final ServerEditController controller;
	
	UpnpServerSelectCallback(ServerEditController controller){
		this.controller = controller;
	}

	@Override
	public final void run() {
		if(controller.currentServer.getProtocol().equals("upnp")){
			controller.application.removePendingKey(controller.currentServer.getDescriptor());
		}
		Intent intent = new Intent();
		intent.putExtra("extra.server", controller.currentServer);
		controller.activity.setResult(2, intent);
		controller.activity.finish();
	}

}
