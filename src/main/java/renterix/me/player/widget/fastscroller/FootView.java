/*
 * Footer view inflated from pullup_footview into this LinearLayout. It holds an integer status
 * that init sets to 1 for both constructors; setStatus here only stores the value.
 */
package renterix.me.player.widget.fastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import renterix.me.player.R;

public class FootView extends LinearLayout {
    private Context context;
    private int status;

    public FootView(Context context, AttributeSet attrs) {
	super(context, attrs);
	this.context = context;
	init();
    }

    public FootView(final Context context) {
	super(context);
	this.context = context;
	init();
    }

    private void init() {
	// attachToRoot true adds the inflated views directly as children of this layout.
	LayoutInflater.from(context).inflate(R.layout.pullup_footview, this,
		true);
	setStatus(1);
    }

    public final int getStatus() {
	return status;
    }

    public void setStatus(int status) {
	this.status = status;
    }
}
