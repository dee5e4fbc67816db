/*
 * Browses folders in two lists: pathListView holds a breadcrumb of opened folders and fileListView
 * holds the entries of the current one. onCreate starts a folder scan whose result
 * FileListCallback stores, then lists the storage roots. Later taps load folders through
 * MediaListController, whose FileArrayCallback fills the list and extends the breadcrumb. Scroll
 * states are pushed onto two stacks when a folder opens and popped when the breadcrumb moves back.
 * On dismissal the scanned folder list goes to the DataListener.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.api.adapter.FileBrowserAdapter;
import renterix.me.player.api.adapter.StorageListAdapter;
import renterix.me.player.api.controller.MediaListController;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.widget.fastscroller.DataListener;

public final class ScanFileDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private Activity activity2;
    ListView fileListView;
    private ListView pathListView;

    /**
     * Set by FileListCallback; it stays null until the folder scan reports, and onDismissed passes
     * it on either way.
     */
    List<String> scannedFiles;
    FileBrowserAdapter fileAdapter;
    private StorageListAdapter pathAdapter;

    private List<String> rootPaths;
    /**
     * Breadcrumb entries, each a map with "path" and "name"; the last entry is the folder
     * currently shown.
     */
    List<Map<String, Object>> pathEntries = new ArrayList<Map<String, Object>>();
    private MediaListController scanner;
    /**
     * Saved first-visible position and pixel offset for each opened level, newest first; the two
     * stacks are always pushed and popped together.
     */
    private LinkedList<Integer> positionStack = new LinkedList<Integer>();
    private LinkedList<Integer> offsetStack = new LinkedList<Integer>();

    /**
     * -1 means there is no scroll state to restore; FileArrayCallback applies the pair only when
     * both values differ from -1.
     */
    int selectedPosition = -1;
    /**
     * Latest idle scroll state of fileListView, written by ScanScrollListener and pushed when a
     * folder is opened.
     */
    int firstVisible = 0;
    int firstOffset = 0;
    int selectedOffset = -1;
    private int type;
    private String typeName;

    private DataListener listener;

    public ScanFileDialog(Activity activity, int type, DataListener listener) {
        super(activity);

        this.type = type;
        // Type 0 loads video folders; any other value uses "album".
        this.typeName = type == 0 ? "video" : "album";
        this.listener = listener;
        activity2 = activity;
        AppLog.info("ScanFileDialog", "type" + type);
        
    }
    
    /**
     * Load device roots list.
     *
     * @param path first path to scan.
     */
    private void loadRoots(String path) {
        // Only the "/" path creates the root breadcrumb entry; the roots it lists come from
        // rootPaths.
        if ("/".equals(path)) {
            Map<String, Object> pathObject = new HashMap<String, Object>();
            pathObject.put("path", "/");
            pathObject.put("name", "/");
            pathEntries.add(pathObject);
        }
        if (rootPaths != null) {
            List<File> files = new ArrayList<File>();
            for (String item : rootPaths) {
                files.add(new File(item));
            }
            fileAdapter.setItems(files, true);
        }
        // Runs even when rootPaths is null, so the breadcrumb shows the root entry either way.
        refreshAdapter();
    }

    /**
     * Load specified item path.
     *
     * @param itemPath specified item path.
     */
    private void loadPath(String itemPath, boolean needTree) {
        // Does nothing before onCreate creates the scanner. The result arrives in
        // FileArrayCallback, which appends the folder to the breadcrumb only when needTree is
        // true.
        if (scanner != null) {
            scanner.loadFiles(new FileArrayCallback(this, itemPath, needTree), itemPath, typeName);
        }
    }

    /**
     * Refresh path list adapter.
     */
    final void refreshAdapter() {
        // A new adapter is built on every call with the last entry highlighted, so the newest
        // folder is marked. With an empty list the index is -1.
        pathAdapter = new StorageListAdapter(context, pathEntries, new String[]{"name",},
                new int[]{R.id.item_path_text});
        pathAdapter.selectPosition(pathEntries.size() - 1);
        pathListView.setAdapter(pathAdapter);
    }

    @Override
    protected final void onDismissed() {
        // scannedFiles may still be null here if the scan has not reported. Pausing the scanner
        // here pairs with resumeLoading in onStart.
        if (listener != null) {
            listener.onItemsLoaded(scannedFiles);
        }
        if (scanner != null) {
            scanner.pauseLoading();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* make dialog no title */
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        /* set layout */
        setContentView(2130903067);
        setCanceledOnTouchOutside(true);

        // Both lists use this dialog as their click listener, and onItemClick tells them apart by
        // the id of the clicked row view.
        fileListView = (ListView) findViewById(R.id.folderList);
        fileListView.setOnItemClickListener(this);

        pathListView = (ListView) findViewById(R.id.folderTree);
        pathListView.setOnItemClickListener(this);

        fileAdapter = new FileBrowserAdapter(activity2, type);
        fileListView.setAdapter(fileAdapter);

        /* scanner used to list media files */
        scanner = new MediaListController();
        // The Handler is created on the thread that runs onCreate.
        scanner.initWithFileLoader(activity2, new Handler());
        scanner.loadFolders(new FileListCallback(this), type);
        boolean isMounted = MediaUtils.isExternalStorageMounted();
        rootPaths = MediaUtils.getStoragePaths(activity2);

        // Without mounted external storage, only a toast is shown and no roots or breadcrumb are
        // loaded. When storage is mounted, its path is appended after the paths from
        // getStoragePaths.
        if (isMounted) {
            String internalPath = MediaUtils.getExternalStoragePath();
            if (rootPaths == null) {
                rootPaths = new ArrayList<String>();
            }
            rootPaths.add(internalPath);
            /* load external storage card path */
            loadRoots("/");
        } else {
            /* no card here */
            Toast.makeText(context, 2131230854, Toast.LENGTH_SHORT).show();
        }

        /* scroll listener */
        fileListView.setOnScrollListener(new ScanScrollListener(this));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Breadcrumb rows have the root id item_path_layout and file rows have item_name; a row
        // with any other id is ignored.
        switch (view.getId()) {
            case R.id.item_path_layout:
                // Tapping the only breadcrumb entry does nothing. Tapping the last of several
                // reloads the current folder without restoring scroll, because the loop below runs
                // zero times.
                if (position == pathEntries.size() - 1 && pathEntries.size() <= 1) {
                    return;
                }

                // Pops one saved scroll state per level left, keeping the tapped folder's state, or
                // marks none with -1 when no level is left or the stack is empty.
                selectedPosition = -1;
                selectedOffset = -1;
                // Example: with entries /, A, B and C, opening A, B and C pushed the states s0, sA
                // and sB. Tapping A loops twice, popping sB and then sA, so A is restored to where
                // it was when B was opened.
                for (int level = position + 1; level < pathEntries.size(); level++) {
                    if (positionStack.size() == 0) {
                        selectedPosition = -1;
                    } else {
                        selectedPosition = positionStack.removeFirst();
                    }

                    if (offsetStack.size() == 0) {
                        selectedOffset = -1;
                    } else {
                        selectedOffset = offsetStack.removeFirst();
                    }
                }

                String path = (String) pathEntries.get(position).get("path");
                List<Map<String, Object>> removeList = new ArrayList<Map<String, Object>>();
                for (int i = position + 1; i < pathEntries.size(); i++) {
                    removeList.add(pathEntries.get(i));
                }
                // Trims the breadcrumb so the tapped entry becomes the last one.
                pathEntries.removeAll(removeList);
                // The root entry lists rootPaths directly instead of asking the scanner. Other
                // entries reload through loadPath without adding a breadcrumb entry.
                if ("/".equals(path)) {
                    List<File> files = new ArrayList<File>();
                    if (rootPaths != null) {
                        int len = rootPaths.size();
                        File rootFile;
                        for (int i = 0; i < len; i++) {
                            path = rootPaths.get(i);
                            rootFile = new File(path);
                            files.add(rootFile);
                        }
                    }
                    fileAdapter.setItems(files, true);
                } else {
                    loadPath(path, false);
                }
                // Highlights the tapped entry, which is now the last one.
                pathAdapter.selectPosition(position);
                pathAdapter.notifyDataSetChanged();

                break;
            case R.id.item_name:
                File file = (File) fileAdapter.getItem(position);
                String itemPath = file.getPath();
                // Plain files are ignored; only directories open.
                if (file.isDirectory()) {
                    /* load item path file hierarchy */
                    positionStack.addFirst(firstVisible);
                    offsetStack.addFirst(firstOffset);
                    selectedOffset = -1;
                    selectedPosition = -1;
                    loadPath(itemPath,  true);
                }
                break;
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Pairs with pauseLoading in onDismissed, so loading resumes each time the dialog starts
        // again.
        if (scanner != null) {
            scanner.resumeLoading();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }
}
