/*
 * Holds the image and text views of a row.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageTextHolder {
	ImageView image;
	TextView text;
}
