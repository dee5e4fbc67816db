/*
 * Button used by message mode 4 of BaseListController.showMessage. It opens
 * FragmentManagerActivity with action "action.media.server" and request code 0, so the outcome
 * comes back to the controller's activity through onActivityResult.
 */
package renterix.me.player.api.controller;

import android.content.Intent;
import android.view.View;

import renterix.me.player.view.activity.FragmentManagerActivity;

final class OnOpenMediaServerClickListener implements View.OnClickListener {
    final BaseListController controller;

    OnOpenMediaServerClickListener(BaseListController paramBaseListController) {
        this.controller = paramBaseListController;
    }

    @Override
    public final void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(controller.activity, FragmentManagerActivity.class);
        intent.setAction("action.media.server");
        controller.activity.startActivityForResult(intent, 0);
    }
}
