/*
 * Fixed defaults for the log-stats SDK: the database name and default-server key, page-session and
 * upload intervals, the minimum upload thresholds, the connectivity broadcast action, and limits
 * on stored failed requests and their retries.
 */
package com.youdao.logstats.constant;

/**
 * SDK运行时所用到的常量信息
 */
public class Constant {
	public static final String SDK_VERSION = "1.0";

	// 内置DB名称
	public static final String DB_NAME = "com_youdao_logstats.db";

	// 默认服务器配置
	public static final String DEFAULT_SERVER_KEY = "com.youdao.logstats.default_server";

	// 页面统计会话过期时间 30s
	public static final int PAGE_CONTINUE_SESSION_INTERVAL = 30000;

	// 定义默认调度时间
	public static final int LOG_UPLOAD_INTERVAL_WIFI = 30000;
	/**
	 * The cellular interval is twice the Wi-Fi one, in the same milliseconds as the 30s session
	 * value above.
	 */
	public static final int LOG_UPLOAD_INTERVAL_GPRS = 60000;
	public static final int FAILED_LOG_UPLOAD_INTERVAL = 30000;

	// 定义最小上传临界条件
	public static final int LOG_UPLOAD_MIN_NUM = 1;
	public static final int LOG_UPLOAD_MIN_TIMEOUT = 1000;

	/**
	 * Android's system broadcast action for network connectivity changes.
	 */
	public static final String NETWORK_CHANGE_FILTER = "android.net.conn.CONNECTIVITY_CHANGE";

	/**
	 * Also in milliseconds, so 10000 is ten seconds.
	 */
	public static final int LOG_UPLOAD_TIMEOUT = 10000;

	// 服务器返回失败的request保存最大条数
	public static final int FAILED_LOG_NUM = 5;

	// 保存起来的失败request在条日期内最大重试次数
	public static final int FAILED_LOG_RETRY_TIMES = 10;

	// 最少尝试次数
	public static final int FAILED_LOG_MIN_RETRY_TIMES = 3;

}
