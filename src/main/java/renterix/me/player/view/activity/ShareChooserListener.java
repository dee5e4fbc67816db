/*
 * When the user picks an app, builds an ACTION_SEND image intent aimed at that app's activity. It
 * attaches the current image file if the image controller gives a path, then starts the intent.
 */
package renterix.me.player.view.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;

import renterix.me.player.widget.fastscroller.ResolveInfoListener;

final class ShareChooserListener implements ResolveInfoListener {
    final SlideActivity activity;

    ShareChooserListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResolveInfo(ResolveInfo ri) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        final ActivityInfo ai = ri.activityInfo;
        // Built from the package and activity class name, so the intent goes to that activity
        // without another chooser.
        final ComponentName com = new ComponentName(ai.applicationInfo.packageName, ai.name);
        // With this flag, the started activity is cleared from the task when the task is reset.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.setComponent(com);
        if (activity.imageController != null) {
            String uri = activity.imageController.captureCurrentPath();
            // A null path sends the intent without EXTRA_STREAM. Otherwise the file is passed as a
            // file: URI.
            if (uri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(uri)));
            }
        }
        activity.startActivity(shareIntent);
    }
}
