/*
 * Click listener that replaces the content of the guide container in the WifiDialog's activity
 * with a SubTitleSettingDetailFragment, passing type 3 in the fragment's arguments bundle.
 */
package renterix.me.player.view.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import renterix.me.player.R;
import renterix.me.player.view.fragment.SubTitleSettingDetailFragment;

final class SubtitleSettingOpenListener implements View.OnClickListener {
    final WifiDialog dialog;

    SubtitleSettingOpenListener(WifiDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = Fragment.instantiate(this.dialog.getActivity(), SubTitleSettingDetailFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt("type.extra", 3);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = this.dialog.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.guide, fragment);
        // Adding the transaction to the back stack lets the back key return to the previous
        // fragment instead of leaving the activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
