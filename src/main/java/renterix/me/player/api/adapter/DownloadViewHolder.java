/*
 * Caches the eight views of one download row, found once when it is inflated, plus the owning
 * DownloadAdapter.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadViewHolder {

	final DownloadAdapter owner;
	TextView titleText;
	TextView percentText;
	TextView timeText;
	TextView speedText;
	TextView sizeText;
	ImageView actionIcon;
	ImageView statusIcon;
	ProgressBar progressBar;
	
	DownloadViewHolder(DownloadAdapter o) {
		owner = o;
	}
}
