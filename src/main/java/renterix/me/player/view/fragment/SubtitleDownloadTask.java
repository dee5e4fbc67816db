/*
 * Downloads a subtitle archive from a URL on a background thread, extracts it and hands the
 * extraction directory to the fragment. The file name is the URL's last path segment, written
 * inside the fragment's download directory, and progress is posted to the fragment's handler per
 * chunk. The fragment's downloadFile, contentLength and downloadedBytes fields are written here
 * and read by the progress runnable, the cancel listener and onCancelled. Afterwards onPostExecute
 * may reload subtitles, dismisses the dialog and closes the activity when a path was returned.
 */
package renterix.me.player.view.fragment;

import android.net.Uri;
import android.os.AsyncTask;

import cn.pellador.player.CoreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import renterix.me.player.util.AppLog;
import renterix.me.player.util.IoUtils;

final class SubtitleDownloadTask extends AsyncTask<String, Void, String> {
	SubtitleDownloadTask(NetWorkSubtitleFragment p) {
		super();
        fragment = p;
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(String... params) {

		String result = null;
		FileOutputStream fos = null;
		InputStream is = null;
		DefaultHttpClient httpclient = null;

		try {
			String url = params[0];
			// The name is the text after the last slash, with any query removed, then decoded. For
			// example, .../Movie%20A.zip?x=1 becomes Movie A.zip.
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			if (fileName.indexOf("?") != -1) {
				fileName = fileName.split("\\?")[0];
			}
			fileName = Uri.decode(fileName);
			AppLog.info("NetWorkSubtitleFragment", "fileName=" + fileName);
			fragment.downloadFile = new File(fragment.downloadDir, fileName);
			// Names that resolve outside the download directory, such as one decoding to ../x, end
			// the task before anything is deleted or written.
			if (!isWithinDirectory(fragment.downloadDir, fragment.downloadFile)) {
				AppLog.info("NetWorkSubtitleFragment", "invalid fileName=" + fileName);
				return null;
			}
			// An existing file with the same name is replaced.
			if (fragment.downloadFile.exists()) {
				fragment.downloadFile.delete();
			}
			fos = new FileOutputStream(fragment.downloadFile);
            httpclient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpGet);
			byte[] b = new byte[4 * 1024];
			// Any status other than 200 returns null.
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity entity = response.getEntity();
				fragment.contentLength = entity.getContentLength();
				is = entity.getContent();
			}else {
				return null;
			}
			int i;
			// Cancellation is checked before each read, so cancel(true) stops the copy within one
			// 4 KB chunk.
			while (!isCancelled() && (i = is.read(b)) != -1) {
				fos.write(b, 0, i);
				fragment.downloadedBytes += i;
                // The same runnable is posted for every chunk; onPostExecute removes any still
                // pending.
                fragment.handler.post(fragment.progressRunnable);
			}
			if (isCancelled()) {
                return null;
            }
			if (fragment.downloadDir != null) {
				// Files are extracted into downloadDir/<searchKeyword>/, or into a random UUID
				// folder when no keyword is set. For example, keyword k gives <downloadDir>/k/.
				String sessionId = fragment.searchKeyword;
				if (null == sessionId) {
					sessionId = UUID.randomUUID().toString();
				}
				String destination = fragment.downloadDir.getAbsolutePath() + "/" + sessionId + "/";
				// A name ending in .zip, in any letter case, is unzipped. Every other name,
				// whatever its extension, goes to rar extraction.
				if(fileName.toLowerCase(Locale.ROOT).endsWith(".zip")){
                    CoreUtils.zipExtractToPath(fragment.downloadFile.getAbsolutePath(),
                            destination);
                }else{
                    CoreUtils.rarExtractToPath(fragment.downloadFile.getAbsolutePath(),
                            destination);
                }

                // The fragment loads the extracted files on the handler's thread.
                fragment.handler.post(new ExtractedPathRunnable(this, destination));
                // the archive is no longer needed once extracted
                if(fragment.downloadFile.getAbsolutePath() != null){
                    File file = new File(fragment.downloadFile.getAbsolutePath());
                    if(file.exists()){
                        file.delete();
                    }
                }
			}

			// The returned path names the archive even though it was deleted above; any non-null
			// value counts as success in onPostExecute.
			result = fragment.downloadFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Streams and the HTTP connection manager are released on every exit, including the
			// early null returns.
			IoUtils.closeQuietly(is);
			IoUtils.closeQuietly(fos);
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	private static boolean isWithinDirectory(File dir, File file) throws IOException {
		// Canonical paths resolve .. segments. The added trailing separator stops a sibling such
		// as /subs2 from matching /subs, and a null dir falls back to the working directory.
		File base = dir != null ? dir : new File("").getAbsoluteFile();
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		AppLog.info("NetWorkSubtitleFragment", "result=" + result);
        // Drops progress updates that have not yet run, so none arrive after the dialog closes.
        fragment.handler.removeCallbacks(fragment.progressRunnable);
        // In subtitleType 1, the subtitle is loaded with "0" as the current path, and the result
        // is ignored.
        if (fragment.subtitleType == 1) {
            fragment.subtitleController.loadSubtitle(new EmptyBooleanCallback(this), "0");
        }
        if(fragment.progressDialog != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.progressDialog.dismiss();
        }
        // The activity closes only when a path was returned.
        if (result != null && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		AppLog.info("NetWorkSubtitleFragment", "onCancelled=");
		// Removes a partly written file left by a cancelled download.
		if (fragment.downloadFile != null && fragment.downloadFile.exists()){
            fragment.downloadFile.delete();
        }
	}

    final NetWorkSubtitleFragment fragment;
}
