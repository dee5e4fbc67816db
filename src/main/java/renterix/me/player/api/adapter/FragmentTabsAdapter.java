/*
 * Serves a list of fragments as pager tabs, with titles at matching indexes. Every page returns
 * POSITION_NONE, which makes the pager rebuild all pages whenever notifyDataSetChanged is called.
 */
package renterix.me.player.api.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import renterix.me.player.widget.fastscroller.FastScrollFragmentAdapter;

public final class FragmentTabsAdapter extends FastScrollFragmentAdapter {
	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	private List<String> titles;

	public FragmentTabsAdapter(FragmentManager fragmentManager,
			List<Fragment> fragments, List<String> titles){
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public final Fragment getItem(int position) {
		return fragments != null ? fragments.get(position) : null;
	}

	public final void removeAllFragments(List<Fragment> list){
		if(list != null && list.size() != 0){
		// Removes every fragment in this adapter's own list in one transaction, run only when the
		// argument list is non-empty. executePendingTransactions applies the removal before the
		// method returns.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment f : fragments) {
			ft.remove(f);
		}
		ft.commit();
		fragmentManager.executePendingTransactions();

		}

	}

	@Override
	public final int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	@Override
    public final int getItemPosition(Object object) {  
            return POSITION_NONE;  
    }


	@Override
	public final CharSequence getPageTitle(int position) {
		// An empty title list yields "" for every page; otherwise the list needs an entry for each
		// position.
		return titles.isEmpty() ? "" : titles.get(position);
	}

}
