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
 * ListView with a header line (the prompt) above its rows: pulling the list down from its top
 * shows the header and asks the listener to refresh; the owner hides the header again with
 * stopRefresh, collapse or resetHeader, and hides the whole list with hide.
 */
public class PullToRefreshListView extends ListView {
    private final TextView header;
    private OnRefreshListener listener;
    private float downY = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 24, 0, 24);
        header.setVisibility(View.GONE);
        box.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addHeaderView(box, null, false);
    }

    public void setPrompt(int resId) {
        header.setText(resId);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        header.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        header.setVisibility(View.GONE);
    }

    public void collapse() {
        stopRefresh();
    }

    public void resetHeader() {
        stopRefresh();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** Height of the header, the distance it slides out by. */
    public int getContentHeight() {
        return header.getHeight();
    }

    public int getListHeight() {
        return getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
        } else if (action == MotionEvent.ACTION_UP && downY >= 0) {
            if (event.getY() - downY > header.getTextSize() * 3 && header.getVisibility() != View.VISIBLE) {
                startRefresh();
                if (listener != null) {
                    listener.onRefresh();
                }
            }
            downY = -1;
        }
        return super.onTouchEvent(event);
    }
}
