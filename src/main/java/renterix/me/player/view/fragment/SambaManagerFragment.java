/*
 * Lists SMB hosts found by a network scan in a pull-to-refresh list, and saves a tapped host as a
 * server entry. onCreate retains the instance, creates the ServerEditController and starts
 * SmbManager's scan. The scan's SambaDataListener and the delayed SambaSlideInRunnable both
 * receive this fragment. Because the instance is retained, serverList, handler and the controller
 * survive configuration changes while the views are rebuilt in onCreateView. onDestroy stops the
 * scan when scanState is 2 and detaches the controller.
 */
package renterix.me.player.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.api.adapter.FolderListAdapter;
import renterix.me.player.api.controller.ServerEditController;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.SmbManager;
import renterix.me.player.widget.zoomview.OnRefreshListener;
import renterix.me.player.widget.zoomview.PullToRefreshListView;

public class SambaManagerFragment extends Fragment implements View.OnClickListener,
        android.widget.AdapterView.OnItemClickListener, OnRefreshListener {
    private static final String logTag = SambaManagerFragment.class
            .getSimpleName();

    FolderListAdapter adapter;
    private ImageButton backButton;

    PullToRefreshListView listView;
    private ServerEditController smbController;
    /**
     * This list object is the one passed to adapter.setItems; row positions in onItemClick are
     * offset by one from its indexes.
     */
    List<Map<String, String>> serverList = new ArrayList<Map<String, String>>();
    Handler handler = new Handler();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The inflated view_footer view is added as the list footer below.
        View header = getActivity().getLayoutInflater().inflate(R.layout.view_footer, null);
        if (listView != null) {
            listView.resetHeader();
        }
        // The refresh runnable is posted before the adapter exists, but it runs 3.5 s later, after
        // the adapter has been set below.
        scheduleRefresh();
        adapter = new FolderListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.addFooterView(header);
        adapter.clear();
        adapter.setItems(serverList, true);
        AppLog.info(logTag, "onActivityCreated" + serverList.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v.getId() == R.id.add_server) {
            Fragment smbAddFragment = Fragment.instantiate(getActivity(),
                    SambaFragment.class.getName());
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content_frame, smbAddFragment)
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.info(logTag, "onCreate");
        // With the instance retained, onCreate runs once, so the scan is not restarted when the
        // activity is recreated.
        setRetainInstance(true);
        smbController = new ServerEditController(getActivity(), handler, "smb");
        // The scan starts before any view exists; its results reach the fragment through the
        // listener.
        SmbManager.getInstance().startScan(new SambaDataListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_scan, container,
                false);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        listView.setPrompt(R.string.short_pull_to_refreshing);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setonRefreshListener(this);
        backButton = (ImageButton) view.findViewById(R.id.back_btn);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(R.string.smb_server);
        ImageButton addButton = (ImageButton) view.findViewById(R.id.add_server);
        addButton.setImageResource(R.drawable.ic_add);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        AppLog.info(logTag, "onCreateView");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SmbManager smbManager = SmbManager.getInstance();
        // The scan is stopped only while scanState equals 2.
        if (SmbManager.scanState == 2) {
            smbManager.stopScan();
        }
        if (smbController != null) {
            smbController.detach();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (adapter != null) {
            // Row 0 is ignored, and every other row maps to index position - 1.
            if (position != 0) {
                if (serverList == null || serverList.size() == 0) {
                    return;
                }
                // A position one past the last item is the footer row; with 3 servers, position 4
                // is the footer and is ignored.
                if (position - 1 == serverList.size()) {
                    return;
                }
                // The host is read from the adapter's items, which are indexed like serverList.
                Map<String, String> hosts = adapter.getItems().get(
                        position - 1);
                String hostName = hosts.get("name");
                String hostAddress = hosts.get("domain");

                NetworkShare server = new NetworkShare();
                server.setProtocol("smb");
                // The "name" value becomes both host and name, and "domain" becomes the alias.
                server.setHost(hostName);
                server.setAlias(hostAddress);
                server.setName(hostName);
                if (smbController != null) {
                    smbController.saveServer(server);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        scheduleRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (smbController != null) {
            smbController.attach();
        }
    }

    private void scheduleRefresh() {
        if (handler != null) {
            // Each pull posts another runnable 3500 ms later, and none are removed, so repeated
            // pulls queue several.
            handler.postDelayed(new SambaSlideInRunnable(this), 3500);
        }
    }
}
