/*
 * ViewPager whose swiping can be switched off globally. While ScreenUtil.touchEnabled is false it
 * never intercepts touches, so child views keep them and drags do not change the page.
 */
package renterix.me.player.widget.fastscroller;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import renterix.me.player.util.ScreenUtil;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
	super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
	return !ScreenUtil.touchEnabled ? false : super
		.onInterceptTouchEvent(event);
    }

}
