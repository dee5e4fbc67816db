/*
 * Broadcast receiver that asks its WifiDialog to refresh the displayed address when the FTP
 * service reports that it has started or that it hit a port error.
 */
package renterix.me.player.view.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FtpServiceReceiver extends BroadcastReceiver {
    final WifiDialog dialog;

    FtpServiceReceiver(WifiDialog dialog) {
        this.dialog = dialog;
    }

	@Override
    public void onReceive(Context context, Intent intent) {
        // The action must be non-null, since equals is called on it; any other action is ignored.
        if (intent.getAction().equals("be.ppareit.swiftp.FTPServerService.STARTED")) {
            this.dialog.updateAddress();
        } else if (intent.getAction().equals("be.ppareit.swiftp.FTPServerService.PORTERR")) {
        	 this.dialog.updateAddress();
        }
    }
}
