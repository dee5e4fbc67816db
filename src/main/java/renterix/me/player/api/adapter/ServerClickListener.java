/*
 * Click handler set on a server row's status icon, capturing the adapter and the row position at
 * bind time.
 */
package renterix.me.player.api.adapter;

import android.view.View;

final class ServerClickListener implements View.OnClickListener {
	final int position;
	final ServerListAdapter adapter;

	ServerClickListener(ServerListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.listener != null) {
			ServerActionListener listener = adapter.listener;
			int position = this.position;
		}
	}
}
