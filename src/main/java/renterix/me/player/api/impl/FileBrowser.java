/*
 * Lists media for the player from three kinds of source: a remote server directory fetched as a
 * JSON-RPC Files.GetDirectory request through streamSource, an FTP or SMB network share read
 * through FtpSessionHelper and ServerFilesHelper, and a local directory filtered by
 * MediaFileFilter and sorted by FileOrderComparator. Remote and share failures are passed to the
 * caller's ErrorCallback and yield null rather than being thrown. streamSource is created in the
 * constructor, so listFiles and update depend on it. update passes a share's host, port, path and
 * account to streamSource.report.
 */
package renterix.me.player.api.impl;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;

import jsonrpc.api.call.Files;
import jsonrpc.api.call.model.ListModel;

import org.apache.commons.net.ftp.FTPClient;
import org.codehaus.jackson.node.ObjectNode;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.FileListProvider;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.error.LoginException;
import renterix.me.player.error.NetworkException;
import renterix.me.player.error.ServerBusyException;
import renterix.me.player.model.MediaFile;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.util.FtpSessionHelper;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ServerFilesHelper;

/**
 * 文件操作
 */
public final class FileBrowser extends ApiBase implements FileListProvider {

	public FileBrowser(Context context) {
		super(context);

		streamSource = new StreamApiImpl();
	}

	/**
	 * Type 1 returns every entry and also publishes thumbnails of the files to the application.
	 * Type 0 returns only directories and playable, image or listed-extension files. Any other
	 * type requests pictures but returns an empty list, because neither branch runs. Returns null
	 * when the request yields no result.
	 */
	@Override
	public final List<MediaFile> listFiles(ErrorCallback cb, int type,
			String url, ListModel.Sort order) {
		Files.GetDirectory filesJson = null;
		String media = "pictures";
		// type 1 lists pictures, type 0 lists all files
		if (type == 1) {
			media = "pictures";
		} else if (type == 0) {
			media = "files";
		}

		filesJson = new Files.GetDirectory(url, media, order, "file",
				"thumbnail");
		ObjectNode jn = filesJson.getRequest();
		ObjectNode result = streamSource.request(cb, jn, context);

		if (result == null) {
			return null;
		}

		filesJson.setResponse(result);
		ArrayList<ListModel.FileItem> afilist = filesJson.getResults();
		List<MediaFile> filList;
		filList = new ArrayList<MediaFile>();
		int index = 0;
		// Indexes count only non-directory entries, so for [dir, a.jpg, b.jpg] a gets 0 and b gets
		// 1, which matches their positions in thumbnailsList.
		if (type == 1) {
			List<Thumbnail> thumbnailsList = new ArrayList<Thumbnail>();
			for (int i = 0; i < afilist.size(); i++) {
				MediaFile file = new MediaFile(afilist.get(i));
				if (!file.isDirectory()) {
					thumbnailsList.add(new Thumbnail(file.getPath(), "vidonme_pic",
							null, "RenteRixMe", file.getTitle(), file.getPicPath()));
					file.setIndex(index);
					index++;
				}
				filList.add(file);
			}
			VidonmeApplication.getInstance().setMediaSources(thumbnailsList);
		} else if (type == 0) {
			for (int i = 0; i < afilist.size(); i++) {
				MediaFile file = new MediaFile(afilist.get(i));
				String fileExtension = MediaUtils.getFileExtension(file.getPath());
				// Directories are kept so the user can descend into them, along with entries whose
				// extension matches one of the listed values.
				if (file.isDirectory()
						|| MediaUtils.isMediaFile(file.getPath())
						|| MediaUtils.isImageFile(file.getPath())
						|| "iso".equals(fileExtension)
						|| "bdmv".equals(fileExtension)
						|| "ifo".equals(fileExtension)
						|| "bdav".equals(fileExtension)
						|| "dvdvr".equals(fileExtension)
						|| "bdm".equals(fileExtension))
					filList.add(file);
			}
		}
		return filList;
	}

	/**
	 * Checks the network first, then lists path on an FTP or SMB share; any other protocol returns
	 * null. The FTP client is disconnected in the finally block even if listing throws.
	 */
	@Override
	public final List<WatchRecord> listShare(
			NetworkShare share, String path, ErrorCallback cb, String title) {
		try {
			NetworkUtils.requireNetwork(context);
			String protocol = share.getProtocol();
			ServerFilesHelper serverFilesHelper = ServerFilesHelper
					.getInstance();
			if ("ftp".equals(protocol)) {
				FtpSessionHelper ftpSessionHelper = FtpSessionHelper
						.getInstance();
				FTPClient ftpClient = ftpSessionHelper.connect(share);
				if (ftpClient == null) {
					return null;
				}
				List<WatchRecord> mediaSourceList;
				try {
					mediaSourceList = serverFilesHelper
							.listFtpDirectory(ftpSessionHelper, ftpClient, share,
									ftpSessionHelper.getCurrentDirectory(ftpClient),
									path);
				} finally {
					ftpSessionHelper.disconnect(ftpClient);
				}
				return mediaSourceList;
			} else if ("smb".equals(protocol)) {
				return serverFilesHelper.listSmbDirectory(title, path);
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
			if (e instanceof SmbAuthException) {
				try {
					throw new LoginException();
				} catch (LoginException e1) {
					e1.printStackTrace();
					cb.onError(e1);
				}
			} else if (e instanceof SmbException) {
				try {
					if (e.getMessage().equals("The network name cannot be found.")) {
						throw new ServerBusyException();
					} else {
						throw new SocketTimeoutException();
					}
				} catch (SocketTimeoutException e1) {
					e1.printStackTrace();
					cb.onError(e1);
				} catch (ServerBusyException e1) {
					e1.printStackTrace();
					cb.onError(e1);
				}
			} else {
				cb.onError(e);
			}
		} catch (ServerBusyException e) {
			cb.onError(e);
		}

		// Reached after every reported error and for unrecognized protocols.
		return null;
	}

	@Override
	public final void update(NetworkShare share) {
		// A null share reports a null host, port 0, a null path and a null account.
		if (share != null) {
			streamSource.report(share.getHost(),
					share.getPort(), share.getPath(),
					share.getAccount());
		} else {
			streamSource.report(null, 0, null, null);
		}

	}

	/**
	 * Returns null when path does not exist. Returns an empty array when File.listFiles returns
	 * null, as it does for a non-directory or an unreadable one. Otherwise returns the filtered
	 * entries with directories first.
	 */
	@Override
	public final File[] listLocalFiles(String path, String fileType) {
		MediaFileFilter filter = new MediaFileFilter(fileType);
		File mediaFileDirectory = new File(path);
		File[] totalFileList = null;
		if (mediaFileDirectory.exists()) {
			totalFileList = mediaFileDirectory.listFiles(filter);
			if (totalFileList == null) {
				totalFileList = new File[0];
			} else {
				Arrays.sort(totalFileList, new FileOrderComparator());
			}
		}
		return totalFileList;

	}

}
