/*
 * Shows storage volumes from a list of maps, one row per map, with an icon and label chosen by the
 * map's "name" entry and a highlighted background for selected positions. getView builds its own
 * storage_item rows through StorageViewHolder and fills them itself rather than through the
 * from/to mapping passed to SimpleAdapter. Selections are added with selectPosition and are
 * redrawn on each bind.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.player.R;

public final class StorageListAdapter
  extends SimpleAdapter
{
  private LayoutInflater inflater;
  private int layoutId;
  /**
   * Holds boxed positions; selectPosition adds each one at most once, and getView highlights the
   * rows found here.
   */
  public ArrayList<Integer> selectedPositions;
  
  public StorageListAdapter(Context ctx,List<Map<String, Object>> data, String[] from, int[] to)
  {
    super(ctx,data,R.layout.storage_item,from, to);
      // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
      this.inflater = ((LayoutInflater)ctx.getSystemService("layout_inflater"));
      this.layoutId = R.layout.storage_item;
    this.selectedPositions = new ArrayList<>();
  }
  
  public final void selectPosition(int position)
  {
    if (!this.selectedPositions.contains(position)) {
      this.selectedPositions.add(position);
    }
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {

      StorageViewHolder holder = null;
      if (convertView == null)
      {
          convertView = this.inflater.inflate(this.layoutId, null);
          holder = new StorageViewHolder();
          holder.title = ((TextView) convertView.findViewById(R.id.text));
          holder.icon = ((ImageView) convertView.findViewById(R.id.icon));
          convertView.setTag(holder);
      }
      else
      {
          holder = (StorageViewHolder) convertView.getTag();
      }
      // Each data map must hold a String under "name"; any other value type fails the cast.
      Map<String, Object> o = (Map<String, Object>) getItem(position);
      String name = (String) o.get("name");

      // Both sdcard0 and sdcard are shown as SDCard with the stationary icon; every other name is
      // shown as it is, with the usb icon.
      if ("sdcard0".equals(name)||"sdcard".equals(name)) {
          holder.icon.setBackgroundResource(R.drawable.stationary);

          holder.title.setText("SDCard");
      } else {
          holder.icon.setBackgroundResource(R.drawable.usb);
          holder.title.setText(name);
      }


      // The background is set on every bind because a recycled row carries the previous row's
      // background.
      if (this.selectedPositions.contains(Integer.valueOf(position))) {
          convertView.setBackgroundResource(R.drawable.list_selected_holo_dark);
      } else {
          convertView.setBackgroundResource(R.drawable.list_selector_background_transition_holo_dark);
      }

      return convertView;
  }
}
