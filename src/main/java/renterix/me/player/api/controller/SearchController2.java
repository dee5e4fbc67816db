/*
 * Drives the search screen. Each edit of the search box reaches search() through
 * SearchTextWatcher2. search() shows the loading panel, replaces any running detail thread and
 * requests results. SearchResultTask then either shows a no-result status or calls updateSection
 * for movies, TV shows and private videos. Each section, with its grid, click listener and
 * adapter, is built the first time its type appears and is reused for later queries. bindViews
 * must run before any typing, because the watcher, search() and the result task all read the views
 * it looks up without null checks.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import jsonrpc.api.call.model.VideoModel.MovieDetail;
import jsonrpc.api.call.model.VideoModel.PrivVideo;
import jsonrpc.api.call.model.VideoModel.TVShowDetail;

import renterix.me.player.R;
import renterix.me.player.api.adapter.MovieGridAdapter;
import renterix.me.player.api.adapter.TvShowGridAdapter;
import renterix.me.player.api.adapter.VideoGridAdapter;
import renterix.me.player.api.callback.DetailCallback;
import renterix.me.player.api.callback.SeasonCallback;
import renterix.me.player.detail.VideoLists;
import renterix.me.player.manager.DetailManagerThread;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.widget.fastscroller.DataListener;

/**
 * @ClassName: SearchController2
 * @Description: 搜索Controller，业务逻辑
 */
public final class SearchController2 extends BaseListController implements View.OnClickListener, TaskCallback, DataListener {
	
    /**
     * Taken from the activity in the constructor, after super.init has set activity.
     */
    private final LayoutInflater inflater;
    /**
     * Holds one inflated section per result type. It is hidden while a search loads and when the
     * query is cleared.
     */
    LinearLayout resultsLayout;
    /**
     * The loading panel also serves as the empty-result display: statusText then shows the
     * no-result string and progressBar is hidden.
     */
    LinearLayout loadingLayout;
    TextView statusText;
    ProgressBar progressBar;

    private EditText searchInput;// 搜索框
    /**
     * SearchTextWatcher2 shows this while the box has text and hides it when the box is empty.
     */
    ImageView clearButton;// 清除按钮

    private GridView movieGrid;
    MovieGridAdapter movieAdapter;

    private GridView tvShowGrid;
    TvShowGridAdapter tvShowAdapter;

    private GridView privVideoGrid;
    VideoGridAdapter privVideoAdapter;

    /**
     * The current detail thread from DetailManagerThread.attach, replaced on every search. The
     * three adapters receive it as their loader only when they are first created.
     */
    SeasonCallback searchTask;
    /**
     * Created lazily by PrivVideoItemClickListener2 for metadata requests. It stays null until
     * such a tap happens.
     */
    DetailCallback fileTask;

    public SearchController2(Activity activity, Handler handler) {
        super.init(activity, handler);
        this.inflater = this.activity.getLayoutInflater();
    }

    public static void resetState(){
    	
    }

	@Override
	final void onRetry() {
	}

	@Override
	final void onListScrollIdle(AbsListView view) {
		
	}

	@Override
	public final void onEmpty() {
	}

