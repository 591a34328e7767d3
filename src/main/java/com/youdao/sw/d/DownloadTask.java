/*
 * Holds one download's mutable state: URL, title, file name, local path, byte counts, a retry
 * count and a status code among IDLE, STARTED, FINISHED and CANCELLED. The state and counters are
 * volatile, so a write from the download thread is visible to other threads reading them. The file
 * name is separate from the title given to the constructor and must be set before
 * AppDownloader.start, since the file paths and DownloadManager keys come from it.
 */
package com.youdao.sw.d;

/**
 * 描述：APP下载任务
 * 
 */
public class DownloadTask {
	/** 任务状态：空闲 */
	public final int STATUS_IDLE = 0;

	/** 任务状态：已开始 */
	public final int STATUS_STARTED = 1;

	/** 任务状态：已完成 */
	public final int STATUS_FINISHED = 2;

	/** 任务状态：已取消 */
	public final int STATUS_CANCELLED = 3;

	/** 最大重试次数 */
	public final int MAX_RETRIES = 10;

	/** 已下载字节数 */
	private volatile int downloadedBytes = 0;

	/** 总字节数 */
	private volatile int totalBytes = 0;

	/** 记录任务的状态 */
	private volatile int state = STATUS_IDLE;

	/** 下载APP的URL */
	private final String url;

	/** 保存下载APP到本地的路径 */
	private String localPath;

	/** 记录重试次数 */
	private volatile int retryCount;

	/** 下载APP的文件名 */
	private String fileName;

	/** 描述：APP的标题 */
	private String title;

	/**
	 * AppDownloadTask的构造函数
	 * 
	 * @param url
	 *            下载地址
	 * @param title
	 *            标题
	 */
	public DownloadTask(String url, String title) {
		this.url = url;
		this.title = title;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * Stays true for retry counts 0 through 10.
	 */
	public boolean canRetry() {
		return (retryCount <= MAX_RETRIES);
	}

	public void incrementRetryCount() {
		retryCount++;
	}

	public int getState() {
		return this.state;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 方法描述：判断下载是否已经发送，并且需要去后台下载，还没有下载完成的情况，也算作是正在下载中
	 * 
	 * @return true为正在下载或，false为未下载
	 */
	public boolean isDownloading() {
		return (STATUS_STARTED == this.state);
	}

	/**
	 * 方法描述：是否下载完成
	 * 
	 * @return true已下载完成，false未完成
	 */
	public boolean isCompleted() {
		// Also true once a known total is reached: totalBytes 1000 with downloadedBytes 1000
		// counts as complete, while a total of 0 leaves only the FINISHED state.
		return (STATUS_FINISHED == this.state)
				|| (this.totalBytes != 0 && this.totalBytes <= this.downloadedBytes);
	}

	/**
	 * 方法描述：判断当前任务是否为空闲状态
	 * 
	 * @return true为空闲状态，false为其他状态
	 */
	public boolean isIdle() {
		return (this.state == STATUS_IDLE);
	}

	/**
	 * 方法描述：是否已经被取消下载
	 * 
	 * @return true为已取消，false为未取消
	 */
	public boolean isCancelled() {
		return (STATUS_CANCELLED == this.state);
	}

	public String getTitle() {
		return title;
	}

	public void markDownloading() {
		this.state = STATUS_STARTED;
	}

	public void markCancelled() {
		this.state = STATUS_CANCELLED;
	}

	/**
	 * Called by AppDownloader.run when a download fails, replacing the CANCELLED state that is set
	 * for an unexpected HTTP status.
	 */
	public void markIdle() {
		this.state = STATUS_IDLE;
	}

	public void markFinished() {
		this.state = STATUS_FINISHED;
	}

	public int getDownloadedBytes() {
		return downloadedBytes;
	}

	/**
	 * 方法描述：设置当前已经下载的字节数
	 * 
	 * @param downloadedBytes
	 *            当前已经下载的字节数
	 */
	public void setDownloadedBytes(int downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}

	public int getTotalBytes() {
		return totalBytes;
	}

	/**
	 * 方法描述：设置APP的总字节数
	 * 
	 * @param totalBytes
	 *            APP的总字节数
	 */
	public void setTotalBytes(int totalBytes) {
		this.totalBytes = totalBytes;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
