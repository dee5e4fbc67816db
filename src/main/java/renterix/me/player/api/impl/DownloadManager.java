/*
 * Downloads remote media items into a local directory over HTTP, FTP, SMB or the NFTrans library,
 * and keeps the list of download tasks together with their stored records. The HTTP, FTP and SMB
 * methods resume at the length of the partly written local file. They write in 1 MiB chunks while
 * the AsyncTask is not cancelled, report progress and speed on the DownloadTask, and save the item
 * through the store after every chunk. A failed network read calls the same method again with a
 * higher retry count, and the result comes from comparing the final file length with the expected
 * total. The task list, the set of format values and the completed list are shared in memory, and
 * getTasks and getIds build them lazily.
 */
package renterix.me.player.api.impl;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.pellador.libnftrans.NFTrans;
import cn.pellador.player.CorePlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbRandomAccessFile;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.DownloadTaskManager;
import renterix.me.player.api.dao.FolderDao;
import renterix.me.player.api.dao.PersonDao;
import renterix.me.player.error.LoginException;
import renterix.me.player.error.NetworkException;
import renterix.me.player.error.NoSdCardException;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.Subtitle;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.DownloadTask;
import renterix.me.player.util.FtpSessionHelper;
import renterix.me.player.util.IoUtils;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.SmbManager;
import renterix.me.player.util.StorageUtil;
import renterix.me.player.util.ThumbnailCache;

/**
 * Implements the download task contract on top of ApiBase, which supplies the context and the
 * stores used here.
 */
