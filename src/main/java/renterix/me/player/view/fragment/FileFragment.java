/*
 * Browses a folder tree of media files, starting at the file and name passed in the host
 * activity's intent. A list acts as a breadcrumb trail backed by pathEntries, while a grid
 * supplied by MediaListController shows the current folder's contents. Opening a folder appends a
 * breadcrumb; tapping an earlier one trims the trail back to it and reloads; tapping a file opens
 * the slide viewer at its index. Loading is stopped and resumed with the fragment's pause and
 * resume.
 */
package renterix.me.player.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.api.adapter.EpisodeAdapter;
import renterix.me.player.api.adapter.StorageListAdapter;
import renterix.me.player.api.controller.MediaListController;
import renterix.me.player.model.MediaFile;
import renterix.me.player.view.activity.SlideActivity;

public class FileFragment extends Fragment implements AdapterView.OnItemClickListener {

	private final String tag = "FileFragment";

	private ListView fileList;

	private GridView fileGrid;

	private MediaListController fileBrowser;

	private StorageListAdapter fileListAdapter;

	private EpisodeAdapter fileGridAdapter;

	/**
	 * Breadcrumb trail in order from the starting folder; each map holds a path and a name.
	 */
	private List<Map<String, Object>> pathEntries = new ArrayList<Map<String, Object>>();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		fileBrowser = new MediaListController();
		fileBrowser.initWithFileLoader(getActivity(), new Handler());
		// onActivityCreated runs after onCreateView, so fileGrid is already bound here.
		fileBrowser.setupGrid(fileGrid);
		fileGridAdapter = fileBrowser.getGridAdapter();
		
		final String fileUrl = getActivity().getIntent().getStringExtra("extra.file");
		final String fileName = getActivity().getIntent().getStringExtra("extra.name");
		getActivity().getActionBar().setDisplayShowTitleEnabled(true);
		getActivity().getActionBar().setTitle(fileName);

        // The starting folder becomes the first breadcrumb.
        pushPath(fileUrl, fileName, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_more, container, false);
		fileList = (ListView) view.findViewById(R.id.file_list);
        fileList.setOnItemClickListener(this);
                
		fileGrid = (GridView) view.findViewById(R.id.file_grid);
		fileGrid.setOnItemClickListener(this);
        
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list and the grid share this listener, so rows are told apart by the clicked view's
		// id.
		switch (view.getId()) {
		case R.id.file_path_item:
			// Only a tap on a sole breadcrumb is ignored; with three entries, tapping index 2
			// still reloads the current folder.
			if(position != pathEntries.size()-1 || pathEntries.size() > 1){
				navigateBack(position);
			}
			break;
		case R.id.grid_cover_item:
			final MediaFile mediaFile = (MediaFile) fileGridAdapter
					.getItem(position);
			if (mediaFile.isDirectory()) {

				pushPath(mediaFile.getPath(), mediaFile.getTitle(), true);
				
			} else {
				// Files open in SlideActivity at the index the media file reports, with album type
				// 2.
				final int picPosition = mediaFile.getIndex();
				Intent intent = new Intent(getActivity(), SlideActivity.class);
				intent.setAction("renterix.me.album.file");
				intent.putExtra("pic.posotion", picPosition);
				intent.putExtra("renterix.me.album.type", 2);
				getActivity().startActivity(intent);
			}
			break;

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		// Null until onActivityCreated has run, hence the checks here and in onResume.
		if (fileBrowser != null) {
			fileBrowser.stopLoading();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		if (fileBrowser != null) {
			fileBrowser.resumeLoading();
		}
	}
	
	// drops every path entry after the given one and reloads that directory
	private void navigateBack(int position){
		Map<String, Object> path = pathEntries.get(position);
		String url = (String) path.get("path");
		String name = (String) path.get("name");
		
		List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
		// With entries A, B, C and position 0, B and C are collected and removed, leaving A as the
		// last entry.
		for (int i = position + 1; i < pathEntries.size(); i++) {
			tempList.add(pathEntries.get(i));
		}

		pathEntries.removeAll(tempList);

		// needAdd is false because the tapped entry is already last in the trail; the existing
		// adapter is kept and the tapped row is marked selected.
		pushPath(url, name, false);
		fileListAdapter.selectPosition(position);
		fileListAdapter.notifyDataSetChanged();
	}
	
	private void pushPath(String url, String name, boolean needAdd){
		// The loader starts on every call, whether or not a breadcrumb is added.
		fileBrowser.showLoadingDialog(url);
		if(needAdd){
			Map<String, Object> path = new HashMap<String, Object>();
			path.put("path", url);
			path.put("name", name);
			pathEntries.add(path);
	        // A new adapter is built on each push with the newest entry selected; the third pushed
	        // folder, for example, selects row 2.
	        fileListAdapter = new StorageListAdapter(getActivity(), pathEntries,
	               new String[] { "name" }, new int[] { R.id.file_name });
	        fileListAdapter.selectPosition(pathEntries.size() - 1);
	        fileList.setAdapter(fileListAdapter);
		}
	}
}
