/*
 * Popup window for a TV show. It has a horizontal row of season buttons and a grid of the chosen
 * season's episodes. setEpisodes builds one button per season and tags it with its list index.
 * highlightSeason marks one button selected. selectEpisode loads the season at selectedIndex into
 * the grid adapter with a given episode position highlighted. Helper listener and scroll-task
 * classes receive this instance and use its package-visible fields, such as selectedIndex, the
 * scroll view and the handler.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.HashMap;
import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode;
import renterix.me.player.R;
import renterix.me.player.api.adapter.EpisodeAdapter2;
import renterix.me.player.widget.fastscroller.ItemPickListener;

public class SeansonDialog extends PopupWindow{

	private LayoutInflater inflater;
	/**
	 * Despite the name, each element is one season, carrying its seasonNumber and its episodes
	 * list.
	 */
	List<VidOnMeMode.EpisondesData> episodes;
	VidOnMeMode.EpisondesData selectedEpisode;
	private GridView episodeGrid;
	private LinearLayout seasonContainer;
	private EpisodeAdapter2 episodeAdapter;
	HorizontalScrollView seasonScroll;
	/**
	 * Index into episodes of the season currently shown. It is 0 until changed, and selectEpisode
	 * always loads this season.
	 */
	int selectedIndex;
	/**
	 * Grid position of the highlighted episode. clearSelection sets it to -1.
	 */
	int episodeIndex;
	int pageIndex = 0;
	int focusIndex = 0;
	HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();
	private int popupWidth;
	private int popupHeight;
	TvShowController seasonListener;
	Activity activity;
	Runnable showRunnable = new ScrollToOffsetTask(this);
	Runnable hideRunnable = new ScrollByOffsetTask(this);
	ItemPickListener scroller;
	String showTitle;
	String mediaId;
	Handler handler;

	public SeansonDialog(Activity activity,String showTitle,String mediaId) {
		super(activity);
		this.activity = activity;
        inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow, null);
        this.setContentView(view);
        LinearLayout mPopupContent = (LinearLayout) view.findViewById(R.id.popup_container);
        mPopupContent.setBackgroundResource(R.drawable.popup_bg_tvshow);
        episodeGrid = (GridView) view.findViewById(R.id.episode_grid);
        seasonContainer = (LinearLayout) view.findViewById(R.id.season_container);
        // selectedIndex still holds its default 0 here, because the constructor has not assigned
        // it yet.
        episodeAdapter = new EpisodeAdapter2(this.activity,selectedIndex);
        episodeGrid.setAdapter(episodeAdapter);
        seasonScroll = (HorizontalScrollView) view.findViewById(R.id.season_scrollview);
        episodeAdapter.setScroller(new SeasonDialogItemListener(this));
        this.showTitle = showTitle;
        focusIndex = 0;
        this.mediaId = mediaId;
        // Dimensions are converted to pixels and truncated to int. The height is also exposed
        // through getPopupHeight.
        popupWidth = (int) activity.getResources().getDimension(R.dimen.popup_width);
        popupHeight = (int) activity.getResources().getDimension(R.dimen.popup_height);
        this.setWidth(popupWidth);
        this.setHeight(popupHeight);
        this.setFocusable(true);
        // A BitmapDrawable with no bitmap is an empty background. PopupWindow needs a non-null
        // background for outside touches and the back key to dismiss it on older Android versions.
        this.setBackgroundDrawable(new BitmapDrawable(
        		activity.getResources()));
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        handler = new Handler();
    }

	/**
	 * Clears the selected state on every season button, then selects only the one at fromIndex. An
	 * out-of-range index leaves none selected.
	 */
	final void highlightSeason(int fromIndex) {
		for (int i = 0; i < seasonContainer.getChildCount(); i++) {
			LinearLayout layout = (LinearLayout) seasonContainer.getChildAt(i);
			Button button = (Button) layout.findViewById(R.id.season_text);
			button.setSelected(false);
			if (fromIndex == i) {
				button.setSelected(true);
			}
		}
	}

	/**
	 * Does not inflate content or set any fields. The view-building methods use what the other
	 * constructor sets up.
	 */
	public SeansonDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * index is an episode position, not a season index. For example, with selectedIndex 1 and
	 * index 3, the second season's episodes load with the fourth one highlighted. A null or empty
	 * list returns without changing the grid.
	 */
	final void selectEpisode(List<VidOnMeMode.EpisondesData> seasons, int index) {
		if(seasons == null || seasons.size() == 0) {
			return;
		}
		selectedEpisode = seasons.get(selectedIndex);
		episodeGrid.setSelection(index);
		episodeAdapter.select(index);
		episodeAdapter.setItems(selectedEpisode.episodes, true);
	}

	/**
	 * Only moves the highlight to the first button and resets selectedIndex. The grid is not
	 * reloaded until selectEpisode is called.
	 */
	public final void selectFirstSeason() {
		selectedIndex = 0;
		highlightSeason(selectedIndex);
	}

	public final void setEpisodes(List<VidOnMeMode.EpisondesData> seasons) {
		// A null list adds no buttons but still stores null in episodes. Buttons are appended to
		// the container, which is not cleared first.
		for (int i = 0; seasons != null && i < seasons.size(); i++) {
			VidOnMeMode.EpisondesData season = seasons.get(i);
			int seasonNumber = season.seasonNumber;
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.season_container, null);
			Button button = (Button) layout.findViewById(R.id.season_text);
			button.setFocusable(true);
			// Lets D-pad down move from a season button into the episode grid.
			button.setNextFocusDownId(R.id.episode_grid);
			button.setOnClickListener(new SeasonItemClickListener(this, layout));
			// A season with seasonNumber 2 is labelled "S2". The tag holds the list index, which
			// click handling maps back to the season.
			button.setText("S" + seasonNumber);
			button.setTag(i);
			seasonContainer.addView(layout);
		}
		this.episodes = seasons;
	}

	public final void setSeasonListener(TvShowController seasonListener) {
		this.seasonListener = seasonListener;
	}

	public final void clearSelection() {
		// -1 reloads the current season's episodes with no valid grid or adapter position
		// highlighted.
		episodeIndex = -1;
		selectEpisode(episodes, episodeIndex);
	}

	public final int getPopupHeight() {
		return popupHeight;
	}

}
