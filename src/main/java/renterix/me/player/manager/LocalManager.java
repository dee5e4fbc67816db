/*
 * A manager with no operations of its own; ManagerThread builds it and gives it the shared looper
 * handler.
 */
package renterix.me.player.manager;

import android.content.Context;

import renterix.me.player.api.callback.BaseCallback;
import renterix.me.player.api.callback.ErrorCallback;

public final class LocalManager extends AbstractManager implements ErrorCallback, BaseCallback {
    public LocalManager(Context context) {
        super(context);
    }
}
