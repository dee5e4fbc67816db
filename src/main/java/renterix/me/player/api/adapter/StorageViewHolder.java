/*
 * Holds the title and icon views of a recycled storage row and is stored as the row's tag.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class StorageViewHolder
{
  TextView title;
    ImageView icon;
}
