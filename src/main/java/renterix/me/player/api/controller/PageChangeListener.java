/*
 * Reacts to ViewPager swipes in SlideController. Each scroll-state change cancels the pending
 * PositionRunnable and reposts it after 50 ms once the pager is idle, so the large image loads
 * only when swiping stops. Every state change also hides the action bar and the thumbnail strip if
 * they are showing. onPageSelected records the new position, syncs the strip, cancels loading on
 * neighbouring pages and updates the counter.
 */
package renterix.me.player.api.controller;

import android.support.v4.view.ViewPager;

import renterix.me.player.util.AppLog;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SlideController slideController;

    /**
     * 构造函数
     */
    PageChangeListener(SlideController controller) {
        slideController = controller;
    }

    /**
     * 加载大图
     */
    @Override
    public final void onPageScrollStateChanged(int pageState) {

        AppLog.info("SlideController", "state" + pageState);
        
        slideController.handler.removeCallbacks(slideController.positionRunnable);
        // State 0 is ViewPager.SCROLL_STATE_IDLE. Dragging and settling only cancel, so a run of
        // fast swipes ends in a single load.
        if (pageState == 0) {
            slideController.handler.postDelayed(slideController.positionRunnable, 50);
        }

        // left or right flip，hide controlbar
        if (slideController.controlsVisible) {
            // Any state change, including idle, hides visible controls in the same way
            // toggleControls does.
            slideController.actionBar.hide();
            slideController.hideGallery();
            slideController.controlsVisible = false;
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int positionOffsetPixels) {
    }

    /**选中新图片时更新位置和计数*/
    @Override
    public final void onPageSelected(int position) {
        // 滑动越界的时候不加载
        if (position <= (slideController.items.size() - 1) && position >= 0) {
            // Positions outside items are ignored, so currentPosition stays a valid index. The
            // counter is 1-based: position 0 of 8 items shows 1/8.
            AppLog.info("SlideController", "position_select" + position);
            
            // set data
            slideController.currentPosition = position;

            // 同步缩略图选中位置
            if (slideController.thumbGallery != null && slideController.thumbGallery.isShown()) {
                // Only a visible strip is synced; toggleControls sets the strip's selection itself
                // when it shows it.
                slideController.thumbGallery.setSelection(position);
            }

            // preload pictures
            slideController.preloadNeighbors(slideController.currentPosition);

            // numbers of pictures
            slideController.counterView.setText((position + 1) + "/" + (slideController.items.size()));
        }
    }
}
