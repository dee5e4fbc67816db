/*
 * Reads the download task list from the source manager's detail API into the result callback;
 * SourceManager.loadDownloads posts it with one callback in both roles, so onFinish receives the
 * list.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.util.DownloadTask;

final class GetSourcesTask extends BaseTask<List<DownloadTask>> {

    final SourceManager owner;
    final Callback resultCallback;

    GetSourcesTask(SourceManager owner, ErrorCallback receiver, Callback callback,
            Callback resultCallback) {
        super(receiver, callback);
        this.owner = owner;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        resultCallback.value = owner.getDetailApi().getTasks();
    }

}
