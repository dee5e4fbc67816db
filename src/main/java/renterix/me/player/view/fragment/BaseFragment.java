/*
 * Serves as the base for content-list fragments. It inflates a common list layout and binds a
 * grid, an empty-state layout and a loading layout for subclasses. It declares the callbacks
 * subclasses implement for refreshing, clearing, item clicks, view updates and page changes. It
 * also offers a helper that strips list menu items and a check for whether server data can be
 * loaded.
 */
package renterix.me.player.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.NetworkUtils;

public abstract class BaseFragment extends Fragment {

	public abstract void refreshData();

	public abstract void clearData();

	public abstract void onItemClicked(int position);

	public abstract void onItemLongClicked(int position);
	
	public abstract void updateView();
	
	public abstract void onPageChanged(int position);
	
	/**
	 * Removes the sort, view-mode, browse, refresh, clear and manage entries. A null menu is
	 * ignored, and Menu.removeItem skips ids the menu lacks.
	 */
	public static void removeMenuItems(Menu menu){
		if(menu!=null){
			menu.removeItem(R.id.item_order_date);
			menu.removeItem(R.id.item_order_name);
			menu.removeItem(R.id.item_grid_view);
			menu.removeItem(R.id.item_list_view);
			menu.removeItem(R.id.item_file_browse);
			menu.removeItem(R.id.item_refresh);
			menu.removeItem(R.id.item_clear_data);
			menu.removeItem(R.id.item_manage);
		}
	}
	
	protected LinearLayout emptyLayout;
	
	protected LinearLayout loadingLayout;
	
	protected GridView gridView;

	public final boolean isDataReady() {

		NetworkShare currentServer = VidonmeApplication.getInstance()
				.getCurrentServer();
		boolean networkConnected = NetworkUtils.isNetworkConnected(getActivity());
		// True only when a current server is set, the network is connected, and serverKeys is
		// non-null and holds at least one key.
		return (currentServer != null && networkConnected && VidonmeApplication.serverKeys != null && VidonmeApplication.serverKeys.size()!= 0);
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Subclasses read gridView, emptyLayout and loadingLayout, which are null until this runs.
		View view = inflater.inflate(R.layout.fragment_common_list, container, false);
		gridView = (GridView) view.findViewById(R.id.content_list);
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_content);
		loadingLayout = (LinearLayout) view.findViewById(R.id.progress_layout);
		return view;
	}
}
