package renterix.me.player.widget.fastscroller;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter over support fragments; each page is a fragment kept by the fragment manager.
 */
public abstract class FastScrollFragmentAdapter extends FragmentPagerAdapter {

    public FastScrollFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
