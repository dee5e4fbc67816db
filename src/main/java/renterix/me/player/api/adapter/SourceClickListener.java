/*
 * Forwards a more-button tap to the adapter's callback with the row position captured when the row
 * was bound. It does nothing if no callback was given.
 */
package renterix.me.player.api.adapter;

import android.view.View;

final class SourceClickListener implements View.OnClickListener {
    final SourceListAdapter2 adapter;
    final int position;

    SourceClickListener(SourceListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
	public final void onClick(View v) {
		if(adapter.clickListener != null){
			adapter.clickListener.onItemClick2(position);
		}
	}
}
