/*
 * Provides a right-side popup panel whose content comes from a BaseScreenController. The
 * constructor inflates a shell layout, sizes the width from the screen and reads the action bar
 * height. setController binds the controller to the shell's container. show measures the visible
 * window frame to place the panel just below the action bar. Dismissal runs the controller's
 * cleanup and then the subclass's onHide.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import renterix.me.player.R;
import renterix.me.player.api.controller.BaseScreenController;
import renterix.me.player.util.ScreenUtil;

public abstract class BasePopup extends PopupWindow {
    protected Activity activity;

    private FrameLayout container;

    protected int visibleTop = 0;
    protected int actionBarHeight = 0;

    private int popupWidth = 0;

    private BaseScreenController controller;

    public BasePopup(final Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.screen_dialog, null);
        setContentView(view);

        container = (FrameLayout) view.findViewById(R.id.popup_container);

        // Width is 30% of the screen width, truncated; a 1080 pixel screen gives 324.
        popupWidth = (int) ((ScreenUtil.getScreenWidth(activity) * 0.3));

        int[] attrs = new int[]{android.R.attr.actionBarSize};
        TypedArray typedArray = activity.obtainStyledAttributes(attrs);
        // Reads the theme's action bar height in pixels, or 0 when the theme does not define it.
        actionBarHeight = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();

        setAnimationStyle(R.style.animation);
        setFocusable(true);
        // A background is set together with focus and outside touch so that a tap outside the
        // panel dismisses it.
        setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    protected abstract void onHide();

    public final void show(View parent) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        visibleTop = rect.top;
        setWidth(popupWidth);
        // Height fills the visible frame below the action bar. With a frame top of 72, a frame
        // height of 1848 and an action bar of 168, the panel is 1680 tall and its top sits at 72 +
        // 168 = 240.
        setHeight(rect.height() - actionBarHeight);
        // The controller's list takes focus before the popup appears.
        if (controller != null) {
            controller.focusList();
        }
        showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 0, visibleTop + actionBarHeight);
    }

    /**
     * Precondition: controller must be non-null. It must also be set before the popup is
     * dismissed, because dismiss calls it without a check.
     */
    public final void setController(BaseScreenController controller) {
        this.controller = controller;
        this.controller.bindContainer(container);
    }

    /**
     * Hides the keyboard and returns to the value list on every dismissal, then lets the subclass
     * react.
     */
    @Override
    public void dismiss() {
        // The window is dismissed first, then the controller is cleared, then the subclass is
        // notified.
        super.dismiss();
        this.controller.hideList();
        controller.onClear();
        onHide();
    }
}
