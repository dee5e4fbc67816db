/*
 * Keeps the main activity and, on construction, sets the shared ScreenUtil.screenMode to 2. Search
 * long-press marking only works while that mode is 0.
 */
package renterix.me.player.api.controller;

import renterix.me.player.util.ScreenUtil;
import renterix.me.player.view.activity.MainActivity;

public final class MainControllerHelper {
    private MainActivity activity;

    public MainControllerHelper(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
        ScreenUtil.screenMode = 2;
    }
}
