/*
 * Shows network sources with an icon chosen by protocol, the source name and, when it differs, the
 * host. getView reuses row views through SourceViewHolder2. For upnp rows it builds an icon URL
 * from the device descriptor and either shows the cached bitmap or starts a load that ActorPicTask
 * applies. The icon's tag holds the descriptor, so a load finishing after its row was rebound is
 * ignored. Rows whose position is in selectedPositions get the selected background.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.model.Artwork;
import renterix.me.player.model.NetworkShare;

public final class SourceListAdapter2 extends BaseListAdapter<NetworkShare> {

	/**
	 * May be null, in which case SourceClickListener ignores taps.
	 */
	final SourceClickCallback clickListener;
	private final ArtworkCallback imageLoader;
	
	public SourceListAdapter2(Context context,SourceClickCallback callback, ArtworkCallback bitmapLoader) {
		super(context);
		this.clickListener = callback;
		this.imageLoader = bitmapLoader;
	}
	
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		SourceViewHolder2 holder;
		if (convertView == null) {
			holder = new SourceViewHolder2();
			convertView = inflater.inflate(R.layout.item_source_collection, null);
			holder.root = (LinearLayout) convertView.findViewById(R.id.source_item_root);
			holder.icon = (ImageView) convertView.findViewById(R.id.source_item_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.item_tv_subtitle);
			holder.moreButton = (ImageView) convertView.findViewById(R.id.item_iv_more);
			convertView.setTag(holder);
		} else {
			holder = (SourceViewHolder2) convertView.getTag();
		}
		
		NetworkShare entry = items.get(position);
		// Only a upnp row with an icon tags it below, so a load for an earlier row is dropped.
		holder.icon.setTag(null);
		final String protocol = entry.getProtocol();
		
		holder.titleView.setText(entry.getName());
		holder.subtitleView.setText(entry.getHost());
        // A name equal to the host hides the subtitle so the same text does not appear twice.
        // getName must not return null.
        if(entry.getName().equals(entry.getHost())) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
        	holder.subtitleView.setVisibility(View.VISIBLE);
        }
		// A new listener per bind captures the current position for the recycled view.
		holder.moreButton.setOnClickListener(new SourceClickListener(this, position));

		if("RenteRixMe".equals(protocol)) {
			holder.icon.setImageResource(R.drawable.ic_renterix_source);
		} else if("Collect".equals(protocol)) {
			holder.icon.setImageResource(R.drawable.ic_source_default);
		} else if("ftp".equals(protocol)) {
			holder.icon.setImageResource(R.drawable.ic_source_ftp);
		} else if("smb".equals(protocol)) {
			holder.icon.setImageResource(R.drawable.ic_source_smb);
		} else if("upnp".equals(protocol)) {
			// A upnp entry needs a non-null descriptor, since it is split below.
			String descriptor = entry.getDescriptor();
			holder.icon.setImageResource(R.drawable.ic_source_upnp);

			// Example: "a,b,c,d,/icon.png" splits into five fields, the fifth being "/icon.png".
			String[] deviceInfo = descriptor.split(",");

			// the fifth descriptor field holds the icon path on the device
			if(deviceInfo.length >= 5) {
				String actorPic = deviceInfo[4];
				String deviceAddress = entry.getHost();
				int port = entry.getPort();
		    	// Tagged before checking the icon path, even if no load follows. ActorPicTask
		    	// reads this tag in its constructor, so it must be set before the task is created.
		    	holder.icon.setTag(descriptor);
		    	
				// An empty field or the literal "null" text means the device has no icon, and the
				// default upnp icon stays.
				if(!TextUtils.isEmpty(actorPic) && !"null".equals(actorPic)) {
					String url = "";
			    	if(actorPic.startsWith("/"))
						url = "http://" + deviceAddress + ":" + port + actorPic;
			    	else
			    		url = "http://" + deviceAddress + ":" + port + "/" + actorPic;
					
					Artwork entry1 = new Artwork("actorPic", url, 0);
					// A cached null bitmap shows the default icon. Only uncached URLs start a
					// load.
					if(imageLoader.hasCachedBitmap(entry1)) {
						Bitmap bitmap1 = imageLoader.getCachedBitmap(entry1);
	        			if(bitmap1 == null){
	        				holder.icon.setImageResource(R.drawable.ic_source_upnp);
	        			}else{
	        				holder.icon.setImageBitmap(bitmap1);
	        			}
					} else {
						imageLoader.loadBitmapByType(new ActorPicTask(this, holder),
								entry1, context, "actorPic");
					}
				}
			}
		}

		// Both branches set a background, so a recycled row loses a selection it no longer has.
		if(selectedPositions.contains(Integer.valueOf(position))) {
			holder.root.setBackgroundResource(R.drawable.list_item_selected);
		} else {
			holder.root.setBackgroundResource(R.drawable.list_item_background);
		}
		
		return convertView;
	}
}
