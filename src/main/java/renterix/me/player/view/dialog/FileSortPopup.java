/*
 * Shows a small popup with three sort rows, numbered 0, 1 and 2. The chosen row and its ascending
 * or descending order persist in default shared preferences under "file.sort" and "file.order".
 * The constructor reads the saved pair to set the icons. Each tap then toggles or resets the
 * order, saves the pair, updates the icons and informs the SortChangeListener.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.util.AppConstants;

public final class FileSortPopup extends PopupWindow implements View.OnClickListener {

    protected Activity activity;

    protected int visibleTop = 0;
    /**
     * Theme action bar height in pixels, read once in the constructor and subtracted in show.
     */
    protected int actionBarHeight = 0;
    private RelativeLayout sortTwoLayout;
    private RelativeLayout sortOneLayout;
    private RelativeLayout sortZeroLayout;
    private ImageView sortZeroIcon;
    private ImageView sortOneIcon;
    private ImageView sortTwoIcon;
    /**
     * Optional; with none set, taps still save the choice and update the icons.
     */
    private SortChangeListener listener;

    public FileSortPopup(final Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sortpopwindows, null);
        setContentView(view);

        int[] attrs = new int[]{android.R.attr.actionBarSize};
        TypedArray typedArray = activity.obtainStyledAttributes(attrs);
        actionBarHeight = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();

        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
        setOutsideTouchable(true);
        sortTwoLayout = (RelativeLayout) view.findViewById(R.id.sort_two_layout);
        sortTwoLayout.setOnClickListener(this);

        sortOneLayout = (RelativeLayout) view.findViewById(R.id.sort_one_layout);
        sortOneLayout.setOnClickListener(this);

        sortZeroLayout = (RelativeLayout) view.findViewById(R.id.sort_zero_layout);
        sortZeroLayout.setOnClickListener(this);

        sortZeroIcon = (ImageView) view.findViewById(R.id.sort_zero_img);
        sortOneIcon = (ImageView) view.findViewById(R.id.sort_one_img);
        sortTwoIcon = (ImageView) view.findViewById(R.id.sort_two_img);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // When nothing is stored yet, the defaults are sort row 0 in ascending order (0).
        int sort = sp.getInt("file.sort", 0);
        int order = sp.getInt("file.order", 0);
        // This also reports an analytics event for the saved sort, since updateIcons sends one on
        // every call, including this one during construction.
        updateIcons(sort, order);
    }

    private void saveSort(int sort, int order) {
        // commit writes both keys synchronously, so the next onClick reads the values just saved.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        edit.putInt("file.sort", sort);
        edit.putInt("file.order", order);
        edit.commit();
    }

    // shows the order icon only next to the selected sort item
    private void updateIcons(int sort, int order) {
        // Order 0 shows the ascending image and any other value shows the descending one. A sort
        // value outside 0 to 2 changes no icon and sends no event.
        switch (sort) {
            case 0:
                // Each case reports the chosen field to MobclickAgent under the same event id,
                // with a different key per field.
                MobclickAgent.onEvent(activity, AppConstants.SORT_SHARING_MEDIA, AppConstants.NAME_KEY);
                sortZeroIcon.setVisibility(View.VISIBLE);
                sortOneIcon.setVisibility(View.INVISIBLE);
                sortTwoIcon.setVisibility(View.INVISIBLE);
                sortZeroIcon.setImageResource(order == 0 ? R.drawable.sort_order_asc : R.drawable.sort_order_desc);
                break;
            case 1:
                MobclickAgent.onEvent(activity, AppConstants.SORT_SHARING_MEDIA, AppConstants.SIZE_KEY);
                sortZeroIcon.setVisibility(View.INVISIBLE);
                sortOneIcon.setVisibility(View.VISIBLE);
                sortTwoIcon.setVisibility(View.INVISIBLE);
                sortOneIcon.setImageResource(order == 0 ? R.drawable.sort_order_asc : R.drawable.sort_order_desc);
                break;
            case 2:
                MobclickAgent.onEvent(activity, AppConstants.SORT_SHARING_MEDIA, AppConstants.TIME_KEY);
                sortZeroIcon.setVisibility(View.INVISIBLE);
                sortOneIcon.setVisibility(View.INVISIBLE);
                sortTwoIcon.setVisibility(View.VISIBLE);
                sortTwoIcon.setImageResource(order == 0 ? R.drawable.sort_order_asc : R.drawable.sort_order_desc);
                break;
        }
    }

    public final void show(View parent) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        visibleTop = rect.top;
        // Width is a fixed 262 pixels and is not scaled by screen density.
        setWidth(262);
        int h1 = (int) activity.getResources().getDimension(R.dimen.file_sort_width);
        int h2 = (int) activity.getResources().getDimension(R.dimen.file_sort_line_h);
        // Height covers three rows plus three separator lines; rows of 100 and lines of 2 pixels
        // give (100 + 2) * 3 = 306.
        setHeight((h1 + h2) * 3);
        // Because the gravity is BOTTOM, y is an offset from the bottom edge. A frame from 50 to
        // 1900, rows of 100, lines of 2 and an action bar of 150 give 1900 - 300 - 150 - 50 - 6 =
        // 1394.
        showAtLocation(parent, Gravity.RIGHT | Gravity.BOTTOM, 0, rect.bottom - h1 * 3 - actionBarHeight - rect.top - h2 * 3);
    }


    public final void setListener(SortChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // State is reread from preferences on every tap, so the popup keeps no sort fields of its
        // own.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        int sort = sp.getInt("file.sort", 0);
        int order = sp.getInt("file.order", 0);

        // Tapping the row that is already selected flips order between 0 and 1. Tapping another
        // row switches to it in ascending order. With sort 1 and order 0 stored, tapping row one
        // saves 1 and 1, and tapping row two after that saves 2 and 0.
        if (v.getId() == R.id.sort_two_layout) {
            if (sort == 2) {
                order = order == 0 ? 1 : 0;
            } else {
                order = 0;
            }
            // Saving before notifying means the listener can already read the new values from
            // preferences.
            saveSort(2, order);
            updateIcons(2, order);
            if (listener != null)
                listener.onSortChanged(2, order);

        } else if (v.getId() == R.id.sort_one_layout) {
            if (sort == 1) {
                order = order == 0 ? 1 : 0;
            } else {
                order = 0;
            }
            saveSort(1, order);
            updateIcons(1, order);
            if (listener != null)
                listener.onSortChanged(1, order);

        } else if (v.getId() == R.id.sort_zero_layout) {
            if (sort == 0) {
                order = order == 0 ? 1 : 0;
            } else {
                order = 0;
            }
            saveSort(0, order);
            updateIcons(0, order);
            if (listener != null)
                listener.onSortChanged(0, order);

        }
    }
}
