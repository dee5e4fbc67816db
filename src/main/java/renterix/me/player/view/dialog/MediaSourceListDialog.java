/*
 * Lists the top-level folders available for a new media source. Tapping one opens
 * AddMediaSourceDialog with that folder's path and title. The list comes from a
 * MediaListController created in onActivityCreated, after onCreateView has bound the ListView. The
 * controller's loading is stopped on pause, resumed on resume and paused on destroy. The back
 * button pops this fragment off the activity's back stack.
 */
package renterix.me.player.view.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.api.controller.MediaListController;
import renterix.me.player.model.MediaFile;

/**
 * 新增多媒体类型下显示窗口
 */
public class MediaSourceListDialog extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private ListView sourceList;

    private MediaListController controller;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        controller = new MediaListController();
        controller.initWithMediaLoader(getActivity(), new Handler());
        controller.setupList(sourceList);
        // An empty path asks the controller for the top level rather than a specific folder.
        controller.browse("/", "");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_browser, container, false);
        sourceList = (ListView) view.findViewById(R.id.media_list);
        sourceList.setOnItemClickListener(this);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(R.string.local_video_folder);
        rightButton = (ImageButton) view.findViewById(R.id.btnSave);
        // INVISIBLE rather than GONE keeps the header layout in place with no save action.
        rightButton.setVisibility(View.INVISIBLE);
        backButton = (ImageButton) view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null)
            controller.pauseLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // Position i maps to the controller adapter's current items.
        MediaFile file = controller.getListAdapter().getItems().get(i);
        String path = file.getPath();
        String name = file.getTitle();
        AddMediaSourceDialog addMediaSourceFragment = new AddMediaSourceDialog();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra.path", path);
        bundle.putString("extra.name", name);
        addMediaSourceFragment.setArguments(bundle);
        // Replaces whatever is in R.id.content. addToBackStack lets AddMediaSourceDialog's
        // popBackStack return to this list.
        transaction.replace(R.id.content, addMediaSourceFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null)
            controller.stopLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null)
            controller.resumeLoading();
    }
}
