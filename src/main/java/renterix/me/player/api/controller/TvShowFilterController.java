/*
 * Keeps the TV show year and genre choices and a shared args bundle, and sends the bundle under
 * "refresh.vidonme.tvshow.fliter.data" when the list must reload. selectScreenType fetches options
 * for one dimension, applyChoice records the pick by currentIndex, and applyFilter writes the
 * picks into the bundle and sends it; clearFilters resets everything without sending.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import renterix.me.player.R;

/**
 * 查询过滤相关状态和处理逻辑
 *
 */
public final class TvShowFilterController extends BaseScreenController {
	public String yearFilter;
	public String genreFilter;

	public TvShowFilterController(final Activity activity, final Handler handler) {
		super(activity, handler);
	}

	private void refreshFilter() {
		sendMessage("refresh.vidonme.tvshow.fliter.data", args);
	}
	/**
	 * 筛选界面
	 * 
	 */
	@Override
	public final void selectScreenType(final int position) {
		// 影视过滤
		switch (position) {
		case 0:
			model.getArtists("tvshow", pathsCallback);
			break;
		case 1:
			model.getGenres("tvshow", pathsCallback);
			break;
		default:
			break;
		}
	}

	@Override
	public final void setSortOrder(final int sort, final int order) {
		lastIndex = sort;
		args.putInt("sort", lastIndex);
		args.putInt("order", order);
		refreshFilter();
	}

	@Override
	public final void handleError(final Exception e) {
		// silence
	}

	@Override
	public final void applyChoice(final String selection) {
		// currentIndex 0 sets yearFilter and 1 sets genreFilter; other indexes drop the selection.
		switch (currentIndex) {
		case 0:
			yearFilter = selection;
			break;
		case 1:
			genreFilter = selection;
			break;
		default:
			break;
		}
	}

	@Override
	public final void reloadFilter(){
		refreshFilter();
	}


	@Override
	public final void clearFilters() {
		String text = activity.getResources().getString(
				R.string.vidonme_string_123);
		yearFilter = text;
		genreFilter = text;
		title = "";
		title = "";
		args.putString("label", null);
		args.putString("year", null);
		args.putString("genre", null);
		lastIndex = 0;
		args.putInt("sort", 0);
		args.putInt("order", 0);
	}

	@Override
	public final void applyFilter() {
		String unlimited = activity.getResources().getString(
				R.string.vidonme_string_123);
		// The resource text clears an entry and a null filter leaves the previous one, so a genre
		// equal to that text puts null under "genre".
		if (yearFilter != null) {
			if (yearFilter.equals(unlimited)) {
				args.putString("year", null);
			} else {
				args.putString("year", yearFilter);
			}
		}
		if (genreFilter != null) {
			if (genreFilter.equals(unlimited)) {
				args.putString("genre", null);
			} else {
				args.putString("genre", genreFilter);
			}
		}
		// An empty or null title sends a null label.
		if (!TextUtils.isEmpty(title)) {
			args.putString("label", title);
		} else {
			args.putString("label", null);
		}
		args.putInt("sort", lastIndex);
		refreshFilter();
	}

}
