/*
 * Holds the views of one source row, found once when SourceListAdapter2 inflates the row and kept
 * as its tag.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SourceViewHolder2 {
	   public ImageView icon;
	   public LinearLayout root;
	   public TextView titleView;
	   public TextView subtitleView;
	   public ImageView moreButton;
}
