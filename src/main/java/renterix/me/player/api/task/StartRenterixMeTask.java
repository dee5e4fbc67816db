/*
 * Background task that chooses a media server and reports the outcome as an Integer code. Unless
 * auto start is set, doInBackground re-pings the server saved last. If it answers, the task makes
 * it current and copies the stored movie and TV sort choices into SortPreferences. Otherwise it
 * pings each saved server on the local subnet: manual mode stops at the first that answers, while
 * auto start adds every one that answers to the caller's list and publishes it as progress.
 * onPostExecute hands the code to showResult.
 */
package renterix.me.player.api.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.List;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.MediaRepository;
import renterix.me.player.api.PlayerInfoProvider;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.SortPreferences;

public class StartRenterixMeTask extends ProgressTask {

	/**
	 * Every saved server, loaded only on the scan path; it stays null when the last server
	 * answers, and getServers returns it as is.
	 */
	private List<NetworkShare>				servers;

	/**
	 * The caller's own list object; in auto start each server that answers a ping is appended to
	 * it.
	 */
	private List<NetworkShare>				foundServers	= null;

	private NetworkShare					currentServer;

	private String							localAddress;
	private boolean						autoStart			= false;

	private MediaRepository			serverDao			= ApiRegistry.getFolderApi(context);
	private VidonmeApplication		app					= VidonmeApplication.getInstance();
	private PlayerInfoProvider		connector			= ApiRegistry.getTagApi(context);
	
	public StartRenterixMeTask(Activity paramActivity, boolean paramBoolean, List<NetworkShare> paramArrayList,
			NetworkShare networkShare) {
		super(paramActivity);
		foundServers = paramArrayList;
		currentServer = networkShare;
		autoStart = paramBoolean;
		
		localAddress = NetworkUtils.getLocalIpv4Address();
	}

	public final List<NetworkShare> getServers() {
		return servers;
	}

	protected void showResult(Integer paramString) {
		
		super.onPostExecute(paramString);
		AppLog.info("StartRenterixMeTask", "onPostExecute" + paramString);
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfProgress) {
		// Result codes: 3 means no network, 0 means the last server answered, and 1 means another
		// saved server connected in manual mode. 2 means nothing answered, and -1 means cancelled
		// or auto start ended with at least one connection.
		int isOk = 0;
		boolean anyConnected = false;
		if (!NetworkUtils.isNetworkConnected(context)) {
			isOk = 3;
		} else {
			if (!autoStart) {
				SharedPreferences localSharedPreferences = context.getSharedPreferences("renterix.me.pre", 0);
				// -1 means no id was stored, so currentServer keeps the value passed to the
				// constructor.
				int serverId = localSharedPreferences.getInt("renterix.me.last.server.id", -1);
				if (serverId != -1)
					currentServer = serverDao.getServerById(Integer.valueOf(serverId));
				
				if (currentServer != null) {
					AppLog.info("StartRenterixMeTask", currentServer.getHost() + "lastServers");
				}
			}
			// Auto start skips the single check and goes straight to the scan with a non-zero
			// code.
			if ((!autoStart) && (currentServer != null)) {
				isOk = connector.ping(null, currentServer);
			} else {
				isOk = 1;
			}
			// A ping result of 0 means the server answered; the saved sort and order, each
			// defaulting to 0, are copied for movies and then for TV shows.
			if(isOk == 0){
				app.setCurrentServer(currentServer);
				app.updateServerKeys();
				Context localContext = context;
				SortPreferences sortStore = SortPreferences.getInstance();	
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(localContext);
				int sort = pref.getInt("last.sort.movie", 0);
				int order = pref.getInt("last.order.movie", 0);
				AppLog.info("StartRenterixMeTask", "sort"+sort+"order"+order);
				Bundle movie = new Bundle();
				movie.putInt("sort", sort);
				movie.putInt("order", order);
				sortStore.saveMovieSortBundle(movie);
				AppLog.info("StartRenterixMeTask", "movie"+movie);
				sort = pref.getInt("last.sort.tvshow", 0);
				order = pref.getInt("last.order.tvshow", 0);
				Bundle tv = new Bundle();
				tv.putInt("sort", sort);
				tv.putInt("order", order);
				sortStore.saveTvSortBundle(tv);
			}else{
				servers = serverDao.getAllServers();
				AppLog.info("StartRenterixMeTask", servers.size()+"dbServers");
				if (!isCancelled()) {
					if (servers == null || servers.size() == 0)
						isOk = 1;
					else {
						for (NetworkShare server : servers) {
							if (isCancelled()) {
								return Integer.valueOf(-1);
							}
							AppLog.info("StartRenterixMeTask", "dbServers1");
							String host = server.getHost();
							// only try servers other than the current one that are on the local subnet; a
							// host name has no subnet part to compare, so it is not tried
							if (((currentServer == null) || (!server.equals(currentServer)))
									&& ((localAddress == null) || (host.substring(0, Math.max(0, host.lastIndexOf(".")))
											.equals(localAddress
													.substring(0, localAddress.lastIndexOf(".")))))) {
								AppLog.info("StartRenterixMeTask", "dbServers2");
								isOk = connector.ping(null, server);
								AppLog.info("StartRenterixMeTask", "dbServers2"+isOk);
								// Manual mode takes the first server that answers and returns 1 at
								// once; auto start keeps pinging the rest.
								if ((!autoStart) && (isOk == 0)) {
									app.setCurrentServer(server);
									app.updateServerKeys();
									return Integer.valueOf(1);
								} else if (isOk == 0) {
									AppLog.info("StartRenterixMeTask", "dbServers2+");
									anyConnected = true;
									currentServer = server;
									if (foundServers != null)
										foundServers.add(server);
									publishProgress(new NetworkShare[] { server });
								}
							}
						}
					}
					// isOk holds only the last ping result, so in auto start anyConnected is what
					// records an earlier success.
					if(isOk!=0 && !anyConnected)
						return Integer.valueOf(2);
				}
				// Reached on cancel, or when auto start ends with at least one server connected.
				isOk = -1;
			}
			return isOk;
		}

		return isOk;
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Integer)result);  
	}
}
