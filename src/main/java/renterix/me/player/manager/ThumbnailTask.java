/*
 * A Callback<Bitmap> that decides where a thumbnail comes from when it runs. If it already carries
 * a bitmap, it copies that into the caller's callback and calls owner.onFinish. If not, it asks
 * the owner to download the image for the media and path.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.AppLog;

final class ThumbnailTask extends Callback<Bitmap> {
	final AbstractManager owner;
	final ArtworkSource media;
	final Callback callback;
	final Context context;
	final String path;

	ThumbnailTask(AbstractManager owner, ArtworkSource media, Callback callback, Context context, String path) {
		super();
		this.owner = owner;
		this.media = media;
		this.callback = callback;
		this.context = context;
		this.path = path;
	}

	@Override
	public final void run() {
		// 缓存中没有图片时从网络获取
		if (this.value == null) {
			AppLog.info("AbstractManager", "getThumbFromNetwork" + this.media.getPicPath());
			this.owner.downloadBitmap(this.callback, this.media, this.context, this.path);
		} else {
			this.callback.value = this.value;
			this.owner.onFinish(this.callback);
		}
	}
}
