/*
 * Holds the title, subtitle and thumbnail views of a source row together with the adapter that
 * created it; stored as the row's tag.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SourceViewHolder
{
  final SourceListAdapter adapter;
  public ImageView thumbnail;
  public TextView title;
  public TextView subtitle;
  
  public SourceViewHolder(SourceListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
