/*
 * Hosts a full-screen fragment chosen from the intent action, with an action bar logo and up
 * navigation. For the media server screen, it records the current server on entry. When the user
 * leaves that screen by back or the action bar item, applyServerResult compares that record with
 * the application's current server. It sets result 2 when the host is unchanged, or 1 after
 * switching servers.
 */
package renterix.me.player.view.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.view.fragment.FileFragment;
import renterix.me.player.view.fragment.MediaServerFragment;
import renterix.me.player.view.fragment.ServerListFragment;
import renterix.me.player.view.fragment.ThumbnailFragment;

public class FragmentManagerActivity extends FragmentActivity
{
  private Fragment albumFragment;
  private ActionBar actionBar;
  private Fragment fileFragment;
  private Fragment mediaServerFragment;
  private Fragment serverListFragment;
  private NetworkShare currentServer;

  private Fragment getCurrentFragment()
  {
    return getSupportFragmentManager().findFragmentById(R.id.fragment_content);
  }

  /**
   * Clears the application's server when serverKeys is empty. Example: entering with host A while
   * the current server is still host A gives result 2. Host B, or no server on either side, calls
   * switchServer with the new value, possibly null, and gives result 1.
   */
  private void applyServerResult()
  {
    VidonmeApplication application = VidonmeApplication.getInstance();
    NetworkShare localNetworkShare1 = application.getCurrentServer();
    NetworkShare localNetworkShare2 = localNetworkShare1;
    if ((VidonmeApplication.serverKeys == null) || (VidonmeApplication.serverKeys.size() == 0)) {
      application.setCurrentServer((NetworkShare)null);
      localNetworkShare2 = null;
    }
    if ((currentServer != null) && (localNetworkShare2 != null) && ((localNetworkShare2 == null) || (currentServer.getHost().equals(localNetworkShare2.getHost()))))
      setResult(2);
    else {
      application.switchServer(localNetworkShare2);
      setResult(1);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    Fragment localFragment = getCurrentFragment();
    // Results are forwarded through the stored fragment fields, chosen by the type of the fragment
    // now in the container.
    if ((localFragment instanceof MediaServerFragment))
      mediaServerFragment.onActivityResult(requestCode, resultCode, data);
    else if ((localFragment instanceof ServerListFragment))
      serverListFragment.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.fragment_manager_activity);

    actionBar = getActionBar();
    // Shows the up affordance and uses the logo in place of a title.
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayUseLogoEnabled(true);
    actionBar.setLogo(R.drawable.main_Home_UI_logo_03);
    String action = getIntent().getAction();

    if ("action.album".equals(action))
    {
      albumFragment = Fragment.instantiate(this, ThumbnailFragment.class.getName());
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, albumFragment).commit();
    }
    else if ("action.file".equals(action))
    {
      fileFragment = Fragment.instantiate(this, FileFragment.class.getName());
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fileFragment).commit();
    }
    else if ("action.media.server".equals(action))
    {
      mediaServerFragment = Fragment.instantiate(this, MediaServerFragment.class.getName());
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, mediaServerFragment).commit();
      // Snapshot taken on entry and compared against the current server when leaving.
      currentServer = VidonmeApplication.getInstance().getCurrentServer();
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only the first press of a held back key applies the result; super still handles the key
    // afterwards.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && ((getCurrentFragment() instanceof MediaServerFragment)))
      applyServerResult();
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case 16908332:
      // The result is set before finish, so it is the one delivered to the caller.
      if ((getCurrentFragment() instanceof MediaServerFragment))
        applyServerResult();
      finish();
      break;
    default:
      break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
