/*
 * Process-wide singleton with two maps. mappings ties a download URL to a post-download tag (a
 * MIME type, or "book#" plus a book id) that AppDownloader.finishDownload reads. tasks ties a key
 * to a TaskState holding percent progress and a finished flag; AppDownloader keys these by file
 * name and checks and creates them inside a block synchronized on this instance. The start methods
 * build a DownloadTask and AppDownloader unless the file exists or progress is already recorded.
 */
package com.youdao.sw.d;

import android.content.Context;
import android.util.Log;

import com.youdao.sw.data.Book;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
	private static DownloadManager instance;

	private DownloadManager() {
		
	}

	public synchronized static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	private Map<String, String> mappings = new HashMap<String, String>();
	private Map<String, TaskState> tasks = new HashMap<String, TaskState>();

	public void putMapping(String key, String value) {
		mappings.put(key, value);
	}

	public String getMapping(String key) {
		return mappings.get(key);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil2.isWifiConnected(context)
				|| NetworkUtil2.isMobileNetwork(context);
	}

	public void startDownload(Context context, String url) {
		if (AppDownloader.isDownloaded(url)) {
		} else {
			// getProgress looks up the url argument; a positive value means progress is recorded,
			// so no second download starts.
			if (getInstance().getProgress(url) > 0) {
				ToastUtil.show("已开始下载,请等待");
				return;
			}
			String name = getFileNameFromUrl(url);
			DownloadTask task = new DownloadTask(url, name);
			task.setFileName(name);
			AppDownloader appDownloader = new AppDownloader(context, task);
			appDownloader.start();
		}
	}

	public void startBookDownload(Context context, String url, Book book) {
		if (AppDownloader.isDownloaded(url)) {
		} else {
			if (getInstance().getProgress(url) > 0) {
				ToastUtil.show("已开始下载,请等待");
				return;
			}
			// Stored before the thread starts so finishDownload can import the finished zip under
			// this book's id.
			getInstance().putMapping(url, "book#" + book.getId());
			String name = book.getTitle() + ".zip";
			DownloadTask task = new DownloadTask(url, name);
			task.setFileName(name);
			AppDownloader appDownloader = new AppDownloader(context, task);
			appDownloader.start();
		}
	}

	/**
	 * Returns the URL-decoded last path segment, e.g. a URL ending in /My%20Book.epub gives "My
	 * Book.epub"; non-http input, or a decoding failure, returns the argument unchanged.
	 */
	private String getFileNameFromUrl(String url) {
		try {
			if (url != null && url.startsWith("http")) {
				String file = url.substring(url.lastIndexOf("/") + 1);
				url = URLDecoder.decode(file, "utf-8");
			}
		}
		catch (Exception e) {
		}
		return url;
	}

	public synchronized int getProgress(String url) {
		TaskState ts = tasks.get(url);
		
		// A missing entry gives 0, and a finished entry gives 100 whatever its stored progress.
		return ts != null ? (ts.status == 2 ? 100 : ts.progress) : 0;
	}

	public boolean hasTask(String url) {
		TaskState ts = tasks.get(url);
		return ts != null;
	}

	public synchronized void createTask(String url) {
		TaskState ts = tasks.get(url);
		if (ts == null) {
			ts = new TaskState();
			tasks.put(url, ts);
		}
	}

	/**
	 * Forgets a task that failed, so its progress reads 0 and it can be started again.
	 */
	public synchronized void removeTask(String url) {
		tasks.remove(url);
	}

	public void setProgress(String fileName, int i) {
		Log.w("---------2--------download", fileName + "===" + i);
		TaskState ts = tasks.get(fileName);
		if (ts != null) {
			ts.progress = i;
		}
	}

	public void markFinished(String Url) {
		TaskState ts = tasks.get(Url);
		if (ts != null) {
			ts.status = 2;
		}
	}

	class TaskState {
		/**
		 * 2:finished
		 */
		public int status;
		public int progress;
	}
}
