/*
 * Lists the subtitle tracks that the player's PlayerControl reports and applies the one the user
 * picks. onActivityCreated gets the VideoPlayerController from the application; when it is null,
 * no list is built. When the player is in pending-settings mode, failed inner entries from the
 * subtitle map are appended after the tracks and are applied as files instead of by index.
 * Choosing a track or the "not selected" row updates both controllers and finishes the activity.
 * The other buttons open the external or download subtitle screens, or return result code 3 for
 * system subtitles.
 */
package renterix.me.player.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.SingleSelectAdapter;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.api.controller.VideoPlayerController;
import renterix.me.player.model.ScanStatus;
import renterix.me.player.util.AppLog;

public class SubtitleFragment extends
        Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;

    private ImageView selectedMark;

    private TextView titleView;
    private TextView sysSubtitleButton;
    private TextView externalSubtitleHint;

    private TextView downSubtitleButton;
    private TextView externalSubtitleButton;

    private ImageButton backButton;

    private PlayerControl subtitleController;

    private SingleSelectAdapter subtitleAdapter;

    private VideoPlayerController playerController;

    /**
     * Copied from isSettingsPending in onActivityCreated; it decides whether failed inner entries
     * are appended and which external subtitle screen opens.
     */
    private boolean externalMode = false;

    private final String TAG = "SubtitleFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params on the root element of the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_subtitle, null);
        sysSubtitleButton = (TextView) view.findViewById(R.id.text_system_subtitle_button);

        listView = (ListView) view.findViewById(R.id.listview_subtitle);

        externalSubtitleButton = (TextView) view.findViewById(
                                     R.id.text_external_subtitle);

        backButton = (ImageButton) view.findViewById(R.id.title_back_button);

        titleView = (TextView) view.findViewById(R.id.title_text_view);

        externalSubtitleHint = (TextView) view.findViewById(R.id.text_external_subtitle_hint);

        TextView downSubtileHitnTextView = (TextView) view.findViewById(
                                               R.id.text_down_subtitle_hint);

        downSubtitleButton = (TextView) view.findViewById(R.id.text_down_subtitle_button);
        titleView.setText(R.string.subtitle_setting);
        view.findViewById(R.id.title_right_layout).setVisibility(View.INVISIBLE);

        selectedMark = (ImageView) view.findViewById(R.id.image_subtitle_not_selected);

        LinearLayout notSelectedLayout = (LinearLayout) view.findViewById(
                                             R.id.layout_subtitle_not_selected);

        notSelectedLayout.setOnClickListener(this);

        backButton.setOnClickListener(this);
        externalSubtitleButton.setOnClickListener(this);
        downSubtitleButton.setOnClickListener(this);
        sysSubtitleButton.setOnClickListener(this);

        // Builds a language_country tag such as "en_US"; the download button and its hint appear
        // only for "zh_CN".
        Locale locale = getResources().getConfiguration().locale;

        String language = locale.getLanguage();
        String country = locale.getCountry();
        String localen = language + "_" + country;

        if (!"zh_CN".equals(localen)) {
            downSubtitleButton.setVisibility(View.GONE);
            downSubtileHitnTextView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        playerController = VidonmeApplication.getInstance().getController();

        // With no player controller, the list gets no adapter and no listeners.
        if (playerController != null) {
            externalMode = playerController.isSettingsPending();

            subtitleController = playerController.getListener();

            int subtitleCount = subtitleController.getSubtitleCount();

            int seletedIndex = subtitleController.getSubtitleIndex(-1);

            List<ScanStatus>  items = new ArrayList<ScanStatus>();
            // Read up front and used at the end to hide the external subtitle entry.
            int decodeMode = subtitleController.getDecodeMode();

            // The first subtitleCount rows map one-to-one to controller index i. onItemClick relies
            // on this: positions below the count go to setSubtitle, later ones to
            // selectSubtitleFile.
            for (int i = 0; i < subtitleCount; i++) {
                ScanStatus  status = new ScanStatus();
                String subtitleName = subtitleController.getSubtitleName(i);

                // Tracks without a name are labelled by their 1-based position, so track 0 shows
                // as "1".
                if (TextUtils.isEmpty(subtitleName)) {
                    status.setLabel(String.valueOf(i + 1));
                } else {
                    status.setLabel(subtitleName);
                }

                status.setUniqueKey(subtitleController.getSubtitleId(i));
                items.add(status);
            }

            // Only failed inner entries not already listed are appended. contains uses
            // ScanStatus.equals, so deduplication depends on it. Appended rows sit after
            // subtitleCount and are handled as files on click.
            if (externalMode) {
                Map subtitles = playerController.getSubtitleMap();

                List<ScanStatus>  innerSubtitles = (List<ScanStatus>) subtitles.get("inner");

                if (innerSubtitles != null) {
                    for (ScanStatus item : innerSubtitles) {
                        if (items.contains(item)) {
                            continue;
                        }

                        if (item.isFailed()) {
                            items.add(item);
                        }
                    }
                }
            }

            // With no tracks the list is disabled and ends with a placeholder row holding
            // sub_null_tip, and the "not selected" mark is shown. Any inner rows appended before
            // it stay visible but cannot be clicked.
            if (subtitleCount == 0) {
                listView.setEnabled(false);
                ScanStatus status = new ScanStatus();
                status.setLabel(getActivity().getResources().getString(R.string.sub_null_tip));
                items.add(status);
                subtitleAdapter = new SingleSelectAdapter(getActivity());
                subtitleAdapter.setItems(items, false);
                selectedMark.setVisibility(View.VISIBLE);
            } else {
                subtitleAdapter = new SingleSelectAdapter(getActivity());
                subtitleAdapter.setItems(items, false);

                // The current index is highlighted only while subtitles are enabled; otherwise the
                // "not selected" mark stands for the current state.
                if (playerController.isSubtitleEnabled()) {
                    subtitleAdapter.select(seletedIndex);
                } else {
                    selectedMark.setVisibility(View.VISIBLE);
                }
            }

            listView.setAdapter(subtitleAdapter);

            // Must run after setAdapter, because it measures rows through the list's adapter.
            setListViewHeight(listView);

            listView.setOnItemClickListener(this);

            // The external entry is hidden when the decode mode is 3.
            if (decodeMode == 3) {
                externalSubtitleButton.setVisibility(View.GONE);
                externalSubtitleHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the list height to its full content height: the sum of the row heights, measured with
     * unspecified specs, plus one divider between each pair of rows. For example, three 60-pixel
     * rows with 2-pixel dividers give 3*60 + 2*2 = 184.
     */
    private static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back_button) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v.getId() == R.id.text_external_subtitle) {
            Fragment fragment = null;

            // Outside pending-settings mode this opens FindSubtitleFragment; in that mode it opens
            // VExtSubtitleFragment. Each choice logs its own analytics label.
            if (!externalMode) {
                MobclickAgent.onEvent(getActivity(), "video_setting",
                                      "external_subtitle");
                fragment = Fragment.instantiate(getActivity(),
                                                FindSubtitleFragment.class.getName());
            } else {
                MobclickAgent.onEvent(getActivity(), "video_setting",
                                      "vms_external_subtitle");
                fragment = Fragment.instantiate(getActivity(),
                                                VExtSubtitleFragment.class.getName());
            }

            FragmentTransaction ftx = getActivity().getSupportFragmentManager().beginTransaction();
            ftx.replace(R.id.video_setting_layout, fragment);
            ftx.addToBackStack(null);
            ftx.commit();

        } else if (v.getId() == R.id.layout_subtitle_not_selected) {

            // Turning subtitles off hides the view, clears the enabled flag, the selected index
            // (-1) and the path, drops the adapter highlight, and then closes the activity.
            selectedMark.setVisibility(View.VISIBLE);

            if (playerController != null) {
                playerController.hideSubtitleView();

                playerController.setSubtitleEnabled(false);
                playerController.selectSubtitle(-1, null);
                playerController.setSubPath(null);
            }

            if (subtitleAdapter != null) {
                subtitleAdapter.clearSelection();
                subtitleAdapter.notifyDataSetChanged();
            }

            getActivity().finish();
        } else if (v.getId() == R.id.text_down_subtitle_button) {
            MobclickAgent.onEvent(getActivity(), "video_setting",
                                  "down_subtitle");
            Fragment fragment = Fragment.instantiate(getActivity(),
                                ManageDownSubFragment.class.getName());
            Bundle bundle = new Bundle();
            // Opens the download screen in ManageDownSubFragment.MODE_BROWSE, passed under the key
            // "type".
            bundle.putInt("type", ManageDownSubFragment.MODE_BROWSE);
            fragment.setArguments(bundle);
            FragmentTransaction ftx = getActivity().getSupportFragmentManager().beginTransaction();
            ftx.replace(R.id.video_setting_layout, fragment);
            ftx.addToBackStack(null);
            ftx.commit();
        } else if (v.getId() == R.id.text_system_subtitle_button) {
            MobclickAgent.onEvent(getActivity(), "video_setting",
                                  "sys_subtitle");
            // Hands result code 3 back to the activity that started this one, then closes.
            getActivity().setResult(3);
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
    long id) {
        // Highlights the tapped row before applying it, although the activity closes right after.
        subtitleAdapter.select(position);
        subtitleAdapter.notifyDataSetChanged();

        ScanStatus item = (ScanStatus) subtitleAdapter.getItems().get(position);
        String keyString = item.getLabel();
        String uniqueKey = item.getUniqueKey();

        if (subtitleController != null) {
            // Positions below the track count are applied by index; later positions, which are the
            // appended inner entries, are applied by their unique key as a file.
            if (position >= subtitleController.getSubtitleCount()) {
                subtitleController.selectSubtitleFile(uniqueKey);
            } else {
                subtitleController.setSubtitle(position);
            }
        }

        selectedMark.setVisibility(View.GONE);

        if (playerController != null) {
            playerController.setSubtitleEnabled(true);
            // Records the choice on the player controller by position and label, stores the unique
            // key as the subtitle path, and turns the subtitle view on.
            playerController.selectSubtitle(position, keyString);
            playerController.setSubPath(uniqueKey);
            playerController.showSubtitleView();
        }

        getActivity().finish();

        // finish only schedules the activity to close, so this log line still runs.
        AppLog.info(TAG, position + "" + "+position");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
