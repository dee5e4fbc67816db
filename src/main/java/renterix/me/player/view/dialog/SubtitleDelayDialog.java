/*
 * Lets the user shift subtitle timing in half-second steps. onCreate reads the player's current
 * delay, and each button click updates the local value, its label and the player at once.
 * Dismissal resumes playback through resumeIfPlaying.
 */
package renterix.me.player.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.widget.fastscroller.VideoView;

public final class SubtitleDelayDialog extends BaseDialog implements
		View.OnClickListener {
	/**
	 * Shown with an s suffix; onCreate overwrites it from the player, so the initial 0.0 only
	 * lasts until then.
	 */
	private float delay = 0.0f;
	private VideoView videoView;

	private TextView delayView;
	private ImageButton increaseButton;
	private ImageButton decreaseButton;

	public SubtitleDelayDialog(Context context, VideoView player) {
		super(context);
		this.videoView = player;
	}

	@Override
	protected final void onDismissed() {
		if (videoView != null) {
			videoView.resumeIfPlaying();
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_st_delay_less:
			// No bound is applied, so repeated clicks go below zero: 0.0, -0.5, -1.0.
			delay = delay - 0.5f;
			break;
		case R.id.setting_st_delay_more:
			delay = delay + 0.5f;
			break;
		}
		// Runs after the switch for any clicked id, so the player always gets the value shown in
		// the label.
		this.delayView.setText(String.valueOf(delay) + "s");
		this.videoView.setSubTitleDelay(delay);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.setting_st_delay);

		this.delayView = (TextView) this.findViewById(R.id.setting_st_delay_text);
		delay = videoView.getSubTitleDelay();
		this.delayView.setText(String.valueOf(delay) + "s");

		this.increaseButton = (ImageButton) this
				.findViewById(R.id.setting_st_delay_more);
		this.increaseButton.setOnClickListener(this);
		this.decreaseButton = (ImageButton) this
				.findViewById(R.id.setting_st_delay_less);
		this.decreaseButton.setOnClickListener(this);
	}
}
