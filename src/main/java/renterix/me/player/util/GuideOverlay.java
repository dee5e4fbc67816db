/*
 * Shows a full-screen translucent tutorial overlay over an activity, at most once for each screen
 * name. The layout is chosen by that name, and the fact that it was shown is stored in the default
 * shared preferences under the name plus "guide". The overlay is added straight to the
 * WindowManager. A touch listener built from that same manager, view and name is then set on the
 * overlay's root layout.
 */
package renterix.me.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import renterix.me.player.R;
import renterix.me.player.util.bitmap.BitmapDecoder;

public final class GuideOverlay {


    /**
     * Returns at once when the flag is already set. Only "ServerListFragment" and "VideoFragment"
     * build an overlay; any other name adds nothing but is still marked as shown, so it will not
     * be checked again.
     */
    public static void showGuideOverlay(final Activity activity, String name) {
        boolean guideShown = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(name + "guide", false);
        if (guideShown) {
            return;
        }

        if (name.equals("ServerListFragment")) {
            // The theme's action bar height, with 0 as the fallback, is combined with the top of
            // the visible frame to push the image below the bar.
            TypedArray array = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            int actionBarSize = (int) array.getDimension(0, 0);
            array.recycle();

            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

            LayoutInflater inflater = activity.getLayoutInflater();
            final View guideView = inflater.inflate(R.layout.guide_server, null);
            LinearLayout rootLayout = (LinearLayout) guideView.findViewById(R.id.root_layout);
            ImageView imageView = (ImageView) guideView.findViewById(R.id.image);
            imageView.setImageBitmap(BitmapDecoder.loadRawBitmap(activity,
                    R.drawable.guide_server));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Example: an action bar of 112 px and a visible frame top of 63 px give a top margin
            // of 200 px. The extra 25 is raw pixels, not dp.
            params.topMargin = actionBarSize + frame.top + 25;
            imageView.setLayoutParams(params);

            WindowManager.LayoutParams layout = new WindowManager.LayoutParams();
            // -1 is MATCH_PARENT in both directions, so the overlay covers the whole window.
            layout.height = -1;
            layout.width = -1;

            layout.flags |= 0x820020;
            layout.format = PixelFormat.TRANSLUCENT;

            final WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            manager.addView(guideView, layout);

            rootLayout.setOnTouchListener(new ServerGuideTouchListener(activity, manager, guideView, name));
        } else if (name.equals("VideoFragment")) {
            LayoutInflater inflater = activity.getLayoutInflater();
            final View guideView = inflater.inflate(R.layout.guide_video, null);
            LinearLayout rootLayout = (LinearLayout) guideView.findViewById(R.id.root_layout);

            WindowManager.LayoutParams layout = new WindowManager.LayoutParams();
            layout.height = -1;
            layout.width = -1;
            layout.format = PixelFormat.TRANSLUCENT;

            final WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

            LinearLayout tempLayout = (LinearLayout) guideView.findViewById(R.id.temp_layout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 144 dp is converted with the system display metrics, for example to 288 px at a
            // density of 2.0.
            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144, Resources.getSystem().getDisplayMetrics());
            tempLayout.setLayoutParams(params);

            manager.addView(guideView, layout);
            rootLayout.setOnTouchListener(new VideoGuideTouchListener(activity, manager, guideView, name));
        }
        // The flag is written right after the overlay is added, so the guide counts as seen even
        // if it is never touched.
        markGuideShown(activity, name);
    }

    /**
     * commit writes to disk before it returns, so the flag is stored by the time the method ends.
     * The method is package-private, so other classes in this package can set the flag as well.
     */
    static void markGuideShown(Activity activity, String name) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean(name + "guide", true);
        editor.commit();
    }
}
