package renterix.me.player.widget.fastscroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.adapter.AppListAdapter;

public class SharePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Activity activity;

    /**
     * The callback for the listener.
     */
    private ResolveInfoListener callback;
    /**
     * List of activities that can handle the image send intent.
     */
    private List<ResolveInfo> resolveInfos;
    /**
     * List adapter for the activities that can handle the image send
     * intent.
     */
    private AppListAdapter shareAdapter;
    /**
     * The actionbar size.
     */
    protected int actionBarSize = 0;
    /**
     * The list view.
     */
    private ListView listView;
    /**
     * The package manager.
     */
    private PackageManager packageManager;

    private void setupAdapter() {
        shareAdapter = new AppListAdapter(activity, packageManager);
        shareAdapter.setItems(resolveInfos, false);
        listView.setAdapter(shareAdapter);
    }
    /**
     * Construct the SharePopupWindow
     *
     * @param activity - the root activity
     * @param callback - notified with the chosen activity
     */
    public SharePopupWindow(Activity activity, ResolveInfoListener callback) {
        super(activity);
        this.activity = activity;

        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.share_dialog, null);
        setContentView(layout);

        int[] attrsArray = new int[] {
            android.R.attr.actionBarSize
        };
        TypedArray ta = activity.obtainStyledAttributes(attrsArray);

        this.listView = (ListView) layout.findViewById(R.id.list);
        this.listView.setOnItemClickListener(this);
        // Pixels, truncated; 0 when the theme lacks actionBarSize.
        actionBarSize = (int) ta.getDimension(0, 0);

        // The TypedArray must not be read after recycle().
        ta.recycle();

        this.setFocusable(true);
        // A non-null background is what lets a PopupWindow close on outside touches and Back; an
        // empty BitmapDrawable keeps it invisible.
        this.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources()));
        this.setOutsideTouchable(true);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // DEFAULT category limits results to activities an implicit startActivity could launch.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("image/*");

        packageManager = this.activity.getPackageManager();
        // May be empty if no app accepts image shares.
        resolveInfos = packageManager.queryIntentActivities(intent, 0);
        setupAdapter();
    }
    public SharePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Shows the view at the bottom of the source activity
     *
     * @param view the source view from which the popup is generated
     */
    public final void showAtBottom(View view) {
        // Rebuilds the adapter on every show, but reuses resolveInfos from construction, so apps
        // installed later do not appear.
        setupAdapter();
        int width = shareAdapter.getMaxWidth();
        int height = shareAdapter.getListHeight();
        setHeight(height);
        setWidth(width);

        Rect rect = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // With BOTTOM gravity, y is the distance up from the bottom. For example, with top 50,
        // bottom 1280, bar 112 and height 400, y is 718, so the popup's top lands at 162, just
        // under the action bar.
        showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 10,
                rect.bottom - actionBarSize - rect.top - height);
    }

    /**
     * Shows the view at the top of the source activity, below the action bar
     *
     * @param view the source view from which the popup is generated
     */
    public final void showAtTop(View view) {
        setupAdapter();
        int width = shareAdapter.getMaxWidth();
        int height = shareAdapter.getListHeight();
        setHeight(height);
        setWidth(width);

        showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 10, actionBarSize);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismiss first so the popup is already closed when the callback runs.
        dismiss();
        ResolveInfo info = resolveInfos.get(position);
        callback.onResolveInfo(info);
    }
}
