/*
 * Lists network shares as rows with a name, an address on a fixed port, a protocol-dependent icon
 * and a status icon. It highlights the row whose position is selected in BaseListAdapter.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.Md5Util;

/**
 * 
 * Description:连接设置列表适配
 */
public final class ServerListAdapter extends
		BaseListAdapter<NetworkShare> {
	
	final ServerActionListener listener  = null;

	public ServerListAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ServerViewHolder holder = null;
		if (view == null) {
			// A new row looks up all its views once into the holder; recycled rows take the holder
			// back from the tag.
			holder = new ServerViewHolder();
			view = inflater.inflate(
					R.layout.remote_device_item2, null);
			holder.container = (LinearLayout) view
					.findViewById(R.id.container);
			holder.icon = (ImageView) view.findViewById(R.id.device_icon);
			holder.name = (TextView) view.findViewById(R.id.device_name);
			holder.address = (TextView) view.findViewById(R.id.device_address);
			holder.statusIcon = (ImageView) view
					.findViewById(R.id.device_status);
			view.setTag(holder);
		} else {
			holder = (ServerViewHolder) view.getTag();
		}
		NetworkShare networkShare = items.get(position);
		String protocol = networkShare.getProtocol();	
		String name = networkShare.getName();
		String host = networkShare.getHost();
		holder.name.setText(name);
		holder.address.setText("http://"+host + ":31080");
		// A fresh listener is attached on every bind, because a recycled row would otherwise keep
		// the position of the item it showed before.
		holder.statusIcon.setOnClickListener(new ServerClickListener( this ,position));
		// For "RenteRixMe" shares, the icon shows only when serverKeys has an entry keyed by md5 of
		// name + "-" + host. The icon's Boolean tag records whether it is shown; an empty map
		// clears it as a missing key would.
		if("RenteRixMe".equals(protocol)){
			Map m1 = VidonmeApplication.serverKeys;
			if (m1.size()==0) {
				holder.icon.setImageDrawable(null);
				holder.icon.setTag(Boolean.valueOf(Boolean.parseBoolean("false")));
			}else{
				Map m2 = VidonmeApplication.serverKeys;
				// Only the presence of a Boolean decides the icon, not its value, so even a stored
				// false shows it.
				Boolean pendingBolean = (Boolean)m2.get(Md5Util.md5(networkShare.getName()+"-" +(networkShare.getHost())));
				if( pendingBolean ==null){
					holder.icon.setImageDrawable(null);
					holder.icon.setTag(Boolean.valueOf(Boolean.parseBoolean("false")));
				}else{
						holder.icon.setImageResource(R.drawable.ico_server_vidonme);
						holder.icon.setTag(Boolean.valueOf(Boolean.parseBoolean("true")));
				}
			}
		}else{
			holder.icon.setImageDrawable(null);
			holder.icon.setTag(Boolean.valueOf(Boolean.parseBoolean("false")));
		}
		Integer index = Integer.valueOf(position);
		// Rows whose position is in selectedPositions get the checked background. All others are
		// reset to the normal one, so a recycled row drops an old highlight.
		if (selectedPositions.contains(index))
			holder.container.setBackgroundResource(R.drawable.smb_item_checked);
		else
			holder.container
					.setBackgroundResource(R.drawable.smb_item_bg);
		return view;
	}
}
