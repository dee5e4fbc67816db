/*
 * Shows a web page that searches for subtitles matching the current video and turns a downloaded
 * result into the active subtitle. onActivityCreated configures the WebView and builds the search
 * query from the player controller's media title. It also attaches a web client and a download
 * listener, both of which get this fragment so they can call back into it. After a download,
 * extractArchives unpacks the archives in the download directory, and findSubtitleFile then walks
 * that directory and hands the first plain file it meets to the player. onResume starts the
 * subtitle controller's request and onPause cancels it.
 */
package renterix.me.player.view.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pellador.player.CoreUtils;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.api.controller.VideoPlayerController;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.ThumbnailCache;
import renterix.me.player.view.dialog.ProgressDialog2;

@SuppressLint("SetJavaScriptEnabled")
public class NetWorkSubtitleFragment extends Fragment implements View.OnClickListener {
    private final String logTag = "NetWorkSubtitleFragment";


    private ImageButton closeButton;
    private ImageButton goBackButton;
    private ImageButton goForwardButton;
    private TextView titleView;
    private WebView webView;
    private PlayerControl playerControl;
    VideoPlayerController videoController;

    NetWorkSubtitleController subtitleController;
    String searchKeyword;
    File downloadDir;

    long lastClickTime = 0l;
    long lastStamp = 0l;
    Handler handler = new Handler();
    int subtitleType = 0;
    ProgressBar loadingView;
    ProgressDialog2 progressDialog;
    File tempDir;
    SubtitleDownloadTask downloadTask;
    /**
     * Built at field initialisation with a reference to this fragment, so it exists before any
     * view or controller does.
     */
    Runnable progressRunnable = new DownloadProgressRunnable(this);
    /**
     * Download bookkeeping; resetDownloadState zeroes these three fields before each new download.
     */
    File downloadFile;
    long contentLength;
    long downloadedBytes;
    /**
     * Counts the files handed to the player by findSubtitleFile; the recursion compares it before
     * and after each subdirectory call to learn whether that subtree produced a match.
     */
    private int subtitleSelections = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than at field level because it needs getActivity(); onResume and
        // onPause check it for null.
        subtitleController = new NetWorkSubtitleController(this,
                getActivity(), new Handler());
        // The fragment must be created with an arguments bundle; a missing "type" key reads as 0.
        subtitleType = getArguments().getInt("type");
        AppLog.info(logTag, "type=====" + subtitleType);
        // Wide viewport plus overview mode makes the page fit the screen width, while zoom stays
        // available to the user.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        videoController = VidonmeApplication.getInstance()
                .getController();
        playerControl = videoController.getListener();
        // The title drives the search text, and the media key is kept separately in searchKeyword.
        String keyword = videoController.getMediaTitle();
        searchKeyword = videoController.getMediaKey();
        // Only media file names lose their extension, cut at the last dot, so "movie.part1.mkv"
        // searches for "movie.part1".
        if (keyword != null && MediaUtils.isMediaFile(keyword)) {
            int index = keyword.lastIndexOf(".");
            if (index != -1) {
                keyword = keyword.substring(0, index);
            }
        }
        // A null title gives an empty query; Uri.encode escapes spaces and non-ASCII, so "My
        // Movie" is sent as "My%20Movie".
        webView.loadUrl("http://shooter.cn/search2/" + ((keyword == null) ? ""
                : Uri.encode(keyword)));

