/*
 * Hosts one dialog fragment in a fixed-size, centred window, choosing the fragment from the
 * launching intent's action. onCreate sizes the window, inflates the container and commits a
 * replace for the matching fragment. An unrecognised action leaves the container empty. Activity
 * results go to whatever fragment sits in the container, and pause and resume report to analytics.
 */
package renterix.me.player.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.view.dialog.MediaCenterDialog;
import renterix.me.player.view.dialog.MediaTypeDialog;
import renterix.me.player.view.dialog.ServerInfoDialog;
import renterix.me.player.view.dialog.ServerTypeDialog;
import renterix.me.player.view.dialog.SettingAboutDialog;
import renterix.me.player.view.dialog.SettingDialog;
import renterix.me.player.view.dialog.VidOnmeVideoSettingDialog;
import renterix.me.player.view.dialog.VideoSettingDialog;
import renterix.me.player.view.dialog.WifiDialog;

public class FragmentDialogActivity extends FragmentActivity
{
  private Fragment aboutFragment;
  private Fragment mediaCenterFragment;
  private Fragment mediaTypeFragment;
  private Fragment serverInfoFragment;
  private Fragment serverTypeFragment;
  private Fragment settingFragment;
  private Fragment videoSettingFragment;
  private Fragment vidonmeVideoSettingFragment;
  private Fragment wifiFragment;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes results on to the fragment in the container; onCreate places one only for the listed
    // actions.
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_dialog_content);
    if (fragment != null)
      fragment.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // Window features must be requested before setContentView is called.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window localWindow = getWindow();
    // Width and height come from dimension resources and are truncated to whole pixels.
    int height = (int)getResources().getDimension(R.dimen.dialog_vidonme_video_height);
    int width = (int)getResources().getDimension(R.dimen.dialog_vidonme_video_width);
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localWindow.setGravity(Gravity.CENTER);
    // Offsets the centred window 28 pixels vertically. The setAttributes call below is what
    // applies these changes to the window.
    localLayoutParams.y = 28;
    localLayoutParams.height = height;
    localLayoutParams.width = width;
    localWindow.setAttributes(localLayoutParams);
    // Inflated after the window attributes are set and before any fragment transaction, because
    // every transaction targets the fragment_dialog_content container it provides.
    setContentView(R.layout.fragment_dialog_activity);
    String action = getIntent().getAction();
    // Every dialog closes on an outside touch except the Wi-Fi one, which turns this off again
    // before its fragment is added.
    setFinishOnTouchOutside(true);
    // Each branch uses replace, so the container holds at most one of these fragments. The fields
    // only keep a reference to the fragment created.
    if ("action.vidonme.server".equals(action)) {
      mediaCenterFragment = Fragment.instantiate(this, MediaCenterDialog.class.getName());
      // commit only schedules the transaction, so the fragment attaches after onCreate returns.
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dialog_content, mediaCenterFragment).commit();
    }
    else if ("action.add.media.source".equals(action)) {
      mediaTypeFragment = Fragment.instantiate(this, MediaTypeDialog.class.getName());
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dialog_content, mediaTypeFragment).commit();
    }
    else if ("action.server.type".equals(action)) {
      serverTypeFragment = Fragment.instantiate(this, ServerTypeDialog.class.getName());
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dialog_content, serverTypeFragment).commit();
    }
    else if ("action.server.info".equals(action)) {
      serverInfoFragment = Fragment.instantiate(this, ServerInfoDialog.class.getName());
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dialog_content, serverInfoFragment).commit();
    }
    else if ("action.setting".equals(action)) {
      settingFragment = Fragment.instantiate(this, SettingDialog.class.getName());
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dialog_content, settingFragment).commit();
    }
    else if ("action.about".equals(action)) {
      aboutFragment = Fragment.instantiate(this, SettingAboutDialog.class.getName());
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dialog_content, aboutFragment).commit();
    }
    else if ("action.video.setting".equals(action)) {
      videoSettingFragment = Fragment.instantiate(this, VideoSettingDialog.class.getName());
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dialog_content, videoSettingFragment).commit();
    }
    else if ("action.video.vidonme.setting".equals(action)) {
      vidonmeVideoSettingFragment = Fragment.instantiate(this, VidOnmeVideoSettingDialog.class.getName());
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dialog_content, vidonmeVideoSettingFragment).commit();
    }
    else if ("action.video.vidonme.wifi".equals(action)) {
      setFinishOnTouchOutside(false);
      wifiFragment = Fragment.instantiate(this, WifiDialog.class.getName());
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dialog_content, wifiFragment).commit();
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Analytics pause pairs with the resume call in onResume.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
