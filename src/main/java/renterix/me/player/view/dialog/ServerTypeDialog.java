/*
 * Offers a choice of server type to add: the ftp and smb rows are shown, while the upnp row is
 * hidden in onCreateView. A click instantiates the fragment for the chosen type and swaps it into
 * the activity's container on the back stack, so Back returns to this list.
 */
package renterix.me.player.view.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.view.fragment.FtpFragment;
import renterix.me.player.view.fragment.SambaManagerFragment;
import renterix.me.player.view.fragment.UPnPFragment;

public class ServerTypeDialog extends Fragment implements View.OnClickListener{
	
	private TextView ftpView;
	private TextView sambaView;
	private TextView upnpView;
	
	public ServerTypeDialog(){
		super();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onClick(View view) {
		Fragment fragment = null;
		if(view.getId() == R.id.ftp_item){
			fragment = Fragment.instantiate(getActivity(), FtpFragment.class.getName());
		}else if(view.getId() == R.id.smb_item){
			fragment = Fragment.instantiate(getActivity(), SambaManagerFragment.class.getName());
		}else if(view.getId() == R.id.upnp_item){
			fragment = Fragment.instantiate(getActivity(), UPnPFragment.class.getName());
		}
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.server_type, container, false);
		ftpView = (TextView) rootView.findViewById(R.id.ftp_item);
		sambaView = (TextView) rootView.findViewById(R.id.smb_item);
		upnpView = (TextView) rootView.findViewById(R.id.upnp_item);
		// The upnp row still has its click listener, but while it is gone it cannot be tapped;
		// making it visible is enough to offer that type.
		upnpView.setVisibility(View.GONE);
		ftpView.setOnClickListener(this);
		sambaView.setOnClickListener(this);
		upnpView.setOnClickListener(this);
		return rootView;
	}


	@Override
	public void onResume() {
		super.onResume();
	}
	
}
