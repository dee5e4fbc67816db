/*
 * Lists AirPlayDevice entries by id, with a check mark on selected positions, and measures how
 * tall a list of these rows needs to be. measureMaxHeight binds every item into one reused view
 * through getView, measures it with no size limit and returns five times the tallest row.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pellador.airplay.AirPlayDevice;

import renterix.me.player.R;

public final class MeasuringTextAdapter
  extends BaseListAdapter<AirPlayDevice>
{
  public MeasuringTextAdapter(Context context)
  {
    super(context);
  }
  
  // Height of the tallest item, times five
  public final int measureMaxHeight()
  {
    // Each row is measured at its natural size without a parent limit.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int count = getCount();
    View itemView = null;
    int maxHeight = 0;
    for (int position = 0; position < count; position++)
    {
      // One view is rebound for every position, so measuring creates at most one row; getView
      // accepts the null parent.
      itemView = getView(position, itemView, null);
      itemView.measure(widthSpec, heightSpec);
      maxHeight = Math.max(maxHeight, itemView.getMeasuredHeight());
    }
    // Example: rows measuring 40, 52 and 48 px give 52 * 5 = 260, and an empty adapter gives 0.
    return maxHeight * 5;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View rootView=null;
    if (convertView == null) {
      rootView = this.inflater.inflate(R.layout.airplay_item, null);
    }else{

      rootView=convertView;
    }

    TextView device = rootView.findViewById(R.id.name);
    ImageView checkView = rootView.findViewById(R.id.check);
    AirPlayDevice d = this.items.get(position);
    device.setText(d.getId());
    // The int position is boxed to an Integer for the lookup in selectedPositions.
    if (this.selectedPositions.contains(position)) {
      checkView.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE keeps the space of the check mark, so device names line up whether a row is
      // selected or not.
      checkView.setVisibility(View.INVISIBLE);
    }


    return rootView;
  }
}
