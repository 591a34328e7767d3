/*
 * Downloads one file over HTTP on a background thread into DOWNLOAD_DIR and turns the outcome into
 * work on the Handler's thread. A partial .temp file is resumed with a Range request. start()
 * launches DownloadThread, whose run() calls prepareFiles, downloadFile, renameTempFile and
 * finishDownload in that order and posts MSG_* messages. DownloadHandler reacts to them by
 * updating the notification, showing a failure toast, calling the callback or offering to favorite
 * an epub. DownloadManager entries keyed by file name stop two threads from fetching the same
 * file, and its URL mappings choose the post-download step.
 */
package com.youdao.sw.d;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.youdao.news.Tabhome;
import com.youdao.sw.data.BookDownloadDataMan;
import com.youdao.sw.net.HttpClientUtil;
import com.youdao.sw.util.BookIdUtil;
import com.youdao.sw.view.TitleSubtitleDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppDownloader {
	/**
	 * Sent as "bytes=N-" to ask the server for the file from byte N onward; HTTP header names are
	 * case-insensitive, so the upper-case spelling is accepted.
	 */
	public static final String RANGE_HEADER = "RANGE";
	public static final String ACCEPT_RANGES_HEADER = "Accept-Ranges";
	public static final String CONTENT_RANGE_HEADER = "Content-Range";

	/**
	 * Notified on the Handler's thread when MSG_FINISHED is handled, which run() also sends when
	 * downloadFile returned null without downloading.
	 */
	public interface DownloadCallback {
		void onComplete();
	}

	DownloadCallback callback;
	Context context;
	TaskStackBuilder stackBuilder = null;
	// 消息常量
	public static final int MSG_PROGRESS = 1;
	public static final int MSG_FINISHED = 2;
	public static final int MSG_FAILED = 3;
	public static final int MSG_PAUSED = 4;
	public static final int MSG_STARTED = 5;
	public static final int MSG_SHOW_FAVORITE_DIALOG = 6;

	/** APP保存到本地的目录 */
	public static final String DOWNLOAD_DIR = "/sdcard/youdao/sw/localbrowser";

	/** 下载APP的任务 */
	private DownloadTask task;
	/** APP下载线程 */
	private DownloadThread downloadThread = null;
	/** 因为APP下载是一个异步过程，所以需要队listener实现变成异步 */
	private DownloadHandler handler = null;

	/** 显示在通知栏上的顾虑 */
	private NotificationManager notificationManager = null;

	/** notification builder */
	private NotificationCompat.Builder notificationBuilder = null;

	/**
	 * Expected full size in bytes: the response length, plus the resume offset when the server
	 * honours the range.
	 */
	private long totalBytes;

	/**
	 * The DownloadHandler created here binds to the calling thread's Looper, so this must run on a
	 * thread that has one, and every MSG_* reaction then runs there.
	 */
	public AppDownloader(Context context, DownloadTask task) {
		this.context = context;
		this.handler = new DownloadHandler(this, task);
		this.task = task;
	}

	public void start() {
		downloadThread = new DownloadThread(context);
		downloadThread.start();
	}

	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	class DownloadHandler extends Handler {
		DownloadTask task;

		public DownloadHandler(AppDownloader downloader, DownloadTask task) {
			this.ownerRef = new WeakReference<AppDownloader>(downloader);

			this.task = task;
		}

		private WeakReference<AppDownloader> ownerRef = null;

		@Override
		public void handleMessage(Message msg) {
			AppDownloader downloader = ownerRef.get();
			// The title's hashCode is the notification id, as in showNotification, so progress
			// updates replace one notification and cancel removes it.
			String title = task.getTitle();
			switch (msg.what) {
			case MSG_PROGRESS:
				// arg1 is a 0–100 percentage; progress messages are only sent after
				// showNotification has set the builder and manager.
				downloader.notificationBuilder.setProgress(100, msg.arg1, false);
				downloader.notificationManager.notify(title.hashCode(), downloader.notificationBuilder.build());
				break;

			case MSG_FINISHED:
				// downloadFile can return null before showNotification runs, and failures can come
				// even earlier; notificationManager is then null and the exception from cancel is
				// swallowed so the rest of the case still runs.
				try {
					downloader.notificationManager.cancel(title.hashCode());
				}
				catch (Exception e) {
				}
				if (AppDownloader.this.callback != null) {
					AppDownloader.this.callback.onComplete();
				}
				break;

			case MSG_FAILED:
				try {
					downloader.notificationManager.cancel(title.hashCode());
				}
				catch (Exception e) {
				}
				Toast.makeText(AppDownloader.this.context, "下载失败", 1000).show();
				break;
			// Sent by finishDownload for epub downloads after renameTempFile has set the local
			// path; an empty path or a non-Activity context skips the dialog.
			case MSG_SHOW_FAVORITE_DIALOG:
				if (TextUtils.isEmpty(task.getLocalPath())) return;
				if (!(context instanceof Activity)) return;
				Activity activity = (Activity) context;
				// If the launching Activity is closing, the dialog goes to the Tabhome instance
				// instead, or is not shown when that is absent or closing too.
				if (activity.isFinishing()) {
					activity = Tabhome.getInstance();
					if (activity == null || activity.isFinishing()) return;
				}
				TitleSubtitleDialog titlesubDialog = new TitleSubtitleDialog(activity, "收藏电子书", "你需要收藏“" + task.getFileName() + "”电子书吗?");
				// Bound to this handler's thread and passed down the favorite chain, so the
				// epub-open result is posted back here after opening runs on a worker thread.
				Handler _handler = new Handler();
				titlesubDialog.setOpenListener(new FavoriteDialogListener(this, _handler));
				titlesubDialog.show();
				break;
			}
		}
	}

	class DownloadThread extends Thread {
		public static final int TIMEOUT_MS = 10000;

		/** 本地临时下载文件路径：下载文件名.temp */
		private String tempPath = null;

		/** 本地最终文件路径：下载文件名 */
		private String finalPath = null;

		/**
		 * 
		 * 输入流
		 */
		private InputStream input = null;
		private Context context;

		public DownloadThread(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			try {
				// prepareFiles sets the paths that downloadFile and renameTempFile use, and
				// renameTempFile sets the local path that the epub dialog checks.
				prepareFiles();
				File downloadedFile = downloadFile();
				if (downloadedFile != null) {
					renameTempFile();
					finishDownload(downloadedFile);
				}
				// Sent even when downloadFile returned null, for example when another thread
				// already holds this file name in DownloadManager or the task was cancelled.
				handler.obtainMessage(MSG_FINISHED, 100, 0).sendToTarget();
			}
			catch (Exception e) {
				// The manager entry is dropped, so the progress reads 0 again and a later download
				// of the same file name can start (resuming from the temp file).
				Log.w("AppDownload", e);
				task.markIdle();
				DownloadManager.getInstance().removeTask(task.getFileName());
				handler.obtainMessage(MSG_FAILED).sendToTarget();
			}
		}

		/**
		 * Chooses a post-download step from the mapping stored for the task URL: the epub MIME
		 * type shows the favorite dialog, a "book#" tag imports the file into the book database,
		 * and no mapping does nothing.
		 */
		private void finishDownload(File downloadedFile) {
			String url = task.getUrl();
			String value = DownloadManager.getInstance().getMapping(url);
			if (value == null) return;
			if ("application/epub+zip".equalsIgnoreCase(value)) {
				handler.obtainMessage(MSG_SHOW_FAVORITE_DIALOG, 0, 0).sendToTarget();
			} else if (value.startsWith("book#")) {
				// substring(5) drops the five-character "book#" prefix, so "book#42" passes "42".
				BookDownloadDataMan.getBookDataMan().zipBookToDb(downloadedFile.getAbsolutePath(), value.substring(5));
			}
		}

		/**
		 * 方法描述：准备下载文件，包括新建download文件目录和临时文件与最终文件路径等
		 */
		private void prepareFiles() {
			// create download directory
			File file = new File(DOWNLOAD_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}

			// Names that resolve outside the directory, such as "../x", are rejected; the
			// exception reaches run()'s failure path.
			if (!isInsideDir(file, new File(file, task.getFileName()))) {
				throw new IllegalArgumentException("invalid file name: " + task.getFileName());
			}

			tempPath = DOWNLOAD_DIR + "/" + BookIdUtil.id(task.getFileName()) + ".temp";
			finalPath = DOWNLOAD_DIR + "/" + task.getFileName();
		}

		/**
		 * Compares canonical paths with a trailing separator, so a sibling such as
		 * "localbrowser2/x" cannot pass by prefix; a resolution error counts as outside.
		 */
		private boolean isInsideDir(File dir, File target) {
			try {
				String base = dir.getCanonicalPath();
				String path = target.getCanonicalPath();
				return path.startsWith(base + File.separator);
			}
			catch (IOException e) {
				return false;
			}
		}

		/**
		 * 方法描述：将临时文件重命名为真实下载文件名
		 */
		private void renameTempFile() {
			// remove temp and rename to final
			File tmpFile = new File(tempPath);
			// If no temp file exists, as when the final file was already present, nothing is
			// renamed but the local path is still set.
			if (tmpFile.exists()) {
				tmpFile.renameTo(new File(finalPath));
			}

			task.setLocalPath(finalPath);
		}

		/**
		 * Runs on the download thread after the first read and stores notificationManager and
		 * notificationBuilder, which the handler later uses for progress and cancel.
		 */
		private void showNotification() {
			// create notification
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Class<? extends Context> cls = context.getClass();
			Intent intent = new Intent(context, cls);
			stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addNextIntent(intent);
			PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

			notificationBuilder = new NotificationCompat.Builder(context);
			String title = task.getTitle();
			notificationBuilder.setContentTitle(title).setTicker("开始下载").setContentIntent(pendingIntent);
			notificationBuilder.setSmallIcon(context.getApplicationInfo().icon);

			// 下载进度条
			notificationBuilder.setProgress(100, 0, false);
			notificationManager.notify(title.hashCode(), notificationBuilder.build());
		}

		/**
		 * 方法描述：下载文件
		 * 
		 * @return 本地文件，未下载时为null
		 */
		private File downloadFile() throws Exception {
			// Returns the final file, or null when another thread holds this file name, the task
			// is already downloading or cancelled, or it is cancelled mid-transfer; a non-2xx
			// status or I/O error throws.
			RandomAccessFile raf = null;
			int downloaded = 0;

			HttpGet httpget = new HttpGet(task.getUrl());
			HttpClient httpclient = new DefaultHttpClient();

			HttpClientUtil.setTimeout(httpclient, TIMEOUT_MS);
			HttpClientUtil.configure(httpclient, this.context);

			// 续传时回退256KB重新下载
			File tempFile = new File(tempPath);
			// A 1,000,000-byte temp file gives 1,000,000 − 262,144 (1024 << 8) = 737,856,
			// rewinding 256 KB; a temp file under 256 KB restarts at 0.
			if (tempFile.exists()) {
				int size = (int) tempFile.length();
				int seek = Math.max(0, size - (1024 << 8));
				downloaded = seek;
			}
			// The check and the create run under the singleton's monitor, which its synchronized
			// methods also use, so two threads cannot both claim one file name.
			synchronized (DownloadManager.getInstance()) {
				if (DownloadManager.getInstance().hasTask(task.getFileName())) {
					return null;
				} else {
					DownloadManager.getInstance().createTask(task.getFileName());
				}
			}
			httpget.setHeader(RANGE_HEADER, "bytes=" + downloaded + "-");

			try {
				HttpResponse httpResponse = httpclient.execute(httpget);
				// With range support, a 262,144-byte response resumed at 737,856 gives 1,000,000;
				// without it the whole file is sent, so writing restarts at offset 0.
				totalBytes = httpResponse.getEntity().getContentLength();
				if (supportsRange(httpResponse)) {
					totalBytes += downloaded;
				} else {
					downloaded = 0;
				}
				int code = httpResponse.getStatusLine().getStatusCode();
				if (code == 200 || code == 206) {
					task.setTotalBytes((int) totalBytes);

					File output = new File(finalPath);
					// An existing final file is returned without downloading; run() still renames
					// any temp file and runs finishDownload.
					if (output.exists()) {
						return output;
					}
					if (task.isDownloading() || task.isCancelled()) {
						return null;
					}

					task.markDownloading();
					try {
						raf = new RandomAccessFile(tempPath, "rw");
						raf.seek(downloaded);
						HttpEntity entity = httpResponse.getEntity();

						input = entity.getContent();
						byte[] buf = new byte[4096];
						// The first chunk is read before the notification appears; an empty body
						// returns -1, which skips the loop and marks the task finished.
						int read = input.read(buf);
						showNotification();
						long lastReportTime = System.currentTimeMillis();
						handler.obtainMessage(MSG_STARTED, 0, 0).sendToTarget();
						while (read > 0 && isAlive()) {
							// interrupted() clears the flag; the exception reaches run()'s failure
							// path, leaving the temp file for a later resume.
							if (interrupted()) {
								throw new InterruptedException();
							}

							downloaded += read;
							raf.write(buf, 0, read);

							if (System.currentTimeMillis()
									- lastReportTime > 500) {
								lastReportTime = System.currentTimeMillis();
								// Reported at most every 500 ms; 500,000 of 1,000,000 bytes gives
								// 50.
								handler.obtainMessage(MSG_PROGRESS, (int) (downloaded / (float) totalBytes * 100f), 0).sendToTarget();
								DownloadManager.getInstance().setProgress(task.getFileName(), (int) (downloaded / (float) totalBytes * 100f));
							}

							// Checked after each chunk is written. Returning null skips the rename,
							// and run() then reports 100, which clears the notification.
							if (task.isCancelled()) {
								// finished ,with full progress
								return null;
							}

							read = input.read(buf);
						}
						DownloadManager.getInstance().markFinished(task.getFileName());
						task.markFinished();
					}
					finally {
						raf.close();
					}
					return output;
				} else {
					// run()'s catch then resets the task to idle and removes its manager entry.
					task.markCancelled();
					throw new IOException("HTTP status " + code);
				}
			}
			finally {
				httpclient.getConnectionManager().shutdown();
				if (input != null) {
					try {
						input.close();
					}
					catch (Exception e) {
					}
				}
			}
		}

		/**
		 * Any one sign counts: Accept-Ranges of "bytes", a Content-Range starting with "bytes", or
		 * a 206 status.
		 */
		public boolean supportsRange(HttpResponse httpResponse) {
			Header acceptRanges = httpResponse.getFirstHeader(ACCEPT_RANGES_HEADER);
			Header contentRange = httpResponse.getFirstHeader(CONTENT_RANGE_HEADER);

			return (acceptRanges != null && acceptRanges.getValue() != null && acceptRanges.getValue().equalsIgnoreCase("bytes"))
					|| (contentRange != null && contentRange.getValue() != null && contentRange.getValue().startsWith("bytes"))
					|| (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_PARTIAL);

		}
	};

	public static boolean isDownloaded(String url) {
		String path = DOWNLOAD_DIR + "/" + BookIdUtil.id(url);
		File f = new File(path);
		return f.exists();
	}
	
	public static boolean isZipDownloaded(String fileName) {
		String path = DOWNLOAD_DIR + "/" + fileName + ".zip";
		File f = new File(path);
		return f.exists();
	}

	public static String getLocalFilePath(String url) {

		String path = DOWNLOAD_DIR + "/" + BookIdUtil.id(url);
		return path;
	}

	/**
	 * Deletes each entry directly inside DOWNLOAD_DIR; a missing directory makes listFiles return
	 * null, and the resulting exception is swallowed.
	 */
	public static void clearAllDownloads() {
		try {
			File dir = new File(DOWNLOAD_DIR);
			File[] files = dir.listFiles();
			for (File file : files) {
				file.delete();
			}
		}
		catch (Exception e) {
		}
	}

	public static void deleteDownload(String url) {
		String id = BookIdUtil.id(url);
		String path = DOWNLOAD_DIR + "/" + id;
		File target = new File(path);
		target.delete();
	}
}
