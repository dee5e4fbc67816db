/*
 * Shows the subtitle settings screen and keeps it in step with the shared preferences file
 * "renterix.me.pre". onCreateView binds every view and wires the click, seek bar and touch
 * listeners. onActivityCreated then runs initdata, which reads the stored size, location,
 * typeface, font, color and char values into those views, so it must come after the views are
 * bound. Clicking the typeface, font or char row opens SubTitleSettingDetailFragment for that row.
 * The static helpers let the separate listener classes log events and write values through the
 * single editor that initdata creates.
 */
package renterix.me.player.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.util.MediaUtils;

/**
 * 视频字幕设置页面Fragment
 */
public class SubTitleSettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound to the row with id layout_subtitle_color; it only gets the SubTitleColorKeyListener,
     * while click handling uses the row with id layout_typeface.
     */
    LinearLayout layoutTypeface;
    /**
     * layoutFont holds the row with id layout_subtitle_offset and layoutChar the row with id
     * layout_subtitle_size; each gets its own key listener in initdata.
     */
    private LinearLayout layoutFont, layoutChar;
    SeekBar fontSizeSeekBar, locationSeekBar;
    TextView fontSizeValue, locationValue;
    SharedPreferences preferences;
    /**
     * Created once in initdata and shared by the three save helpers, so those helpers need
     * onActivityCreated to have run first.
     */
    SharedPreferences.Editor editor;
    private TextView typefaceValue, fontValue, charValue;
    private LinearLayout touchLayout;
    private TextView colorSwatch1, colorSwatch2, colorSwatch3,colorSwatch4,colorSwatch5;
    private final String TAG = "SubTitleSettingFragment";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initdata();
    }

    /**
     * Reads each stored value, falling back to a default when the key is absent, and pushes it
     * into the matching view.
     */
    private void initdata() {
        preferences = getActivity().getSharedPreferences("renterix.me.pre",
        Context.MODE_PRIVATE);
        editor = preferences.edit();

        int subtitle_size = preferences.getInt("subtitle.font.size", 22);
        fontSizeValue.setText(String.valueOf(subtitle_size));
        // The seek bar counts from 16, so its progress is the size minus 16: the default 22 shows
        // as progress 6, and a stored 16 shows as 0.
        fontSizeSeekBar.setProgress(subtitle_size - 16);

        // Location is stored as the raw seek bar progress, with no offset.
        int subtitle_location = preferences.getInt("subtitle.location", 0);
        locationValue.setText(String.valueOf(subtitle_location));
        locationSeekBar.setProgress(subtitle_location);

        int subtitle_typeface = preferences.getInt("subtitle.typeface", 0);
        String[] subtitle_typefaces = getActivity().getResources().getStringArray(
        R.array.subtitle_typeface);
        // The stored index goes straight into the string array, so an index beyond the array
        // length throws ArrayIndexOutOfBoundsException.
        typefaceValue.setText(subtitle_typefaces[subtitle_typeface]);

        int subtitile_font = preferences.getInt("subtitle.font", 0);

        String[] subtitile_fonts = getActivity().getResources().getStringArray(
        R.array.subtitle_font);
        fontValue.setText(subtitile_fonts[subtitile_font]);

        int subtitle_color_index = preferences.getInt("subtitle.color", 0);
        // Enlarges the swatch for the saved color; an index outside 0 to 4 falls into the default
        // case and leaves every swatch unchanged.
        updateItemWeights(subtitle_color_index);

        int subtile_char_index = preferences.getInt("subtitle.char", 0);

        String chars[] = getActivity().getResources().getStringArray(R.array.subtitle_char);
        charValue.setText(chars[subtile_char_index]);

        // Each row gets a new key listener object holding this fragment, the same way the seek bar
        // and touch listeners are built.
        layoutTypeface.setOnKeyListener(new SubTitleColorKeyListener(this));
        layoutFont.setOnKeyListener(new SubTitleOffsetKeyListener(this));
        layoutChar.setOnKeyListener(new SubTitleSizeKeyListener(this));
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; the three rows map to detail types 0, 1 and 2, and each is
        // logged before it opens.
        if (v.getId() == R.id.title_back_button) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v.getId() == R.id.layout_typeface) {
            logEvent("type_face");
            openDetail(0);
        } else if (v.getId() == R.id.layout_font) {
            logEvent("font");
            openDetail(1);
        } else if (v.getId() == R.id.layout_char) {
            logEvent("char");
            openDetail(2);
        }
    }

    /**
     * Sends the row type under "type.extra", swaps the detail into video_setting_layout and adds
     * the swap to the back stack, so the detail's back action pops back to this screen.
     */
    private void openDetail(int i) {
        Fragment detail = Fragment.instantiate(getActivity(),
                                               SubTitleSettingDetailFragment.class.getName());
        Bundle data = new Bundle();
        data.putInt("type.extra",    i);

        detail.setArguments(data);

        FragmentTransaction ftx = getActivity().getSupportFragmentManager().beginTransaction();
        ftx.replace(R.id.video_setting_layout, detail);
        ftx.addToBackStack(null);
        ftx.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle_setting, container, false);

        ImageButton backButton = (ImageButton) view.findViewById(R.id.title_back_button);

        TextView titleTextView = (TextView) view.findViewById(R.id.title_text_view);
        ImageButton actionButton = (ImageButton) view.findViewById(R.id.title_action_button);

        // These rows, found by their own ids, only receive clicks; the rows kept in fields come
        // from different ids and only receive keys.
        LinearLayout typefaceLayout = (LinearLayout) view.findViewById(R.id.layout_typeface);
        LinearLayout fontLayout = (LinearLayout) view.findViewById(R.id.layout_font);
        LinearLayout charLayout = (LinearLayout) view.findViewById(R.id.layout_char);
        layoutTypeface = (LinearLayout) view.findViewById(R.id.layout_subtitle_color);

        fontSizeValue = (TextView) view.findViewById(R.id.text_subtitle_size_value);
        locationValue = (TextView) view.findViewById(R.id.text_subtitle_location_value);
        typefaceValue = (TextView) view.findViewById(R.id.text_typeface_value);
        fontSizeSeekBar = (SeekBar) view.findViewById(R.id.subtitle_size_seekBar);
        // The listener fields are set by field initializers when the fragment is constructed, so
        // they are already non-null here even though they are declared further down.
        fontSizeSeekBar.setOnSeekBarChangeListener(fontSizeListener);

        fontValue = (TextView) view.findViewById(R.id.text_font_value);
        charValue = (TextView) view.findViewById(R.id.text_char_value);

        locationSeekBar = (SeekBar) view.findViewById(R.id.subtitle_location_seekBar);
        layoutFont = (LinearLayout) view.findViewById(R.id.layout_subtitle_offset);

        layoutChar = (LinearLayout) view.findViewById(R.id.layout_subtitle_size);

        locationSeekBar.setOnSeekBarChangeListener(locationListener);

        colorSwatch1 = (TextView) view.findViewById(R.id.text_color_swatch_image1);
        // Swatch n takes subtitleColors[n-1], which matches the 0 to 4 color index that
        // updateItemWeights uses.
        colorSwatch1.setBackgroundColor(MediaUtils.subtitleColors[0]);

        colorSwatch2 = (TextView) view.findViewById(R.id.text_color_swatch_image2);
        colorSwatch2.setBackgroundColor(MediaUtils.subtitleColors[1]);

        colorSwatch3 = (TextView) view.findViewById(R.id.text_color_swatch_image3);
        colorSwatch3.setBackgroundColor(MediaUtils.subtitleColors[2]);

        colorSwatch4 = (TextView) view.findViewById(R.id.text_color_swatch_image4);
        colorSwatch4.setBackgroundColor(MediaUtils.subtitleColors[3]);

        colorSwatch5 =  (TextView) view.findViewById(R.id.text_color_swatch_image5);
        colorSwatch5.setBackgroundColor(MediaUtils.subtitleColors[4]);

        // INVISIBLE hides the action button but keeps its space in the title bar.
        actionButton.setVisibility(View.INVISIBLE);
        titleTextView.setText(R.string.subtitle_setting);

        typefaceLayout.setOnClickListener(this);
        fontLayout.setOnClickListener(this);
        charLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        touchLayout = (LinearLayout) view.findViewById(R.id.layout_subtile_touch);
        touchLayout.setOnTouchListener(touchListener);

        return view;
    }

    private final SeekBar.OnSeekBarChangeListener fontSizeListener = new SubTitleSizeSeekBarListener(this);
    private final SeekBar.OnSeekBarChangeListener  locationListener = new SubtitleSeekListener(this);
    private final View.OnTouchListener touchListener = new SubtitleTouchListener(this);
    /**
     * Starts at 0; none of the code in this class reads or writes it.
     */
    int selectedIndex  = 0;

    /**
     * Gives the swatch at index the tall 46-unit layout and the other four the 32-unit layout; for
     * example, index 2 makes colorSwatch3 tall and swatches 1, 2, 4 and 5 short.
     */
    final void  updateItemWeights(int index) {
        switch (index) {
        case 0:
            colorSwatch1.setLayoutParams(createLargeParams());
            colorSwatch2.setLayoutParams(createSmallParams());
            colorSwatch3.setLayoutParams(createSmallParams());

            colorSwatch4.setLayoutParams(createSmallParams());
            colorSwatch5.setLayoutParams(createSmallParams());
            break;

        case 1:
            colorSwatch1.setLayoutParams(createSmallParams());
            colorSwatch2.setLayoutParams(createLargeParams());
            colorSwatch3.setLayoutParams(createSmallParams());

            colorSwatch4.setLayoutParams(createSmallParams());
            colorSwatch5.setLayoutParams(createSmallParams());
        break;
        case 2:
            colorSwatch1.setLayoutParams(createSmallParams());
            colorSwatch2.setLayoutParams(createSmallParams());
            colorSwatch3.setLayoutParams(createLargeParams());

            colorSwatch4.setLayoutParams(createSmallParams());
            colorSwatch5.setLayoutParams(createSmallParams());
        break;
        case 3:
            colorSwatch1.setLayoutParams(createSmallParams());
            colorSwatch2.setLayoutParams(createSmallParams());
            colorSwatch3.setLayoutParams(createSmallParams());

            colorSwatch4.setLayoutParams(createLargeParams());
            colorSwatch5.setLayoutParams(createSmallParams());
        break;
        case 4:
            colorSwatch1.setLayoutParams(createSmallParams());
            colorSwatch2.setLayoutParams(createSmallParams());
            colorSwatch3.setLayoutParams(createSmallParams());

            colorSwatch4.setLayoutParams(createSmallParams());
            colorSwatch5.setLayoutParams(createLargeParams());
        break;
        default:
            break;
        }
    }

    /**
     * Width fills the parent, height is 46 in pixels (LayoutParams takes pixels), and weight is 1;
     * each call returns a new instance, because one LayoutParams object should not be shared
     * between views.
     */
    private static LinearLayout.LayoutParams createLargeParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                             46, 1);
    }

    /**
     * Same as the large params, but with a height of 32 pixels.
     */
    private static LinearLayout.LayoutParams createSmallParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                             32, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume starts, under the page name TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
    
    private void  logEvent(String pointer) {
        // Every event goes under the id "setting", with the pointer string as its label.
        MobclickAgent.onEvent(getActivity(), "setting", pointer);
    }

    /**
     * Static entry point so the listener classes, which hold only the fragment, can log through
     * the private logEvent.
     */
    static void logSettingEvent(SubTitleSettingFragment fragment, String pointer) {
        fragment.logEvent(pointer);
    }

    // Persists the chosen subtitle color index
    static void saveSubtitleColor(SubTitleSettingFragment fragment, int index) {
        fragment.editor.putInt("subtitle.color", index);
        // commit writes to disk synchronously on the calling thread.
        fragment.editor.commit();
    }

    // Persists the chosen subtitle location
    static void saveSubtitleLocation(SubTitleSettingFragment fragment, int location) {
        // Stores location as the raw value; initdata later uses it directly as seek bar progress.
        fragment.editor.putInt("subtitle.location", location);
        fragment.editor.commit();
    }

    // Persists the chosen subtitle font size
    static void saveSubtitleFontSize(SubTitleSettingFragment fragment, int size) {
        // initdata subtracts 16 from this value when it sets the seek bar progress.
        fragment.editor.putInt("subtitle.font.size", size);
        fragment.editor.commit();
    }
}
