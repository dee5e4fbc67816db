/*
 * Binds resolved activities (ResolveInfo) to rows that show each app's label with its icon on the
 * left. It also measures those rows so a caller can size a list or popup to fit them. Both
 * measuring methods pass one row view back through getView, which rebinds it for each item. They
 * measure it with unspecified specs, so the results reflect content size rather than any parent
 * limit.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import renterix.me.player.R;

public final class AppListAdapter extends BaseListAdapter<ResolveInfo> {
	private PackageManager packageManager;

	public AppListAdapter(Context context, PackageManager packageManager) {
		super(context);
		this.packageManager = packageManager;
	}

	/**
	 * Returns the widest row, or zero when there are no items. Passing the previous view back in
	 * lets getView rebind it instead of inflating a new row on each pass.
	 */
	public final int getMaxWidth() {

		final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int maxWidth = 0;
		View view = null;
		for (int i = 0, count = getCount(); i < count; i++) {
			view = getView(i, view, null);
			view.measure(widthSpec, heightSpec);
			maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
		}
		return maxWidth;
	}

	public final int getListHeight() {
		final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int maxHeight = 0;
		View view = null;
		int count = getCount();
		for (int i = 0; i < count; i++) {
			view = getView(i, view, null);
			view.measure(widthSpec, heightSpec);
			maxHeight = Math.max(maxHeight, view.getMeasuredHeight());
		}
		// The height covers at most ten rows at the tallest row's height. For example, 14 items
		// with a tallest row of 48 px give 10 × 48 = 480, while 3 items give 144.
		final int maxShowCount = 10;
		count = count > maxShowCount ? maxShowCount : count;
		return count * maxHeight;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		AppViewHolder holder = null;
		if (view == null) {
			holder = new AppViewHolder(this);
			view = inflater.inflate(R.layout.app_item_2, parent, false);
			holder.label = (TextView) view.findViewById(R.id.app_item_label);
			view.setTag(holder);
		} else {
			holder = (AppViewHolder) view.getTag();
		}
		ResolveInfo info = items.get(position);
		CharSequence label = info.loadLabel(packageManager);
		holder.label.setText(label);
		Drawable icon = info.loadIcon(packageManager);
		// The icon is forced to a 32 dp square using the system display metrics, for example 64 px
		// at density 2.0, so icons of any source size line up.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				32, Resources.getSystem().getDisplayMetrics());
		icon.setBounds(0, 0, size, size);
		holder.label.setCompoundDrawables(icon, null, null, null);
		return view;
	}
}
