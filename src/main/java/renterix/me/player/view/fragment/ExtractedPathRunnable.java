/*
 * Posted to the fragment's handler after archive extraction. It passes the extraction directory to
 * the fragment's findSubtitleFile.
 */
package renterix.me.player.view.fragment;

final class ExtractedPathRunnable implements Runnable {
    ExtractedPathRunnable(SubtitleDownloadTask p, String s) {
        super();
        task = p;
        path = s;
    }
    @Override
    public void run() {
        task.fragment.findSubtitleFile(path);
    }
    final SubtitleDownloadTask task;
    final String path;
}
