/*
 * Holds the thumbnail and title views of a recycled episode row and is stored as the row's tag.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class EpisodeViewHolder
{
  ImageView thumbnail;
  TextView title;
}
