/*
 * When run, shows the guide overlay tagged "VideoFragment" over the fragment's activity.
 */
package renterix.me.player.view.fragment;

import renterix.me.player.util.GuideOverlay;

final class VideoFragmentReportTask implements Runnable {
	VideoFragmentReportTask(VideoFragment p) {
        fragment = p;
	}

    @Override
    public void run() {
		GuideOverlay.showGuideOverlay(fragment.getActivity(), "VideoFragment");
    }

    final VideoFragment fragment;
}