	/**
	 * Hides both the loading panel and the results. SearchResultTask calls it when no value
	 * arrives, and SearchTextWatcher2 calls it when the query is cleared. Only panels that are
	 * currently VISIBLE are changed.
	 */
	final void hideResults() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (resultsLayout.getVisibility() == View.VISIBLE) {
        	resultsLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Looks up the results and loading views in searchView, and the input and clear button in
     * contentView. It then wires the text watcher and the clear button's click handler.
     */
    public final void bindViews(View contentView, View searchView) {
    	resultsLayout = (LinearLayout) searchView.findViewById(R.id.search_results_root);
    	loadingLayout = (LinearLayout) searchView.findViewById(R.id.search_loading);
    	statusText = (TextView) searchView.findViewById(R.id.loading_status_text);
    	progressBar = (ProgressBar) searchView.findViewById(R.id.loading_progressbar);
    	
    	searchInput = (EditText) contentView.findViewById(R.id.search_edit_id);
        clearButton = (ImageView) contentView.findViewById(R.id.search_clean_id);
    	
        // textWatcher is a field initializer, so it already exists when this runs.
        searchInput.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(this);
    }

    /**
     * 读取grid view的相关页面尺寸
     */
    private GridView configureGrid(LinearLayout rootView, String type) {
        Resources res;
        int columnWidth = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBot = 0;
        int paddingLeft = 0;
        int horizontalSpacing = 0;
        int verticalSpacing = 0;

        // "movie" and "tvshow" take the poster dimensions and "privideo" the video and photo ones.
        // Any other type leaves every value at 0, and bottom padding is 0 in every case.
        GridView grid = (GridView) rootView.findViewById(R.id.grid_view);
        if (type.equals("movie") || type.equals("tvshow")) {
            res = activity.getResources();
            columnWidth = (int) res.getDimension(R.dimen.grid_columnwidth_poster);
            paddingTop = (int) res.getDimension(R.dimen.grid_padding_poster_top);
            paddingLeft = (int) res.getDimension(R.dimen.grid_padding_infinity);
            paddingRight = (int) res.getDimension(R.dimen.grid_padding_infinity);
            verticalSpacing = (int) res.getDimension(R.dimen.grid_verticalspacing_poster);
            horizontalSpacing = (int) res.getDimension(R.dimen.grid_horizontalspacing_poster);

        }else if(type.equals("privideo")){
        	res = activity.getResources();
        	columnWidth = (int) res.getDimension(R.dimen.grid_columnwidth_photo);
        	verticalSpacing = (int) res.getDimension(R.dimen.grid_verticalspacing_video);
        	horizontalSpacing = (int) res.getDimension(R.dimen.grid_horizontalspacing_video);
        	paddingTop = (int) res.getDimension(R.dimen.grid_padding_video_top);
        	paddingLeft = (int) res.getDimension(R.dimen.grid_padding_infinity);
        	paddingRight = (int) res.getDimension(R.dimen.grid_padding_infinity);
        }

        grid.setColumnWidth(columnWidth);
        grid.setPadding(paddingLeft, paddingTop, paddingRight, paddingBot);
        grid.setHorizontalSpacing(horizontalSpacing);
        grid.setVerticalSpacing(verticalSpacing);

        return grid;
    }
    
    /**
     * Refreshes one result section for the given type. Its grid, click listener and adapter are
     * set up on first use, and later calls only replace the items and the visibility.
     */
    void updateSection(String type, VideoLists lists) {
        TextView titleText = null;
        // Sections are found by their tag, which is the type string. Each type is inflated and
        // added once, and the first call for a type fixes its position inside resultsLayout.
        LinearLayout section = (LinearLayout) resultsLayout.findViewWithTag(type);
        if (section == null) {
            // The section is inflated without a parent and then added to resultsLayout, so it is
            // only attached by addView.
            section = (LinearLayout) inflater.inflate(R.layout.layout_search_item, null);
            section.setTag(type);
            resultsLayout.addView(section);
        }
        
        titleText = (TextView) section.findViewById(R.id.section_title);

        if ("movie".equals(type)) {// Movie
            // The grid is configured and given its click listener once. Later searches reuse it.
            if (movieGrid == null) {
                movieGrid = configureGrid(section, type);
                movieGrid.setOnItemClickListener(new MovieItemClickListener(this));
            }
            
            List<MovieDetail> items = lists.movies;
            // A null or empty list hides only this section and leaves the other sections and
            // resultsLayout as they are.
            if (items != null && items.size() > 0) {
                // SearchResultTask has already made resultsLayout visible before calling this, and
                // only the movie branch checks it again.
                if (resultsLayout.getVisibility() != View.VISIBLE) {
                	resultsLayout.setVisibility(View.VISIBLE);
                }

                if (movieAdapter == null) {
                    movieAdapter = new MovieGridAdapter(activity);
                    // Image loading is turned off and the current searchTask is handed over as the
                    // loader.
                    movieAdapter.setLoadImages(false);
                    movieAdapter.setFileLoader(searchTask);
                    movieAdapter.setGridView(movieGrid);
                    movieGrid.setAdapter(movieAdapter);
                }

                movieAdapter.setItems(items, true);
                if (section.getVisibility() != View.VISIBLE) {
                    section.setVisibility(View.VISIBLE);
                }
                
                // The title is set on every non-empty update, after the section becomes visible.
                titleText.setText(R.string.nav_movies);
            } else {
                if (section.getVisibility() != View.GONE) {
                    section.setVisibility(View.GONE);
                }
            }
        } else if ("tvshow".equals(type)) {// Tv Show
            if (tvShowGrid == null) {
                tvShowGrid = configureGrid(section, type);
                tvShowGrid.setOnItemClickListener(new TvShowItemClickListener(this));
            }

            List<TVShowDetail> items = lists.tvShows;
            // TV shows follow the same pattern as movies. An empty list hides only this section.
            if (items != null && items.size() > 0) {
            	
                if (tvShowAdapter == null) {
                    tvShowAdapter = new TvShowGridAdapter(activity);
                    tvShowAdapter.setLoadImages(false);
                    tvShowAdapter.setFileLoader(searchTask);
                    tvShowAdapter.setGridView(tvShowGrid);
                    tvShowGrid.setAdapter(tvShowAdapter);
                }

                tvShowAdapter.setItems(items, true);
                if (section.getVisibility() != View.VISIBLE) {
                    section.setVisibility(View.VISIBLE);
                }
                
                titleText.setText(R.string.nav_tv_shows);
            } else {
                if (section.getVisibility() != View.GONE) {
                    section.setVisibility(View.GONE);
                }
            }
        } else if ("privideo".equals(type)) {//Priv videos
        	if(privVideoGrid == null){
        		privVideoGrid = configureGrid(section, type);
        		privVideoGrid.setOnItemClickListener(new PrivVideoItemClickListener2(this));
        	}
        	
        	List<PrivVideo> items = lists.privVideos;
        	if (items != null && items.size() > 0) {
        		
        		if(privVideoAdapter == null){
        			privVideoAdapter = new VideoGridAdapter(activity);
        			// The video adapter is configured through setLoadMore and setImageLoader
        			// rather than setLoadImages and setFileLoader.
        			privVideoAdapter.setLoadMore(false);
        			privVideoAdapter.setImageLoader(searchTask);
        			privVideoAdapter.setGridView(privVideoGrid);
        			privVideoGrid.setAdapter(privVideoAdapter);
        		}
        		
        		privVideoAdapter.setItems(items, true);
                if (section.getVisibility() != View.VISIBLE) {
                    section.setVisibility(View.VISIBLE);
                }
                
                // The private video section uses the private-video tab title string.
                titleText.setText(R.string.tab_privatevideo_title);
        	}else{
        		if (section.getVisibility() != View.GONE) {
                    section.setVisibility(View.GONE);
                }
        	}
        }
    }

	@Override
	public final void onClick(View v) {
		// Only the clear button is handled. Clearing the text fires the watcher's empty branch,
		// which hides the button and the results.
		switch (v.getId()) {
		case R.id.search_clean_id:
			searchInput.setText(null);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onItemsLoaded(List<String> errors) {
		
	}

	@Override
	public final void onItemsAdded(Object data, int sourceId) {
		
	}

	@Override
	public final void handleError(Exception e) {
		
	}

	/**
	 * Initialized before the constructor body runs. SearchTextWatcher2 only stores the reference,
	 * so it is safe to create before inflater is assigned.
	 */
	TextWatcher textWatcher = new SearchTextWatcher2(this);
	
	/**
	 * Returns without changing any panel when there is no network (after a toast) or when the
	 * input is empty. For example, a query of only spaces is trimmed to "" by the watcher and
	 * stops here.
	 */
	public final void search(String input) {
		if (!NetworkUtils.isNetworkConnected(activity)){
			Toast.makeText(activity, R.string.network_message_disconnected, Toast.LENGTH_SHORT).show();
			return;
		}
		
		//check input
		if (TextUtils.isEmpty(input)) {
			return;
		}
		
		// Shows the loading panel with the loading text and spinner, and hides earlier results
		// until the new callback arrives.
		if (loadingLayout.getVisibility() != View.VISIBLE) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		
		if (resultsLayout.getVisibility() == View.VISIBLE) {
			resultsLayout.setVisibility(View.GONE);
		}
		
		statusText.setText(R.string.loading_status);
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
		
		// The old task's callback is cleared before DetailManagerThread.shutdown(). Because the
		// watcher calls search() on every non-empty edit, typing "abc" replaces the thread three
		// times.
		if (searchTask != null) {
			searchTask.setCallback((TaskCallback) null);
			DetailManagerThread.shutdown();
			searchTask = null;
		}
		
		// A fresh thread is attached for this query. SearchResultTask receives the VideoLists
		// result and updates the sections.
		searchTask = DetailManagerThread.attach(activity, this);
		searchTask.setCallback(this);
		searchTask.getDetail(new SearchResultTask(this), input);
	}

	/**
	 * Clears this controller as the callback of both tasks without shutting them down. Either task
	 * may still be null if no search or metadata request has happened.
	 */
	public final void cancelRequests() {
		if (fileTask != null) {
            fileTask.setCallback((TaskCallback) null);
        }

        if (searchTask != null) {
        	searchTask.setCallback((TaskCallback) null);
        }
	}
}
