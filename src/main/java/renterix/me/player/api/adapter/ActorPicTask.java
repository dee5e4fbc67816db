/*
 * Shows the icon bitmap loaded for a source row, but only if that row still belongs to the same
 * entry. If the load returned null, it falls back to the default upnp icon.
 */
package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class ActorPicTask extends Callback<Bitmap> {
    final SourceViewHolder2 holder;
    final SourceListAdapter2 adapter;
    final Object descriptor;

    ActorPicTask(SourceListAdapter2 adapter, SourceViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
        // The descriptor that getView tagged on the icon before starting the load.
        this.descriptor = holder.icon.getTag();
    }

	@Override
	public final void run() {
		// The holder may have been reused for another row since the load started. Comparing the
		// current tag by identity with the one captured in the constructor drops results meant for
		// the old row.
		if (holder.icon.getTag() != descriptor) {
			return;
		}
		if(value == null){
			holder.icon.setImageResource(R.drawable.ic_source_upnp);
		}else{
			holder.icon.setImageBitmap(value);
		}
	}
}
