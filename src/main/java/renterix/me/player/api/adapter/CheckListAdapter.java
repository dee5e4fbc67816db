/*
 * Shows UPnP devices as rows with a display name and a check box whose state comes from the shared
 * VidonmeApplication.pendingKeys map. The map is keyed by the MD5 of each device's descriptor. A
 * Boolean value sets the box, and a missing entry or an empty map leaves it unchecked.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.UpnpDevice;
import renterix.me.player.util.Md5Util;

public final class CheckListAdapter extends BaseListAdapter<UpnpDevice> {
	public CheckListAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		CheckListViewHolder holder = null;
		if (view == null) {
			// Inflated without a parent, so the root layout's own layout parameters are not
			// applied.
			view = inflater.inflate(R.layout.subtitle_device_page_item, null);
			holder = new CheckListViewHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.checkBox = (CheckBox) view.findViewById(R.id.check);
			view.setTag(holder);
		} else {
			holder = (CheckListViewHolder) view.getTag();
		}
		UpnpDevice device = items.get(position);
		String descriptor = device.getDescriptor();
		holder.title.setText(device.getDisplayName());
		Map m2 = VidonmeApplication.pendingKeys;
		// Every path sets the box explicitly, which matters because rows are recycled and could
		// otherwise keep a previous device's check state.
		if (m2.size()==0) {
			holder.checkBox.setChecked(false);
		}else{
			Map m3 = VidonmeApplication.pendingKeys;
			Boolean pendingBolean2 = (Boolean) m3.get(Md5Util
					.md5(descriptor));
			if (pendingBolean2==null) {
				holder.checkBox.setChecked(false);
			}else{
				 holder.checkBox.setChecked(pendingBolean2);
			}
		}
		Map keys =VidonmeApplication.pendingKeys;
		Object b = keys.get(descriptor);
		return view;
	}
}
