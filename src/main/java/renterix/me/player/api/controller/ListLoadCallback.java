/*
 * Takes a list of strings for a BaseScreenController, logs it and has the screen build its choices
 * from it. It then hides the list view and shows the type list.
 */
package renterix.me.player.api.controller;

import android.view.View;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.AppLog;

final class ListLoadCallback extends Callback<List<String>> {
	final BaseScreenController owner;

	ListLoadCallback(BaseScreenController screen) {
		owner = screen;
	}

	@Override
	public final void run() {
		if (value != null) {
			AppLog.info("BaseScreenDialogController", value.toString());
            owner.buildChoices(value);
		}
		// Views flip even on a null result.
		owner.listView.setVisibility(View.GONE);
		owner.typeList.setVisibility(View.VISIBLE);
	}
}
