/*
 * Shows a saved server for editing. It reads the server passed in the activity intent, hides or
 * locks the form's fields to suit its protocol, and fills them from the record. Edits go through a
 * ServerEditController bound to the form views, plus a ServerListController for RenteRixMe
 * servers. The port-clear button builds a server from the form, keeps the original id on it and
 * submits it. Choosing an encoding opens a chooser fragment, and onResume later reads the chosen
 * index back from shared preferences.
 */
package renterix.me.player.view.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.api.controller.ServerEditController;
import renterix.me.player.api.controller.ServerListController;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.view.fragment.BaseConnectServer;

public class ServerInfoDialog extends BaseConnectServer implements View.OnClickListener{

	private ServerEditController serverController;
	private final String pageName="ServerInfoDialog";
	/**
	 * Set when the encoding chooser is opened, so only the next onResume reads the chosen index
	 * from preferences; other resumes leave selectedCodeIndex alone.
	 */
	private boolean codeChangePending = false;
	private String serverType;
	private NetworkShare serverInfo;
	//当前的编码位置
	private int selectedCodeIndex = 0;
	/**
	 * Created only for RenteRixMe servers in onActivityCreated and null for every other protocol,
	 * which is why binding checks it first.
	 */
	private ServerListController renteRixController;
	
	public ServerInfoDialog() {
		super();
	}
	
	//FTP编码
	private String getTypeLabel(String charset) {
		// MediaUtils.textEncodings and R.array.codeEdit are used as parallel arrays: the index
		// matched in the first picks the label in the second. If charset equals the third
		// encoding, i is 2, so the label is codeEdit[2] and selectedCodeIndex becomes 2. With a
		// null charset or no match the result is null and selectedCodeIndex keeps its previous
		// value.
		String[] allEncoding = MediaUtils.textEncodings;
		String strCharset = null;
		
		for(int i = 0; i < allEncoding.length; i ++) {
			if(charset != null && charset.equals(allEncoding[i])){
				strCharset = getActivity().getResources().getStringArray(R.array.codeEdit)[i];
				selectedCodeIndex = i;
				break;
			}
		}
		
		return strCharset;
	}
	
