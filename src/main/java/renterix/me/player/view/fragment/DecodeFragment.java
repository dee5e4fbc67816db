/*
 * Lets the user pick a video decoding mode. onCreateView inflates the screen and binds the list,
 * back button and title. onActivityCreated then fetches the application's player controller, fills
 * the list from decode_set_strings, marks the current mode and logs it as an analytics event.
 * Tapping an item passes its position to setPlayState and finishes the host activity, while the
 * back button pops the fragment back stack. Page start and end are reported on resume and pause.
 */
package renterix.me.player.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.TextListAdapter;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.api.controller.VideoPlayerController;

public class DecodeFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView decodeList;

	private ImageButton backButton;

	private TextView titleView;

	private TextListAdapter decodeAdapter;

	private VideoPlayerController playerController;

	private PlayerControl decodeController;

	private final String pageName = "DecodeFragment";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		playerController = VidonmeApplication.getInstance().getController();

		// Without a player controller the list gets no adapter or click listener and stays empty.
		if (playerController != null) {

			decodeController = playerController.getListener();

			final String[] items = getActivity().getResources()
					.getStringArray(R.array.decode_set_strings);

			decodeAdapter = new TextListAdapter(getActivity());
			decodeAdapter.setItemsArray(items, false);
			// Modes 0 to 2 highlight the row of the same index. Mode 3 also highlights row 2, so
			// modes 2 and 3 look the same in the list.
			int selected = decodeController.getDecodeMode();
			// mode 3 is shown as the third entry of the list
			decodeAdapter.select(selected == 3 ? 2 : selected);
			decodeList.setAdapter(decodeAdapter);

			decodeList.setOnItemClickListener(this);

			// The event uses the raw mode, so mode 3 logs nothing even though it highlights row 2.
			switch (selected) {
			case 0:
				MobclickAgent
						.onEvent(getActivity(), "decode", "softsolution");
				break;
			case 1:
				MobclickAgent.onEvent(getActivity(), "decode",
						"hardwaresolution");
				break;
			case 2:
				MobclickAgent.onEvent(getActivity(), "decode",
						"hardwaresolution_plus");
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();

		// Only the back button is registered for clicks, in onCreateView.
		if (id == R.id.activity_back) {
			this.getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_screen_decode, container,
				false);

		decodeList = (ListView) view.findViewById(R.id.decode_list);
		backButton = (ImageButton) view.findViewById(R.id.activity_back);
		titleView = (TextView) view.findViewById(R.id.activity_title);

		view.findViewById(R.id.activity_menu).setVisibility(View.INVISIBLE);

		backButton.setOnClickListener(this);
		titleView.setText(R.string.video_decoder);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		decodeAdapter.select(position);
		decodeAdapter.notifyDataSetChanged();
		// The row position is passed as the play state unchanged, so picking row 2 sets 2 even if
		// the current mode was 3.
		playerController.setPlayState(position);

		// Finishing the activity closes the whole screen rather than popping back to an earlier
		// fragment.
		getActivity().finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, using the same page name.
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

}
