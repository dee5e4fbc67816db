/*
 * Lets the user browse for a subtitle file, either on local storage or on the SMB or FTP server
 * the current video comes from, and passes the chosen path to the player session.
 * onActivityCreated reads the video and current subtitle paths from the application's
 * VideoPlayerController, picks local or network mode, finds the starting folder and loads it
 * through a MediaListController. Folder taps and the parent button rewrite currentPath and reload
 * the list. Picking a file records it and finishes the activity, and onDestroy then applies that
 * single choice unless it equals the subtitle already in use.
 */
package renterix.me.player.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.FileBrowserAdapter2;
import renterix.me.player.api.adapter.SelectableListAdapter;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.controller.MediaListController;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.api.controller.VideoPlayerController;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.MediaUtils;

/**
 * 查找字幕文件
 */
public class FindSubtitleFragment extends Fragment implements
		OnClickListener, OnItemClickListener {

	private ListView subtitleList;
	private ImageView backButton;
	private TextView titleText;
	private TextView parentButton;
	private VideoPlayerController session;
	private String currentPath;
    private MediaListController subtitleController;
    private int savedPosition;
	private WatchRecord selectedItem;
	private NetworkShare serverInfo;
	private PlayerControl playbackRecorder;
	SelectableListAdapter networkAdapter;
	private FileBrowserAdapter2 localAdapter;
	/**
	 * Subtitle path already set in the session. It is null when unset or when it uses a different
	 * protocol from a network video. It seeds selectedPaths, and onDestroy compares against it so
	 * an unchanged choice is not applied again.
	 */
	private String rootPath;
	/**
	 * 0 means local browsing through localAdapter and 1 means remote browsing through
	 * networkAdapter; the click and destroy handlers branch on it.
	 */
	private int networkMode;
	private String serverPrefix;
	private String defaultPath;
	/**
	 * Holds at most one path: the current subtitle at start, then the file picked. onDestroy
	 * applies it only when it holds exactly one entry.
	 */
	private List<String> selectedPaths = new ArrayList<String>();
	/**
	 * Server-relative path of a remote file picked in network mode. It stays empty if the user
	 * only browsed, so onDestroy then changes nothing.
	 */
	private List<String> networkPaths= new ArrayList<String>();
	private final String tag="FindSubtitleFragment";
	private VidonmeApplication application;
	ProgressBar loadingBar;
	/**
	 * 加载字幕
	 *
	 * @param path
	 */
	private void loadLocalSubtitles(String path) {
		// 判断是否存在
		File file = new File(path);
		// A missing path loads nothing and leaves the list as it was.
		if (file.exists()) {
			subtitleController.loadFiles(path, "subtitle");
		}
	}

	/**
	 * 使用网络字幕
	 *
	 * @param path
	 */
	private void loadRemoteSubtitles(String path) {
		if (subtitleController != null) {
			// The progress bar is shown before the request; loadRecords reports back through
			// remoteCallback.
			loadingBar.setVisibility(View.VISIBLE);
			subtitleController.loadRecords(remoteCallback,
					serverInfo, path, serverPrefix);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views found in onCreateView already exist here, because onActivityCreated runs after
		// it.
		application=VidonmeApplication.getInstance();
		session = application.getController();
		defaultPath=session.getCookie();

		rootPath = session.getSubPath();
		playbackRecorder = session.getListener();

		networkMode = session.getDecodeMode();
		String videoPath=session.getVideoUrl();
		// Starts in local mode whatever decode mode was just read; only the ftp and smb checks
		// below switch to network mode.
		networkMode=0;

		if(videoPath!=null&&(videoPath.startsWith("smb://")||videoPath.startsWith("ftp://"))){
			Uri temp=Uri.parse(videoPath);
			String path=temp.getEncodedPath();
			int position=videoPath.indexOf(path);
			serverPrefix=videoPath.substring(0, position);
		}

		if (videoPath != null && videoPath.startsWith("ftp://")) {
			networkMode = 1;
			// An existing subtitle path is kept only if it is on FTP too; otherwise browsing
			// starts from the video's folder.
			rootPath=rootPath!=null&&rootPath.startsWith("ftp://")?rootPath:null;
			Uri uri = Uri.parse(videoPath);
			String path = uri.getPath();

			int position = videoPath.indexOf(uri.getEncodedPath());
			serverPrefix = videoPath.substring(0, position);

			String[] temp = serverPrefix.substring(6).split("@");
			String loginInfo = temp.length == 1 ? null : temp[0];
			String serverInfo = temp.length == 1 ? temp[0] : temp[1];

			String[] userInfo = loginInfo == null ? null : loginInfo
					.split(":");

			String userName = userInfo == null ? null : userInfo[0];

			String password = userInfo == null ? null
					: userInfo.length > 1 ? userInfo[1] : "";

			// A trailing slash cuts the host part at its first slash before the port is split off.
			temp = serverInfo.substring(
					0,
					serverInfo.endsWith("/") ? serverInfo.indexOf("/")
							: serverInfo.length()).split(":");

			String host = temp[0];
			String portString = temp.length > 1 ? temp[1]
					: String.valueOf(21);
			// The port falls back to 21 when none, or an empty one, is given.
			int port = TextUtils.isEmpty(portString) ? 21 : Integer
					.parseInt(portString);
			// this. is required because the local serverInfo string shadows the field.
			this.serverInfo = new NetworkShare(null, host, userName,
					password, host, port, null, "ftp", path, defaultPath);
		}

		if (videoPath != null && videoPath.startsWith("smb://")) {
			networkMode = 1;
			rootPath=rootPath!=null&&rootPath.startsWith("smb://")?rootPath:null;
			// No login is parsed for SMB; only the protocol and defaultPath are passed to
			// NetworkShare.
			serverInfo = new NetworkShare(null, null, null, null, null,
					null, null, "smb", null, defaultPath);
		}

		// With no usable subtitle path, browsing starts from the video path, using its URI path
		// for smb, ftp or file URLs. It starts from external storage when there is no video or the
		// video is http. Otherwise it starts from the existing subtitle path, reduced to its URI
		// path for network URLs.
		if (rootPath == null) {
			currentPath = videoPath != null && !videoPath.startsWith("http://") ? videoPath
					.startsWith("smb://") || videoPath.startsWith("ftp://") || videoPath.startsWith("file://") ?
							Uri.parse(videoPath).getPath() : videoPath
					: MediaUtils.getExternalStoragePath() + "/";

		} else {
			currentPath = rootPath.startsWith("ftp://")||rootPath.startsWith("smb://") ? Uri
					.parse(rootPath).getPath() : rootPath;
		}

		// Seeding with the current subtitle lets the adapter mark it and lets onDestroy see that
		// nothing changed.
		if (rootPath != null) {
			selectedPaths.clear();
			selectedPaths.add(rootPath);
		}

		// Reduces currentPath from a file to its folder. /movie.mkv has one slash and becomes /
		// with the parent button hidden, while /sdcard/Movies/a.mkv becomes /sdcard/Movies titled
		// Movies. A path with no slash at all becomes empty here.
		if(currentPath.indexOf("/")==currentPath.lastIndexOf("/")){
			currentPath=currentPath.substring(0, currentPath.lastIndexOf("/")+1);
			titleText.setText("/");
			parentButton.setVisibility(View.GONE);
		}else{
			currentPath=currentPath.substring(0, currentPath.lastIndexOf("/"));
			titleText.setText(currentPath.substring(
					currentPath.lastIndexOf("/") + 1, currentPath.length()));
		}

		// Created only once the path is known; loadRemoteSubtitles skips its request while this is
		// still null.
		subtitleController = new MediaListController();
		savedPosition=session.getMediaType();
		subtitleController.initWithFileLoader(getActivity(), new Handler());
		// Local mode shares selectedPaths with the file adapter so it can mark the current
		// subtitle; network mode builds its own adapter around rootPath.
		if (networkMode == 0 && currentPath != null) {
			loadingBar.setVisibility(View.INVISIBLE);
			subtitleController.setupFileAdapter(selectedPaths, subtitleList, "subtitle");
			localAdapter = subtitleController.getFileAdapter();
			loadLocalSubtitles(currentPath);
		} else if (currentPath != null) {
			networkAdapter = new SelectableListAdapter(
					getActivity(), rootPath);
			subtitleList.setAdapter(networkAdapter);
			loadRemoteSubtitles(currentPath);
		}
	}

	/**
	 * Built when the field is initialised, so this one instance receives every remote listing
	 * started by loadRemoteSubtitles.
	 */
	private Callback<List<WatchRecord>> remoteCallback=new FindSubtitleCallback(this);

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_back) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else if (view.getId() == R.id.btn_return) {
            // Goes up one folder. /a becomes /, /a/b becomes /a, and /a/b/ first loses its
            // trailing slash and then becomes /a. When the result is the root, the title shows /
            // and the parent button is hidden.
            if (currentPath.indexOf("/")==currentPath.lastIndexOf("/")) {
                currentPath=currentPath.substring(0, currentPath.lastIndexOf("/")+1);
                parentButton.setVisibility(View.GONE);
                titleText.setText("/");
            }else if(currentPath.endsWith("/")){
                currentPath=currentPath.substring(0, currentPath.lastIndexOf("/"));
                if (currentPath.indexOf("/")==currentPath.lastIndexOf("/")) {
                    currentPath=currentPath.substring(0, currentPath.lastIndexOf("/")+1);
                    parentButton.setVisibility(View.GONE);
                    titleText.setText("/");
                }else{
                    currentPath=currentPath.substring(0, currentPath.lastIndexOf("/"));
                    titleText.setText(currentPath.substring(currentPath.lastIndexOf("/")+1,currentPath.length()));
                }
            }else{
                currentPath=currentPath.substring(0, currentPath.lastIndexOf("/"));
                titleText.setText(currentPath.substring(currentPath.lastIndexOf("/")+1,currentPath.length()));
            }

			if (networkMode == 0) {
				loadLocalSubtitles(currentPath);
			} else {
                // If an earlier remote listing still shows the progress bar, reloadDialog is
                // called before the new request.
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    subtitleController.reloadDialog();
                }
				// Cleared first so entries from the old folder are not mixed into the new listing.
				networkAdapter.clear();
                loadRemoteSubtitles(currentPath);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View root = inflater
				.inflate(R.layout.fragment_subtitle_find, null);
		subtitleList = (ListView) root.findViewById(R.id.lv_subtitle);
		backButton = (ImageView) root.findViewById(R.id.btn_back);
		titleText = (TextView) root.findViewById(R.id.title);
		parentButton = (TextView) root.findViewById(R.id.btn_return);
		loadingBar=(ProgressBar) root.findViewById(R.id.pb_loading);
		backButton.setOnClickListener(this);
		parentButton.setOnClickListener(this);
		subtitleList.setOnItemClickListener(this);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (networkPaths.size() != 0 && networkPaths.size() == 1
				&& networkMode == 1) {
			String path = networkPaths.get(0);
			// A path equal to rootPath means the subtitle in use was kept, so nothing is sent to
			// the player again.
			if (!path.equals(rootPath)) {
				path = path.endsWith("/") ? (serverPrefix + "/" + path)
						: (serverPrefix + path);
				session.setSubPath(path);
				playbackRecorder.selectSubtitleFile(path);
				session.scheduleSubtitleSelect();
				AppLog.info(tag, "network subpath" + path);
			}
		} else if (networkMode == 0 && selectedPaths.size() == 1) {
			String path = selectedPaths.get(0);
			// Same check as for network files: keeping the current subtitle sends nothing.
			if (!path.equals(rootPath)) {
				session.setSubPath(path);
				playbackRecorder.selectSubtitleFile(path);
				session.scheduleSubtitleSelect();
				AppLog.info(tag, "local subpath" + path);
			}
		}

        // Loading is paused before the refresh.load.manager event goes to the application's
        // listeners.
        if (subtitleController != null) {
            subtitleController.pauseLoading();
        }
		VidonmeApplication.getInstance().dispatchEvent(new KeyValuePair("refresh.load.manager",null));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (networkMode == 0) {
			// Positions map directly onto localAdapter's items, which are File objects in local
			// mode.
			File file = (File) localAdapter.getItems().get(position);
			if (file.isDirectory()) {
				titleText.setText(file.getName());
				currentPath = file.getAbsolutePath();
				localAdapter.clear();
				loadLocalSubtitles(currentPath);
				// The parent button is shown again for any folder except /.
				if (!("/".equals(currentPath)))
					parentButton.setVisibility(View.VISIBLE);
			} else {
				AppLog.info(tag, "sub path"
						+ file.getAbsolutePath());
				// Replaces rather than adds, so selectedPaths keeps the single entry that
				// onDestroy requires.
				selectedPaths.clear();
				selectedPaths.add(file.getAbsolutePath());
				localAdapter.setSelectedPaths(selectedPaths);
				localAdapter.notifyDataSetChanged();
				session.setSubPath(file.getAbsolutePath());
                session.setSubtitleEnabled(true);
                getActivity().finish();
			}
		} else if (networkMode == 1) {
			selectedItem = (WatchRecord) networkAdapter.getItems()
					.get(position);
			if (selectedItem.isDirectory()) {
				currentPath = selectedItem.getPath();
				titleText.setText(selectedItem.getTitle());
				networkAdapter.clear();
                loadRemoteSubtitles(currentPath);
				if (!("/".equals(currentPath)))
					parentButton.setVisibility(View.VISIBLE);
			} else {
				// Only the server-relative path is stored here; onDestroy adds serverPrefix to it.
				networkPaths.clear();
				networkPaths.add(selectedItem.getPath());
				selectedPaths.clear();
				selectedPaths.add(selectedItem.getPath());
				networkAdapter.setSelectedPath(selectedItem.getPath());
				networkAdapter.select(position);
				networkAdapter.notifyDataSetChanged();
                session.setSubtitleEnabled(true);
                getActivity().finish();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(tag);
        // Loading stops while paused and resumes in onResume through the same controller.
        if (subtitleController != null) {
            subtitleController.stopLoading();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart(tag);
        if (subtitleController != null) {
            subtitleController.resumeLoading();
        }
	}
}
