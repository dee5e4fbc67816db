/*
 * Shows the FTP text-encoding choices from R.array.ftp_code_array as a selectable list. The index
 * stored under "ftp.code" (default 0, the first entry) is preselected. Item clicks and the close
 * button are handled by separate listener objects. Each gets this fragment, and the item listener
 * also gets the shared preferences.
 */
package renterix.me.player.view.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import renterix.me.player.R;
import renterix.me.player.api.adapter.SelectableStringAdapter;

public class CodeChooseDialog extends Fragment {

    private ListView codeList;
    SelectableStringAdapter codeAdapter;
    private ImageButton closeButton;

    public CodeChooseDialog(){
        super();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle bundle) {
        // With a null parent, the layout root's layout_ parameters from XML are not applied.
        View view = inflater.inflate(R.layout.code_choose, null);
		codeList = (ListView)view.findViewById(R.id.code_list);
		closeButton=(ImageButton)view.findViewById(R.id.code_close);
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
        int selection = preferences.getInt("ftp.code", 0);
        String[] codes= getActivity().getResources().getStringArray(R.array.ftp_code_array);
        codeAdapter=new SelectableStringAdapter(getActivity());
        codeAdapter.select(selection);
        codeAdapter.setItemsArray(codes,false);
        codeList.setAdapter(codeAdapter);
        // The listener gets the preferences so a pick can be written back.
        codeList.setOnItemClickListener(new CodeChooseItemListener(this,preferences));
        closeButton.setOnClickListener(new CodeChooseClickListener(this));
		return view;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
