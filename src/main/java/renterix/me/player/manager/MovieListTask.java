/*
 * Builds a sorted, optionally filtered movie list request from a Bundle of options and fetches one
 * page through the remote API. The "sort" and "order" ints pick the sort field and direction; the
 * "area", "year", "genre" and "label" strings become "contains" rules combined with And. The page
 * index and size pass through unchanged.
 */
package renterix.me.player.manager;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.ListModel;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class MovieListTask extends BaseTask<jsonrpc.api.result.MovieListResult> {

    final MovieManager manager;
    final Bundle args;
    final int pageIndex;
    final int pageSize;
    final Callback resultCallback;

    MovieListTask(MovieManager mm, ErrorCallback receiver, renterix.me.player.api.callback.Callback callback,
            Bundle args, int pageIndex, int pageSize, Callback resultCallback) {
        super(receiver, callback);
        this.manager = mm;
        this.args = args;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        jsonrpc.api.result.MovieListResult value = null;

        int sort = args.getInt("sort", 0);

        // A missing "order" key reads as 0, which gives descending.
        int order = args.getInt("order");

        String way;

        // For example order 1 gives "ascending"; only 0 and -1 give "descending".
        if (order == 0 || order == -1) {
            way = "descending";
        } else {
            way = "ascending";
        }

        ListModel.Sort s = null;
        // A sort value outside -1 to 3 leaves s null, and null is passed to getMovies. For example
        // sort 2 with order 1 yields Sort(false, "title", "ascending").
        switch (sort) {
            case -1:
            case 0:
                s = new ListModel.Sort(false, "lastplayed", way);
                break;
            case 1:
                s = new ListModel.Sort(false, "dateadded", way);
                break;
            case 2:
                s = new ListModel.Sort(false, "title", way);
                break;
            case 3:
                s = new ListModel.Sort(false, "rating", way);
                break;
        }

        String area = args.getString("area");
        String year = args.getString("year");
        String genre = args.getString("genre");
        String filter = args.getString("label");

        // With none of the four filter keys present, no filter object is sent.
        if (area == null && year == null && genre == null && filter == null) {

            value = manager.getRemoteApi().getMovies(manager, s, null, pageIndex, pageSize);

        } else {

            // A key present with an empty string still takes this branch but adds no rule.
            List<ListModel.MovieFilter> andArgs = new ArrayList<ListModel.MovieFilter>();

            // The "area" value is matched against the country field.
            if (!TextUtils.isEmpty(area)) {
                ListModel.FilterRule.Value content = new ListModel.FilterRule.Value(area);
                ListModel.MovieFilterRule mf = new ListModel.MovieFilterRule("contains", content, "country");
                andArgs.add(new ListModel.MovieFilter(mf));
            }

            if (!TextUtils.isEmpty(year)) {
                ListModel.FilterRule.Value content = new ListModel.FilterRule.Value(year);
                ListModel.MovieFilterRule mf = new ListModel.MovieFilterRule("contains", content, "year");
                andArgs.add(new ListModel.MovieFilter(mf));
            }

            if (!TextUtils.isEmpty(genre)) {
                ListModel.FilterRule.Value content = new ListModel.FilterRule.Value(genre);
                ListModel.MovieFilterRule mf = new ListModel.MovieFilterRule("contains", content, "genre");
                andArgs.add(new ListModel.MovieFilter(mf));
            }

            // The "label" value is matched against the movie title.
            if (!TextUtils.isEmpty(filter)) {
                ListModel.FilterRule.Value content = new ListModel.FilterRule.Value(filter);
                ListModel.MovieFilterRule mf = new ListModel.MovieFilterRule("contains", content, "title");
                andArgs.add(new ListModel.MovieFilter(mf));
            }

            // For example genre "Drama" alone yields an And of one rule: genre contains "Drama".
            ListModel.MovieFilter.And andFilter = new ListModel.MovieFilter.And(andArgs);

            ListModel.MovieFilter f = new ListModel.MovieFilter(andFilter);

            value = manager.getRemoteApi().getMovies(manager, s, f, pageIndex, pageSize);
        }

        resultCallback.value = value;
    }

}
