/*
 * Same encoding list as CodeChooseDialog, but for editing an existing entry. The preselected index
 * comes from the "postion.type" argument instead of preferences. Each time the view is built, that
 * index is written to "ftp.code.edit", kept separate from the "ftp.code" key the other dialog
 * reads. Item clicks and closing are handled by listener objects given this fragment and the
 * preferences.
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

public class EditCodeChooseDialog extends Fragment {
	
	 private ListView codeList;
     SelectableStringAdapter codeAdapter;
     private ImageButton closeButton;
     private int codeType=0;

     public EditCodeChooseDialog(){
        super();
     }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		// Bundle.getInt returns 0 when the key is absent, so a missing argument selects the first
		// encoding.
		codeType=bundle.getInt("postion.type");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.code_choose, null);
		codeList = (ListView)view.findViewById(R.id.code_list);
		closeButton=(ImageButton)view.findViewById(R.id.code_close);
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
        String[] codes= getActivity().getResources().getStringArray(R.array.ftp_code_array);
        codeAdapter=new SelectableStringAdapter(getActivity());
        codeAdapter.select(codeType);
        codeAdapter.setItemsArray(codes,false);
        codeList.setAdapter(codeAdapter);
        // commit writes synchronously, so the stored index is in place before any item click can
        // occur.
        SharedPreferences.Editor editor= preferences.edit();
        editor.putInt("ftp.code.edit", codeType);
        editor.commit();
        codeList.setOnItemClickListener(new EditCodeChooseItemListener(this,preferences));
        closeButton.setOnClickListener(new EditCodeChooseClickListener(this));
		return view;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
