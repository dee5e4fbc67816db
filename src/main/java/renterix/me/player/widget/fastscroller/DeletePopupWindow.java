/*
 * Popup with a single delete button. The Activity constructor inflates the layout, wires the
 * button to this window and reads the theme's action bar height. showAtBottom places a 150×40 dp
 * window near the bottom right of the visible frame. A click dismisses the popup and then calls
 * RefreshCallback. The AttributeSet constructor sets none of these fields, so showAtBottom relies
 * on the Activity constructor.
 */
package renterix.me.player.widget.fastscroller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import renterix.me.player.R;

/**
 * popupWindow 删除按钮
 */
public class DeletePopupWindow extends PopupWindow implements OnClickListener {
    private Activity activity;
    protected int actionBarHeight = 0;
    private TextView deleteButton;
    private RefreshCallback listener;

    public DeletePopupWindow(Activity activity, RefreshCallback l) {
	super(activity);
	this.activity = activity;
	this.listener = l;
	LayoutInflater inflater = (LayoutInflater) activity
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View contentView = inflater
		.inflate(R.layout.popupwindow_delete, null);
	this.setContentView(contentView);

	TypedArray actionbarSizeTypedArray = activity
		.obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
	deleteButton = (TextView) contentView.findViewById(R.id.popup_delete);
	deleteButton.setOnClickListener(this);
	// getDimension returns the action bar size in pixels, or 0 when the theme has none; the array
	// is recycled after this single read.
	actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
	actionbarSizeTypedArray.recycle();
	this.setFocusable(true);

	// A non-null background drawable, even an empty BitmapDrawable, lets the popup dismiss on
	// outside touches and the back key.
	this.setBackgroundDrawable(new BitmapDrawable(this.activity
		.getResources()));
	this.setOutsideTouchable(true);
    }

    public DeletePopupWindow(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    /**
     * 在下方显示
     */
    public final void showAtBottom(final View anchor) {
	// Sizes are converted from dp with the system display metrics; at density 2.0, 150 dp and 40
	// dp become 300 and 80 px.
	int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		150, Resources.getSystem().getDisplayMetrics());
	int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, Resources.getSystem().getDisplayMetrics());
	this.setHeight(height);
	this.setWidth(w);
	Rect mRect = new Rect();
	activity.getWindow().getDecorView()
		.getWindowVisibleDisplayFrame(mRect);
	// With BOTTOM gravity, y is measured up from the bottom edge. With frame top 50, bottom 1850,
	// action bar 112 px and height 80 px, y = 1850 - 112 - 50 - 80 = 1608, and x sits 10 px in
	// from the right edge.
	this.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 10,
		mRect.bottom - actionBarHeight - mRect.top - height);
    }

    @Override
    public void onClick(View v) {
	// The popup closes first, so onRefresh runs with it already gone.
	dismiss();
	if (listener != null) {
	    listener.onRefresh();
	}
    }
}
