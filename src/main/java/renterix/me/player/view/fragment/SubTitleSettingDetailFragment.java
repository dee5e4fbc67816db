/*
 * The setting kind comes from the "type.extra" argument read in onCreate, and it picks both the
 * label array and the preference key. onActivityCreated loads the saved index and marks it
 * selected in a TextListAdapter. onItemClick writes the tapped row index back to the same key and
 * commits it at once. Kinds 2 and 3 show the same labels but save to different keys.
 */
package renterix.me.player.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.api.adapter.TextListAdapter;

/**
 * Shows one list of choices for a subtitle or Wi-Fi setting and stores the tapped row index in the
 * "renterix.me.pre" preferences.
 */
public class SubTitleSettingDetailFragment extends Fragment implements
		OnClickListener, OnItemClickListener {
	private TextView titleText;
	private ListView optionList;
	/**
	 * 0 = typeface, 1 = font, 2 = subtitle.char, 3 = wifi.char. Any other value leaves the title
	 * unset and the list empty, and saves nothing.
	 */
	private int settingType;

	private SharedPreferences preferences;
	private Editor preferencesEditor;

	private TextListAdapter adapter;
	public final String logTag = "SubTitleSettingDetailFragment";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adapter = new TextListAdapter(getActivity());
		optionList.setAdapter(adapter);

		preferences = getActivity().getSharedPreferences(
				"renterix.me.pre", Context.MODE_PRIVATE);
		// One editor is made here and reused for every commit in onItemClick.
		preferencesEditor = preferences.edit();

		// This runs after onCreateView, which is where titleText and optionList get their views.
		switch (settingType) {
		case 0: // subtitle.typeface
			titleText.setText(R.string.text_char);
			String[] typefaceArray = getActivity().getResources().getStringArray(
					R.array.text_subtitle_typeface);
			// With nothing saved, the default 0 selects the first row.
			int selectSubText = preferences.getInt(
					"subtitle.typeface", 0);
			// The saved index is chosen before the items are set, so the selection is in place
			// when the array reaches the adapter.
			adapter.select(selectSubText);
			adapter.setItemsArray(typefaceArray, true);
			break;
		case 1: // subtitle.font
			titleText.setText(R.string.text_font);
			String[] fontArray = getActivity().getResources().getStringArray(
					R.array.text_subtitle_font);
			int selectSubFont = preferences.getInt(
					"subtitle.font", 0);
			adapter.select(selectSubFont);
			adapter.setItemsArray(fontArray, true);
			break;
		case 2: // subtitle.char
			titleText.setText(R.string.text_language);
			String[] charArray = getActivity().getResources()
					.getStringArray(R.array.text_subtitle_char);
			int selectSubChar = preferences.getInt(
					"subtitle.char", 0);
			adapter.select(selectSubChar);
			adapter.setItemsArray(charArray, true);
			break;
		case 3: // wifi.char
			// Wi-Fi reuses the subtitle title and character array but keeps its own key, so the
			// two choices are stored separately.
			titleText.setText(R.string.text_language);
			String[] wifiCharArray = getActivity().getResources()
					.getStringArray(R.array.text_subtitle_char);
			int wifiSubChar = preferences.getInt("wifi.char",
					0);
			adapter.select(wifiSubChar);
			adapter.setItemsArray(wifiCharArray, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toolbar_left) {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments bundle must be present. A missing "type.extra" key gives getInt's default
		// of 0, which opens the typeface list.
		settingType = getArguments().getInt("type.extra");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_subtitle_setting_detail,
				container, false);
		ImageButton leftButton = (ImageButton) root
				.findViewById(R.id.toolbar_left);
		leftButton.setOnClickListener(this);
		titleText = (TextView) root.findViewById(R.id.toolbar_title);
		ImageButton rightButton = (ImageButton) root
				.findViewById(R.id.toolbar_right);
		rightButton.setVisibility(View.INVISIBLE);

		optionList = (ListView) root.findViewById(R.id.list_sub_setting);
		optionList.setOnItemClickListener(this);
		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is the row index in the shown array. For example, tapping the third row
		// stores 2, and onActivityCreated later reads it back to select that row.
		switch (settingType) {
		case 0: // subtitle.typeface
			preferencesEditor.putInt("subtitle.typeface", position);
			// commit writes to storage before returning, so the new value is saved even if the
			// screen is left straight away.
			preferencesEditor.commit();
			break;
		case 1: // subtitle.font
			preferencesEditor.putInt("subtitle.font", position);
			preferencesEditor.commit();
			break;
		case 2: // subtitle.char
			preferencesEditor.putInt("subtitle.char",
					position);
			preferencesEditor.commit();
			break;
		case 3: // wifi.char
			preferencesEditor.putInt("wifi.char", position);
			preferencesEditor.commit();
			break;
		default:
			break;
		}
		// The highlight moves for every setting kind, and notifyDataSetChanged redraws the rows to
		// show it.
		adapter.select(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
	}

}
