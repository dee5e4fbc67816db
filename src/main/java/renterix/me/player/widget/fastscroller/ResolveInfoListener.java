package renterix.me.player.widget.fastscroller;

import android.content.pm.ResolveInfo;

/**
 * A listener for get ResolveInfo
 * 
 * 
 */
public interface ResolveInfoListener {
	
	/**
	 * Set ResolveInfo
	 * @param app
	 */
	void onResolveInfo(ResolveInfo app);

}
