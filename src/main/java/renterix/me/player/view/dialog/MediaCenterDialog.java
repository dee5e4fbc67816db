/*
 * Connection form for a media center, built on BaseConnectServer's layout. onCreateView hides the
 * FTP, encoding, options, server, password and clear-IP sections and the save button, and shows
 * only the hint. onActivityCreated creates a ServerListController, puts default port "31080" in
 * the port field and binds the form fields to it. Lifecycle calls are forwarded to the controller,
 * and page start/end is reported to the Umeng analytics agent.
 */
package renterix.me.player.view.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.api.controller.ServerListController;
import renterix.me.player.view.fragment.BaseConnectServer;

/**
 * Media center connection setting dialog.
 */
public class MediaCenterDialog extends BaseConnectServer  {
    private final String TAG=MediaCenterDialog.class.getSimpleName();

    private ServerListController centerController;

    private String defaultPort ="31080";

    /**
     * Does nothing if called before onActivityCreated has created the controller. Otherwise it
     * makes the controller go back to its default server.
     */
    public final void cancelConnection() {
        if (centerController != null) {
            centerController.selectDefaultServer();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        centerController = new ServerListController(getActivity(), new Handler(), "RenteRixMe");
        // Filled in before bindViews, so the controller binds a port field that already holds the
        // default.
        portField.setText(defaultPort);
        centerController.bindViews(ipField, portField, userField, passwordField, shareField, pathField, nameField,ftpCodeText);
        nameField.setOnEditorActionListener(new MediaCenterEditorListener(this));
        clearPortButton.setOnClickListener(new MediaCenterClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The layout fields hidden below are inherited and are used only after the base class has
        // built the view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        /**初始化界面当前仅显示本地连接以及说明*/
        ftpLayout.setVisibility(View.GONE);
        ftpCodeLayout.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.GONE);
        serverLayout.setVisibility(View.GONE);
        clearIpButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        hintText.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        if (centerController != null) {
            // The controller's onPause is called on destroy, before the base class tears down.
            centerController.onPause();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd pairs with onPageStart in onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
        if (centerController != null)
            centerController.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        if (centerController != null)
            centerController.onResume();
    }

}
