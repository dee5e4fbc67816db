/*
 * Shows a fixed-width popup listing a show's episodes as one grid per season, stacked in a
 * vertical container. The caller creates the popup, then calls initView to inflate the content and
 * find the container, then setEpisodes to build the rows, then showAt. setEpisodes needs initView
 * to have run, because it uses the inflater that initView stores. Each grid's adapter gets an
 * EpisodePopupClickListener, which reports a pick through episodeSelectListener and then
 * dismisses. The dismiss callback clears the showing flag and forwards to the optional outside
 * listener.
 */
package renterix.me.player.widget.fastscroller;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode.EpisondesData;
import renterix.me.player.R;
import renterix.me.player.api.adapter.EpisodeAdapter2;
import renterix.me.player.util.AppLog;
import renterix.me.player.widget.zoomview.NoScrollGridView;

public final class EpisodePopupWindow implements PopupWindow.OnDismissListener {
	/**
	 * Package-visible so that EpisodePopupClickListener can dismiss the popup after a pick.
	 */
	PopupWindow popupWindow;
	private View contentView;
	ItemPickListener episodeSelectListener;
	private boolean initialized;
	private Context context;
	/**
	 * Holds one season row for each entry given to setEpisodes, in list order. A row's child index
	 * is the season position used by the click callbacks.
	 */
	LinearLayout seasonContainer;
	private LayoutInflater inflater;
	private List<EpisondesData> episodes;
	private PopupWindow.OnDismissListener dismissListener;
	private boolean showing;

	public EpisodePopupWindow(Context pThemedContext) {
		this.initialized = false;
		if (!this.initialized) {
			this.context = pThemedContext;
			this.popupWindow = new PopupWindow(this.context);
			this.popupWindow.setFocusable(true);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable(
					this.context.getResources()));
			this.popupWindow.setOutsideTouchable(true);
		}
	}

	public void initView() {
		if (!this.initialized) {
			this.contentView = ((LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.episode_fragment, null);
			this.popupWindow.setContentView(this.contentView);
			this.popupWindow.setOnDismissListener(this);
		}
		LayoutInflater localLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		seasonContainer = (LinearLayout) contentView.findViewById(R.id.episodes_container);
		inflater = localLayoutInflater;
	}

	/**
	 * podsition is the season row index and season is the item index within that row. For example,
	 * (1, 4) selects item 4 in row 1 and passes -1 to every other row's adapter.
	 */
	public void updateSelection(int podsition, int season) {
		for (int i = 0; i < this.seasonContainer.getChildCount(); i++) {
			LinearLayout seasonView = (LinearLayout) this.seasonContainer.getChildAt(i);
			NoScrollGridView gridView = (NoScrollGridView) seasonView.findViewById(R.id.grid_view);
			EpisodeAdapter2 adapater = (EpisodeAdapter2) gridView.getAdapter();
			if (i == podsition) {
				adapater.select(season);
			} else {
				adapater.select(-1);
			}
			adapater.notifyDataSetChanged();
			AppLog.info("TvshowPlaylistView",
					"mGridView" + gridView.getAdapter());
		}
	}

	public void showAt(View paramView, int paramInt1, int paramInt2) {
		if ((!this.showing) && (paramView != null)
				&& (paramView.getWindowToken() != null)) {
			this.popupWindow.setWidth((int) this.context.getResources()
					.getDimension(R.dimen.x360));
			this.popupWindow.setHeight(paramInt2);
			this.popupWindow.setFocusable(true);
			// Gravity 53 equals Gravity.TOP | Gravity.RIGHT (48 | 5). The popup sits at the top
			// right, paramInt1 pixels down, with height paramInt2.
			this.popupWindow.showAtLocation(paramView, 53, 0, paramInt1);
			this.showing = true;
		}
	}

	public void setOnDismissListener(
			PopupWindow.OnDismissListener paramOnDismissListener) {
		this.dismissListener = paramOnDismissListener;
	}

	public void setEpisodes(List<EpisondesData> episodes, int season,
			int currentEpisode) {
		if (seasonContainer != null) {
			// The rows are rebuilt from scratch on each call, and a null list leaves the container
			// empty.
			seasonContainer.removeAllViews();
		}
		for (int i = 0; episodes != null && i < episodes.size(); i++) {
			EpisondesData episodesData = episodes.get(i);
			int currentSeason = episodesData.seasonNumber;
			LinearLayout seasonView = (LinearLayout) inflater.inflate(
					R.layout.season_view, null);
			NoScrollGridView gridView = (NoScrollGridView) seasonView
					.findViewById(R.id.grid_view);
			TextView seasonName = (TextView) seasonView
					.findViewById(R.id.season_name);
			EpisodeAdapter2 adapter = new EpisodeAdapter2(context, i);
			adapter.setItems(episodesData.episodes, false);
			AppLog.info("TvshowPlaylistView", "seasonPositon" + season
					+ "episodePosition" + currentEpisode);
			// season is compared with the row index, not with the season number in episodesData.seasonNumber.
			if (season == i) {
				adapter.select(currentEpisode);
			}
			// Each row's adapter gets its own click listener bound to this popup.
			adapter.setScroller(new EpisodePopupClickListener(this));
			gridView.setTag(currentSeason + "season");
			gridView.setAdapter(adapter);
			// The label uses the season number, for example seasonNumber 2 gives "S2".
			seasonName.setText("S" + currentSeason);
			seasonContainer.addView(seasonView);
		}
		this.episodes = episodes;
	}

	public void setEpisodeSelectListener(ItemPickListener episodeSelectListener) {
		this.episodeSelectListener = episodeSelectListener;
	}

	@Override
	public void onDismiss() {
		showing = false;
		if(dismissListener != null){
			dismissListener.onDismiss();
		}
	}
}
