/*
 * Shows the add_to_save toast on the adapter's context. PlayRequestTask passes it to
 * executor.setMark when the item lookup found a value.
 */
package renterix.me.player.api.adapter;

import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class SuccessToastTask extends Callback<Boolean> {
    final PlayRequestTask parent;

    SuccessToastTask(PlayRequestTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Toast.makeText(parent.adapter.context, R.string.add_to_save, Toast.LENGTH_SHORT).show();
    }
}
