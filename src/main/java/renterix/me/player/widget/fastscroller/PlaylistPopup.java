/*
 * Wraps a focusable PopupWindow that lists playlist entries, with a loading placeholder and an
 * optional arrow. Callers construct it and call initViews before showAt, setPlaylist or
 * showPlaylist, because those use the views and adapter that initViews creates; then they supply
 * the entries. Taps are handled by PlaylistItemClickListener, which reads the mode, names,
 * thumbnail and itemListener held here. Swipe tracking shares touchStartX and touchStartY with the
 * gesture and touch listeners.
 */
package renterix.me.player.widget.fastscroller;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode.Playlist;
import renterix.me.player.R;
import renterix.me.player.api.adapter.PlaylistAdapter;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.manager.LooperThread;
import renterix.me.player.util.AppLog;

public final class PlaylistPopup implements PopupWindow.OnDismissListener {
	private View contentView;
	/**
	 * Blocks a second showAt while the window is up; only onDismiss clears it.
	 */
	private boolean showing;
	Context context;
	public PlaylistAdapter adapter;
	private ListView listView;
	private ImageView indicator;
	PopupWindow popupWindow;
	String playlistName;
	String thumbnail;
	PlaylistCallback itemListener;
	private FrameLayout background;
	String videoName;

	private boolean disabled = false;
	/**
	 * Swipe start point; -1 in both means none is recorded yet.
	 */
	int touchStartX = -1;
	int touchStartY = -1;
	GestureDetector gestureDetector;
	private PopupWindow.OnDismissListener dismissListener;
	private ArtworkCallback dataSource;
	private LinearLayout loadingView;
	private LinearLayout listContainer;

	/**
	 * A view that installs this listener has its touches fed to gestureDetector, and the swipe
	 * start is reset when the finger lifts.
	 */
	protected View.OnTouchListener touchListener = new PlaylistTouchListener(this);

	public PlaylistPopup(Context context, ArtworkCallback bitmapDataSource,
			int mode, String thumbnail) {
		dataSource = bitmapDataSource;
		this.thumbnail = thumbnail;
		if (!disabled) {
			this.context = context;
			popupWindow = new PopupWindow(this.context);
			popupWindow.setFocusable(true);
			// Together with outside-touchable, setting a background lets taps outside the window
			// dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context
					.getResources()));
			popupWindow.setOutsideTouchable(true);
		}
		gestureDetector = new GestureDetector(
				context, new PlaylistGestureListener(this));
		this.mode = mode;
	}
	
	/**
	 * Must be called once before the other methods that touch views; calling it again builds a
	 * fresh adapter and drops earlier items.
	 */
	public void initViews() {
		if (!disabled) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = layoutInflater.inflate(
					R.layout.popup_video_play_all_playlist, null);
			popupWindow.setContentView(contentView);
			popupWindow.setOnDismissListener(this);
		}
		View view = contentView;
		background = (FrameLayout) view.findViewById(R.id.playall_container);
		listView = (ListView) view.findViewById(R.id.playall_list);
		indicator = (ImageView) view.findViewById(R.id.indicator1);
		loadingView = (LinearLayout) view.findViewById(R.id.loading_viewX);
		listContainer = (LinearLayout) view
				.findViewById(R.id.playall_list_content);
		adapter = new PlaylistAdapter(context);
		adapter.setImageLoader(dataSource);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PlaylistItemClickListener(this));
	}

	/**
	 * A value of 0 makes a tap start the player and 1 reports the pick to itemListener; other
	 * values ignore taps.
	 */
	int mode;

	/**
	 * 
	 * @param anchor
	 *            view the popup is shown on
	 * @param xOffset
	 * @param yOffset
	 * @param indicatorOffset
	 *            top padding of the arrow, -1 hides the arrow
	 * @param popHeight
	 *            height of the popup
	 * @param gravity
	 *            gravity used to place the popup
	 * @param selectPosition
	 *            item to select
	 */
	public void showAt(View anchor, int xOffset,
			int yOffset, int indicatorOffset, int popHeight, int gravity,
			int selectPosition) {
		// Reset on every call, whether or not the popup is shown, so an old swipe start cannot
		// carry into this display.
		touchStartX = -1;
		touchStartY = -1;
		// Needs an attached anchor because showAtLocation uses its window token; a call while the
		// popup is already showing is ignored.
		if (!showing && anchor != null && anchor.getWindowToken() != null) {
			
			popupWindow.setWidth((int) context.getResources()
					.getDimension(R.dimen.screen_popup_choose_w));
			popupWindow.setHeight(popHeight);
			popupWindow.setFocusable(true);
			if (indicatorOffset == -1) {
				background.setBackgroundResource(R.drawable.tv_search_all_play_popup_bg);
				indicator.setVisibility(View.GONE);
			} else {
				background
						.setBackgroundResource(R.drawable.tv_search_all_play_popup_left);

				indicator.setPadding(0, indicatorOffset, 0, 0);
				indicator.setVisibility(View.VISIBLE);
			}

			popupWindow.showAtLocation(anchor, gravity, xOffset, yOffset);
			showing = true;
			// With no items, the loading view replaces the list until showPlaylist restores it;
			// otherwise selectPosition is scrolled to and highlighted.
			if (adapter.getItems() == null || adapter.getItems().size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				listContainer.setVisibility(View.GONE);
			} else {
				listView.setSelection(selectPosition);
				adapter.select(selectPosition);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDismiss() {
		showing = false;
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
		LooperThread.releaseAll();
		AppLog.debug("PlaylistView", "onDismiss");
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		dismissListener = onDismissListener;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	/**
	 * Only hides the loading view; if showAt hid the list, showPlaylist is still needed to make it
	 * visible. playlistName later goes into the player intent.
	 */
	public void setPlaylist(List<Playlist> playlist, String playlistName) {
		this.playlistName = playlistName;
		loadingView.setVisibility(View.GONE);
		adapter.setItems(playlist, true);
	}

	public void setItemListener(PlaylistCallback listener) {
		itemListener = listener;
	}

	public void showPlaylist() {
		loadingView.setVisibility(View.GONE);
		listContainer.setVisibility(View.VISIBLE);
	}
}
