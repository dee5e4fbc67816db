/*
 * Closes the edit code-choose screen by popping the fragment back stack of the owning dialog's
 * activity. It then hides the soft keyboard through the clicked view's window token.
 */
package renterix.me.player.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EditCodeChooseClickListener implements View.OnClickListener {
    final EditCodeChooseDialog dialog;

    EditCodeChooseClickListener(EditCodeChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.getActivity().getSupportFragmentManager().popBackStack();
        InputMethodManager imm = (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
