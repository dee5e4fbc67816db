/*
 * Asynchronous operations keyed by path or key. Every method returns void and delivers its result
 * through the Callback passed first, often as a Boolean success flag.
 */
package renterix.me.player.api.callback;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import renterix.me.player.model.ItemInfo;
import renterix.me.player.model.ScanStatus;

public interface ImageCallback extends ArtworkCallback {
	void getThumbnail(final Callback<Bitmap> callback, final String key, final int size, String defaultUrl);

	void getNames(final Callback<List<String>> callback, final String path);

	void getItemInfo(final Callback<ItemInfo> callback,final  String key);

	void upsertItem(final Callback<Boolean> callback, final String path, final ItemInfo item);
	
	void copyFile(final Callback<Boolean> callback, final String path1, final String path2);
	/**
	 * 删除文件
	 * @param callback 
	 * @param path 文件的路径
	 * @param name 删除后文件的名称
	 */
	void moveFile(final Callback<Boolean> callback,final  String path, final String name);
	
	/**
	 * addOrRemove is an int code rather than a boolean, so implementations define its values;
	 * deleteFile is a separate switch.
	 */
	void saveFile(final Callback<Boolean> callback, final String path,
					 final int addOrRemove, final boolean deleteFile);
	
	/**
	 * The result maps each String to a list of ScanStatus for the given path.
	 */
	void getFolderMap(final Callback<Map<String, List<ScanStatus>>> callback, final String path);
	
	void setFlag(final Callback<Boolean> callback, final String path, final int seasonIndex);
}
