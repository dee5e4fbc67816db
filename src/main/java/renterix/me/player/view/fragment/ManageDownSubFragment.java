/*
 * Lists the subtitle files stored under the app's subtitles cache folder and applies the one
 * tapped to the running player. onActivityCreated scans that folder recursively into subtitleItems
 * and marks the entry matching the session's current subtitle. When nothing is found, it shows a
 * disabled placeholder row instead. A tap passes the file path to the PlayerControl listener and
 * the VideoPlayerController session. With type 1 it then starts a request through
 * ManageDownSubController; otherwise it closes the activity.
 */
package renterix.me.player.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.SingleSelectAdapter;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.api.controller.VideoPlayerController;
import renterix.me.player.model.ScanStatus;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.ThumbnailCache;

/**
 * 管理下载字幕
 */
public class ManageDownSubFragment extends Fragment implements
		OnClickListener, OnItemClickListener {
	private ListView subtitleList;
    private ImageButton backButton;
    private ImageButton addButton;
    private SingleSelectAdapter listAdapter;
	private File subtitleDir;
	private VideoPlayerController session;
	private ManageDownSubController loader;
	PlayerControl playbackRecorder;
	private final String tag = "ManageDownSubFragment";
	String currentPath;
	private List<ScanStatus> subtitleItems = new ArrayList<ScanStatus>();
    public static int MODE_BROWSE = 0;
    public static int MODE_SELECT = 1;

    /**
     * Read from the fragment arguments. A value of 1 makes a tap start loader.loadSubtitle instead
     * of finishing the activity, and it is passed on to NetWorkSubtitleFragment.
     */
    private int type=0;

	/**
	 * 将字幕的文件名字放入到subtitleItems集合
	 *
	 * @param path
	 */
	private void scanSubtitles(String path) {
		File dest = new File(path);
		// listFiles returns null for a missing or unreadable folder, which is then skipped.
		File[] files = dest.listFiles();
		if (files != null) {
			// Each folder level is sorted on its own with FileModifiedComparator. A subfolder's
			// files are inserted where that subfolder falls in the order.
			Arrays.sort(files, new FileModifiedComparator(this));
			AppLog.info(tag, "path=====" + path);
			for (int i = 0, length = files.length; i < length; i++) {
				File file = files[i];
				final String fileName = file.getName();
				String filePath = file.getAbsolutePath();
				// Archives and the .nomedia marker are never offered as subtitles.
				if (".nomedia".equals(fileName) || fileName.endsWith(".zip") ||
                        fileName.endsWith(".rar")) {
					continue;
				}
				if (file.isFile()) {
					ScanStatus item = new ScanStatus();
					item.setLabel(fileName);
					item.setFailed(true);
					// The absolute path is the key compared with the session's subtitle path, and
					// it is the path passed to the player on tap.
					item.setUniqueKey(filePath);
					subtitleItems.add(item);
					AppLog.info(tag, "path=====" + filePath);
				} else if (file.isDirectory()) {
					scanSubtitles(filePath);
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        loader = new ManageDownSubController(this, getActivity(), new Handler());
        // getArguments must be non-null, so the fragment has to be created with a Bundle; a
        // missing type key reads as 0.
        type = getArguments().getInt("type");
        AppLog.info(tag, "type=====" + type);
		session = VidonmeApplication.getInstance().getController();
		playbackRecorder = session.getListener();
		String selected = session.getSubPath();
		listAdapter = new SingleSelectAdapter(getActivity());
		currentPath=session.getMediaKey();
		subtitleList.setAdapter(listAdapter);

        // If the cache folder cannot be created, subtitleDir stays null and the list shows the
        // nodata row.
        try {
            subtitleDir = ThumbnailCache.getOrCreateCacheDir("/subtitles",
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        subtitleItems.clear();
        if (subtitleDir != null) {
            scanSubtitles(subtitleDir.getAbsolutePath());
        } else {
            AppLog.info(tag, "subtitleDir=====null");
        }
        // Only the first item whose path equals the session's subtitle path is marked.
        for (int i = 0; i < subtitleItems.size(); i++) {
            String label = subtitleItems.get(i).getUniqueKey();
            if (selected != null && selected.equals(label)) {
                listAdapter.select(i);
                break;
            }
        }
        // The placeholder has no path, so the list is disabled to keep it from being tapped.
        if (subtitleItems==null||subtitleItems.size()==0) {
            ScanStatus item = new ScanStatus();
            item.setLabel(getActivity().getResources().getString(
                    R.string.nodata));
            item.setFailed(true);
            subtitleItems.add(item);
            subtitleList.setEnabled(false);
        }else{
            subtitleList.setEnabled(true);
        }
        listAdapter.setItems(subtitleItems, true);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_back) {
			getActivity().getSupportFragmentManager().popBackStack();
		}else if(view.getId() == R.id.btn_add){
			Fragment fragment = Fragment.instantiate(getActivity(),
                    NetWorkSubtitleFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.content, fragment).addToBackStack(null).commit();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_management_subtitle, null);
		subtitleList = (ListView) root
                .findViewById(R.id.lv_down_subtitle);
        subtitleList.setOnItemClickListener(this);
        backButton = (ImageButton) root.findViewById(R.id.btn_back);
        addButton=(ImageButton) root.findViewById(R.id.btn_add);
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		listAdapter.select(position);
		listAdapter.notifyDataSetChanged();
		// The position indexes listAdapter's items, which are the subtitleItems built in
		// onActivityCreated.
		ScanStatus item = (ScanStatus) listAdapter.getItems().get(position);
		String label = item.getLabel();
		String path = item.getUniqueKey();

		if (playbackRecorder != null) {
			playbackRecorder.selectSubtitleFile(path);
		}
		if (session != null) {
			session.setSubtitleEnabled(true);
			// The session gets the list position and file name, then the full path.
			session.selectSubtitle(position, label);
			session.setSubPath(path);
			session.showSubtitleView();
		}
        if (type == 1) {
            loader.loadSubtitle(new DownloadCallback(this), "0");
        } else {
            getActivity().finish();
        }
		AppLog.info(tag, position+"+position");
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(tag);
        // The loader's request is cancelled while paused and started again on resume.
        if (loader != null) {
            loader.cancelRequest();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart(tag);
        if (loader != null) {
            loader.startRequest();
        }
	}

}
