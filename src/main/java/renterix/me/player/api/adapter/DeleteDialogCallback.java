/*
 * Handles the answer to the delete confirmation opened by DeleteClickListener.
 */
package renterix.me.player.api.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.util.AppConstants;
import renterix.me.player.view.dialog.ConfirmListener2;

final class DeleteDialogCallback implements ConfirmListener2 {


	final  DeleteClickListener parent;

	DeleteDialogCallback(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onPositive() {

		// Deletion happens only when the adapter has a listener. The item at the bind-time
		// position is removed first, then the listener is told, then the rows are redrawn.
		if(parent.adapter.listener != null){
			MobclickAgent.onEvent( parent.adapter.context, AppConstants.VIDEO_DELETE);
			parent.adapter.items.remove( parent.position);
			parent.adapter.listener.onItemRemoved(parent.item);
			parent.adapter.notifyDataSetChanged();

		}
	}

	@Override
	public final void onNegative() {
		// Declining hides the mark icon and clears the item's favorite flag.
		parent.holder.markIcon.setVisibility( View.GONE);
		parent.item.setFavorite(false);
	}
}
