/*
 * Shows a dialog-styled list of download tasks with a progress bar. onCreate builds the list and a
 * DownloadController that loads entries, registers dataCallback with the application and starts
 * refreshTask on handler; onDestroy undoes both. Tapping a row cancels or resumes its task
 * depending on its state, and the context menu deletes one. onPause and onResume cancel and
 * refresh the controller alongside page analytics.
 */
package renterix.me.player.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.DownloadAdapter;
import renterix.me.player.error.NetworkException;
import renterix.me.player.error.NoSdCardException;
import renterix.me.player.util.DownloadTask;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ResultCallback;
import renterix.me.player.util.StorageUtil;
import renterix.me.player.view.service.DownloadService;

public class DownloadActivity extends Activity
  implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener
{
  private final String tag = DownloadActivity.class.getSimpleName();
  DownloadAdapter adapter;
  Runnable refreshTask;
  ListView listView;
  private View emptyView;
  TextView textView;
  TextView percentText;
  SeekBar progressBar;
  private DownloadController controller;
  Handler handler = new Handler();
  /**
   * Registered with the application in onCreate and removed in onDestroy; those two calls must
   * stay paired.
   */
  ResultCallback dataCallback = new DownloadUpdateListener(this);

  public DownloadActivity () {
      // Posted to handler once in onCreate; onDestroy removes any pending run of it.
      refreshTask = new DownloadSpeedUpdater(this);
  }

  @Override
  public boolean onContextItemSelected(MenuItem menuItem)
  {
    switch (menuItem.getItemId())
    {
    case R.id.delete:
    {
      // The menu position indexes the adapter's list. The task is read before it is removed there,
      // then passed to the controller and to the application event.
      int i = ((AdapterView.AdapterContextMenuInfo)menuItem.getMenuInfo()).position;
      DownloadTask localDownloadTask = adapter.getItems().get(i);
      adapter.getItems().remove(i);
      controller.removeDownload(localDownloadTask);
      adapter.notifyDataSetChanged();

      VidonmeApplication.getInstance().dispatchEvent(new KeyValuePair("refresh.download.remove", localDownloadTask));
      break;
    }
    default:
      break;
    }
    return super.onContextItemSelected(menuItem);
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.download_main_list);
    progressBar = ((SeekBar)findViewById(R.id.progress));
    progressBar.setEnabled(false);
    // Progress uses a 0 to 1000 scale, and the bar is disabled so the user cannot drag it.
    progressBar.setMax(1000);
    textView = ((TextView)findViewById(R.id.progress_text));
    percentText = ((TextView)findViewById(R.id.progress_percent));
    listView = ((ListView)findViewById(R.id.list_view));
    adapter = new DownloadAdapter(this);
    listView.setAdapter(adapter);
    controller = new DownloadController(this, this, new Handler());
    controller.loadList(new DownloadListCallback(this));
    emptyView = findViewById(R.id.empty_view);
    listView.setEmptyView(emptyView);
    // Touching outside the window finishes the activity.
    setFinishOnTouchOutside(true);
    listView.setOnCreateContextMenuListener(this);
    listView.setOnItemClickListener(this);
    Window localWindow = getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localWindow.setGravity(Gravity.CENTER);
    localLayoutParams.y = 28;
    VidonmeApplication.getInstance().addListener(dataCallback);
    handler.post(refreshTask);
  }

  @Override
  public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo)
  {
    contextMenu.add(0, R.id.delete, 0, R.string.delete);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    handler.removeCallbacks(refreshTask);
    VidonmeApplication.getInstance().removeListener(dataCallback);
  }

  @Override
  public void onItemClick(AdapterView<?> listView, View view, int position, long id)
  {
    DownloadTask localDownloadTask = adapter.getItems().get(position);
    int state = localDownloadTask.getState();
    // States 0, 1 and 5 cancel the task, 2 and 3 resume it, and any other state does nothing.
    if (state != 1 && state != 5 && state != 0) {
      if (state == 3 || state == 2) {
        // The free-space check runs only when getDuration() minus getSize() is positive.
        long size = localDownloadTask.getItem().getDuration() - localDownloadTask.getItem().getSize();
        try{
            // Either check throws before the service starts, so a failed network or storage check
            // only shows a dialog or toast.
            NetworkUtils.requireNetwork(this);
            if (size > 0L)
                StorageUtil.checkFreeSpace(size);
            // The task is handed to the application before the service is asked to continue.
            VidonmeApplication.getInstance().setSettings(localDownloadTask);
            Intent localIntent = new Intent(this, DownloadService.class);
            localIntent.setAction("continue_to_download");
            startService(localIntent);
        }catch (NoSdCardException localNoSdCardException)
        {
            Toast.makeText(this, R.string.toast_nosdcard, Toast.LENGTH_LONG).show();
        }catch (NetworkException localNetworkException) {
            NetworkUtils.showNetworkDialog(this);
        }
      }
    } else {
      localDownloadTask.cancel();
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd(tag);
    MobclickAgent.onPause(this);

    // Cancelling here pairs with the refresh in onResume.
    if (controller != null)
      controller.cancel();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart(tag);
    MobclickAgent.onResume(this);

    if (controller != null)
      controller.refresh();
  }
}