public final class DownloadManager extends ApiBase implements
		DownloadTaskManager {
	/**
	 * Cached task list, null until getTasks first runs. addTask and clearTasks use it without a
	 * null check, so getTasks must run before them.
	 */
	private List<DownloadTask> jobs;
	/**
	 * Format values of tasks still pending. getTasks or getIds fill it, complete and
	 * removeDownload trim it, and getTasks replaces it when it first builds jobs.
	 */
	private HashSet<String> paths;
	/**
	 * Tasks reported finished through complete; clearTasks removes these from jobs.
	 */
	private List<DownloadTask> completeJobs = new ArrayList<DownloadTask>();

	private FolderDao store;
	private PersonDao cache;

	public DownloadManager(final Context context) {
		super(context);

		store = getSourceStore();

		cache = getHistoryStore();

		streamSource = new StreamApiImpl();
	}

	/**
	 * Downloads downUrl into the task's directory under the item's name. A retryCount of 0 marks
	 * the first attempt and is the only case that fires notifyStarted. Returns true only when the
	 * local file length equals a nonzero total.
	 */
	private boolean downloadHttp(DownloadTask downloadTask, AsyncTask task,
			String downUrl, int retryCount) {

		CorePlayer.ntLogOutPut("downFile start");

		if (retryCount == 0) {
			downloadTask.notifyStarted();
		}
		String dirPath = downloadTask.getUrl();
		String fileName = downloadTask.getItem().getName();

		OutputStream os = null;
		InputStream is = null;
		long finished = 0;
		long total = 0;

		File targetFile = null;
		HttpClient client = null;
		HttpGet httpGet = null;
		try {
			NetworkUtils.requireNetwork(context);

			// The item's duration holds the expected byte total here. Zero or less means it is not
			// known yet.
			total = downloadTask.getItem().getDuration();
			targetFile = new File(dirPath, fileName);
			// The existing file length is the resume offset. For example, 300 bytes on disk sends
			// Range bytes=300-.
			if (targetFile.exists()) {
				finished = targetFile.length();
			}

			client = new DefaultHttpClient();
			// A read that stalls for 5 seconds raises SocketTimeoutException, which the catch
			// below retries.
			client.getParams().setIntParameter("http.socket.timeout", 5000);
			httpGet = new HttpGet(downUrl);
			// resume from what is already on disk
			String byteRange = "bytes=" + (finished) + "-";
			httpGet.addHeader("Range", byteRange);

			HttpResponse response = client.execute(httpGet);

			HttpEntity entity = response.getEntity();

			// Falls back to the reply's Content-Length. Without a usable length, completion can
			// never be checked, so the attempt gives up.
			if (total <= 0) {
				total = entity.getContentLength();
				if (total <= 0)
					return false;

				AppLog.info("DownLoad", "正在下载文件总长度" + total);

			}

			// A file already at full length counts as done. This check comes before the status
			// test because a range starting at the end of the resource may get a non-2xx reply.
			if (finished != 0 && finished == total) {
				return true;
			}

			int status = response.getStatusLine().getStatusCode();
			if (status < 200 || status >= 300) {
				return false;
			}
			// A reply other than 206 carries the whole body, so the file is written from the start.
			boolean append = status == 206;
			// Progress restarts at zero because the whole body overwrites the partial file.
			if (!append) {
				downloadTask.publishProgress(0, total);
			}

			downloadTask.getItem().setDuration(total);
			StorageUtil.checkFreeSpace(total);
			is = entity.getContent();
			// Append mode, used for a 206 reply, keeps the bytes already on disk, which matches the
			// Range offset sent above.
			os = new FileOutputStream(targetFile, append);
			byte[] buffer = new byte[1024 * 1024];
			long start = System.currentTimeMillis();

			long size = downloadTask.getItem().getSize();
			int length;
			while (!task.isCancelled() && (length = is.read(buffer)) != -1) {

				// Resets the counter once bytes arrive, so the limit of 4 only counts attempts
				// that read nothing before failing.
				retryCount = 1;

				long interval = System.currentTimeMillis() - start;
				os.write(buffer, 0, length);

				downloadTask.publishProgress(downloadTask.getItem().getSize()
						+ length, total);

				// Speed is sampled at most once per second: bytes since the last sample divided by
				// whole elapsed seconds. For example, 3 MB over 2500 ms gives 3 MB / 2 = 1.5 MB
				// per second. Since interval is over 1000, the divisor is at least 1.
				if (interval > 1000) {

					long p = downloadTask.getItem().getSize() - size;
					downloadTask.setTotalSize(p / (interval / 1000));

					size = downloadTask.getItem().getSize();
					downloadTask.updateProgress(size, total);
					start = System.currentTimeMillis();
				}

				// Saves the item after every chunk, so getTasks can restore the saved size and
				// total later.
				store.update(downloadTask.getItem());

				AppLog.info("DownLoad",
						"正在下载文件长度" + downloadTask.getItem().getSize());
				AppLog.info("DownLoad", "正在下载文件进度"
						+ downloadTask.getProgress());

			}

			// The file stream is closed before the length check, so the written bytes are counted
			// when the file is measured.
			os.flush();
			client.getConnectionManager().shutdown();
			IoUtils.closeQuietly(is);
			IoUtils.closeQuietly(os);

			// A cancelled task reports paused and returns false. The partial file stays for a
			// later resume.
			if (downloadTask.isCancelled()) {
				downloadTask.notifyPaused();
				return false;
			}

			long temsize = 0;
			if (targetFile.exists()) {
				temsize = targetFile.length();
			}
			CorePlayer.ntLogOutPut("downFile end offset" + temsize);
			if (temsize != 0 && temsize == total) {
				return true;
			}

			// Stops retrying after cancellation or once retryCount reaches 4.
			if (task.isCancelled() || retryCount >= 4) {
				return false;
			}
			AppLog.info("DownLoad", "下载失败");
			// the size check below tells whether the retry completed the file
			downloadHttp(downloadTask, task, downUrl, retryCount + 1);
		} catch (NoSdCardException e) {
			// Missing storage marks the task failed unless the user already cancelled it, and it
			// is never retried.
			e.printStackTrace();

			if (downloadTask != null && !downloadTask.isCancelled()) {
				downloadTask.fail(e);
			}

		} catch (Exception e) {
		
				
			e.printStackTrace();
			// Only socket errors are retried. SocketTimeoutException is not a SocketException, so
			// both are tested. Resources are released first so the new attempt opens its own
			// connection and file stream.
			if (!task.isCancelled() && retryCount < 4 && (e instanceof SocketTimeoutException || e instanceof SocketException)) {
				AppLog.info("DownLoad", "下载失败"+e);
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
				IoUtils.closeQuietly(is);
				IoUtils.closeQuietly(os);
				
				downloadHttp(downloadTask, task, downUrl, retryCount + 1);
			}
			
			
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {

			// Also runs after the early returns inside the try, so every exit releases the
			// connection and both streams.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
			IoUtils.closeQuietly(is);
			IoUtils.closeQuietly(os);

		}

		// Every path that did not return inside the try ends here, including after a recursive
		// retry, so the file length alone decides success.
		if (targetFile != null) {

			long p = 0;
			if (targetFile.exists()) {
				p = targetFile.length();
			}

			AppLog.info("DownLoad", "下载完成" + p);
			if (p != 0 && p == total) {
				return true;
			}
		}

		// A task cancelled during a retry or an exception is still reported as paused.
		if (downloadTask.isCancelled()) {

			downloadTask.notifyPaused();
		}

		return false;
	}

	@Override
	public final List<DownloadTask> getTasks() {

		// Builds the list once from the store. Later calls return the same list, including any
		// tasks added since.
		if (jobs == null) {
			List<Subtitle> subList = store.findAll();

			jobs = new ArrayList<DownloadTask>();
			paths = new HashSet<String>();
			// An empty store still leaves jobs and paths non-null, so later calls do not query the
			// store again.
			if (subList == null || subList.size() == 0) {
				return jobs;
			}

			// Every task is given the downloads directory as its target directory; this is null if
			// that directory could not be created.
			String path = getStatus();

			for (Subtitle subtitle : subList) {

				DownloadTask loadTask = new DownloadTask(subtitle, path,
						context);

				loadTask.setName(subtitle.getTitle());
				long size = subtitle.getSize();
				size = subtitle.getSize();
				long total = subtitle.getDuration();

				// Seeds each task's progress from the stored size and total.
				loadTask.publishProgress(size, total);

				paths.add(subtitle.getFormat());
				jobs.add(loadTask);

			}
		}

		return jobs;
	}

	@Override
	public final DownloadTask refresh(DownloadTask loadTask) {
		// Saves the task's current item state and returns the same task.
		store.update(loadTask.getItem());

		return loadTask;
	}

	@Override
	public final void updateId(Integer speed) {

		// Deletes the stored record with the given id.
		store.removeById(speed);
	}

	@Override
	public final boolean downloadHttp(DownloadTask downloadTask, AsyncTask task) {
		
		// The item's path is the source URL, and the call counts as a first attempt.
		return downloadHttp(downloadTask, task, downloadTask.getItem().getPath(), 0);
	}



	/**
	 * Downloads an FTP item, resuming with REST at the local file length. Credentials, host and
	 * port are parsed from the item's path, and the share's encoding is used for directory and
	 * file names. It uses the same retry and final length rules as the HTTP method.
	 */
	@Override
	public final boolean downloadFtp(DownloadTask downloadTask, AsyncTask task, int retryCount) {

		CorePlayer.ntLogOutPut("downFtp start");

		if (retryCount == 0) {
			downloadTask.notifyStarted();
		}
		String encoding = downloadTask.getItem().getEncoding();
		int id = downloadTask.getItem().getStreamIndex();
		String detail = downloadTask.getItem().getPath();
		String dir = Uri.parse(detail).getPath();

		// split "ftp://[user[:pwd]@]host[:port]" into its parts
		String fullAccount = detail.substring(0, detail.indexOf(Uri.parse(detail).getEncodedPath()));
		String account = fullAccount.substring(6);
		String[] list = account.split("@");
		String userLoad = list.length == 1 ? null : list[0];
		String host = list.length == 1 ? list[0] : list[1];
		list = userLoad == null ? null : userLoad.split(":");
		String user = list == null ? null : list[0];
		String pwd = list == null ? null : list.length > 1 ? list[1] : "";

		if (host.endsWith("/")) {
			host = host.substring(0, host.indexOf("/"));
		} else {
			host = host.substring(0, host.length());
		}

		String[] res = host.split(":");
		host = res[0];
		// Port 21 is used when the host has no port part or when it is empty, as in host: .
		String port = res.length > 1 ? res[1] : String.valueOf(21);

		int responsePort = TextUtils.isEmpty(port) ? 21 : Integer
				.parseInt(port);
		NetworkShare item = new NetworkShare(id, host, user, pwd, host,
				responsePort, null, "ftp", dir, encoding);
		String dirPath = downloadTask.getUrl();
		String fileName = downloadTask.getItem().getName();
		FileOutputStream os = null;
		InputStream is = null;
		long finished = 0;
		long total = 0;
		File targetFile = null;
		FTPClient ftpClient = null;
		FtpSessionHelper session = FtpSessionHelper.getInstance();
		FTPFile[] ftpFiles = null;
		// The bare file name is taken from the path before any working-directory prefix is added.
		String ftpFileName = dir.substring(dir.lastIndexOf("/") + 1,
				dir.length());

		total = downloadTask.getItem().getDuration();
		try {
			NetworkUtils.requireNetwork(context);

			if (total != 0) {
				StorageUtil.checkFreeSpace(total);
			}
			ftpClient = session.connect(item);

			if (ftpClient == null) {
				return false;
			}

			// Binary type, so REST and RETR carry the file's bytes unchanged.
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			// A login directory other than / becomes a prefix, so the path is resolved from where
			// the session starts.
			String workDir = session.getCurrentDirectory(ftpClient);

			if (!"/".equals(workDir)) {
				dir = workDir + dir;
			}

			// The parent directory keeps its trailing slash, for example /home/a/ for
			// /home/a/b.mkv.
			String temp = dir.substring(0, dir.lastIndexOf("/") + 1);
			if (!session.changeDirectory(ftpClient, temp, encoding)) {
				CorePlayer.ntLogOutPut("downFtp file not exists");
				return false;
			}
			targetFile = new File(dirPath, fileName);

			// With no saved total, the size is taken from the listing entry named ftpFileName, or
			// dir where a server lists the full path. If nothing matches, total stays 0 and the
			// method returns false below.
			if (total == 0) {
				ftpFiles = ftpClient.listFiles(dir);
				for (FTPFile ftpFile : ftpFiles) {
					if (ftpFile.getName().equals(ftpFileName) || ftpFile.getName().equals(dir)) {
						total = ftpFile.getSize();
						break;
					}
				}

				StorageUtil.checkFreeSpace(total);
			}

			if (total != 0) {
				downloadTask.getItem().setDuration(total);
				AppLog.info("DownLoad", "长度" + total);
				AppLog.info("DownLoad", "下载路径" + dir);
				CorePlayer.ntLogOutPut("downFtp total" + total);

				if (targetFile.exists()) {
					finished = targetFile.length();
				}

				if (finished != 0 && finished == total) {
					return true;
				}

				// The restart offset makes RETR start at the byte after the local file's end,
				// matching the append stream opened below. The file name is then turned into a
				// string whose ISO-8859-1 characters are its bytes in the share's encoding (UTF-8
				// when none is set).
				ftpClient.setRestartOffset(finished);

				is = ftpClient.retrieveFileStream(new String(ftpFileName.getBytes(TextUtils
						.isEmpty(encoding) ? "UTF-8" : encoding), "iso-8859-1"));

				// A null stream means the transfer did not start, so the session is closed and the
				// attempt fails without a retry.
				if (is == null) {

					AppLog.info("DownLoad", "下载失败");
					CorePlayer.ntLogOutPut("downFtp erro io is null");
					session.disconnect(ftpClient);
					return false;
				}

				os = new FileOutputStream(targetFile, true);
				byte[] buffer = new byte[1024 * 1024];
				long start = System.currentTimeMillis();
				int length;
				long size = downloadTask.getItem().getSize();
				// The loop ends on a read of 0 or on end of stream, not only on -1.
				while (!task.isCancelled() && (length = is.read(buffer)) > 0) {
					retryCount = 1;
					long interval = System.currentTimeMillis() - start;
					os.write(buffer, 0, length);

					downloadTask.publishProgress(downloadTask.getItem()
							.getSize() + length, total);

					if (interval > 1000) {

						long p = downloadTask.getItem().getSize() - size;
						downloadTask.setTotalSize(p / (interval / 1000));

						size = downloadTask.getItem().getSize();
						downloadTask.updateProgress(size, total);
						start = System.currentTimeMillis();
					}

					store.update(downloadTask.getItem());

					AppLog.info("DownLoad",
							"正在下载文件长度" + downloadTask.getItem().getSize());
					AppLog.info("DownLoad",
							"正在下载文件进度" + downloadTask.getProgress());

				}

				os.flush();
				IoUtils.closeQuietly(os);

				IoUtils.closeQuietly(is);
				session.disconnect(ftpClient);

				if (downloadTask.isCancelled()) {
					downloadTask.notifyPaused();
					return false;
				}

				long temsize = 0;
				if (targetFile.exists()) {
					temsize = targetFile.length();
				}
				CorePlayer.ntLogOutPut("downFtp end offset" + temsize);
				if (temsize != 0 && temsize == total) {
					return true;
				}

				// Retries only while not cancelled and under 4 attempts without progress;
				// otherwise the method returns false directly.
				if (!task.isCancelled() && retryCount < 4) {
					AppLog.info("DownLoad", "ftp下载失败");
					// the size check below tells whether the retry completed the file
					downloadFtp(downloadTask, task, retryCount + 1);
				} else {
					return false;
				}

			} else {
				return false;
			}

		} catch (NoSdCardException e) {
			e.printStackTrace();

			if (downloadTask != null && !downloadTask.isCancelled()) {
				downloadTask.fail(e);
			}
		} catch (LoginException e) {
			// Login and network errors are logged only. Nothing retries them, so the length check
			// below returns false unless the file is already complete.
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// Socket failures are retried after the stream, file and session are closed.
			if (!task.isCancelled() && retryCount < 4 && (e instanceof SocketTimeoutException || e instanceof SocketException)) {
				AppLog.info("DownLoad", "ftp下载失败"+e);
				IoUtils.closeQuietly(is);
				IoUtils.closeQuietly(os);
				session.disconnect(ftpClient);

				downloadFtp(downloadTask, task, retryCount + 1);
			}
		} finally {

			IoUtils.closeQuietly(is);
			IoUtils.closeQuietly(os);
			// Disconnects the session on every exit, including the early returns.
			session.disconnect(ftpClient);

			AppLog.info("DownLoad", "关闭流");
		}

		// Decides the result after an exception or a retry by comparing the file length with the
		// total.
		if (targetFile != null) {

			long p = 0;
			if (targetFile.exists()) {
				p = targetFile.length();
			}

			AppLog.info("DownLoad", "下载完成" + p);
			if (p != 0 && p == total) {
				return true;
			}
		}

		if (downloadTask.isCancelled()) {

			downloadTask.notifyPaused();
		}

		return false;
	}

	@Override
	public final void clearTasks() {
		// Drops every task reported through complete from jobs.
		AppLog.info("DownLoad", "deleteCompleteJobs");
		jobs.removeAll(completeJobs);
	}

	@Override
	public final void complete(DownloadTask downloadTask) {
		// Drops the task's format from the pending set and records the task for clearTasks.
		if (paths != null) {
			paths.remove(downloadTask.getItem().getFormat());
		}
		completeJobs.add(downloadTask);
	}

	@Override
	public final boolean downloadRenteRixMe(DownloadTask downloadTask, AsyncTask task) {
		String path = downloadTask.getItem().getPath();
		return path.startsWith("vid://") ? downloadUdx(downloadTask, task)
				: downloadHttp(downloadTask, task, path, 0);
	}

	/**
	 * Downloads an SMB file by seeking a random-access reader to the local file's length and
	 * appending from there. Total, retry and final length rules match the other transfer methods.
	 */
	@Override
	public final boolean downloadSmb(DownloadTask downloadTask,
			AsyncTask task, int retryCount) {
		CorePlayer.ntLogOutPut("downSmb start");

		if (retryCount == 0) {
			downloadTask.notifyStarted();
		}
		SmbFile remoteFile = null;
		OutputStream os = null;
		SmbRandomAccessFile randomFile = null;

		long total = downloadTask.getItem().getDuration();
		String fileName = downloadTask.getItem().getName();

		File targetFile = null;
		try {

			NetworkUtils.requireNetwork(context);

			if (total != 0) {
				StorageUtil.checkFreeSpace(total);
			}
			String downloadUrl = downloadTask.getItem().getPath();
			String dirPath = downloadTask.getUrl();
			Uri uri = Uri.parse(downloadUrl);
			String url = uri.getHost();

			SmbManager.getInstance();
			SmbManager.init();

			remoteFile = new SmbFile(downloadUrl);

			if (!remoteFile.exists()) {
				AppLog.info("DownLoad", "服务器上文件不存");
				CorePlayer.ntLogOutPut("downSmb file not exists");
				return false;
			}

			// With no saved total, the remote file length is used; a remote length of 0 then ends
			// the attempt.
			if (total == 0) {
				total = remoteFile.length();
				StorageUtil.checkFreeSpace(total);
			}

			if (total == 0) {
				return false;
			}
			downloadTask.getItem().setDuration(total);
			targetFile = new File(dirPath, fileName);

			long finished = 0;

			if (targetFile.exists()) {
				finished = targetFile.length();
			}

			AppLog.info("DownLoad", "正在下载文件总长度" + total);

			CorePlayer.ntLogOutPut("downSmb total" + total);

			if (finished != 0 && finished == total) {
				return true;
			}

			// Seeking to the local length keeps the remote read position aligned with the appended
			// local bytes.
			randomFile = new SmbRandomAccessFile(remoteFile, "r");
			randomFile.seek(finished);

			AppLog.info("DownLoad",
					"正在下载文件保存路径" + (targetFile == null ? null : targetFile
							.getAbsolutePath()));
			os = new FileOutputStream(targetFile, true);

			byte[] buffer = new byte[1024 * 1024];
			int len;
			long lastTime = System.currentTimeMillis();
			long lastTotal = downloadTask.getItem().getSize();
			// As with FTP, a read of 0 ends the loop.
			while (!task.isCancelled() && (len = randomFile.read(buffer)) > 0) {

				retryCount = 1;
				long interval = System.currentTimeMillis() - lastTime;
				os.write(buffer, 0, len);

				downloadTask.publishProgress(downloadTask.getItem().getSize()
						+ len, total);

				if (interval > 1000) {

					long p = downloadTask.getItem().getSize() - lastTotal;
					downloadTask.setTotalSize(p / (interval / 1000));

					lastTotal = downloadTask.getItem().getSize();
					downloadTask.updateProgress(lastTotal, total);
					lastTime = System.currentTimeMillis();
				}
				store.update(downloadTask.getItem());
				AppLog.info("DownLoad",
						"正在下载文件长度" + downloadTask.getItem().getSize());
				AppLog.info("DownLoad", "正在下载文件进度"
						+ downloadTask.getProgress());

			}

			os.flush();
			IoUtils.closeQuietly(os);

			if (downloadTask.isCancelled()) {
				downloadTask.notifyPaused();
				return false;
			}

			long temsize = 0;
			if (targetFile.exists()) {
				temsize = targetFile.length();
			}
			CorePlayer.ntLogOutPut("downSmb end offset" + temsize);
			if (temsize != 0 && temsize == total) {
				AppLog.info("DownLoad", "下载完成");
				return true;
			}

			if (!task.isCancelled() && retryCount < 4) {
				AppLog.info("DownLoad", "smb下载失败");
				// the size check below tells whether the retry completed the file
				downloadSmb(downloadTask, task, retryCount + 1);
			} else {
				return false;
			}

		} catch (NoSdCardException e) {
			e.printStackTrace();

			if (downloadTask != null && !downloadTask.isCancelled()) {
				downloadTask.fail(e);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SmbException e) {
			e.printStackTrace();

			// An authentication failure is not retried, since a new attempt reuses the same URL.
			// Other SMB errors are retried under the same limit.
			if (!(e instanceof SmbAuthException) && !task.isCancelled() && retryCount < 4) {
				AppLog.info("DownLoad", "smb下载失败"+e);
				IoUtils.closeQuietly(os);
				downloadSmb(downloadTask, task, retryCount + 1);
			}
		} catch (IOException e) {

			e.printStackTrace();

		} catch (NetworkException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// ignored; the partial file is checked below
		} finally {

			IoUtils.closeQuietly(os);
			// Closes the remote reader on every exit; a close failure is only logged.
			if (randomFile != null) {
				try {
					randomFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			AppLog.info("DownLoad", "关闭流");


		}

		// After an exception or a retry, the result depends only on whether the file reached the
		// total.
		if (targetFile != null) {

			long p = 0;
			if (targetFile.exists()) {
				p = targetFile.length();
			}
			AppLog.info("DownLoad", "下载完成" + p);

			if (p != 0 && p == total) {
				AppLog.info("DownLoad", "下载完成");
				return true;
			}

		}

		if (downloadTask.isCancelled()) {

			downloadTask.notifyPaused();
		}

		return false;
	}

	@Override
	public final String getStatus() {

		String path = null;
		try {
			File target = ThumbnailCache.getOrCreateCacheDir("/downloads",
					false);
			path = target.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (path != null) {
			// Deleting .nomedia lets the Android media scanner index the downloaded files.
			File file = new File(path, ".nomedia");

			if (file.exists()) {
				file.delete();
			}
		}
		
		return path;
	}

	/**
	 * Removes a task from memory. An unfinished task is also cancelled, and its stored record and
	 * partial file are deleted. A null task is ignored.
	 */
	@Override
	public final void removeDownload(DownloadTask downloadTask) {

		AppLog.info("dev test", "downloadJob:" + downloadTask);

		if (downloadTask == null) {
			return;

		}

		// Below 100 percent the task counts as unfinished. At 100 percent only the completed-list
		// entry is dropped, and the file stays.
		if (downloadTask.getProgress() < 100) {
			AppLog.info("dev test", "downloadJob:" + downloadTask);
			downloadTask.cancel();

			store.deleteById(downloadTask.getItem().getId());
			ThumbnailCache.deleteCacheFile("/downloads",
					downloadTask.getItem().getName());
		} else {
			completeJobs.remove(downloadTask);
		}

		if (paths != null) {
			paths.remove(downloadTask.getItem().getFormat());
		}

		if (jobs != null) {
			jobs.remove(downloadTask);

		}

	}

	@Override
	public final boolean downloadUdx(DownloadTask down, AsyncTask task) {

		CorePlayer.ntLogOutPut("downudx start");

		long d_size = 0;
		long total = 0;

		NFTrans netFile = null;
		File targetFile = null;
		try {

			down.notifyStarted();

			String dirPath = down.getUrl();
			String fileName = down.getItem().getName();
			targetFile = new File(dirPath, fileName);

			String localpath = targetFile.getAbsolutePath();
			String remoteUrl = down.getItem().getPath();
			total = down.getItem().getDuration();


			// The length already on disk is the base added to NFTrans's transferred count.
			if (targetFile.exists()) {
				d_size = targetFile.length();
			}

			down.getItem().setDuration(total);
			AppLog.info("DownLoad", "下载总大小" + total + " savePath " + localpath
					+ " udxPath " + remoteUrl);

			StorageUtil.checkFreeSpace(total);

			netFile = new NFTrans();
			netFile.init();

			netFile.download(remoteUrl, localpath);

			CorePlayer.ntLogOutPut("downudx down init");

			// The loop ends only when isTransOK is true; after a cancel it keeps polling until
			// then.
			while (!netFile.isTransOK()) {

				long offset = netFile.getTotolTransSize();
				AppLog.info("DownLoad", "currentSize" + offset + "offset" + d_size);

				down.publishProgress(d_size + offset, total);
				down.setTotalSize(netFile.getCurSpeed());

				// When the library reports 0 percent, percent is computed from bytes. For example,
				// 200 on disk plus 300 transferred of 1000 gives 50.
				long p = (long) netFile.getPercent();
				if (p == 0 && total != 0) {
					p = (d_size + offset) * 100 / total;
				}

				down.setPercent(p, total);

				AppLog.info("DownLoad", "udx 下载速度" + down.getTotalSize() + "进度"
						+ down.getProgress() + "udx进度"
						+ netFile.getPercent());

				store.update(down.getItem());
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Cancellation asks NFTrans to stop; the paused state is reported after the loop.
				if (task.isCancelled()) {

					AppLog.info("DownLoad", "cancel");
					CorePlayer.ntLogOutPut("downudx down cancel");
					netFile.cancel();


				}

			}


			CorePlayer.ntLogOutPut("downudx down end");
			AppLog.info("DownLoad", "下载完成");

			AppLog.info("DownLoad", "unInit");
			CorePlayer.ntLogOutPut("downudx down unInit");
			netFile.unInit();

			// Clearing the reference keeps the finally block from calling unInit a second time.
			netFile = null;


			if (down.isCancelled()) {
				down.notifyPaused();
				return false;
			}

			long temsize = 0;
			if (targetFile.exists()) {
				temsize = targetFile.length();
			}
			if (temsize != 0 && temsize == total) {
				AppLog.info("DownLoad", "下载完成");
				return true;
			}

			return false;

		} catch (NoSdCardException e) {
			e.printStackTrace();

			if (down != null && !down.isCancelled()) {
				down.fail(e);
			}
		} finally {

			if (netFile != null) {
				AppLog.info("DownLoad", "f_cancel");
				netFile.unInit();
			}
		}

		// Reached only after a NoSdCardException, and decides by the file length as the other
		// methods do.
		if (targetFile != null) {
			long p = 0;
			if (targetFile.exists()) {
				p = targetFile.length();
			}
			if (p != 0 && p == total) {
				AppLog.info("DownLoad", "下载完成");
				return true;
			}
		}

		if (down.isCancelled()) {
			down.notifyPaused();
		}

		return false;
	}

	@Override
	public final HashSet<String> getIds() {

		if (paths == null) {
			HashSet<String> list = store.findPaths();
			if (list == null || list.size() == 0) {
				paths = new HashSet<String>();
				return paths;
			}

			paths = list;

		}
		return paths;
	}

	/**
	 * Queues a new task unless one with the same source path is already listed. Returns false for
	 * a duplicate or when the store insert returns null.
	 */
	@Override
	public final boolean addTask(DownloadTask downloadTask) {
		// Duplicates are found by comparing item paths across the whole cached list.
		for (DownloadTask loadTask : jobs) {
			if (loadTask.getItem().getPath()
					.equals(downloadTask.getItem().getPath())) {
				AppLog.info("dev test", "path");
				return false;
			}
		}

		Subtitle subtitle = downloadTask.getItem();
		Subtitle loadItem = store.insert(subtitle);

		if (loadItem == null) {
			return false;
		}

		AppLog.info("dev test", "loading isn't null");

		downloadTask.setName(downloadTask.getName());
		// The stored item replaces the given one, so later updates and removals refer to the
		// record the store returned.
		downloadTask.setItem(loadItem);
		jobs.add(downloadTask);
		paths.add(loadItem.getFormat());

		// Announces the new task through the application's event dispatch so listeners can refresh
		// the download list.
		VidonmeApplication.getInstance().dispatchEvent(new KeyValuePair("refresh.download.addlist",
				downloadTask));

		return true;
	}

}
