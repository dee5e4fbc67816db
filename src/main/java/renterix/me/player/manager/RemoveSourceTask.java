/*
 * Removes one download task through the source manager's detail API and reports true;
 * SourceManager.deleteDownload posts it with one callback in both roles.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.util.DownloadTask;

final class RemoveSourceTask extends BaseTask<Boolean> {

    final DownloadTask source;
    final SourceManager owner;
    final Callback resultCallback;

    RemoveSourceTask(SourceManager owner, ErrorCallback receiver, Callback callback,
            DownloadTask source, Callback resultCallback) {
        super(receiver, callback);
        this.owner = owner;
        this.source = source;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        owner.getDetailApi().removeDownload(source);

        // Reached only when removeDownload returns normally; a throw skips onFinish in
        // BaseTask.run.
        resultCallback.value = true;
    }

}
