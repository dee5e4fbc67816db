/*
 * Subtitle picker for the running video: it lists the player's embedded subtitles, marks the
 * current one, and offers rows to turn subtitles off, open the external or downloaded subtitle
 * screens, or close the activity with result code 3. The player controller comes from the
 * application; without one no list or loader is set up. A row tap starts an asynchronous load
 * through VidOnmeSubtitleController with a callback chosen by the item's state. The loader's
 * requests are started in onResume and cancelled in onPause.
 */
package renterix.me.player.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.SingleSelectAdapter;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.api.controller.VideoPlayerController;
import renterix.me.player.model.ScanStatus;
import renterix.me.player.util.AppLog;

/**
 * 播放字幕选择界面
 **/
public class VidOnmeSubtitleFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    final private String tag = "VidOnmeSubtitleFragment";
    private ListView subtitleList;
    private ImageButton backButton; //back button
    private TextView titleText;

    private SingleSelectAdapter subtitleAdapter;
    /**
     * Created in onActivityCreated only when a controller exists, so it stays null otherwise;
     * onPause and onResume check for that.
     */
    private VidOnmeSubtitleController subtitleLoader;
    private TextView hintText;
    private TextView embeddedSubText;
    private TextView chineseOnlyText;
    VideoPlayerController playerController;
    /**
     * Holds the player's media key, not a file path.
     */
    String subtitlePath;
    PlayerControl playerSettings;
    /**
     * Shown when a row tap starts a load; while it is visible, tapping the already selected row is
     * ignored instead of closing the activity.
     */
    ProgressBar loadingBar;
    /**
     * Shown whenever no subtitle is active: no embedded list, subtitles disabled, or the
     * no-subtitle row chosen.
     */
    private ImageView emptyImage;

    private TextView extSubText;
    private TextView downSubText;
    private TextView systemSubText;

    public VidOnmeSubtitleFragment() {
    }

    /**
     * Sizes the list to the summed height of all its rows so it shows every row without scrolling.
     * Each row from the adapter is measured with an unspecified spec (measure(0, 0)), the heights
     * are added and one divider per gap is included. For example three 40 px rows with a 1 px
     * divider give 120 + 2 = 122 px. Because the footer is added before the adapter, getAdapter
     * returns the wrapping adapter and the footer row is counted too.
     */
    private static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Builds the subtitle list from the controller's "inner" entries and shows the current
     * selection. When the map is null or that entry is null or empty, a single "no subtitle" row
     * is shown and the list is disabled. Without a controller nothing is set up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        playerController = VidonmeApplication.getInstance().getController();
        if (playerController == null) {
            return;
        }
        playerSettings = playerController.getListener();

        subtitleLoader = new VidOnmeSubtitleController(this, getActivity(), new Handler());
        subtitlePath = playerController.getMediaKey();

        Map<String, List<ScanStatus>> subtitleMap = playerController.getSubtitleMap();
        boolean isEnabled = playerController.isSubtitleEnabled();
        boolean isPlaying = playerSettings.isAirPlay();
        subtitleAdapter = new SingleSelectAdapter(getActivity());
        int decodeMode = playerSettings.getDecodeMode();
        // A one-row placeholder labelled with the no-subtitle string stands in when there are no
        // embedded subtitles, and the list is disabled so it can't be tapped.
        if (subtitleMap == null || subtitleMap.get("inner") == null || subtitleMap.get("inner").size() == 0) {
            subtitleList.setEnabled(false);
            List<ScanStatus> sub = new ArrayList<ScanStatus>();
            ScanStatus scanStatus = new ScanStatus();
            scanStatus.setLabel(getActivity().getResources().getString(R.string.no_subtitle));
            sub.add(scanStatus);
            subtitleAdapter.setItems(sub, false);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            subtitleList.setEnabled(true);
            List<ScanStatus> sub = subtitleMap.get("inner");
            // The controller's stored index is selected only while subtitles are enabled;
            // otherwise no row is marked and the empty image signals that subtitles are off.
            if (isEnabled) {
                int subtitleIndex = playerController.getSubtitleIndex();
                subtitleAdapter.select(subtitleIndex);
            } else {
                emptyImage.setVisibility(View.VISIBLE);
            }
            subtitleAdapter.setItems(sub, false);
        }
        // While playing, or in decode mode 1, the external, downloaded and system subtitle options
        // are hidden.
        if (isPlaying || decodeMode == 1) {
            extSubText.setVisibility(View.GONE);
            embeddedSubText.setVisibility(View.GONE);
            chineseOnlyText.setVisibility(View.GONE);
            downSubText.setVisibility(View.GONE);
            systemSubText.setVisibility(View.GONE);
        }

        // The footer is added before setAdapter, as ListView requires on older Android versions.
        // It sits at position items.size(), which onItemClick screens out.
        LayoutInflater layout = getActivity().getLayoutInflater();
        View inflate = layout.inflate(R.layout.v_sub_line, null);
        subtitleList.addFooterView(inflate);

        subtitleList.setAdapter(subtitleAdapter);

        // Must run after setAdapter, since it measures through the list's adapter; with no adapter
        // it does nothing.
        setListViewHeight(subtitleList);

        subtitleList.setOnItemClickListener(this);

    }

    /**
     * Dispatches by view id. The no-subtitle row turns subtitles off on the controller, clears the
     * selection, hides the subtitle view and asks the loader for key "0" with a plain callback.
     * The two coloring views replace the fragment container with the external-subtitle or the
     * downloaded-subtitle screen, the latter in select mode, and push it on the back stack so Back
     * returns here. The chinese-only view closes the activity with result code 3.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.back) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (arg0.getId() == R.id.layout_no_sub) {
            emptyImage.setVisibility(View.VISIBLE);
            playerController.setSubtitleEnabled(false);
            if (subtitleAdapter != null) {
                subtitleAdapter.clearSelection();
                subtitleAdapter.notifyDataSetChanged();
                playerController.selectSubtitle(-1, null);
                playerController.setSubPath(null);
                playerController.hideSubtitleView();
                // The key "0" is also what a failed item reloads with in onItemClick.
                subtitleLoader.loadSubtitle(new Callback<Boolean>(), "0");
            }

        } else if (arg0.getId() == R.id.sub_coloring_plain) {
            MobclickAgent.onEvent(getActivity(), "video_setting", "vms_external_subtitle");
            Fragment fragment = Fragment.instantiate(getActivity(), VExtSubtitleFragment.class.getName());
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, fragment);
            ft.addToBackStack(null);
            ft.commit();
        } else if (arg0.getId() == R.id.sub_coloring_outline) {
            MobclickAgent.onEvent(getActivity(), "video_setting", "down_subtitle");
            Fragment fragment = Fragment.instantiate(getActivity(), ManageDownSubFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("type", ManageDownSubFragment.MODE_SELECT);
            fragment.setArguments(bundle);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, fragment);
            ft.addToBackStack(null);
            ft.commit();
        } else if (arg0.getId() == R.id.layout_chinese_only) {
            MobclickAgent.onEvent(getActivity(), "video_setting", "sys_subtitle");
            getActivity().setResult(3);
            getActivity().finish();
        }
    }

    /**
     * Inflates the layout without a parent, looks up the views and wires the back button and the
     * option rows to this fragment; the embedded-subtitle hint gets no listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_subtitle, null);

        subtitleList = (ListView) view.findViewById(R.id.setting_subtitle);

        embeddedSubText = (TextView) view.findViewById(R.id.text_embedded_sub_hint);
        chineseOnlyText = (TextView) view.findViewById(R.id.text_chinese_only);
        extSubText = (TextView) view.findViewById(R.id.sub_coloring_plain);

        backButton = (ImageButton) view.findViewById(R.id.back);
        titleText = (TextView) view.findViewById(R.id.back_title);
        hintText = (TextView) view.findViewById(R.id.placeholder);

        titleText.setText(R.string.subtitle);

        loadingBar = (ProgressBar) view.findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.INVISIBLE);

        emptyImage = (ImageView) view.findViewById(R.id.img_empty);
        LinearLayout layoutNoSub = (LinearLayout) view.findViewById(R.id.layout_no_sub);
        downSubText = (TextView) view.findViewById(R.id.sub_coloring_outline);
        systemSubText = (TextView) view.findViewById(R.id.layout_chinese_only);

        layoutNoSub.setOnClickListener(this);

        backButton.setOnClickListener(this);
        extSubText.setOnClickListener(this);
        downSubText.setOnClickListener(this);
        systemSubText.setOnClickListener(this);

        // Only a zh_CN locale keeps the downloaded-subtitle and chinese-only rows; en_US or zh_TW,
        // for example, hides both. onActivityCreated hides them as well when isAirPlay is true or
        // the decode mode is 1.
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage() + "_" + locale.getCountry();
        if (!"zh_CN".equals(language)) {
            downSubText.setVisibility(View.GONE);
            chineseOnlyText.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Tapping the selected row closes the activity unless a load is still running. Tapping another
     * row selects it at once, shows the spinner and starts a load through the controller.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {

        int selectedPosition = subtitleAdapter.getSelectedPosition();
        if (selectedPosition == position) {
            if (loadingBar.getVisibility() == View.VISIBLE) {
                return;
            }

            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
            return;
        }

        // Screens out the footer row, which comes right after the last item: with three items the
        // footer is at position 3 and is ignored.
        if (position >= subtitleAdapter.getItems().size()) {
            return;
        }
        ScanStatus info = (ScanStatus) subtitleAdapter.getItems().get(position);

        subtitleAdapter.select(position);
        subtitleAdapter.notifyDataSetChanged();
        emptyImage.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        // A failed item is reloaded with key "0", its unique key going to SubtitleLoadCallback;
        // any other item is loaded by its unique key with SubtitleClearCallback.
        if (info.isFailed()) {
            String uniqueKey = info.getUniqueKey();
            subtitleLoader.loadSubtitle(new SubtitleLoadCallback(this, uniqueKey), "0");

        } else {
            String uniqueKey = info.getUniqueKey();
            subtitleLoader.loadSubtitle(new SubtitleClearCallback(this), uniqueKey);
        }

        AppLog.info(tag, position + "+position");
    }

    /**
     * Ends the analytics page and cancels pending loader requests; onResume restarts them, so
     * requests only run while the fragment is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        if (subtitleLoader != null) {
            subtitleLoader.cancelRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        if (subtitleLoader != null) {
            subtitleLoader.startRequest();
        }

    }

}
