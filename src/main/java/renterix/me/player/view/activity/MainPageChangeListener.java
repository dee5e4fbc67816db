package renterix.me.player.view.activity;

import android.support.v4.view.ViewPager;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.view.fragment.BaseFragment;

/**
 * With screenMode 2, each page change clears and reloads the current fragment. With screenMode 0,
 * only page indexes 0 and 1 are recorded in the application.
 */
final class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
	}

	@Override
	public final void onPageSelected(int index) {
		AppLog.info("MainActivity", "MainActivity pagerChangeListener pageSelected" + index);
		if (ScreenUtil.screenMode == 2) {
			// Reads the pager's current item rather than the index passed in.
			BaseFragment fragment = activity.getFragment(activity.viewPager.getCurrentItem());
			if (fragment != null) {
				fragment.clearData();
				fragment.refreshData();
			}
		} else if (ScreenUtil.screenMode == 0) {
			if (index == 0) {
				VidonmeApplication.getInstance().setPageIndex(0);
			} else if (index == 1) {
				VidonmeApplication.getInstance().setPageIndex(1);
			}
		}
	}
}
