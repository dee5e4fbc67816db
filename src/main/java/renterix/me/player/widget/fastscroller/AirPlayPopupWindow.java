/*
 * Shows a focusable popup list of AirPlay targets below the action bar, with a local playback
 * entry first and devices found through the shared JmDnsHelper after it. initContent must run
 * before showAtView, because it inflates the content, registers this object as the helper's device
 * listener, and builds the list header and adapter. Discovery callbacks add or remove entries by
 * AirPlayDevice equality and then refresh the adapter. Once there are more than three entries, the
 * popup's height grows. A click reports the local entry through onShow and any other entry through
 * onSelect. Dismissing unregisters the helper's listener when the network is up.
 */
package renterix.me.player.widget.fastscroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.pellador.airplay.AirPlayDevice;
import renterix.me.player.R;
import renterix.me.player.api.adapter.MeasuringTextAdapter;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.DeviceListener;
import renterix.me.player.util.JmDnsHelper;
import renterix.me.player.util.NetworkUtils;

public final class AirPlayPopupWindow implements
		AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, DeviceListener {
	
	/**
	 * The popup window.
	 */
	private PopupWindow popupWindow;

	/**
	 * The actual list view.
	 */
	private ListView listView;
	
	/**
	 * Backs the list view and tracks the highlighted row. A new adapter is created on each
	 * initContent call.
	 */
	private MeasuringTextAdapter adapter;

	/**
	 * List of items to go in the list view.
	 */
	private List<AirPlayDevice> devices = new ArrayList<AirPlayDevice>();
	
	/**
	 * The device selected by the user; null if no selection has yet ben made.
	 */
	private AirPlayDevice selectedDevice;
	
	/**
	 * Index into devices, not a list-view position. Index 0 is the local entry added by
	 * initContent, so resetSelection returns the highlight to local playback.
	 */
	private int selectedIndex = 0;
	
	

	/**
	 * The popup's content view.
	 */
	private View contentView;

	/**
	 * Whether or not the popup window is currently showing.
	 */
	private boolean showing;

	/**
	 * Whether or not the context menu content has already beein initialized.
	 */
	private boolean initialized = false;

	/**
	 * The context that this context menu operates in.
	 */
	private Context context;

	/**
	 * The shared discovery helper. It is set only inside initContent, so the refresh threads in
	 * showAtView and getDeviceCount start only after that call.
	 */
	JmDnsHelper airPlayManager;
	/**
	 * The listener for dismiss events.
	 */
	private PopupWindow.OnDismissListener dismissListener;
	
	/**
	 * Receives onShow for the local entry, onSelect for a remote device, and onHide after
	 * device-added callbacks.
	 */
	private ControllerListener deviceSelectListener;

	/**
	 * The height of the action bar.
	 */
	protected int actionBarSize = 0;

	/**
	 * Constructor; initializes style information.
	 * 
	 * @param context
	 *            The context with which to manage the context menu.
	 */
	public AirPlayPopupWindow(Context context) {
		if (!initialized) {
			this.context = context;
			this.popupWindow = new PopupWindow(this.context);
			this.popupWindow.setFocusable(true);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context.getResources()));
			this.popupWindow.setOutsideTouchable(true);
			TypedArray styled = this.context.obtainStyledAttributes(new int[] { android.R.attr.actionBarSize});
			// The attribute is read in pixels. When the theme defines no action bar size it is 0,
			// and the popup then sits at the very top.
			this.actionBarSize = (int)styled.getDimension(0, 0);
			styled.recycle();
		}
	}

	/**
	 * Initializes the content to be displayed in the context menu popup
	 * window.
	 */
	public void initContent() {
		if (!initialized) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.contentView = inflater.inflate(
					R.layout.actionbar_controller_localrenderer_popup, null);

			this.popupWindow.setContentView(this.contentView);
			this.popupWindow.setOnDismissListener(this);
			this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			this.popupWindow.setWidth((int)context.getResources().getDimension(R.dimen.x360));
			airPlayManager = JmDnsHelper.getInstance();
			// Overwrites whatever listener the shared helper held before.
			airPlayManager.deviceListener = this;
		}
		// These steps run on every call, outside the initialized guard, and rely on contentView
		// from the first call.
		listView = (ListView) contentView.findViewById(R.id.list_item_list);
		listView.setOnItemClickListener(this);
		adapter = new MeasuringTextAdapter(context);
		
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = factory.inflate(R.layout.actionbar_controller_localrenderer_popup_header, null);
		headerView.setBackgroundColor(0);
		TextView titleView = (TextView) headerView.findViewById(R.id.header);
		ImageView imgView = (ImageView) headerView.findViewById(R.id.deviceIcon);
		imgView.setVisibility(View.GONE);
		titleView.setText(R.string.air_play_title);
		listView.addHeaderView(headerView);
		
		String keyString = context.getResources().getText(R.string.local_text).toString();
		// The local entry has a null host and id and port -1. Both discovery callbacks ignore
		// reports with a null id.
		AirPlayDevice localdevice = new AirPlayDevice(keyString, null, -1,null);
		devices.add(localdevice);
		// Items reach the adapter in showAtView and in the device callbacks.
		listView.setAdapter(adapter);
	}

	/**
	 * Displays the popup at the top right of the anchor's window, below the
	 * action bar.
	 * 
	 * @param anchor
	 *            The anchor from which the context menu will be displayed.
	 */
	public void showAtView(View anchor) {		
		// A null window token means the anchor is not attached yet, and showAtLocation would
		// throw. The showing flag stops a second call from showing the popup again.
		if (!showing && anchor != null && anchor.getWindowToken() != null) {
				popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, actionBarSize);
				if(airPlayManager != null){
					if(NetworkUtils.isNetworkConnected(context)){
						// The discovery refresh runs on its own thread, and only when a network is
						// connected.
						new Thread(new FirstRefreshTask(this)).start();
					}			
				}
				
				adapter.select(selectedIndex);
				adapter.setItems(devices, true);
				// With more than three entries, for example the local entry plus three devices,
				// the height changes from wrap-content to the adapter's measured maximum at the
				// same fixed width.
				if(devices != null && devices.size() > 3){
					int popwidth = (int) context.getResources().getDimension(R.dimen.x360);
					int popHeight = adapter.measureMaxHeight();	 		
			 		popupWindow.update(popwidth, popHeight);
				}		
				showing = true;
		}
	}

	@Override
	public synchronized void onDeviceAdded(String deviceName, String deviceHost, int devicePort,String deviceId) {
		AppLog.info("AirPlayPopupWindow", "deviceid"+deviceId);
		AirPlayDevice device = new AirPlayDevice(deviceName,deviceHost,devicePort,deviceId);
		// Devices already present by AirPlayDevice.equals are dropped, as are devices reported
		// without an id.
		if(devices != null && !devices.contains(device) && deviceId != null){
			devices.add(device);
			if(devices != null && devices.size() > 3){
				int popwidth = (int) context.getResources().getDimension(R.dimen.x360);
				int popHeight = adapter.measureMaxHeight();	 		
		 		// The resize happens only while the popup is showing, and any exception it throws
		 		// is swallowed so the list update below still runs.
		 		try{
		 			if(popupWindow != null && popupWindow.isShowing()){
		 				popupWindow.update(popwidth, popHeight);	
		 			}
		 		}catch(Exception e){
		 			
		 		}		
			}
			if(adapter != null){
				adapter.setItems(devices,true);
			}
		}		
		// This runs even when the device was not added. While the local entry is in the list, the
		// list is non-empty, so each such callback triggers onHide.
		if(deviceSelectListener != null && devices != null && devices.size() > 0){
			deviceSelectListener.onHide();
		}
	}


	public void setDeviceSelectListener(ControllerListener deviceSelectListener) {
		this.deviceSelectListener = deviceSelectListener;
	}
	

	/**
	 * Dismisses the context menu.
	 */
	public void dismissPopup() {
		if (showing) {
			try {
				popupWindow.dismiss();
			} catch (IllegalArgumentException e) {
				// Ignore
			}
			showing = false;
		}
	}

	@Override
	public void onDeviceRemoved(String deviceName, String deviceHost,int devicePort, String deviceId){
		AppLog.info("AirPlayPopupWindow", "deviceid"+ deviceId);
		AirPlayDevice device = new AirPlayDevice(deviceName,deviceHost,devicePort,deviceId);
		// Matching uses AirPlayDevice.equals on a newly built instance.
		if(devices != null && devices.contains(device) && deviceId != null){
			devices.remove(device);
			adapter.setItems(devices,true);
		}
	}
	public void resetSelection(){
		selectedIndex = 0;
	}
	public int getDeviceCount(){
		if(airPlayManager != null){
			if(NetworkUtils.isNetworkConnected(context)){
				new Thread(new SecondRefreshTask(this)).start();
			}			
		}
		// Returns 0 until a remote device has been picked, and after that the full entry count
		// including the local entry. It also starts a discovery refresh as a side effect.
		if(selectedDevice == null){
			return 0;
		}else{
			return devices.size();
		}
		
	}

	@Override
	public void onDismiss() {
		showing = false;
		if(airPlayManager != null){
			if(NetworkUtils.isNetworkConnected(context)){
				// The helper's listener is removed only if a network is connected when the popup
				// closes.
				airPlayManager.removeAirPlayListener();
			}			
		}
		if (dismissListener != null)
			dismissListener.onDismiss();
		AppLog.info("AirPlayPopupWindow", "dismiss");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the header view
		if(position != 0){
			// List position 1 maps to index 0, the local entry. Position 3 maps to index 2, the
			// second discovered device.
			selectedIndex = position - 1;
			List<AirPlayDevice> devicesView = adapter.getItems();			
			if(selectedIndex == 0){
				if(deviceSelectListener != null){
					deviceSelectListener.onShow();
				}
			}else{
				// Only remote picks update selectedDevice, so choosing the local entry leaves the
				// previous remote choice stored.
				selectedDevice = devicesView.get(selectedIndex);			
				if(deviceSelectListener != null){
					deviceSelectListener.onSelect(selectedDevice);
				}
			}
			adapter.select(selectedIndex);	
			adapter.notifyDataSetChanged();
			}
		}
	
}
