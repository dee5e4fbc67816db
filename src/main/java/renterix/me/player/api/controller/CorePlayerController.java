/*
 * A playback control bar that either lives in a PopupWindow placed near the bottom of the screen
 * (built in code) or sits inline in a layout (inflated from XML, tracked by inflatedInline).
 * setAnchorView inflates the popup content when needed, and bindViews wires the buttons, the
 * 0..1000 progress bar and the volume bar. show needs an anchor, so setAnchorView must come first.
 * Playback goes through the PlayerControl given to setCorePlayerController, and the play/pause
 * icon is redrawn from its isPlaying state after each change. show and hide track visibility in
 * shown, and the MESSAGE_SHOW_PROGRESS message on handler is sent by show and enableControls and
 * removed by hide, onDismiss and disableControls. The repeat mode is mirrored in the repeat
 * button's tag so disableControls and enableControls can redraw the dimmed or normal icon.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.util.TimeFormat;

public class CorePlayerController extends FrameLayout implements PopupWindow.OnDismissListener{

	/**
	 * Message code that show and enableControls send to handler and that hide, onDismiss and
	 * disableControls remove.
	 */
	private static final int MESSAGE_SHOW_PROGRESS = 2;

	Context context;
	private ImageButton playPauseButton;
	private ImageButton nextButton;
	private ImageButton prevButton;
	private ImageButton rewindButton;
	private ImageButton forwardButton;
	ImageButton repeatButton;
	private ImageButton lockButton;
	private ImageButton collectButton;


	/**
	 * While true, refreshProgress returns 0 without reading the player and updateProgress changes
	 * nothing.
	 */
	boolean seeking;
	/**
	 * bindViews sets its max to 1000, so progress is position × 1000 / duration, a per-mille
	 * fraction.
	 */
	ProgressBar progressBar;
	private SeekBar seekBar;
	/**
	 * Maximum STREAM_MUSIC volume from AudioManager, used as the volume bar's max.
	 */
	private int maxVolume;
	private AudioManager audioManager;

	TextView remainingTimeView;
	TextView elapsedTimeView;
	private TextView fitWindowView;

	/**
	 * Created only by the code constructor; stays null for a controller inflated from XML.
	 */
	PopupWindow popupWindow;
	private View anchorView;
	View rootView;
	/**
	 * True only after the XML constructor; show and hide then toggle this view's visibility
	 * instead of the popup.
	 */
	private boolean inflatedInline = false;
	/**
	 * Mirrors the last setPopupWindowFocusable call; onDismiss only notifies the player when it is
	 * true, and clears it.
	 */
	private boolean popupFocusable = false;
	/**
	 * Set by disableControls and cleared by enableControls; while true, show neither restarts the
	 * refresh nor redraws the icon.
	 */
	boolean toolsDisabled = false;

	/**
	 * Reported by isShowing; set by show and cleared by hide.
	 */
	boolean shown;
	PlayerControl playerControl;
	/**
	 * Last position and duration passed to updateProgress; refreshProgress also overwrites
	 * duration.
	 */
	long position;
	long duration;
	AirPlaySeekListener airPlaySeekListener;
	VideoSizeListener videoSizeListener;

	final Handler handler = new ProgressTimerHandler(this);

	private final OnClickListener clickListener = new ControlClickListener(this);

	private final SeekBar.OnSeekBarChangeListener seekListener = new ProgressSeekListener(this);

	private final OnLayoutChangeListener layoutListener = new PopupLayoutListener(this);


	
	/**
	 * Stores the context and caches the AudioManager, which bindViews needs for the volume bar's
	 * maximum; both constructors ignore the return value.
	 */
	private boolean initContext(Context context) {
		this.context = context;
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		return true;
	}

	
	public CorePlayerController(Context context) {
		super(context);
		// Field initializers have already run, so inflatedInline is false here and this popup
		// setup always runs for a controller built in code.
		if(!inflatedInline){
			initContext(context);
			popupWindow = new PopupWindow(this.context);
			// Starts non-focusable; setPopupWindowFocusable changes it, and onDismiss resets it.
			popupWindow.setFocusable(false);
			popupWindow.setBackgroundDrawable(null);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(this);
		}
	}

	/**
	 * XML path: the view is its own root, and its children are bound in onFinishInflate.
	 */
	public CorePlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = this;
		inflatedInline = true;
		initContext(context);
	}



	public void setAnchorView(View view) {
		anchorView = view;
		if(!inflatedInline){
			// Clearing old children keeps a second call from nesting another copy of the layout
			// inside this view.
			removeAllViews();
			LayoutInflater inflate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = inflate.inflate(R.layout.transparent_controller, this);
			rootView.setFitsSystemWindows(true);
			popupWindow.setContentView(rootView); 
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		}
		// Binding runs in both modes, so each call reapplies the listeners and the 0..1000 scale.
		bindViews(rootView);
	}

	@Override
	public void onFinishInflate() {
		// Only the XML constructor has set rootView by now; in popup mode it stays null until
		// setAnchorView, so nothing is bound here.
		if (rootView != null) {
			bindViews(rootView);
		}
	}
	
	/**
	 * playerControl is dereferenced without a check, so it must be set before this runs with a
	 * bound button.
	 */
	final void updatePlayPauseIcon() {
		if (rootView == null || playPauseButton == null)
			return;
		if (playerControl.isPlaying()) {
			playPauseButton
					.setImageResource(R.drawable.ic_renterix_controller_pause);
		} else {
			playPauseButton.setImageResource(R.drawable.ic_renterix_controller_play);
		}

	}



	/**
	 * Every lookup accepts a missing id, so a layout can leave out any button and the matching
	 * setters become no-ops.
	 */
	private void bindViews(View view) {
		playPauseButton = (ImageButton) view.findViewById(R.id.controller_play_pause);
		if (playPauseButton != null) {
			// Several buttons request focus in turn; the last one present in the layout ends up
			// holding it.
			playPauseButton.requestFocus();
			playPauseButton.setOnClickListener(clickListener);
		}


		// Next and previous get no listener here; setNextButtonListener and setPrevButtonListener
		// attach one.
		nextButton = (ImageButton) view.findViewById(R.id.controller_next);
		if (nextButton != null) {
			nextButton.requestFocus();
		}


		rewindButton = (ImageButton) view.findViewById(R.id.controller_back);
		if (rewindButton != null) {
			rewindButton.requestFocus();
			rewindButton.setOnClickListener(clickListener);
		}
		forwardButton = (ImageButton) view
				.findViewById(R.id.controller_forward);
		if (forwardButton != null) {
			forwardButton.requestFocus();
			forwardButton.setOnClickListener(clickListener);
		}

		prevButton = (ImageButton) view.findViewById(R.id.controller_pre);
		if (prevButton != null) {
			prevButton.requestFocus();
		}

		View ratioButton = view.findViewById(R.id.controller_ratio);
		if (ratioButton != null) {
			ratioButton.setOnClickListener(clickListener);
		}

		repeatButton = (ImageButton) view.findViewById(R.id.controller_repeat);
		if (repeatButton != null) {
			repeatButton.requestFocus();
			repeatButton.setOnClickListener(clickListener);
		}

		progressBar = (ProgressBar) view.findViewById(R.id.controller_progressBar);
		if (progressBar != null) {
			// Only a SeekBar variant is draggable, so only it gets seekListener; a plain
			// ProgressBar just displays.
			if (progressBar instanceof SeekBar) {
				SeekBar seeker = (SeekBar) progressBar;
				seeker.setOnSeekBarChangeListener(seekListener);
			}
			progressBar.setMax(1000);
		}
		
		// The volume bar is scaled to the STREAM_MUSIC maximum, so one step equals one system
		// volume step; no listener is attached here.
		seekBar = (SeekBar) view.findViewById(R.id.volume_progressBar);
		if (seekBar != null) {
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			seekBar.setMax(maxVolume);
		}

		// controller_time shows the remaining time with a leading minus, and
		// controller_current_time shows the elapsed time.
		remainingTimeView = (TextView) view.findViewById(R.id.controller_time);
		elapsedTimeView = (TextView) view
				.findViewById(R.id.controller_current_time);


		lockButton = (ImageButton) view.findViewById(R.id.controller_lock);
		if (lockButton != null) {
			lockButton.requestFocus();
		}

		collectButton = (ImageButton) view.findViewById(R.id.controller_save);
		if (collectButton != null) {
			collectButton.requestFocus();
		}
	}

	/**
	 * Always stops the refresh; the rest acts only while the popup is focusable. It resets
	 * focusability first, then tells the player that the controllers were hidden. shown is kept,
	 * so a tap that dismissed the popup from outside still toggles the bars off.
	 */
	@Override
	public void onDismiss() {
		handler.removeMessages(MESSAGE_SHOW_PROGRESS);
		if(playerControl != null && popupFocusable){
			popupFocusable = false;
			if(popupWindow != null){
				popupWindow.setFocusable(false);
			}
			playerControl.hideController();
			playerControl.cancelHideTimer();
		}
	}

	/**
	 * Volume, mute and camera keys pass straight through without revealing the controller.
	 * Play/pause keys act on the first down, then fall through to reveal the controller and
	 * dispatch normally. Play, pause, stop and back are consumed for both down and up events. Any
	 * other key reveals the controller before normal dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		AppLog.info("CorePlayerController", "dispatchKeyEvent----" + event);
		int keyCode = event.getKeyCode();
		// Holding a key sends ACTION_DOWN with repeat counts 0, 1, 2 and so on; only count 0 acts,
		// so a held key toggles once and ACTION_UP is ignored.
		boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_MUTE:
		case KeyEvent.KEYCODE_CAMERA:
			return super.dispatchKeyEvent(event);
		case KeyEvent.KEYCODE_HEADSETHOOK:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_SPACE:
			if (uniqueDown) {
				togglePlayback();
				if (playerControl != null){
					playerControl.showController();
				}

				if (playPauseButton != null) {
					playPauseButton.requestFocus();
				}
			}
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY:
			// Acts only when stopped, so a play key while already playing changes nothing but is
			// still consumed.
			if (uniqueDown && playerControl != null && !playerControl.isPlaying()) {
				playerControl.start();
				updatePlayPauseIcon();
				if (playerControl != null){
					playerControl.showController();
				}
			}
			return true;
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_STOP:
			// Acts only while playing; stop is handled the same way as pause.
			if (uniqueDown && playerControl != null && playerControl.isPlaying()) {
				playerControl.pause();
				updatePlayPauseIcon();
				if (playerControl != null){
					playerControl.showController();
				}
			}
			return true;
		case KeyEvent.KEYCODE_BACK:
			// Back hides the controller and cancels the hide timer; returning true marks the event
			// handled, so it is not dispatched further.
			if(uniqueDown && playerControl != null){
				playerControl.hideController();
				playerControl.cancelHideTimer();
			}

			return true;
		default:
			break;
		}
		// Reached by the play/pause keys and by every key not listed above.
		if (playerControl != null)
			playerControl.showController();
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Pauses a playing player and starts any other, then redraws the icon from isPlaying; with no
	 * player set, neither call is made.
	 */
	public final void togglePlayback() {
		AppLog.info("player","playing3"+(playerControl!=null && playerControl.isPlaying()));
		if (playerControl != null && playerControl.isPlaying()) {
			playerControl.pause();
		} else if (playerControl != null) {
			playerControl.start();
		}
		updatePlayPauseIcon();
	}

	/**
	 * Redraws the icon right away so it matches the new player's current state.
	 */
	public void setCorePlayerController(PlayerControl chains) {
		playerControl = chains;
		updatePlayPauseIcon();
	}
	
	

	public final ImageButton getCollectButton() {
		return collectButton;
	}

	/**
	 * Only switches to the pause icon, and only while playing; it never shows the play icon.
	 */
	public void setPauseDrawable() {
		if (playerControl.isPlaying()) {
			playPauseButton
					.setImageResource(R.drawable.ic_renterix_controller_pause);
		}
	}

	/**
	 * Unconditional; the button must already be bound.
	 */
	public void setPlayDrawable() {
		playPauseButton
				.setImageResource(R.drawable.ic_renterix_controller_play);
	}

	/**
	 * Only the first call while hidden, or while the popup is dismissed, actually shows the
	 * controller. The anchor must be attached to a window, because showAtLocation needs its token.
	 * Later calls still restart the refresh unless the tools are disabled.
	 */
	public final void show() {
		if ((!shown || (popupWindow != null && !popupWindow.isShowing())) && anchorView != null && anchorView.getWindowToken() != null) {
			if (playPauseButton != null) {
				playPauseButton.requestFocus();
			}
			


			if(inflatedInline){
				setVisibility(View.VISIBLE);
			}else{
				// The popup's top edge sits above the screen bottom by both tool dimensions plus
				// two density units: with dimens of 96 and 48 px, density 2 and a 1920 px screen,
				// the height is 96+48+4=148 and y=1772.
				int toolControllerMaxHeight = (int) context
						.getResources().getDimension(R.dimen.tool_controller_max_height);
				int toolControllerMinHeight = (int) context
						.getResources().getDimension(R.dimen.tool_controller_min_height);
				// context must be an Activity, because it is cast for ScreenUtil.
				int playerControllerMinHeight = (int) (ScreenUtil.getDensity((Activity) context) * 2);

				int playerControllerHeight = toolControllerMaxHeight
						+ toolControllerMinHeight + playerControllerMinHeight;
				int screenHeight = ScreenUtil.getScreenHeight((Activity)context);
				int screenWidth = ScreenUtil.getScreenWidth((Activity)context);
				int y = screenHeight - playerControllerHeight;

				// With NO_GRAVITY, the x and y offsets are measured from the window's top-left
				// corner.
				popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, y);
				// Forces the width to the screen width in pixels, replacing the MATCH_PARENT set
				// in setAnchorView.
				popupWindow.update(screenWidth, LayoutParams.WRAP_CONTENT);
			}
			
			shown = true;
		}
		// Runs even when the controller was already shown, so each call restarts the refresh and
		// redraws the icon.
		if (!toolsDisabled) {
			handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
			updatePlayPauseIcon();
		}
	}

	/**
	 * A state of 1 shows the pause icon; any other value shows the play icon.
	 */
	public final void setPlayPauseIcon(int state) {
		if (playPauseButton != null){
			if(state == 1){
				playPauseButton
				.setImageResource(R.drawable.ic_renterix_controller_pause);
			}else{
				playPauseButton
				.setImageResource(R.drawable.ic_renterix_controller_play);
			}
		}
	}

	/** Reads position and duration from the player and refreshes the progress views. */
	long refreshProgress() {
		long currentPosition;
		// With no player, or while seeking, it returns 0 and leaves every view as it is.
		if (playerControl != null && !seeking) {
			currentPosition = playerControl.getCurrentPosition();
			long playerDuration = playerControl.getDuration();
			if (progressBar != null && playerDuration > 0) {
				// Per-mille of the bar: position 30000 of 120000 gives 250. A duration of 0 or
				// less skips the bar, which avoids dividing by zero.
				long pos = 1000 * currentPosition / playerDuration;
				progressBar.setProgress((int) pos);
				AppLog.info("CorePlayerController", "position"+currentPosition+"duration"+playerDuration);
			}
			// Stored even when not positive, so duration holds the last polled value.
			duration = playerDuration;
			if (remainingTimeView != null) {
				remainingTimeView.setText("-" + TimeFormat.formatTime(playerDuration
						- currentPosition));
			}
			if (elapsedTimeView != null) {
				elapsedTimeView.setText(TimeFormat.formatTime(currentPosition));
			}
		} else {
			currentPosition = 0;
		}
		return currentPosition;
	}

	/**
	 * Mirrors the player's repeat mode 0 to 3 in the icon and in the button's tag, which
	 * disableControls and enableControls read back. Any other mode leaves both untouched.
	 * playerControl must be set.
	 */
	void updateRepeatIcon() {
		if (rootView != null && repeatButton != null) {
			switch (playerControl.getRepeatMode()) {
			case 0:
				repeatButton.setImageResource(R.drawable.ic_renterix_controller_loop_nomal);
				repeatButton.setTag(0);
				break;
			case 1:
				repeatButton.setImageResource(R.drawable.ic_renterix_controller_repeat_all);
				repeatButton.setTag(1);
				break;
			case 2:
				repeatButton.setImageResource(R.drawable.ic_renterix_controller_repeat_one);
				repeatButton.setTag(2);
				break;
			case 3:
				repeatButton.setImageResource(R.drawable.ic_renterix_controller_auto);
				repeatButton.setTag(3);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Push counterpart of refreshProgress: the caller supplies position and duration. Does nothing
	 * while seeking.
	 */
	public final void updateProgress(long playerPosition, long playerDuration) {
		if (!seeking) {
			if (progressBar != null) {
				// Re-enables the bar, undoing resetProgress.
				progressBar.setEnabled(true);
				if (playerDuration > 0) {
					long pos = 1000 * playerPosition / playerDuration;
					progressBar.setProgress((int) pos);
					AppLog.info("CorePlayerController", "position"+playerPosition+"duration"+playerDuration);
				}
			}

			// Stored even when duration is 0, in which case the bar keeps its old value.
			position = playerPosition;
			duration = playerDuration;

			if (remainingTimeView != null) {
				remainingTimeView.setText("-" + TimeFormat.formatTime(duration
						- playerPosition));
			}
			if (elapsedTimeView != null) {
				// A negative position shows as 0 elapsed, while the remaining text still uses the
				// raw value.
				if (playerPosition >= 0) {
					elapsedTimeView.setText(TimeFormat
							.formatTime(playerPosition));
				} else
					elapsedTimeView.setText(TimeFormat
							.formatTime(0));
			}
		}
	}

	/**
	 * Zeroes both texts and disables the bar until the next updateProgress re-enables it.
	 */
	public final void resetProgress() {
		if (progressBar != null) {
			progressBar.setProgress(0);
			progressBar.setEnabled(false);
		}

		if (remainingTimeView != null) {
			remainingTimeView.setText("-" + TimeFormat.formatTime(0));
		}
		if (elapsedTimeView != null) {
			elapsedTimeView.setText(TimeFormat.formatTime(0));
		}
	}

	/**
	 * Stops the refresh, greys the repeat, lock and collect buttons, and sets toolsDisabled so
	 * later show calls do not restart the refresh.
	 */
	public final void disableControls() {
		if (handler != null) {
			handler.removeMessages(MESSAGE_SHOW_PROGRESS);
		}
	
		if (repeatButton != null) {
			repeatButton.setEnabled(false);
			// A null tag means updateRepeatIcon never ran; it is treated as mode 0 and written
			// back.
			Integer repeatMode = (Integer) repeatButton.getTag();
			if (repeatMode == null) {
				repeatMode = 0;
			}
			switch (repeatMode) {
			case 0:
				repeatButton.setImageResource(R.drawable.btn_repeat_yellow);
				repeatButton.setTag(0);
				break;
			case 1:
				repeatButton.setImageResource(R.drawable.ic_renterix_controller_repeat_all_a);
				repeatButton.setTag(1);
				break;
			case 2:
				repeatButton.setImageResource(R.drawable.ic_renterix_controller_repeat_one_a);
				repeatButton.setTag(2);
				break;
			case 3:
				repeatButton.setImageResource(R.drawable.ic_renterix_controller_auto_a);
				repeatButton.setTag(3);
				break;
			default:
				break;
			}
		}

		if (lockButton != null) {
			lockButton.setEnabled(false);
			lockButton.setImageResource(R.drawable.ic_renterix_controller_unlock_a);
		}
		
		if (collectButton != null) {
			collectButton.setEnabled(false);
			collectButton.setImageResource(R.drawable.ic_renterix_controller_save_a);
		}

		toolsDisabled = true;
	}

	public void setCollectButtonVisable(int visable) {
		if(collectButton != null){
			collectButton.setVisibility(visable);
		}
		
	}

	/**
	 * Also resets the progress to 0; the lock and collect buttons are left to disableControls and
	 * enableControls.
	 */
	public void setButtonEnable(boolean flag) {
		if (repeatButton != null) {
			repeatButton.setEnabled(flag);
		}

		if (playPauseButton != null) {
			playPauseButton.setEnabled(flag);
		}

		if (prevButton != null) {
			prevButton.setEnabled(flag);
		}
		if (nextButton != null) {
			nextButton.setEnabled(flag);
		}

		if (rewindButton != null) {
			rewindButton.setEnabled(flag);
		}

		if (forwardButton != null) {
			forwardButton.setEnabled(flag);
		}

		if (progressBar != null) {
			progressBar.setEnabled(flag);
			progressBar.setProgress(0);
		}

	}

	/**
	 * Switches to the _a icon when disabled and back to the normal icon when enabled;
	 * setNextButtonEnable follows the same pattern.
	 */
	public void setPrevButtonEnable(boolean flag) {
		if (prevButton != null) {
			prevButton.setEnabled(flag);
			if (flag) {
				prevButton.setImageResource(R.drawable.ic_renterix_controller_pre);
			} else {
				prevButton
						.setImageResource(R.drawable.ic_renterix_controller_pre_a);
			}

		}
	}

	public void setNextButtonEnable(boolean flag) {
		if (nextButton != null) {
			nextButton.setEnabled(flag);
			if (flag) {
				nextButton.setImageResource(R.drawable.ic_renterix_controller_next);
			} else {
				nextButton
						.setImageResource(R.drawable.ic_renterix_controller_next_a);
			}

		}
	}

	/**
	 * Call only after the views are bound, since an unbound button makes this a no-op; the lock,
	 * collect and next setters behave the same way.
	 */
	public void setPrevButtonListener(OnClickListener listener) {
		if (prevButton != null) {
			prevButton.setOnClickListener(listener);
		}

	}

	public void setLockListener(OnClickListener listener) {
		if (lockButton != null) {
			lockButton.setOnClickListener(listener);
		}
	}
	
	 public void setCollectListener(OnClickListener listener) {
		 if(collectButton != null){
			 collectButton.setOnClickListener(listener);
		 }
	}
	
	public void setNextButtonListener(OnClickListener listener) {
		if (nextButton != null) {
			nextButton.setOnClickListener(listener);
		}

	}

	public void setAirPlaySeekListener(AirPlaySeekListener listener) {
		airPlaySeekListener = listener;
	}


	/**
	 * Restores the repeat icon saved in the tag, the lock icon, the collect button and the
	 * refresh, then clears toolsDisabled.
	 */
	public final void enableControls() {
		
		if (repeatButton != null) {
			repeatButton.setEnabled(true);
			Integer repeatMode = (Integer) repeatButton.getTag();
			if (repeatMode == null) {
				repeatMode = 0;
			}
			switch (repeatMode) {
			case 0:
				repeatButton.setImageResource(R.drawable.ic_renterix_controller_loop_nomal);
				repeatButton.setTag(0);
				break;
			case 1:
				repeatButton.setImageResource(R.drawable.ic_renterix_controller_repeat_all);
				repeatButton.setTag(1);
				break;
			case 2:
				repeatButton.setImageResource(R.drawable.ic_renterix_controller_repeat_one);
				repeatButton.setTag(2);
				break;
			case 3:
				repeatButton.setImageResource(R.drawable.ic_renterix_controller_auto);
				repeatButton.setTag(3);
				break;
			default:
				break;
			}
		}
		

		if (lockButton != null) {
			lockButton.setEnabled(true);
			lockButton.setImageResource(R.drawable.ic_renterix_controller_unlock);
		}
		
		if (collectButton != null) {
			collectButton.setEnabled(true);
		}
		
		if (handler != null) {
			handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
		}

		toolsDisabled = false;
	}
	
	public final boolean isShowing() {
		return shown;
	}
	
	public final void hide() {
		// show also needs an anchor, so without one there is nothing to hide.
		if (anchorView == null) {
			return;
		}
		if (shown){
			// An IllegalArgumentException here is ignored, so shown is still cleared.
			try {
				handler.removeMessages(MESSAGE_SHOW_PROGRESS);
				if(inflatedInline){
					setVisibility(View.GONE);
				}else{
					popupWindow.dismiss();
				}
			} catch (IllegalArgumentException ex) {
			}
			shown = false;
		}
	}
	

	public void setFitWindowView(TextView fitWindowView) {
		this.fitWindowView = fitWindowView;
		if(this.fitWindowView != null){
			// Removing before adding keeps the listener registered once when the same view is
			// passed again.
			this.fitWindowView.removeOnLayoutChangeListener(layoutListener);
		}
		if(this.fitWindowView != null){
			this.fitWindowView.addOnLayoutChangeListener(layoutListener);
		}
	}
	
	/**
	 * Only recorded in popup mode; a true value makes onDismiss hide the controller when the popup
	 * closes.
	 */
	public void setPopupWindowFocusable(boolean focusable) {
		if(popupWindow != null){
			popupFocusable = focusable;
			popupWindow.setFocusable(focusable);
		}
		
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}
	
	public void setOnShowVideoSize(VideoSizeListener listener){
		videoSizeListener = listener;
	}

}
