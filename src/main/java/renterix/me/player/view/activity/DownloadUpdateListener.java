/*
 * Applies download events, selected by a string key, to the visible list. For progress and waiting
 * events, it finds each row view by a tag made from the item id. It then updates the time,
 * percent, bar, sizes, speed and status icon. A completion event rebinds the whole adapter. An
 * error event shows a toast only for NoSdCardException.
 */
package renterix.me.player.view.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.error.NoSdCardException;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.DownloadTask;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.ResultCallback;

final class DownloadUpdateListener implements ResultCallback {
    final DownloadActivity activity;

    DownloadUpdateListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(KeyValuePair pair) {
        // Progress and waiting events are handled the same way.
        if ("refresh.down".equals(pair.getKey()) || "refresh.download.wating".equals(pair.getKey())) {
            DownloadTask downloadInfo = (DownloadTask) pair.getValue();
            String name = downloadInfo.getName();
            // The tags have the form id + suffix, so id 42 gives "42progress", "42percent" and so
            // on. The adapter must set matching tags when it binds rows.
            String downId = String.valueOf(downloadInfo.getItem().getId());
            int downState = downloadInfo.getState();
            long progress = downloadInfo.getProgress();
            // The total comes from the item's getDuration, the current size from its getSize, and
            // the speed from the task's getTotalSize.
            long totalSize = downloadInfo.getItem().getDuration();
            long currentSize = downloadInfo.getItem().getSize();
            long speed = downloadInfo.getTotalSize();
            // findViewWithTag returns null for a row that is not in the list view, so each view
            // below is updated only if it was found.
            ProgressBar progressBar = (ProgressBar) activity.listView.findViewWithTag(downId + "progress");
            TextView percentText = (TextView) activity.listView.findViewWithTag(downId + "percent");
            TextView sizeText = (TextView) activity.listView.findViewWithTag(downId + "size");
            TextView speedText = (TextView) activity.listView.findViewWithTag(downId + "speed");
            ImageView downstaus = (ImageView) activity.listView.findViewWithTag(downId + "staus");
            TextView timeText = (TextView) activity.listView.findViewWithTag(downId + "time");
            Resources rs = null;
            if (timeText != null) {
                rs = activity.getResources();
                String str = rs.getString(R.string.download_time);
                // The text is the download_time string, a colon, and whatever formatPlaybackTime
                // builds from total, current and speed.
                timeText.setText(str + ":" + MediaUtils.formatPlaybackTime(totalSize, currentSize,
                        speed));
            }
            if (percentText != null) {
                // progress is shown as a percentage, so 37 becomes "37%". The bar also receives it
                // cast to int.
                percentText.setText(progress + "%");
            }
            if (progressBar != null) {
                progressBar.setProgress((int) progress);
            }
            if (sizeText != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(MediaUtils.formatFileSize(currentSize));
                // The result reads current/total, each formatted by formatFileSize.
                builder.append("/").append(MediaUtils.formatFileSize(totalSize));
                sizeText.setText(builder.toString());
            }
            if (speedText != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(MediaUtils.formatFileSize(speed));
                builder.append("/s");
                speedText.setText(builder.toString());
            }
            // Logs the raw state before the switch maps it to a look.
            AppLog.info("down", "staus" + downState);
            int state = downState;
            switch (state) {
            // States 1 and 5 share the active look, with speed and time shown. The icon depends on
            // the task name: "udx" gets img_download, and any other name gets download_casual.
            case 1:
            case 5:
                if (downstaus != null) {
                    downstaus.setImageResource("udx".equals(name) ? R.drawable.img_download : R.drawable.download_casual);
                }
                if (progressBar != null) {
                    progressBar.setProgressDrawable(activity.getResources().getDrawable(
                            R.drawable.download_bar));
                }
                if (speedText != null) {
                    speedText.setVisibility(View.VISIBLE);
                }
                if (timeText != null) {
                    timeText.setVisibility(View.VISIBLE);
                }
                break;
            // State 2 shows the pause icon on the normal bar and hides speed and time.
            case 2:
                if (downstaus != null) {
                    downstaus.setImageResource(R.drawable.download_pause);
                }
                if (progressBar != null) {
                    progressBar.setProgressDrawable(activity.getResources().getDrawable(
                            R.drawable.download_bar));
                }
                if (speedText != null) {
                    speedText.setVisibility(View.GONE);
                }
                if (timeText != null) {
                    timeText.setVisibility(View.GONE);
                }
                break;
            // State 3 is the only state that switches the bar to download_bar_error. It also shows
            // the bad icon.
            case 3:
                if (downstaus != null) {
                    downstaus.setImageResource(R.drawable.download_bad);
                }
                if (progressBar != null) {
                    progressBar.setProgressDrawable(activity.getResources().getDrawable(
                            R.drawable.download_bar_error));
                }
                if (speedText != null) {
                    speedText.setVisibility(View.GONE);
                }
                if (timeText != null) {
                    timeText.setVisibility(View.GONE);
                }
                break;
            // State 0 shows the delete icon and hides speed and time.
            case 0:
                if (downstaus != null) {
                    downstaus.setImageResource(R.drawable.download_delete);
                }
                if (progressBar != null) {
                    progressBar.setProgressDrawable(activity.getResources().getDrawable(
                            R.drawable.download_bar));
                }
                if (speedText != null) {
                    speedText.setVisibility(View.GONE);
                }
                if (timeText != null) {
                    timeText.setVisibility(View.GONE);
                }
                break;
            // Any other state keeps its current icon, bar drawable and visibility. Only the text
            // and progress set above change.
            default:
                break;
            }
        } else if ("refresh.download.complete".equals(pair.getKey())) {
            // Completion does not update rows one by one. It rebinds every visible row through the
            // adapter.
            activity.adapter.notifyDataSetChanged();
        } else if ("refresh.download.error".equals(pair.getKey())) {
            Exception e = (Exception) pair.getValue();
            // Other exception types reach this branch and are ignored.
            if (e instanceof NoSdCardException) {
                Toast.makeText(activity, R.string.no_memory, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
