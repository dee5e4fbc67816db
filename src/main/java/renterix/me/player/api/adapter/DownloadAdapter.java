/*
 * Renders one row per DownloadTask, showing its title, percent progress, sizes, speed, remaining
 * time and an action icon picked by the task's state. getView either inflates a row and stores a
 * DownloadViewHolder in its tag, or reuses the holder of a recycled row. It then rewrites the
 * fields from the task at that position, so a field this method leaves unset keeps the value from
 * the item the row showed before.
 */
package renterix.me.player.api.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.util.DownloadTask;
import renterix.me.player.util.MediaUtils;

public final class DownloadAdapter extends BaseListAdapter<DownloadTask> {

	public DownloadAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder = null;
		View v = convertView;
		if (v == null) {

			v = inflater.inflate(R.layout.item_download, parent,false);
			holder = new DownloadViewHolder(this);
			holder.titleText = (TextView)v.findViewById(R.id.download_title);
			holder.percentText = (TextView)v.findViewById(R.id.download_percent);
			holder.sizeText  = (TextView)v.findViewById(R.id.download_size);
			holder.speedText = (TextView)v.findViewById(R.id.download_speed);
			holder.statusIcon = (ImageView)v.findViewById(R.id.download_icon);
			holder.actionIcon = (ImageView)v.findViewById(R.id.download_action_icon);
			holder.progressBar = (ProgressBar)v.findViewById(R.id.download_detail_bar);
			holder.timeText = (TextView)v.findViewById(R.id.download_time);
			v.setTag(holder);
		} else {

			holder = (DownloadViewHolder)v.getTag();
		}
		
		// Values are read straight from the task: the item's getDuration is used as the total,
		// getSize as the current amount, and the task's getTotalSize as the speed. The task name
		// only chooses the action icon in the running states.
		DownloadTask downloadTask = items.get(position);
		String type = downloadTask.getName();
		int status = downloadTask.getState();
		long total = downloadTask.getItem().getDuration();
		long current = downloadTask.getItem().getSize();
		long progress = downloadTask.getProgress();
		long speed = downloadTask.getTotalSize();
		String id = String.valueOf(downloadTask.getItem().getId());
		
		// Progress is printed as a percentage, so 42 sets the bar to 42 and the text to "42%".
		holder.progressBar.setProgress((int)progress);
		// Each view's tag is the item's id plus a field suffix, so tags differ across
		// rows and fields.
		holder.progressBar.setTag(id+"progress");
		holder.percentText.setText(progress+"%");
		holder.percentText.setTag(id+"percent");
		holder.sizeText.setText(MediaUtils.formatFileSize(current)+"/"+MediaUtils.formatFileSize(total));
		holder.sizeText.setTag(id+"size");
		holder.speedText.setText(MediaUtils.formatFileSize(speed)+"/s");
		holder.speedText.setTag(id+"speed");
		// Joins the remain_time string and the formatted time with a colon. formatPlaybackTime
		// receives total, current and speed in that order.
		String time = context.getResources().getString(R.string.remain_time);
		holder.timeText.setText(time+":"+MediaUtils.formatPlaybackTime(total, current, speed));
		holder.timeText.setTag(id+"time");
		holder.actionIcon.setTag(id+"staus");
		String path = downloadTask.getItem().getName();
		// If the name is neither a media file nor an image file, the status icon is left
		// untouched, so a recycled row keeps its earlier icon.
		if(MediaUtils.isMediaFile(path)){
			holder.statusIcon.setImageResource(R.drawable.icon_down_small);
		}
		else if(MediaUtils.isImageFile(path)){
			holder.statusIcon.setImageResource(R.drawable.icon_down_image);
		}
		holder.titleText.setText(path);
		// States 0 and 2 hide speed and time and differ only in the action icon. States 1 and 5
		// show speed and time. State 3 uses the error bar drawable. Any other state leaves the
		// bar, icon and visibility as the recycled row had them.
		switch (status) {
		case 0:
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_bar));
			holder.actionIcon.setImageResource(R.drawable.download_delete);
			holder.speedText.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			break;
		case 1:
		case 5:
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_bar));
			// A task named "udx" gets img_download; any other name gets download_casual.
			holder.actionIcon.setImageResource("udx".equals(type)?R.drawable.img_download:R.drawable.download_casual);
			holder.speedText.setVisibility(View.VISIBLE);
			holder.timeText.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_bar));
			holder.actionIcon.setImageResource(R.drawable.download_pause);
			holder.speedText.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			break;
		case 3:
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_bar_error));
			holder.actionIcon.setImageResource(R.drawable.download_bad);
			holder.speedText.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			break;
		default:
			break;
			
		}
		return v;
	}

}
