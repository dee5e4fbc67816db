/*
 * Handles submit in the credentials dialog. It writes the entered path and account into the
 * current server and saves or updates that share. It then loads the server's root folder behind a
 * cancelable progress dialog and resets the breadcrumb bar to a single root crumb.
 */
package renterix.me.player.api.controller;

import renterix.me.player.R;
import renterix.me.player.view.dialog.CredentialsCallback;
import renterix.me.player.view.dialog.LoadingDialog;

final class DialogConfirmListener2 implements CredentialsCallback {
	final ServerBrowserController owner;

	DialogConfirmListener2(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void onSubmit(String s, String s1) {
		owner.currentServer.setPath(s);
		owner.currentServer.setAccount(s1);
		owner.errorDialog.dismiss();
		// A share with an id is already stored, so it is updated. Otherwise it is added, and
		// ConfigSaveCallback swaps in the stored copy.
		if (owner.currentServer.getId() != null) {
			owner.storeLoader.updateShare(new ConfigUpdateCallback(this),
					owner.currentServer);
		} else {
			owner.storeLoader.addShare(new ConfigSaveCallback(this),
					owner.currentServer);
		}
		LoadingDialog dialog = owner.showProgress();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		// Dismissing the dialog notifies the controller itself, which is registered as the
		// listener.
		dialog.setOnDismissListener(owner);
		LoadingDialog.setMessage(R.string.loading_server);
		owner.loadServerFolder(owner.currentServer, owner.currentServer
				.getDescriptor());
		if (owner.pathContainer.getChildCount() != 0) {
			owner.pathContainer.removeAllViews();
		}
		owner.pathIndexes.clear();
		owner.fileAdapter.clear();
		// All crumbs were just removed, so i is 0 and the root crumb gets index 0.
		// ItemClickListener later uses this index to trim the crumbs after it.
		int i = owner.pathContainer.getChildCount();
		PageTag tag = new PageTag(owner, owner.currentServer.getName(),
				owner.currentServer.getDescriptor(), owner.currentServer, i);
		owner.pathIndexes.add(Integer.valueOf(i));
		owner.addBreadcrumb(tag);
	}
}
