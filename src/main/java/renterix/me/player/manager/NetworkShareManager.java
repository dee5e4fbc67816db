/*
 * Posts each network-share operation as a task onto the manager's Handler: fetch all, search,
 * fetch others, add, update and remove. Results reach the caller through the Callback it passed,
 * because that same object is both the BaseTask callback and the task's result holder. The manager
 * acts as owner and ErrorCallback for every task it posts.
 */
package renterix.me.player.manager;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.callback.NetworkShareCallback;
import renterix.me.player.model.NetworkShare;

public final class NetworkShareManager extends AbstractManager implements ErrorCallback, NetworkShareCallback {
	public NetworkShareManager(Context context) {
		super(context);
	}

	@Override
	public final void fetchAll(Callback<List<NetworkShare>> callback) {
		this.handler.post(new FetchAllTask(this, this, callback, callback));
	}

	@Override
	public final void search(Callback<List<NetworkShare>> callback, String query) {
		this.handler.post(new SearchListTask(this, this, callback, query, callback));
	}

	@Override
	public final void removeShare(Callback<Boolean> callback, NetworkShare share) {
		// The posted task first calls the detail API's updateId with the share's id, then removes
		// the share on the server, and only then sets the result to true.
		this.handler.post(new RemoveShareTask(this, this, callback, share, callback));
	}

	@Override
	public final void fetchOthers(Callback<List<NetworkShare>> callback) {
		this.handler.post(new FetchOthersTask(this, this, callback, callback));
	}

	@Override
	public final void addShare(Callback<NetworkShare> callback, NetworkShare share) {
		// The task stores whatever insertShare returns, possibly null, as the result.
		this.handler.post(new AddShareTask(this, this, callback, share, callback));
	}

	@Override
	public final void updateShare(Callback<NetworkShare> callback, NetworkShare share) {
		this.handler.post(new UpdateShareTask(this, this, callback, share, callback));
	}
}
