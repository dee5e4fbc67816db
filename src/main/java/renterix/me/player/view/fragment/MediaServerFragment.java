/*
 * Shows the list of media servers managed by MediaServerController and keeps its selection in step
 * with the server the application is connected to. The fragment registers itself as an application
 * listener. On a refresh message, it either reselects the connected server or clears the selection
 * and reloads the list. An options-menu item opens FragmentDialogActivity to add a server, and
 * onActivityResult selects, or saves and then selects, the NetworkShare passed back.
 * onActivityCreated creates and first loads the controller.
 */
package renterix.me.player.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.MediaServerController;
import renterix.me.player.error.NetworkException;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ResultCallback;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.view.activity.FragmentDialogActivity;

public class MediaServerFragment extends Fragment implements
        ResultCallback {

    private static String TAG = "MediaServerFragment";
    private final String fragmentTag = "MediaServerFragment";
    private MediaServerController serverController;

    private View rootView;


    private void refreshServers() {
        if (serverController != null)
            serverController.loadServers();
    }

    @Override
    public final void onResult(KeyValuePair keyValuePair) {
        String key = keyValuePair.getKey();
        // Only the connect-refresh key is acted on, and only when ScreenUtil.screenMode is 2.
        if ("resfresh.connect.networK".equals(key) && ScreenUtil.screenMode == 2) {
            AppLog.info(TAG, "接收刷新media.example服务器列表消息");
            if (serverController == null) return;
            List<NetworkShare> servers = serverController.getServers();
            final VidonmeApplication app = VidonmeApplication.getInstance();
            final NetworkShare connectedServer = app.getCurrentServer();
            // With no list loaded or no connected server there is nothing to match, so the
            // selection is reset and servers are loaded again. Otherwise the connected server is
            // picked from the current list.
            if (servers == null || servers.size() == 0 || connectedServer == null) {
                serverController.resetSelection();
                refreshServers();
            } else {
                serverController.selectServerFromList(connectedServer);
            }
        } else if ("resfresh.not.networK".equals(key)) {
            int screenMode = ScreenUtil.screenMode;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final VidonmeApplication app = VidonmeApplication.getInstance();
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        getActivity().getActionBar().setTitle(R.string.renterix_titile);
        // Registered before the controller exists, so onResult returns early while
        // serverController is still null.
        app.addListener(this);
        AppLog.info(TAG, "MediaServerFragment_onCreate");
        serverController = new MediaServerController(getActivity(), new Handler());
        // rootView comes from onCreateView, which runs before this method; the views, the adapter
        // and the first load are set up in that order.
        serverController.initViews(rootView);
        serverController.setupAdapter();
        refreshServers();
        serverController.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reconnect runs for every result, before the request and result codes are checked.
        if (serverController != null) serverController.reconnect();

        final NetworkShare serverInfo;

        // Request code 0 is the one used when the add-server screen is launched. Result 1 selects
        // the returned server, and result 2 saves it first.
        if (requestCode == 0 && resultCode == 1) {
            serverInfo = (NetworkShare) data.getSerializableExtra("extra.server");
            if (serverController != null) {
                serverController.selectServer(serverInfo);
            }
        } else if (requestCode == 0 && resultCode == 2) {
            serverInfo = (NetworkShare) data.getSerializableExtra("extra.server");
            if (serverController != null) serverController.saveAndSelectServer(serverInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called and the add item to appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem add = menu.add(0, R.id.menu_server_add, 0, R.string.menu_server_add);
        add.setIcon(R.drawable.ic_menu_add_right);
        // Shown in the action bar when there is room, otherwise in the overflow menu.
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragement_local_network, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        serverController.destroy();
        // Pairs with addListener in onActivityCreated, so the application stops calling onResult
        // on this fragment.
        VidonmeApplication.getInstance().removeListener(this);
        AppLog.info(TAG, "MediaServerFragment_onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_server_add) {
            try {
                // If requireNetwork throws NetworkException, a network dialog is shown instead of
                // the add screen.
                NetworkUtils.requireNetwork(getActivity());
                Intent intent = new Intent(getActivity(), FragmentDialogActivity.class);
                intent.setAction("action.vidonme.server");
                getActivity().startActivityForResult(intent, 0);
            } catch (NetworkException e) {
                NetworkUtils.showNetworkDialog(getActivity());
            }
            // The add item is consumed here in either case; other items go to the default
            // handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(fragmentTag);
        if (serverController != null)
            serverController.doNothing();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(fragmentTag);
        // Listeners are registered again through the controller on each resume.
        if (serverController != null) serverController.registerListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
