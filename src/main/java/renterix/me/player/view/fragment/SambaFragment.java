/*
 * Form for adding an SMB server, built on BaseConnectServer's fields with the save button,
 * anonymous and password sections and hint hidden. Optional "host" and "domain" arguments fill the
 * IP and user fields. A ServerEditController of type "smb" is then bound to the form views. A
 * click on client_clear_port logs an analytics event and submits the server the controller reads
 * from the form. A click on client_clear_action leaves the form and hides the keyboard.
 */
package renterix.me.player.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.api.controller.ServerEditController;
import renterix.me.player.model.NetworkShare;

public class SambaFragment extends BaseConnectServer implements
        View.OnClickListener {
    private ServerEditController smbController;
    private Bundle arguments;
    private final String logTag = "SambaFragment";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        arguments = getArguments();
        // Without arguments, both fields stay as the layout left them.
        if (arguments != null) {
            String ipAddress = arguments.getString("host");
            String userName = arguments.getString("domain");
            ipField.setText(ipAddress);
            userField.setText(userName);
        }
        smbController = new ServerEditController(getActivity(), new Handler(),
                "smb");
        // All form views are handed to the controller here, so it can read the form in findServer
        // and update it.
        smbController.bindViews(ipField, portField, userField, passwordField,
                shareField, pathField, nameField, ftpCodeText);
        nameField.setOnEditorActionListener(new SambaEditorActionListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.client_clear_action) {
            // The back stack is popped first; the keyboard is then hidden using the token of the
            // clicked view's window.
            getActivity().getSupportFragmentManager().popBackStack();
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else if (v.getId() == R.id.client_clear_port) {
            MobclickAgent.onEvent(getActivity(), "ServerType", "SMB_Server");
            connectServer();
        }
    }

    public final void connectServer() {
        // The controller builds the server entry from the bound fields and submits it with 0.
        NetworkShare server = smbController.findServer("smb");
        smbController.submitServer(server, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        passwordField.setText(R.string.empty_text);
        titleText.setText(R.string.smb_server);
        clearIpButton.setOnClickListener(this);
        clearPortButton.setOnClickListener(this);
        // Only the IP, port, user, share, path and name fields stay visible for SMB.
        saveButton.setVisibility(View.GONE);
        anonymousLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smbController != null) {
            smbController.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        if (smbController != null) {
            // onPause clears the controller's static state, while onResume attaches the instance
            // again.
            ServerEditController.clearState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        if (smbController != null) {
            smbController.attach();
        }
    }
}
