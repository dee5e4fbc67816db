/*
 * Searches for servers and feeds each one into the controller's list as progress arrives. Before
 * running it restarts the poll loop at state 0. Each progress update refreshes controller.servers
 * from the task's found servers. When the adapter has no list yet, the server becomes the selected
 * current server; otherwise it is appended if absent. The final result is only passed on and
 * logged.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.api.task.StartRenterixMeTask;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.HeartbeatManager;

final class ServerSearchTask
  extends StartRenterixMeTask
{
  final MediaServerController controller;

  public ServerSearchTask(MediaServerController controller, Activity activity, List list, NetworkShare server)
  {
    super(activity, true, list, server);
    this.controller = controller;
  }
  
  @Override
  protected final void onPostExecute(Object o)
  {
    showResult((Integer)o);
  }
  
  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    
    this.controller.pollState = 0;
    this.controller.handler.post(this.controller.pollRunnable);
  }
  
  @Override
  protected final void onProgressUpdate(Object[] progress)
  {
    super.onProgressUpdate((NetworkShare[])progress);
    
    NetworkShare server = ((NetworkShare[])progress)[0];
    // controller.searchTask is this task, since loadServers assigns the field before calling
    // execute.
    this.controller.servers = this.controller.searchTask.getServers();
    List list = this.controller.adapter.getItems();
    if (list == null)
    {
      list = new ArrayList();
      list.add(server);
      this.controller.adapter.select(0);
      this.controller.app.setCurrentServer(server);
      this.controller.app.updateServerKeys();
      this.controller.emptyView.setVisibility(View.GONE);
      this.controller.loadServerUrl(server);
      this.controller.adapter.setItems(list, true);
      
      HeartbeatManager.getInstance().start(server, this.controller.activity);
    }
    else
    {
      // An empty but non-null list lands here too, so the server is appended without being
      // selected or loaded.
      if (!list.contains(server))
      {
        list.add(server);
        this.controller.adapter.setItems(list, true);
      }
    }
  }
  
  @Override
  protected final void showResult(Integer result)
  {
    super.showResult(result);
    AppLog.info("MediaServerController", "onPostExecute");
  }
}
