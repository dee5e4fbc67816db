/*
 * A slimmer, progress-only bar built in the same two ways as the main controller. Built in code,
 * it wraps a PopupWindow and inflates transparent_controller_bar in setAnchorView; inflated from
 * XML, it binds its own children in onFinishInflate. updateProgress polls the ProgressControl set
 * by setCorePlayerControllerBar and writes a 0..1000 progress value plus the elapsed and total
 * time.
 */
package renterix.me.player.api.controller;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.util.TimeFormat;

public class CorePlayerControllerBar extends FrameLayout {

	private Context context;

	private ProgressBar progressBar;
	ProgressControl dataSource;
	private TextView totalTimeView;
	TextView positionView;

	private PopupWindow popupWindow;
	private View anchorView;

	private View rootView;
	private boolean inflatedInline = false;

	boolean shown;

	long duration;
	/**
	 * While true, updateProgress returns 0 and leaves the views untouched.
	 */
	boolean seeking;

	Handler handler = new BarProgressHandler(this);

	private SeekBar.OnSeekBarChangeListener seekListener = new BarSeekListener(this);

	public CorePlayerControllerBar(Context context) {
		super(context);
		// Field initializers have run, so inflatedInline is false here and the popup is always
		// created.
		if(!inflatedInline){
			this.context = context;
			popupWindow = new PopupWindow(this.context);
			popupWindow.setFocusable(false);
			popupWindow.setBackgroundDrawable(null);
			popupWindow.setOutsideTouchable(true);
		}
	}

	/**
	 * XML path: the view is its own root and binds its children in onFinishInflate.
	 */
	public CorePlayerControllerBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = this;
		inflatedInline = true;
		this.context = context;
	}

	public void setAnchorView(View view) {
		anchorView = view;
		if(!inflatedInline){
			// Clearing old children stops a repeat call from nesting another copy of the layout.
			removeAllViews();
			LayoutInflater inflate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = inflate.inflate(R.layout.transparent_controller_bar, this);
			popupWindow.setContentView(rootView);
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		}
		bindViews(rootView);
	}

	@Override
	public void onFinishInflate() {
		if (rootView != null) {
			bindViews(rootView);
		}
	}

	private void bindViews(View view) {

		progressBar = (ProgressBar) view.findViewById(R.id.controller_progressBar);
		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				SeekBar seeker = (SeekBar) progressBar;
				seeker.setOnSeekBarChangeListener(seekListener);
			}
			progressBar.setMax(1000);
		}

		totalTimeView = (TextView) view.findViewById(R.id.controller_time);
		positionView = (TextView) view
				.findViewById(R.id.controller_current_time);
	}

	/**
	 * Returns the polled position. For example, position 45000 and duration 90000 give progress
	 * 500; a duration of 0 or less leaves the bar alone but still writes both times.
	 */
	public final long updateProgress() {
		long pos = 0;
		if (dataSource == null || seeking)
			return 0;

		pos = dataSource.getCurrentPosition();
		long dur = dataSource.getDuration();

		if (progressBar != null) {
			if (dur > 0) {
				long current = 1000 * pos / dur;
				progressBar.setProgress((int) current);
			}
		}

		duration = dur;

		// Unlike the main controller, controller_time here shows the total duration, not the
		// remaining time.
		if (totalTimeView != null)
			totalTimeView.setText(TimeFormat.formatTime(duration));
		if (positionView != null)
			positionView.setText(TimeFormat.formatTime(pos));

		return pos;
	}

	public void setCorePlayerControllerBar(ProgressControl dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * View.setEnabled does not reach child views, so the progress bar is toggled explicitly.
	 */
	@Override
	public void setEnabled(boolean flag) {
		if (progressBar != null) {
			progressBar.setEnabled(flag);
		}
		super.setEnabled(flag);
	}

}
