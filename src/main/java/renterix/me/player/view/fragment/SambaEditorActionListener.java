/*
 * Lets the keyboard's Done action connect to an SMB server. It logs an analytics event with the
 * SMB server type, then calls the fragment's connectServer.
 */
package renterix.me.player.view.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

final class SambaEditorActionListener implements TextView.OnEditorActionListener {
	SambaEditorActionListener(SambaFragment p) {
		super();
        fragment = p;
	}
	@Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                MobclickAgent.onEvent(fragment.getActivity(),
                        "ServerType", "SMB_Server");
                fragment.connectServer();
                break;
            default:
                break;
        }

        // True is returned for every action id, not only Done, so each action is reported as
        // handled.
        return true;
	}
    final SambaFragment fragment;
}
