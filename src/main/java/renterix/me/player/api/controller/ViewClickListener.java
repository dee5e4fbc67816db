/*
 * Handles clicks by view id. For the fab it first requires a network, then opens
 * FragmentDialogActivity with a server action for a result under request code 0; when offline it
 * shows the network dialog instead. For the tip text it records a Umeng analytics event and opens
 * a web page in a viewer app.
 */
package renterix.me.player.api.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.error.NetworkException;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.view.activity.FragmentDialogActivity;

final class ViewClickListener
  implements View.OnClickListener
{
  final MediaServerController controller;

  ViewClickListener(MediaServerController ctrl) {
    this.controller = ctrl;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (view.getId() == R.id.fab) {
      try{
				NetworkUtils.requireNetwork(this.controller.context);
				Intent intent = new Intent(this.controller.activity, FragmentDialogActivity.class);
				intent.setAction("action.vidonme.server");
	            this.controller.activity.startActivityForResult(intent, 0);
			}catch (NetworkException e) {
				NetworkUtils.showNetworkDialog(this.controller.context);
			}
    }else if ((view.getId() == R.id.renterix_me_player_tips)) {
      try{
    	  MobclickAgent.onEvent(this.controller.activity, "server_vms_detail");
    	  Intent intent = new Intent("android.intent.action.VIEW");
    	  intent.addCategory("android.intent.category.DEFAULT");
    	  intent.setData(Uri.parse("http://player.example/server.htm?from=slearnb"));
    	  this.controller.activity.startActivity(intent);
      }catch (Exception e){}
    }
  }
}