        webView.setWebViewClient(new NetWorkWebViewClient(this));
        webView.setDownloadListener(new NetWorkDownloadListener(this));
        try {
            // If the cache directory cannot be created, the stack trace is printed and downloadDir
            // stays null.
            downloadDir = ThumbnailCache.getOrCreateCacheDir("/subtitles",
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back_btn) {
            if (webView != null) {
                // Loading is stopped before the back stack is popped, so the page does not keep
                // loading after the fragment closes.
                webView.stopLoading();
            }
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v.getId() == R.id.backward) {
            if (webView != null) {
                webView.goBack();
            }
            // The arrows are re-evaluated after each step, because one step can change both
            // canGoBack and canGoForward.
            updateNavigationButtons();
        } else if (v.getId() == R.id.forward) {
            if (webView != null) {
                webView.goForward();
            }
            updateNavigationButtons();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subtitle, null);
        closeButton = (ImageButton) rootView.findViewById(R.id.back_btn);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(R.string.subtitle_search);
        loadingView = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        goBackButton = (ImageButton) rootView.findViewById(R.id.backward);
        goForwardButton = (ImageButton) rootView.findViewById(R.id.forward);

        closeButton.setOnClickListener(this);
        goBackButton.setOnClickListener(this);
        goForwardButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        if (subtitleController != null) {
            subtitleController.cancelRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        if (subtitleController != null) {
            subtitleController.startRequest();
        }
    }

    /**
     * Enables each arrow and swaps its icon to match the WebView's history; nothing changes while
     * webView is null.
     */
    final void updateNavigationButtons() {
        if (webView != null) {
            if (webView.canGoForward()) {
                goForwardButton.setEnabled(true);
                goForwardButton.setImageResource(R.drawable.ic_forward_enabled);
            } else {
                goForwardButton.setEnabled(false);
                goForwardButton.setImageResource(R.drawable.ic_forward_disabled);
            }
            if (webView.canGoBack()) {
                goBackButton.setEnabled(true);
                goBackButton.setImageResource(R.drawable.ic_back_enabled);
            } else {
                goBackButton.setEnabled(false);
                goBackButton.setImageResource(R.drawable.ic_back_disabled);
            }
        }
    }

    // Extracts downloaded archives in place, drops .txt files and then removes the archives.
    static void extractArchives(String dirPath) {
        if (dirPath != null) {
            // The listing is taken once, before extraction, so files extracted below are neither
            // revisited nor deleted by the second pass; a path that is not a readable directory
            // yields null and the method returns.
            File[] files = new File(dirPath).listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                String absolutePath = file.getAbsolutePath();
                if (file.isFile()) {
                    if (absolutePath.toLowerCase(Locale.ROOT).endsWith(".zip")) {
                        // A .zip stays on disk after extraction and is removed by the second pass;
                        // a .rar is deleted right away.
                        CoreUtils.zipExtractToPath(absolutePath, dirPath);
                    } else if (absolutePath.toLowerCase(Locale.ROOT).endsWith(".rar")) {
                        CoreUtils.rarExtractToPath(absolutePath, dirPath);
                        file.delete();
                    } else if (absolutePath.toLowerCase(Locale.ROOT).endsWith(".txt")) {
                        file.delete();
                    }
                }
            }
            // Deletes every .zip and .rar from the original listing; for a .rar already deleted
            // above, File.delete simply returns false.
            for (File file : files) {
                String name = file.getName();
                if (name.toLowerCase(Locale.ROOT).endsWith(".zip")
                        || name.toLowerCase(Locale.ROOT).endsWith(".rar")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Depth first, the files in a directory are tried in the order set by NetWorkFileComparator.
     * The first file that is not an archive becomes the player's subtitle and the controller's
     * subtitle name and path. The search then stops at every level.
     */
    final void findSubtitleFile(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            File[] children = file.listFiles();
            if (children != null) {
                Arrays.sort(children, new NetWorkFileComparator(this));
                for (File child : children) {
                    String name = child.getName();
                    // Archives are skipped here because extractArchives has already unpacked their
                    // contents next to them.
                    if (name.endsWith(".zip") || name.endsWith(".rar")) {
                        continue;
                    }
                    if (child.isFile()) {
                        if (playerControl != null) {
                            playerControl.selectSubtitleFile(child.getAbsolutePath());
                        }
                        if (videoController != null) {
                            videoController.setSubtitleEnabled(true);
                            videoController.setSubtitleName(child.getName());
                            videoController.setSubPath(child.getAbsolutePath());
                            videoController.showSubtitleView();
                        }
                        subtitleSelections++;
                        // Only one subtitle is chosen per search, so the loop ends at the first
                        // match.
                        break;
                    } else if (child.isDirectory()) {
                        // For example, if the counter is 0 before descending and 1 afterwards, the
                        // subdirectory held a match and the outer loop stops; if it is still 0,
                        // the next sibling is tried.
                        int selectedBefore = subtitleSelections;
                        findSubtitleFile(child.getAbsolutePath());
                        if (subtitleSelections != selectedBefore) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /** A new download starts from zero bytes, behind the progress dialog. */
    final void resetDownloadState() {
        downloadFile = null;
        contentLength = 0;
        downloadedBytes = 0;
        // The dialog is shown last, after the counters are cleared.
        showLoadingDialog(this);
    }

    /**
     * Static, and takes the fragment explicitly; the new dialog replaces any earlier one held in
     * progressDialog.
     */
    static void showLoadingDialog(NetWorkSubtitleFragment fragment) {
        fragment.progressDialog = new ProgressDialog2(fragment.getActivity(),
                new DownloadCancelListener(fragment));
        // Back presses and outside touches cannot dismiss it, so only code or the
        // DownloadCancelListener ends it.
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        // The dialog is still created and stored when the activity is gone or finishing, but it is
        // only shown while the activity is alive.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.progressDialog.show();
        }
    }
}
