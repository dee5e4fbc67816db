package renterix.me.player.util;

import java.util.List;
import java.util.Map;

/**
 * Called by SmbScanTask on the UI thread. Each map holds a "name" (computer) and a "domain".
 */
public interface SmbScanListener {
  void onDomainsFound(List<Map<String, String>> domainMap);
  void onScanFinished(List<Map<String, String>> domainMap);
}
