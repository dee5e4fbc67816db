/*
 * Primary button of message mode 3 in showMessage. It first logs the "main_vms_detail" analytics
 * event through MobclickAgent. It then opens FragmentDialogActivity with its server action for a
 * result under request code 20.
 */
package renterix.me.player.api.controller;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.view.activity.FragmentDialogActivity;

final class OnOpenServerClickListener implements View.OnClickListener {
    final BaseListController controller;

    OnOpenServerClickListener(BaseListController paramBaseListController) {
        this.controller = paramBaseListController;
    }

    @Override
    public final void onClick(View paramView) {
        MobclickAgent.onEvent(controller.activity, "main_vms_detail");
        Intent intent = new Intent(controller.activity,
                FragmentDialogActivity.class);
        intent.setAction("action.vidonme.server");
        controller.activity.startActivityForResult(intent, 20);
    }
}
