/*
 * Shows the shared server-entry form from BaseConnectServer set up for FTP, and submits it as an
 * FTP server. onActivityCreated binds the inherited input fields to a ServerEditController, and
 * connect later reads them back through findServer before submitting. The password row opens
 * CodeChooseDialog in place of this screen on the back stack. onResume calls refreshFtpCode each
 * time the fragment returns. The controller is attached on resume, cleared on pause and detached
 * on destroy.
 */
package renterix.me.player.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.api.controller.ServerEditController;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.view.dialog.CodeChooseDialog;

public class FtpFragment extends BaseConnectServer implements
		OnClickListener {
	private final String tag = "FtpFragment";
    private ServerEditController ftpController;

    private Fragment codeChooseFragment;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Needs the fields inherited from BaseConnectServer, which exist once onCreateView has
        // run.
        ftpController = new ServerEditController(getActivity(), new Handler(), "ftp");
        ftpController.bindViews(ipField, portField, userField, passwordField, shareField, pathField, nameField, ftpCodeText);
        nameField.setOnEditorActionListener(new FtpEditorActionListener(this));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.client_clear_action) {
			getActivity().getSupportFragmentManager().popBackStack();
			// Hides the soft keyboard using the clicked view's window token after leaving the
			// screen.
			InputMethodManager m = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} else if (view.getId() == R.id.client_clear_port) {
			MobclickAgent.onEvent(getActivity(), "ServerType", "FTP_Server");
            connect();
		} else if (view.getId() == R.id.password_layout) {
            codeChooseFragment = Fragment.instantiate(getActivity(), CodeChooseDialog.class.getName());
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, codeChooseFragment).addToBackStack(null).commit();
		}
	}

    /**
     * findServer builds the NetworkShare from the bound fields, so connect must follow bindViews
     * in onActivityCreated.
     */
    public final void connect() {
        NetworkShare serverInfo = ftpController.findServer("ftp");
        ftpController.submitServerWithCharset(serverInfo, 0);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base form is inflated first. The FTP-only layout, save button and hint are then
		// hidden, and the port and password fields get their defaults.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ftpLayout.setVisibility(View.GONE);
		portField.setText(R.string.default_network_port);
		passwordField.setText(R.string.empty_text);
		titleText.setText(R.string.input_smb_server);
        clearIpButton.setOnClickListener(this);
        clearPortButton.setOnClickListener(this);
        saveButton.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        passwordLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        if (ftpController != null) ftpController.detach();
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(tag);
	        if (ftpController != null) {
	            ftpController.clearState();
	        }
	}

	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart(tag);
        if (ftpController != null) {
            ftpController.attach();
        }
		refreshFtpCode();
	}
}
