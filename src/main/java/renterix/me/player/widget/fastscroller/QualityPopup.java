/*
 * Shows a focusable popup listing quality choices, highlights the current one and reports a new
 * pick through QualitySelectedListener. initViews must run after construction and before showAt,
 * because it inflates the layout and creates the adapter. Display text comes from a string-array
 * resource, while picks are reported as the keys in qualities, matched by list position. showAt
 * maps the current key to that same position and logs an analytics event for it.
 */
package renterix.me.player.widget.fastscroller;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;
import renterix.me.player.R;
import renterix.me.player.api.adapter.TextListAdapter;
import renterix.me.player.util.AppLog;

public final class QualityPopup implements PopupWindow.OnDismissListener {
	private View contentView;
	private boolean showing;
	/**
	 * The index order must match R.array.quality_texts and the select() indices in showAt: 0
	 * original, 1 fullhd, 2 hd, 3 sd.
	 */
	String[] qualities = new String[] {
			"original", "fullhd",
			"hd", "sd" };
	private Context context;
	public TextListAdapter adapter;
	private ListView listView;
	PopupWindow popupWindow;
	QualitySelectedListener callback;
	private boolean disabled = false;
	private PopupWindow.OnDismissListener dismissListener;

	public QualityPopup(Context context) {
		if (!disabled) {
			this.context = context;
			popupWindow = new PopupWindow(this.context);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context
					.getResources()));
			popupWindow.setOutsideTouchable(true);
		}
	}

	public void initViews() {
		if (!disabled) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = layoutInflater.inflate(R.layout.popup_video_quality,
					null);
			popupWindow.setContentView(contentView);
			popupWindow.setOnDismissListener(this);
			// Height wraps the list; width uses the same dimension as the playlist popup.
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setWidth((int) context.getResources()
					.getDimension(R.dimen.screen_popup_choose_w));
		}
		View view = contentView;
		String[] arrays = context.getResources().getStringArray(
				R.array.quality_texts);
		listView = (ListView) view.findViewById(R.id.list);
		adapter = new TextListAdapter(context);
		listView.setAdapter(adapter);
		adapter.setItemsArray(arrays, true);
		listView.setOnItemClickListener(new QualityItemClickListener(this));
	}

	public void showAt(View anchor, String currentQuality,
			int oy) {
		if (!showing && anchor != null && anchor.getWindowToken() != null) {
			// Placed at the top right of the anchor's window, oy down from the top.
			popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, oy);
			// Example: "hd" selects row 2. An unknown or null quality selects nothing, keeps the
			// adapter's earlier selection and logs no event.
			if ("original".equals(currentQuality)) {
				MobclickAgent.onEvent(context, "quality",
						"original");
				adapter.select(0);
			} else if ("fullhd".equals(currentQuality)) {
				MobclickAgent.onEvent(context, "quality",
						"fullhd");
				adapter.select(1);
			} else if ("hd".equals(currentQuality)) {
				MobclickAgent
						.onEvent(context, "quality", "hd");
				adapter.select(2);
			} else if ("sd".equals(currentQuality)) {
				MobclickAgent
						.onEvent(context, "quality", "sd");
				adapter.select(3);
			}
			adapter.notifyDataSetChanged();

		}
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		dismissListener = onDismissListener;
	}

	public void setQualityCallback(QualitySelectedListener callback) {
		this.callback = callback;
	}

	@Override
	public void onDismiss() {
		showing = false;
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
		AppLog.info("QualityView", "dismiss");
	}
}
