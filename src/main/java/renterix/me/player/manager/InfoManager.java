/*
 * Turns count and existence queries on a network share into tasks posted to the looper thread that
 * InfoManagerThread sets up. Each call returns at once, and the answer lands in the callback
 * passed in, which also serves as the task's final callback.
 */
package renterix.me.player.manager;

import android.content.Context;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.CountCallback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

public final class InfoManager extends AbstractManager implements CountCallback, ErrorCallback {
    public InfoManager(Context context) {
        super(context);
    }

    @Override
    public final void countItems(Callback<Integer> countCallback, NetworkShare share) {
        this.handler.post(new CountTask(this, this, countCallback, countCallback, share));
    }

    @Override
    public final void hasItem(Callback<Boolean> booleanCallback, NetworkShare share) {
        this.handler.post(new BooleanQueryTask(this, this, booleanCallback, share, booleanCallback));
    }
}
