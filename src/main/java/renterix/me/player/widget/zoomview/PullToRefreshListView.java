package renterix.me.player.widget.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose first row is a prompt header, shown while the list refreshes. Pulling the list
 * down from its top shows the header and tells the listener. Adapter positions are one behind the
 * list positions because of the header.
 */
public class PullToRefreshListView extends ListView {
    private final TextView prompt;
    private RefreshListener listener;
    private float downY = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        prompt = new TextView(context);
        prompt.setGravity(Gravity.CENTER);
        prompt.setPadding(0, 24, 0, 24);
        header.addView(prompt, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addHeaderView(header, null, false);
        collapse();
    }

    public final void setPrompt(int resId) {
        prompt.setText(resId);
    }

    public final void setonRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public final void show() {
        prompt.setVisibility(View.VISIBLE);
    }

    public final void collapse() {
        prompt.setVisibility(View.GONE);
    }

    public final void startRefresh() {
        show();
    }

    public final void resetHeader() {
        show();
    }

    public final void stopRefresh() {
        collapse();
    }

    public final void hide() {
        collapse();
    }

    public final void onSlideFinished() {
        collapse();
    }

    /** Height of the prompt header, the distance the list slides to hide it. */
    public final int getContentHeight() {
        return prompt.getHeight();
    }

    public final int getListHeight() {
        return prompt.getHeight();
    }

    public final int getViewHeight() {
        return prompt.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getFirstVisiblePosition() == 0) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            if (event.getY() - downY > getHeight() / 6) {
                show();
                if (listener != null) {
                    listener.onRefresh();
                }
            }
            downY = -1;
        }
        return super.onTouchEvent(event);
    }
}
