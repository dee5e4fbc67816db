/*
 * Scans the network for SMB workgroups and then for the computers in each one, on a background
 * thread, and reports a growing list of name/domain maps. doInBackground marks the scan as running
 * in SmbManager.scanState, publishes progress after each computer and returns the full list.
 * onPostExecute marks the scan finished and passes that list to the listener set through
 * SmbManager.startScan.
 */
package renterix.me.player.util;

import android.os.AsyncTask;

import cn.pellador.player.CorePlayer;
import cn.pellador.player.SmbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SmbScanTask extends AsyncTask<Void, List<Map<String,String>>, List<Map<String, String>>>{
  private SmbScanListener listener;
  final SmbManager manager;

  SmbScanTask(SmbManager manager) {
    this.manager = manager;
  }

  public void setListener(SmbScanListener listener) {
    this.listener = listener;
  }

  /**
   * Runs off the main thread; the listener is called only from onProgressUpdate and onPostExecute.
   */
  protected List<Map<String, String>> doInBackground(Void[] arg0) {
    int domainType = -1;
    List<Map<String, String>> domainMap = new ArrayList<Map<String, String>>();
    Map<String, String> map;
    SmbUtil.SmbItem computer;
    SmbManager.scanState = 1;
    CorePlayer.ntLogOutPut("smb scan init");
    AppLog.info(SmbManager.TAG, "smb scan init");
    SmbUtil.init();
    List<SmbUtil.SmbItem> domains1 = new ArrayList<SmbUtil.SmbItem>();
    // getDirectory fills the passed list and returns a status. While the status is 2, it is tried
    // up to three more times with the same list, and only status 0 with a non-empty list leads on
    // to the per-domain listing.
    domainType = SmbUtil.getDirectory("smb://", domains1);
    CorePlayer.ntLogOutPut("smb scan domain" +  domainType);
      AppLog.info(SmbManager.TAG, "smb scan domain" + domainType);
    int scandomain = 0;
    while (domainType == 2 && scandomain < 3) {
      domainType = SmbUtil.getDirectory("smb://", domains1);
      scandomain++;
        CorePlayer.ntLogOutPut("smb scan domain network error " + scandomain + " domainType " + domainType);
        AppLog.info(SmbManager.TAG, "smb scan domain " + domainType + " scandomain " + scandomain);
    }
    if (domainType == 0 && domains1.size() != 0) {
        for (SmbUtil.SmbItem domain : domains1) {
        List<SmbUtil.SmbItem> computers1 = new ArrayList<SmbUtil.SmbItem>();
        String domainstr = domain.name;
        // The per-domain status is only logged; any computers it put into the list are reported
        // either way.
        domainType = SmbUtil.getDirectory("smb://" + domainstr, computers1);

        CorePlayer.ntLogOutPut("smb scan computer" + domainType);
        if (computers1.size() != 0) {
          for (SmbUtil.SmbItem computer1 : computers1) {
            computer = computer1;
            // Each entry has exactly two keys: "name" for the computer and "domain" for its
            // workgroup.
            map = new HashMap<String, String>();
            map.put("name", computer.name);
            AppLog.info(SmbManager.TAG, "name" + computer.name);
            map.put("domain", domainstr);
            AppLog.info(SmbManager.TAG, "domain" + domainstr);
            domainMap.add(map);
            // Publishes a copy of the cumulative list after each computer, so listeners always see
            // every entry found so far.
            this.publishProgress(new ArrayList<Map<String, String>>(domainMap));
          }
        }
      }
    }
    // Pairs with the SmbUtil.init call at the start on the normal path.
    SmbUtil.unInit();
      CorePlayer.ntLogOutPut("smb scan unit");
      AppLog.info(SmbManager.TAG, "smb scan unit");
    return domainMap;
  }

  protected void onPostExecute(List<Map<String, String>> domainMap) {
    super.onPostExecute(domainMap);
    // Set before the listener runs, so a startScan call made from inside onScanFinished starts a
    // fresh task.
    SmbManager.scanState = 2;
    if (listener != null) {
      listener.onScanFinished(domainMap);
    }
  }

  @Override
  protected void onProgressUpdate(List<Map<String, String>>[] values) {
    super.onProgressUpdate(values);
    if (listener != null) {
      if (values != null && values.length != 0) {
        // Only the first value is passed on; it is a copy of the cumulative list.
        listener.onDomainsFound(values[0]);
      }
    }
  }
}
