/*
 * A GridView whose height is measured AT_MOST at Integer.MAX_VALUE >> 2, so it expands to show all
 * its rows. The given width spec is used as is.
 */
package renterix.me.player.widget.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SearchGridView extends GridView {

	public SearchGridView(Context context) {
		super(context);
	}
	
	public SearchGridView(Context context, AttributeSet attr){
		super(context,attr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
