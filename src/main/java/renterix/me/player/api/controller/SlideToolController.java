/*
 * Shows a context menu in a PopupWindow anchored to another view. Both constructors set up the
 * popup the same way: not focusable, closable by touches outside it, with an empty BitmapDrawable
 * background. setDeleteView inflates the menu layout into this frame and shows the frame as the
 * popup content.
 */
package renterix.me.player.api.controller;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import renterix.me.player.R;

public class SlideToolController extends FrameLayout {

	private Context mContext;
	private View mContentView;
	private PopupWindow mPopupWindow;

	public SlideToolController(Context context) {
		super(context);
		mContext = context;
		mPopupWindow = new PopupWindow(mContext);
		mPopupWindow.setFocusable(false);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext
				.getResources()));
		mPopupWindow.setOutsideTouchable(true);
	}

	public SlideToolController(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mPopupWindow = new PopupWindow(mContext);
		mPopupWindow.setFocusable(false);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext
				.getResources()));
		mPopupWindow.setOutsideTouchable(true);
		// Only this constructor sets the content view up front; the other leaves it null until
		// setDeleteView.
		mContentView = this;
	}

	public void setDeleteView(View anchorView, final SlideController scl) {
		// Clearing first stops repeated calls from stacking copies of the menu in the frame.
		removeAllViews();
		mContentView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.screen_contextmenu, this);
		mPopupWindow.setContentView(mContentView);
		mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// Offset 300 pixels right and down from the anchor's bottom-left corner.
		mPopupWindow.showAsDropDown(anchorView, 300, 300);
	}

}
