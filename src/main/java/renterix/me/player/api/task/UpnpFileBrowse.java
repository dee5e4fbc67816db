/*
 * UPnP ContentDirectory browse callback that turns one response into WatchRecord objects and
 * broadcasts them as application events. received posts the total match count and the number of
 * returned entries. It then builds one directory record per container and one record per media or
 * image item, drops any other items, and posts the list under the key given to the constructor.
 * failure posts null under that key, and after cancel any later response is ignored.
 */
package renterix.me.player.api.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.contentdirectory.callback.Browse;
import org.teleal.cling.support.model.BrowseFlag;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.DIDLObject;
import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.MediaUtils;

public final class UpnpFileBrowse extends Browse {

	private boolean								stopped;

	private String									resultKey;

	/**
	 * A single list is reused for every response: it is cleared at the start of received and then
	 * handed to postEvent as the same object.
	 */
	private final List<WatchRecord>	results	= new ArrayList<WatchRecord>();

	private NetworkShare share;


	public UpnpFileBrowse(NetworkShare paramServerInfo, Service paramService, String paramString1,
			BrowseFlag paramBrowseFlag, String keyString, long firstResult, Long maxResults) {
		// The "*" filter asks the server for all properties, so a date property can be present for
		// findDateProperty.
		super(paramService, paramString1, paramBrowseFlag, "*", firstResult, maxResults);
		this.share = paramServerInfo;
		this.resultKey = keyString;
	}

	/**
	 * Returns the value of the first property whose descriptor name is date, or null for a null or
	 * empty list or when none matches.
	 */
	private static String findDateProperty(List<DIDLObject.Property> paramList) {
		String str = null;
		if ((paramList == null) || (paramList.size() == 0))
			return str;
		else {
			int i = 0;
			while (true) {
				if (i >= paramList.size())
					return str;
				else if ("date".equals(((DIDLObject.Property) paramList.get(i)).getDescriptorName())) {
					return (String) ((DIDLObject.Property) paramList.get(i)).getValue();
				} else {
					i++;
				}
			}
		}
 	}

	/**
	 * Wraps the key and value in a KeyValuePair and hands it to the application's event
	 * dispatcher; a null value is posted as is.
	 */
	private static void postEvent(String paramString, Object paramObject) {
		KeyValuePair keyValuePair = new KeyValuePair(paramString, paramObject);
		VidonmeApplication.getInstance().dispatchEvent(keyValuePair);
	}

	public final void cancel() {
			resultKey = null;
			stopped = true;
	}

	@Override
	public final void failure(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse,
			String paramString) {
		AppLog.info("UPnPFileBrowse", "failure" + paramString);
		postEvent(resultKey, null);
	}
	
	@Override
	public final void received(ActionInvocation paramActionInvocation, DIDLContent paramDIDLContent) {
			if (stopped)
				return;
			else {
				results.clear();
				// TotalMatches counts every matching entry on the server, not just this page; the
				// same text is also stored as the play count of every record built below.
				String str = paramActionInvocation.getOutput("TotalMatches").getValue().toString();
				List<Container> containers = paramDIDLContent.getContainers();
				List<Item> items = paramDIDLContent.getItems();
				postEvent("refresh.upnpfiles.totals", str);
				int i = 0;
				if (containers != null)
					i = containers.size();
				int j = 0;
				if (items != null)
					j = items.size();
				// The count is taken before filtering, so 3 containers and 5 items post 8 even if
				// some items are dropped later.
				int k = i + j;
				postEvent("refresh.upnpfiles.return.nums", Integer.valueOf(k));
				WatchRecord record;
				if ((containers != null) && (containers.size() > 0)) {
					Iterator<Container> localIterator = containers.iterator();
					while (localIterator.hasNext()) {
						Container container = (Container) localIterator.next();
						record = new WatchRecord();
						record.setPlayCount(str == null ? 0 : Integer.valueOf(str).intValue());
						record.setDirectory(true);
						String dateStr = findDateProperty(container.getProperties());
						long modified = 0L;
						try {
							// Only the text before the first T is parsed, as yyyy-mm-dd; an
							// unparsable value throws IllegalArgumentException, which is caught
							// and leaves modified at 0.
							modified = TextUtils.isEmpty(dateStr) ? 0L : java.sql.Date.valueOf(dateStr.split("T")[0]).getTime();
						} catch (IllegalArgumentException localNumberFormatException1) {
						}
						record.setModified(modified);
						record.setTitle(container.getTitle());
						record.setPath(container.getId());
						record.setSize(0L);
						record.setShare(share);
						this.results.add(record);
					}
				}
				if ((items != null) && (items.size() > 0)) {
					long modified;
					String filePath;
					String ext;
					String title;
					for (int m = 0; m < items.size(); m++) {
						Item item = (Item) items.get(m);
						filePath = item.getFirstResource().getValue();
						String dateStr = findDateProperty(item.getProperties());
						modified = 0;
						try {
							if (TextUtils.isEmpty(dateStr))
								modified = 0L;
							else {
								modified = java.sql.Date.valueOf(dateStr.split("T")[0]).getTime();
							}
						} catch (IllegalArgumentException localNumberFormatException2) {
						}
						AppLog.info("UPnPFileBrowse", "upnp_file" + filePath);
						// Media files get position 0 and image files get position 1; every other
						// item is left out of the results.
						if (MediaUtils.isMediaFile(filePath)) {
							record = new WatchRecord();
							record.setDirectory(false);
							record.setPosition(0);
							record.setPlayCount(str == null ? 0 : Integer.valueOf(str).intValue());
							// ext includes the dot: a path ending in /clip.mkv gives .mkv, so a
							// title clip becomes clip.mkv while a title clip.mkv stays unchanged.
							ext = filePath.substring(filePath.lastIndexOf("."));
							title = item.getTitle();
							if (title == null)
								title = filePath.substring(filePath.lastIndexOf("/") + 1);
							if ((title == null) || (!title.endsWith(ext)))
								title = title + ext;
							record.setTitle(title);
							record.setPath(filePath);
							record.setShare(share);
							record.setModified(modified);
							this.results.add(record);
						} else if (MediaUtils.isImageFile(filePath)) {
							record = new WatchRecord();
							record.setDirectory(false);
							
							record.setPosition(1);
							
							record.setPlayCount(str == null ? 0 : Integer.valueOf(str).intValue());
							ext = filePath.substring(filePath.lastIndexOf("."));
							title = item.getTitle();
							if (title == null)
								title = filePath.substring(filePath.lastIndexOf("/") + 1);
							if ((title == null) || (!title.endsWith(ext)))
								title = title + ext;
							record.setTitle(title);
							record.setPath(filePath);
							record.setShare(share);
							record.setModified(modified);
							this.results.add(record);


						}
						
					}
				}
				// Posted even when every item was filtered out, so listeners receive an empty list
				// rather than no event.
				postEvent(resultKey, this.results);
				AppLog.info("UPnPFileBrowse", "oK");
			}

  }
	
	
  @Override
  public final void updateStatus(Browse.Status paramStatus) {
      AppLog.info("UPnPFileBrowse", "updateStatus" + paramStatus.getDefaultMessage());
  }
}
