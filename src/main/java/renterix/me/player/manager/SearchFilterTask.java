/*
 * Builds a sorted and optionally filtered TV-show query from a Bundle and runs it through the
 * owner's playlist API. The page and count arguments are passed through unchanged. The result is
 * stored in resultCallback.value.
 */
package renterix.me.player.manager;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.ListModel;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class SearchFilterTask extends BaseTask<jsonrpc.api.result.ShowListResult> {
	final int count;
	final Bundle extras;
	final Callback resultCallback;
	final int page;
	final TvEpisodeManager owner;

	SearchFilterTask(TvEpisodeManager owner, ErrorCallback errorCallback, Callback callback, Bundle extras, int page, int count, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.extras = extras;
		this.page = page;
		this.count = count;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void execute() {
		// "sort" defaults to 0 and "order" to 0 when absent. For example, with no keys set, the
		// sort is lastplayed, descending.
		int sortType = this.extras.getInt("sort", 0);
		int order = this.extras.getInt("order");
		String direction;
		// order 为 0 或 -1 时按降序排列
		if (order != 0 && order != -1) {
			direction = "ascending";
		} else {
			direction = "descending";
		}

		ListModel.Sort sort = null;
		List<ListModel.TVShowFilter> filters;
		// Sort types -1 and 0 sort by lastplayed, 1 by dateadded, 2 by title and 3 by rating. Any
		// other value leaves sort null. For example, sort=2 with order=1 gives Sort(false,
		// "title", "ascending").
		switch (sortType) {
			case -1:
			case 0:
				sort = new ListModel.Sort(false, "lastplayed", direction);
				break;
			case 1:
				sort = new ListModel.Sort(false, "dateadded", direction);
				break;
			case 2:
				sort = new ListModel.Sort(false, "title", direction);
				break;
			case 3:
				sort = new ListModel.Sort(false, "rating", direction);
				break;
		}

		String area = this.extras.getString("area");
		String year = this.extras.getString("year");
		String genre = this.extras.getString("genre");
		String label = this.extras.getString("label");
		ListModel.TVShowFilter tvShowFilter = null;
		jsonrpc.api.result.ShowListResult result;
		// 没有任何筛选条件时不带过滤器查询
		if (area == null && year == null && genre == null && label == null) {
			result = this.owner.getPlaylistApi().getTvShows(this.owner, sort, tvShowFilter, this.page, this.count);
			this.resultCallback.value = result;
			return;
		}

		// Each non-empty key adds one "contains" rule: label on title, area on country, year on
		// year and genre on genre. If keys are present but empty, the list can end up with no
		// rules.
		filters = new ArrayList<>();
		if (!TextUtils.isEmpty(label)) {
			ListModel.FilterRule.Value v = new ListModel.FilterRule.Value(label);
			filters.add(new ListModel.TVShowFilter(new ListModel.TVShowFilterRule("contains", v, "title")));
		}


		if (!TextUtils.isEmpty(area)) {
			ListModel.FilterRule.Value v = new ListModel.FilterRule.Value(area);
			filters.add(new ListModel.TVShowFilter(new ListModel.TVShowFilterRule("contains", v, "country")));
		}


		if (!TextUtils.isEmpty(year)) {
			ListModel.FilterRule.Value v = new ListModel.FilterRule.Value(year);
			filters.add(new ListModel.TVShowFilter(new ListModel.TVShowFilterRule("contains", v, "year")));
		}


		if (!TextUtils.isEmpty(genre)) {
			ListModel.FilterRule.Value v = new ListModel.FilterRule.Value(genre);
			filters.add(new ListModel.TVShowFilter(new ListModel.TVShowFilterRule("contains", v, "genre")));
		}


		// The rules are joined with And, so a show must match every given value. For example, year
		// "2010" plus genre "Drama" adds two rules to the list.
		ListModel.TVShowFilter.And and = new ListModel.TVShowFilter.And(filters);
		tvShowFilter = new ListModel.TVShowFilter(and);

		result = this.owner.getPlaylistApi().getTvShows(this.owner, sort, tvShowFilter, this.page, this.count);
		this.resultCallback.value = result;
	}
}
