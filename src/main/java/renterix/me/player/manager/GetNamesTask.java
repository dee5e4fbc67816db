/*
 * Posted by FileManager.getNames. It asks the subtitle API for the keys that match a title and
 * stores the returned string list as the callback's result.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class GetNamesTask extends BaseTask<List<String>> {

    final FileManager owner;
    final String title;
    final Callback callback;

    GetNamesTask(FileManager manager, ErrorCallback cb, Callback tc,
                 String title, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The value is whatever getKeys returns for the title, including an empty or null list.
        callback.value = owner.getSubtitleApi().getKeys(title);
    }

}
