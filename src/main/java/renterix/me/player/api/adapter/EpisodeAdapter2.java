/*
 * Shows episodes as buttons labelled with the episode number, and marks a button selected when its
 * position is in the inherited selectedPositions. Each bind attaches an EpisodeClickListener for
 * that position. Each button also carries the int given to the constructor as its tag, and the
 * listener passes that value to the optional SizeChangeListener.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import jsonrpc.api.call.model.VideoModel;
import renterix.me.player.R;
import renterix.me.player.widget.fastscroller.SizeChangeListener;

public final class EpisodeAdapter2 extends BaseListAdapter<VideoModel.EpisodeDetail> {

	SizeChangeListener scroller;
	private int tagValue;
	
	public EpisodeAdapter2(Context context, int bitmap) {
		super(context);
		tagValue = bitmap;
	}
	public void setScroller(SizeChangeListener scroller){
		this.scroller = scroller;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EpisodeViewHolder2 holder = null;
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_episode, null);
			holder = new EpisodeViewHolder2(this);
			holder.button = (Button)v.findViewById(R.id.episode_button);
			v.setTag(holder);
		} else {
			holder = (EpisodeViewHolder2)v.getTag();
		}
		int episode = items.get(position).episode;
		// Numbers below ten get a leading zero, so 7 shows as "07" while 12 shows as "12".
		if(episode < 10)
			holder.button.setText("0"+episode);
		else
			holder.button.setText(String.valueOf(episode));
		if(selectedPositions.contains(position))
			holder.button.setSelected(true);
		else
			holder.button.setSelected(false);
		holder.button.setTag(this.tagValue);
		holder.button.setOnClickListener(new EpisodeClickListener(this,position));
		return v;
	}

}
