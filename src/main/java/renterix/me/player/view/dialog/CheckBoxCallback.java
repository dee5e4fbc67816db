/*
 * Callback contract that reports a check box changing to checked or to unchecked.
 */
package renterix.me.player.view.dialog;

import android.widget.CheckBox;

public interface CheckBoxCallback {

    void onCheckBoxChecked(CheckBox box);

    void onCheckBoxUnchecked(CheckBox box);

}
