/*
 * Selects the tapped row in the owning dialog's code adapter and redraws the list. It then saves
 * the index under a key separate from the plain code-choose list, so the two selections are stored
 * apart.
 */
package renterix.me.player.view.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

 final class EditCodeChooseItemListener implements AdapterView.OnItemClickListener {
    final EditCodeChooseDialog dialog;
    final SharedPreferences preferences;

    EditCodeChooseItemListener(EditCodeChooseDialog dialog, SharedPreferences preferences) {
        this.dialog = dialog;
        this.preferences = preferences;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.codeAdapter.select(position);
        dialog.codeAdapter.notifyDataSetChanged();
         SharedPreferences.Editor editor = preferences.edit();
         // The saved value is the row position, and commit writes it synchronously.
         editor.putInt("ftp.code.edit", position);
         editor.commit();
    }
}
