/*
 * Shows the list of media servers and hands almost all of the work to a ServerBrowserController.
 * onCreate creates the controller and registers this fragment as an app-wide ResultCallback.
 * onResult then forwards events, chosen by key string, to the matching controller method.
 * onActivityCreated binds the view made in onCreateView, builds adapters, loads saved entries and
 * starts a server refresh. Activity results add, delete or replace a server. Context-menu picks
 * and the hidden options-menu item are also routed to the controller. Loaders are released and the
 * callback is removed in onDestroy.
 */
package renterix.me.player.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.ServerBrowserController;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppConstants;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.DownloadTask;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.ResultCallback;
import renterix.me.player.view.dialog.FileSortPopup;

public class ServerListFragment extends Fragment implements ResultCallback {

	private View contentView;
	private MenuItem menuItem;

	/**
	 * Created in onCreate, so it exists before any view or menu callback uses it.
	 */
	public ServerBrowserController serverListController;

	Handler handler = null;

	/**
	 * The popup is anchored on the activity's decor view, and its choices are sent to a
	 * ServerListDialogListener holding this fragment.
	 */
	public final void showServerDialog() {
		FileSortPopup dialog = new FileSortPopup(getActivity());
		dialog.show(getActivity().getWindow().getDecorView());
		dialog.setListener(new ServerListDialogListener(this));
	}

