/*
 * Lists pictures for a MediaSource. Remote pictures come from looking up the saved NetworkShare
 * for the source and reading it over FTP or SMB through ServerFilesHelper. Local pictures come
 * through MediaUtils.loadLocalPictures. Remote errors go to the ErrorCallback and produce null,
 * using the same exception mapping as FileBrowser.listShare.
 */
package renterix.me.player.api.impl;

import android.content.Context;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;

import org.apache.commons.net.ftp.FTPClient;

import renterix.me.player.api.ListingLoader;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.dao.PersonDao;
import renterix.me.player.error.LoginException;
import renterix.me.player.error.NetworkException;
import renterix.me.player.error.ServerBusyException;
import renterix.me.player.model.MediaSource;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.util.FtpSessionHelper;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ServerFilesHelper;

/**
 * 分享
 * 
 */
public final class ShareApi extends ApiBase implements ListingLoader {
	private Context context3;
	private PersonDao serverIndex = null;

	public ShareApi(Context context3) {
		super(context3);
		this.context3 = context3; 
		this.serverIndex = getHistoryStore();
	}

	@Override
	public final List<Thumbnail> listRemoteFiles(ErrorCallback cb, MediaSource element) {
		List<Thumbnail> mediaSourceList = null;
		// The source's order number is the id passed to findById on the history store.
		Integer indexNumber = element.getOrder();
		NetworkShare share = this.serverIndex
				.findById(indexNumber);
		String path = element.getPath();
		ServerFilesHelper serverFilesHelper = ServerFilesHelper.getInstance();
		try {
			NetworkUtils.requireNetwork(context3);
			if ("ftp".equals(share.getProtocol())) {
				FtpSessionHelper ftpSessionHelper = FtpSessionHelper
						.getInstance();
				FTPClient ftpClient = ftpSessionHelper.connect(share);
				if (ftpClient == null) {
					return null;
				}
				try {
					// Unlike in FileBrowser.listShare, path comes before the FTP client's current
					// directory here. The client is disconnected even if listing throws.
					mediaSourceList = ServerFilesHelper.listFtpPictures(ftpSessionHelper, ftpClient, share,
							path, ftpSessionHelper.getCurrentDirectory(ftpClient));
				} finally {
					ftpSessionHelper.disconnect(ftpClient);
				}
			} else if ("smb".equals(share.getProtocol())) {
				mediaSourceList = ServerFilesHelper.listSmbPictures(share, path);
			}
		} catch (NetworkException e) {
			cb.onError(e);
		} catch (SocketException e) {
			e.printStackTrace();
			cb.onError(e);
		} catch (LoginException e) {
			e.printStackTrace();
			cb.onError(e);
		} catch (IOException e) {
			e.printStackTrace();
			if(e instanceof SmbAuthException){
				try {
					throw new LoginException();
				} catch (LoginException e1) {
					e1.printStackTrace();
					cb.onError(e1);
				}
			}else if(e instanceof SmbException){
				try {
					if(e.getMessage().equals("The network name cannot be found.")){
						throw new ServerBusyException();
					}else{
						throw new SocketTimeoutException();
					}
				} catch (SocketTimeoutException e1) {
					e1.printStackTrace();
					cb.onError(e1);
				} catch (ServerBusyException e1) {
					e1.printStackTrace();
					cb.onError(e1);
				}
			}else{
				cb.onError(e);
			}
		}

		// Still null after any reported error or for a protocol other than ftp and smb.
		return mediaSourceList;

	}

	/**
	 * Starts from an empty list and returns the list that loadLocalPictures hands back.
	 */
	@Override
	public final List<Thumbnail> listFilesOf(MediaSource element) {
		List<Thumbnail> mediaSourceList = new ArrayList<Thumbnail>();
		mediaSourceList = MediaUtils.loadLocalPictures(element,
				mediaSourceList);
		return mediaSourceList;
	}

}
