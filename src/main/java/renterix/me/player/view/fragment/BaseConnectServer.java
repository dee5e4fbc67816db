/*
 * Provides the shared form for adding or editing a network server. onCreateView inflates the
 * connect layout and binds each input and section to protected fields for subclasses. It registers
 * the fragment as focus listener on each text field and prefills the IP field with the device's
 * local IPv4 prefix. The two refresh methods show an FTP filesystem name chosen by an index stored
 * in default shared preferences under ftp.code or ftp.code.edit. Both write to ftpCodeText, so
 * they depend on onCreateView having run first.
 */
package renterix.me.player.view.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.util.NetworkUtils;

public abstract class BaseConnectServer extends Fragment implements View.OnFocusChangeListener {
	
	protected RelativeLayout ftpLayout;
	
	protected RelativeLayout anonymousLayout;
	
	protected ImageButton clearIpButton;
	
	protected ImageButton clearPortButton;
	
	protected EditText ipField;
	
	protected EditText portField;
	
	protected EditText userField;
	
	protected EditText passwordField;
	
	protected EditText shareField;
	
	protected EditText pathField;
	
	protected EditText nameField;
	
	protected Button saveButton;
	
	protected LinearLayout optionsLayout;

	protected LinearLayout serverLayout;
	
	protected TextView titleText;
	
	protected RelativeLayout ftpCodeLayout;
	
	protected TextView ftpCodeText;
	
	protected RelativeLayout passwordLayout;
	
	protected Switch anonymousSwitch;

	protected TextView hintText;
	
	/**
	 * The stored index picks an entry of ftp_filesystem_names; with nothing stored it defaults to
	 * 0, the first name. Any stored index must lie within the array.
	 */
	public final void refreshFtpCode(){ 
		   SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		   int id=pref.getInt("ftp.code", 0);
		   String[] choices = this.getActivity().getResources().getStringArray(R.array.ftp_filesystem_names);
		   ftpCodeText.setText(choices[id]);
	}
	
	/**
	 * Same lookup as refreshFtpCode but under the ftp.code.edit key, so the edit flow keeps its
	 * own choice.
	 */
	public final void refreshFtpCodeEdit(){ 
		   SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		   int id=pref.getInt("ftp.code.edit", 0);
		   String[] choices = this.getActivity().getResources().getStringArray(R.array.ftp_filesystem_names);
		   ftpCodeText.setText(choices[id]);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_connect_server, container, false);
		
		ipField = (EditText) view.findViewById(R.id.server_ip_field);
		ipField.setOnFocusChangeListener(this);
		
		view.getContext();
		String ipv4 = NetworkUtils.getLocalIpv4Address();
		
		// prefill the ip field with the local subnet prefix
		if(ipv4!=null&&ipv4.length()>0){
			int start = ipv4.lastIndexOf(".");
			if(start!=-1){
			 String p = ipv4.substring(0,start+1);
			 ipField.setText(p);
			}
		}
 
		portField = (EditText) view.findViewById(R.id.server_port_field);
		portField.setOnFocusChangeListener(this);
		
		userField = (EditText) view.findViewById(R.id.server_user_field);
		userField.setOnFocusChangeListener(this);
		
		passwordField = (EditText) view.findViewById(R.id.server_password_field);
		passwordField.setOnFocusChangeListener(this);
		
		shareField = (EditText) view.findViewById(R.id.server_share_field);
		shareField.setOnFocusChangeListener(this);
		
		pathField = (EditText) view.findViewById(R.id.server_path_field);
		pathField.setOnFocusChangeListener(this);
		
		nameField = (EditText) view.findViewById(R.id.server_name_field);	
		nameField.setOnFocusChangeListener(this);
		
		ftpCodeLayout = (RelativeLayout) view.findViewById(R.id.ftp_code_layout);
		// The FTP code row starts hidden.
		ftpCodeLayout.setVisibility(View.GONE);
		
		ftpLayout = (RelativeLayout) view.findViewById(R.id.ftp_layout);
		
		anonymousLayout = (RelativeLayout) view.findViewById(R.id.anonymous_layout);
		
		clearIpButton = (ImageButton) view.findViewById(R.id.client_clear_action);
		clearPortButton = (ImageButton) view.findViewById(R.id.client_clear_port);
		
		titleText = (TextView) view.findViewById(R.id.title);
		
		saveButton = (Button) view.findViewById(R.id.save_button);
		
		optionsLayout = (LinearLayout) view.findViewById(R.id.add_server_options_layout);
		
		serverLayout = (LinearLayout) view.findViewById(R.id.server_layout);
		
		anonymousSwitch = (Switch) view.findViewById(R.id.anonymous_switch);
		
		hintText = (TextView) view.findViewById(R.id.connection_hint_msg);

		// The anonymous switch's changes are handled by CheckedVisibilityListener, which is given
		// this fragment.
		anonymousSwitch.setOnCheckedChangeListener(new CheckedVisibilityListener(this));
	
		ftpCodeText=(TextView) view.findViewById(R.id.ftp_code_text);
		
		passwordLayout=(RelativeLayout) view.findViewById(R.id.password_layout);
		
		ftpCodeText=(TextView) view.findViewById(R.id.ftp_code_text);
		
		return view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The cast relies on this listener being registered only on EditText fields, as
		// onCreateView does.
		EditText view=(EditText) v;
		if (hasFocus) {
			// Putting the cursor at the end on focus lets a prefilled value, such as the IP
			// prefix, be continued directly.
			view.setSelection(view.getText().length());	
		}
	}
	
}