	@Override
	public final void onResult(KeyValuePair keyValue) {
		if ("refresh.upnpserver.add.data".equals(keyValue.getKey())) {
			NetworkShare server = (NetworkShare) keyValue.getValue();
			if (serverListController != null)
				serverListController.onServerChanged(server);
			AppLog.info("ServerListFragment", "add_upnp_server");
		} else if ("refresh.upnpserver.delete.data".equals(keyValue
				.getKey())) {
			NetworkShare server = (NetworkShare) keyValue.getValue();

			if (serverListController != null)
				serverListController.removeServer(server);
			AppLog.info("ServerListFragment", "delete_upnp_server");

		} else if ("refresh.upnpfiles".equals(keyValue.getKey())) {
			if (serverListController != null)
				serverListController.onFilesLoaded((List) keyValue
						.getValue());
		} else if ("resfresh.connect.networK".equals(keyValue
				.getKey())) {
			if (serverListController != null)
				serverListController.restartRefresh();
		} else if ("refresh.download.addlist".equals(keyValue
				.getKey())) {
			DownloadTask downloadTask = (DownloadTask) keyValue.getValue();
			String name = downloadTask.getItem().getName();
			// Every "|" in the downloading string is replaced by the item's name before the toast
			// is shown.
			String message = getString(R.string.downloading).replace("|", name);
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			if (serverListController != null)
				serverListController.notifyFileChanged();
		} else if ("refresh.download.complete"
				.equals(keyValue.getKey())
				|| "refresh.download.remove"
						.equals(keyValue.getKey())) {
			if (serverListController != null)
				serverListController.notifyFileChanged();
		} else if ("refresh.load.manager".equals(keyValue.getKey())) {
			if (serverListController != null)
				serverListController.recreateFolderLoader();
		} else if ("refresh.upnpfiles.return.nums".equals(keyValue
				.getKey())) {
			// A null count is passed as 0, so the controller always gets a plain int.
			Integer num = (Integer) keyValue.getValue();
			if (serverListController != null)
				serverListController.addUpnpCount(num == null ? 0 : num);
		} else if ("refresh.upnpfiles.totals".equals(keyValue
				.getKey())) {
			// The total arrives as text and is parsed with Integer.valueOf, which throws
			// NumberFormatException on non-numeric text. A null total becomes 0.
			String totals = (String) keyValue.getValue();
			if (serverListController != null)
				serverListController.setUpnpTotal(totals != null ? Integer
						.valueOf(totals) : 0);
		} else if ("refresh.collect".equals(keyValue.getKey())) {
			if (serverListController != null)
				serverListController.loadCurrentList();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// contentView was set in onCreateView, which the framework runs before onActivityCreated.
		serverListController.initViews(contentView);
		serverListController.setupAdapters();

		// The menu item is also handed over in onCreateOptionsMenu, so the controller gets it
		// whichever of the two callbacks runs later.
		if (serverListController != null)
			serverListController.setMenuItem(menuItem);
		if (serverListController != null)
			serverListController.loadCollectSet();
		if (serverListController != null)
			serverListController.refreshServers();

		AppLog.info("ServerListFragment", "onActivityCreated");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLog.info("ServerListFragment", "onActivityResult");
		// Other result codes, including RESULT_OK and RESULT_CANCELED, fall through and change
		// nothing. The three handled codes all expect an "extra.server" extra in data.
		if (resultCode == Activity.RESULT_FIRST_USER) {
			// add server
			NetworkShare server = (NetworkShare) data
					.getSerializableExtra("extra.server");
			if (serverListController != null)
				serverListController.addServer(server);
		} else if (resultCode == Activity.RESULT_FIRST_USER + 1) {
			// delete server
			NetworkShare server = (NetworkShare) data
					.getSerializableExtra("extra.server");
			if (serverListController != null)
				serverListController.removeServer(server);

		} else if (resultCode == Activity.RESULT_FIRST_USER + 2) {
			// modify server
			NetworkShare server = (NetworkShare) data
					.getSerializableExtra("extra.server");
			// The first list entry with the same id is replaced in place and the controller is
			// told. A stored null id compares as -1. If nothing matches, the list is left as it
			// is.
			int id = server.getId();
			List<NetworkShare> servers = serverListController.getServers();
			for (int i = 0; i < servers.size(); i++) {
				if (id == (servers.get(i).getId() == null ? -1 : servers.get(i)
						.getId())) {
					servers.set(i, server);
					serverListController.onServerChanged(server);
					break;
				}
			}
		}
		// The super call comes after the server list has been updated.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		// Positions count the server list's header row, so the controller gets position - 1.
		final int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		switch (itemId) {
		case R.id.menu_delete_id:
			MobclickAgent.onEvent(getActivity(), AppConstants.DELETE_SERVER);
			if (serverListController != null)
				serverListController.deleteServer(position - 1);
			break;
		case R.id.server_edit:
			serverListController.onItemClick2(position - 1);
			break;
		case R.id.netmedia_delete_id:
			if (serverListController != null)
				serverListController.onCollectItemClick(position - 1);
			break;
		default:
			break;
		}
		// Returning true consumes every context item, including ids not handled here.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for the framework to call onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);
		handler = new Handler();
		serverListController = new ServerBrowserController(getActivity(),
				handler);
		// The listener added here is removed in onDestroy, matching the fragment's whole lifetime.
		VidonmeApplication.getInstance().addListener(this);

		AppLog.info("ServerListFragment", "onCreate");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Items other screens may have put into the shared menu are removed first. The same ids
		// from menu_all_server_list are then not added twice.
		if (menu != null) {
			menu.removeItem(R.id.menu_add_sub);
			menu.removeItem(R.id.menu_add_tv);
			menu.removeItem(R.id.menu_add_browserfile);
			menu.removeItem(R.id.menu_add_music);
			menu.removeItem(R.id.menu_add_photo);
			menu.removeItem(R.id.menu_add_server_list);
			menu.removeItem(R.id.menu_add_dlna2);
		}
		inflater.inflate(R.menu.menu_all_server_list, menu);

		// The item starts hidden, and the controller receives the reference.
		menuItem = menu.findItem(R.id.menu_add_dlna2);
		menuItem.setVisible(false);
		if (serverListController != null)
			serverListController.setMenuItem(menuItem);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false lets the container's layout params apply without the view being attached
		// twice.
		contentView = inflater.inflate(R.layout.fragment_server_list, container,
				false);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.info("ServerListFragment", "onDestroy");

		if (serverListController != null) {
			serverListController.releaseLoaders();
		}
		VidonmeApplication.getInstance().removeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		AppLog.info("ServerListFragment", "onPause");
		// UPnP work is paused here, and only listener registration is redone in onResume.
		if (serverListController != null)
			serverListController.pauseUpnp();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLog.info("ServerListFragment", "onResume");
		if (serverListController != null)
			serverListController.registerListeners();
	}

}
