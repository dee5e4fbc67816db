/*
 * Marks the tapped row as selected in the owning dialog's code adapter and redraws the list. It
 * then saves the row index as a preference.
 */
package renterix.me.player.view.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

 final class CodeChooseItemListener implements AdapterView.OnItemClickListener {
    final CodeChooseDialog dialog;
    final SharedPreferences preferences;

    CodeChooseItemListener(CodeChooseDialog dialog, SharedPreferences preferences) {
        this.dialog = dialog;
        this.preferences = preferences;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.codeAdapter.select(position);
        dialog.codeAdapter.notifyDataSetChanged();
         SharedPreferences.Editor editor = preferences.edit();
         // The stored value is a list position, so it maps back to the same code only while the
         // list order stays the same. commit writes synchronously.
         editor.putInt("ftp.code", position);
         editor.commit();
    }
}