	/**
	 * Connect server.
	 */
	public final void connectServer(){
		
		if (serverController != null) {
			
			NetworkShare server = serverController.findServer(this.serverType);
			// Null after buildConfig's toast (an empty or bad address): the screen stays open.
			if (server == null) {
				return;
			}
			// Copies the id of the record opened in onActivityCreated onto the server built from
			// the form, so the submission refers to that record.
			server.setId(this.serverInfo.getId());
			
			// The protocol picks the submit path: ftp is submitted with its charset, smb without,
			// and RenteRixMe is handed to the list controller; a upnp server matches no branch and
			// nothing is submitted.
			if ("ftp".equals(serverType)) {
				serverController.submitServerWithCharset(server,0x01);
			} else if("smb".equals(serverType)){
				serverController.submitServer(server,0x01);
			}else if("RenteRixMe".equals(serverType)){
				renteRixController.selectServer(server);
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Intent intent = getActivity().getIntent();
		// The record must arrive in the launching intent under extra.server; the protocol read
		// next drives every visibility choice below.
		this.serverInfo = (NetworkShare) intent.getSerializableExtra("extra.server");
		this.serverType = this.serverInfo.getProtocol();
		if("ftp".equals(this.serverType)){
			this.ftpLayout.setVisibility(View.GONE);
			passwordField.setText(this.serverInfo.getDescriptor());
			this.saveButton.setVisibility(View.GONE);
			this.hintText.setVisibility(View.GONE);
		} else if("smb".equals(this.serverType)){
			passwordField.setText(this.serverInfo.getDescriptor());
			this.anonymousLayout.setVisibility(View.GONE);
			this.passwordLayout.setVisibility(View.GONE);
			this.saveButton.setVisibility(View.GONE);
			this.hintText.setVisibility(View.GONE);
		}else if("upnp".equals(this.serverType)){
			this.ftpLayout.setVisibility(View.GONE);
			// The upnp descriptor holds comma-separated values and only the first goes into the
			// password field, so "a,b" shows a. Every field is then locked, leaving a upnp server
			// viewable but not editable.
			String[] arr = this.serverInfo.getDescriptor().split(",");
			String pass = arr[0];
			this.passwordField.setText(pass);
			this.clearPortButton.setVisibility(View.GONE);
			
			ipField.setEnabled(false);
			ipField.setFocusable(false);
			this.portField.setEnabled(false);
			this.portField.setFocusable(false);
			this.shareField.setEnabled(false);
			this.shareField.setFocusable(false);
			this.pathField.setEnabled(false);
			this.pathField.setFocusable(false);
			this.passwordField.setEnabled(false);
			this.passwordField.setFocusable(false);
			this.nameField.setEnabled(false);
			this.nameField.setFocusable(false);
		}else if("RenteRixMe".equals(serverType)){
			this.ftpLayout.setVisibility(View.GONE);
			this.ftpCodeLayout.setVisibility(View.GONE);
			this.optionsLayout.setVisibility(View.GONE);
			this.serverLayout.setVisibility(View.GONE);
			this.clearIpButton.setVisibility(View.GONE);
			this.saveButton.setVisibility(View.GONE);
			this.hintText.setVisibility(View.VISIBLE);
			this.passwordLayout.setVisibility(View.GONE);
			this.renteRixController = new ServerListController(getActivity(),new Handler(),"RenteRixMe");
		}
		ipField.setText(this.serverInfo.getHost());
		// A port of -1 shows as an empty field, while 21 shows as "21".
		String port = String.valueOf(this.serverInfo.getPort()).equals("-1") ?  "" : String.valueOf(this.serverInfo.getPort());
		portField.setText(port);
		userField.setText(this.serverInfo.getAlias());
		String shares = this.serverInfo.getPath();
		String account = this.serverInfo.getAccount();
		if("ftp".equals(this.serverType)){
			// An ftp record whose path and account are both "anonymous" leaves the share and path
			// fields empty instead of showing that word.
			if("anonymous".equals(shares) && "anonymous".equals(account) ){
				shareField.setText(null);
				pathField.setText(null);
			} else {
				shareField.setText(shares);
				pathField.setText(account);
			}	
		}else{
			shareField.setText(shares);
			pathField.setText(account);
		}
		nameField.setText(this.serverInfo.getName());
		
		String code = this.serverInfo.getCharset();
		// A record with no charset is labelled as UTF-8, which also moves selectedCodeIndex to
		// UTF-8's position if that name is in the list.
		if(TextUtils.isEmpty(code)){
			code = "UTF-8";
		}
		ftpCodeText.setText(getTypeLabel(code));

		titleText.setText(R.string.modify_btn);
		clearIpButton.setVisibility(View.GONE);
		clearPortButton.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		this.serverController = new ServerEditController(getActivity(), new Handler(),
				this.serverType);
		// Both controllers are bound to the same eight views only after every field has been
		// filled from the record.
		this.serverController.bindViews(ipField, portField, userField, passwordField, 
				shareField, pathField, nameField, this.ftpCodeText);
		if(renteRixController != null)
			renteRixController.bindViews(ipField, portField, userField, passwordField, 
				shareField, pathField, nameField, this.ftpCodeText);
		nameField.setOnEditorActionListener(new ServerInfoEditorActionListener(this));

	}
	
	@Override
	public void onClick(View view) {
		
		// Only two ids are handled: client_clear_port submits the form and password_layout opens
		// the encoding chooser.
		if(view.getId() == R.id.client_clear_port){
			connectServer();
		}else if(view.getId() == R.id.password_layout){
			// Set before leaving so that onResume, which runs when the chooser is popped off the
			// back stack, picks up the new index.
			codeChangePending = true;
			Fragment fragment = Fragment.instantiate(getActivity(), EditCodeChooseDialog.class.getName());
			Bundle bundle = new Bundle();
			bundle.putInt("postion.type", this.selectedCodeIndex);
			fragment.setArguments(bundle);
			getFragmentManager().beginTransaction().replace(R.id.fragment_dialog_content, fragment).addToBackStack(null).commit();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with attach in onResume; the controller is created in onActivityCreated, hence the
		// null check.
		if (this.serverController != null) {
			this.serverController.detach();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		if (this.serverController != null) {
			// clearState is called on the class, not on serverController; the null check only
			// limits it to a screen that finished setting up.
			ServerEditController.clearState();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		
		if (this.serverController != null) {
			this.serverController.attach();
		}
		
		if (codeChangePending) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// The chooser's pick is read from "ftp.code.edit", falling back to index 0 when
			// nothing is stored. The flag is cleared before refreshing so later resumes do not
			// reread it.
			this.selectedCodeIndex = prefs.getInt("ftp.code.edit", 0);
			codeChangePending = false;
			//刷新修改编码设置
			refreshFtpCodeEdit();
		}
	}
	
}
