/*
 * Handles an episode button click. It selects the position, reads the button's Integer tag (using
 * -1 when there is none), reports both to the scroller if one is set, and redraws the list.
 */
package renterix.me.player.api.adapter;

import android.view.View;

final class EpisodeClickListener implements View.OnClickListener{
	final EpisodeAdapter2 owner;
	final int position;
	EpisodeClickListener(EpisodeAdapter2 e, int p){
		owner = e;
		position = p;
	}
	@Override
	public void onClick(View v) {
		owner.select(position);
		int id = v.getTag() == null ? -1 :(Integer)v.getTag();
		if(owner.scroller!=null)
			owner.scroller.onRangeSet(position,id);
		owner.notifyDataSetChanged();
		
	}
};
