/*
 * Folder browser used to pick and save a new media source. It starts at the path and title passed
 * in the arguments, goes into a folder on item tap and climbs back with the up button. It saves
 * the path currently in the edit box under the server name held by the application. The current
 * path and name are shared state. Each tap pushes the old pair onto two history stacks, and "up"
 * pops them together. onCreateView must bind the views before onActivityCreated fills them, and
 * the arguments must contain "extra.path".
 */
package renterix.me.player.view.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.MediaListController;
import renterix.me.player.model.MediaFile;
import renterix.me.player.util.ValueHistory;

/**
 * 新增多媒体类型下新路径窗口
 */
public class AddMediaSourceDialog extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText pathEdit;

    private TextView nameView;

    private Button upButton;

    private ImageButton okButton;

    private ImageButton backButton;

    private ListView sourceList;

    private MediaListController controller;

    private String path;

    private String serverAddress;

    private String name;

    private VidonmeApplication app;

    /**
     * Pushed in pairs with nameHistory on each item tap, so both stacks keep the same length.
     */
    private final ValueHistory<String> pathHistory = new ValueHistory<String>();

    private final ValueHistory<String> nameHistory = new ValueHistory<String>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        path = bundle.getString("extra.path");
        name = bundle.getString("extra.name");
        pathEdit.setText(path);
        nameView.setText(name);

        controller = new MediaListController();
        controller.initWithMediaLoader(getActivity(), new Handler());
        controller.setupList(sourceList);
        controller.browse("/", path);
        app = VidonmeApplication.getInstance();
        // MediaTypeDialog sets this to "video" or "pictures" before navigating, and it becomes the
        // source category on save.
        serverAddress = app.getServerName();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_source_up_button) {
            // Once the history is exhausted (back at the starting folder), the code climbs by
            // trimming the backslash-separated path as text instead.
            if(!pathHistory.isEmpty() && !nameHistory.isEmpty()) {
                path = pathHistory.pop();
                name = nameHistory.pop();
                pathEdit.setText(path);
                controller.browse("/", path);
            } else {
                // The path contains two or more backslashes. For "C:\Movies\Kids\", the first cut
                // gives "C:\Movies\Kids" and the second gives "C:\Movies\". With one backslash
                // ("C:\") or none, both indexes are equal, and the fragment leaves the back stack
                // instead.
                if(path.indexOf("\\") != path.lastIndexOf("\\")) {
                    path = path.substring(0, path.lastIndexOf("\\"));
                    path = path.substring(0, path.lastIndexOf("\\") + 1);
                    // No folder title is known after trimming, so the path itself becomes the
                    // name.
                    name = path;
                    pathEdit.setText(path);
                    controller.browse("/", path);
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        } else if (R.id.btnSave == view.getId()) {
            // Reads the edit box, so a hand-typed path overrides the browsed one. The name stays
            // whatever was last browsed.
            path = pathEdit.getText().toString();
            controller.addSource(serverAddress, name, path);
        } else if (R.id.btnBack == view.getId()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_media_souce_folder, container, false);
        sourceList = (ListView) view.findViewById(R.id.folder_list);
        upButton = (Button) view.findViewById(R.id.add_source_up_button);
        pathEdit = (EditText) view.findViewById(R.id.path_edit);
        upButton.setOnClickListener(this);
        nameView = (TextView) view.findViewById(R.id.title);
        backButton = (ImageButton) view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        okButton = (ImageButton) view.findViewById(R.id.btnSave);
        okButton.setOnClickListener(this);
        sourceList.setOnItemClickListener(this);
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
        // Position i indexes the adapter's current items, which belong to the folder most recently
        // browsed.
        MediaFile file = controller.getListAdapter().getItems().get(i);
        // Saved before being overwritten so "up" can restore this folder.
        pathHistory.push(path);
        nameHistory.push(name);
        path = file.getPath();
        name = file.getTitle();
        pathEdit.setText(path);
        controller.browse("/", path);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with resumeLoading in onResume. The null check covers a pause before
        // onActivityCreated.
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
