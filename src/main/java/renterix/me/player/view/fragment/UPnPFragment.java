/*
 * Lists UPnP devices in a checklist and lets the user add or remove each one as a saved network
 * share. onCreateView inflates the layout and finds its views. onActivityCreated attaches a
 * CheckListAdapter over the devices list and binds BrowserUpnpService when a network is available,
 * and onDestroy removes the registry listener and unbinds. A click toggles the device: it is saved
 * to or removed from the folder repository by its descriptor, the matching add or delete event is
 * dispatched through VidonmeApplication, and the descriptor's pending key is added or removed.
 */
package renterix.me.player.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.types.UDAServiceId;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.MediaRepository;
import renterix.me.player.api.adapter.CheckListAdapter;
import renterix.me.player.api.adapter.CheckListViewHolder;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.error.NetworkException;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.UpnpDevice;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ResultCallback;
import renterix.me.player.view.service.BrowserUpnpService;

public class UPnPFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResultCallback {

	ListView deviceList;
	private ImageView backButton;
	private TextView titleView;
	TextView emptyView;
	LinearLayout contentLayout;
	private VidonmeApplication app;
	AndroidUpnpService upnpService;
	CheckListAdapter adapter;
	/**
	 * The adapter and onItemClick both use this list, so a row's position indexes the same device
	 * in each.
	 */
	List<UpnpDevice> devices = new ArrayList<UpnpDevice>();

	// Whether the device offers a UDA service of the given type
	static boolean hasService(Device device, String serviceType) {
		// Wraps the type string in a UDAServiceId; findService yields null when the device lacks
		// that service, which gives false.
		return device.findService(new UDAServiceId(serviceType)) != null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleView.setText(R.string.add_server_upnp);
		emptyView.setVisibility(View.GONE);

		adapter = new CheckListAdapter(getActivity());
		adapter.setItems(devices, false);
		deviceList.setAdapter(adapter);
		deviceList.setOnItemClickListener(this);

		// If requireNetwork throws NetworkException, the service is not bound, app is not
		// assigned, and a network dialog is shown instead.
		try {
			NetworkUtils.requireNetwork(getActivity());
			getActivity().bindService(
					new Intent(getActivity(), BrowserUpnpService.class),
					serviceConnection, Context.BIND_AUTO_CREATE);
			app = VidonmeApplication.getInstance();
		} catch (NetworkException e) {
			NetworkUtils.showNetworkDialog(getActivity());
		}
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.upnp_back:
			getActivity().getSupportFragmentManager().popBackStack();
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_media_selector,
				container, false);

		deviceList = (ListView) view.findViewById(R.id.upnp_list);
		backButton = (ImageView) view.findViewById(R.id.upnp_back);
		titleView = (TextView) view.findViewById(R.id.upnp_title);
		emptyView = (TextView) view.findViewById(R.id.upnp_empty);
		contentLayout = (LinearLayout)view.findViewById(R.id.upnp_content);
		backButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.info("UPnPFragment", "onDestroy");
		if (upnpService != null) {
			// Both steps run only when upnpService has been set, and the registry listener is
			// removed before the service is unbound.
			upnpService.getRegistry().removeListener(registryListener);
			getActivity().unbindService(serviceConnection);
		}
	}

	/**
	 * Built when the fragment is constructed and given this fragment; the same instance is later
	 * used to remove the listener, just as serviceConnection is used for both binding and
	 * unbinding.
	 */
	UpnpRegistryListener registryListener = new UpnpRegistryListener(this);

	private ServiceConnection serviceConnection = new UpnpServiceConnection(
			this);

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		CheckListViewHolder holder = (CheckListViewHolder) v.getTag();
		// The checkbox state before this click decides the action: checked means remove the share,
		// unchecked means add it.
		CheckBox checkBox = holder.checkBox;
		UpnpDevice device = devices.get(position);
		String name = device.getDisplayName();
		String id1 = device.getDescriptor();
		String ip = device.getHost();
		String port = device.getPort();
		MediaRepository rep = ApiRegistry.getFolderApi(getActivity());
		// The port string is parsed here, e.g. "8200" gives 8200; a non-numeric port throws
		// NumberFormatException before anything is saved or dispatched.
		NetworkShare share = new NetworkShare(null, name, null, null, ip,
				Integer.parseInt(port), null, "upnp", id1, null);
		if (checkBox.isChecked()) {
			rep.removeByDescriptor(id1);
			KeyValuePair kv = new KeyValuePair("refresh.upnpserver.delete.data",
					share);
			app.dispatchEvent(kv);
			VidonmeApplication.removePendingKey(id1);
		} else {
			// share is replaced by what saveShare returns, and that returned object is what the
			// add event carries.
			share = rep.saveShare(share);
			KeyValuePair kv = new KeyValuePair("refresh.upnpserver.add.data",
					share);
			app.dispatchEvent(kv);
			VidonmeApplication.addPendingKey(id1);
		}
		adapter.notifyDataSetChanged();

	}
	@Override
	public final void onResult(KeyValuePair kv) {
	}
}
