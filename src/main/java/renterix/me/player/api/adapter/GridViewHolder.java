/*
 * Holds a grid cell's thumbnail and title views together with the adapter that created it; stored
 * as the cell's tag.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridViewHolder
{
  final AbstractGridAdapter adapter;
  ImageView thumbnail;
  TextView title;
  
  public GridViewHolder(AbstractGridAdapter adapter)
  {
    this.adapter = adapter;
  }
}
