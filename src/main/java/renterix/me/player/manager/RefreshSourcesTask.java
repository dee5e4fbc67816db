/*
 * Looks up each given path by name through the player API and then reports the force flag as the
 * result.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.util.AppLog;

final class RefreshSourcesTask extends BaseTask<Boolean> {

    final MediaManager owner;
    final List<String> paths;
    final Callback resultCallback;
    final boolean force;

    RefreshSourcesTask(MediaManager owner, ErrorCallback receiver, Callback callback,
            List<String> paths, Callback resultCallback, boolean force) {
        super(receiver, callback);
        this.owner = owner;
        this.paths = paths;
        this.resultCallback = resultCallback;
        this.force = force;
    }

    @Override
    public void execute() {

        // A null list skips the loop; each lookup's return value is discarded.
        for (int i = 0; paths != null && i < paths.size(); i++) {

            String path = paths.get(i);

            owner.getPlayerApi().getByName(path);
        }

        // The value is the force argument regardless of what the lookups returned.
        resultCallback.value = force;
        
        AppLog.info("AbstractManager", "refresh" + force);
    }

}
