/*
 * String keys and fixed values that make up an uploaded log payload: the request method key and
 * name, the encoding key with its two codes, the built-in page, app, network and user fields, and
 * the extension key.
 */
package com.youdao.logstats.constant;

/**
 * 日志内容格式
 */
public class LogFormat {

	/**
	 * Same string as KEY_TRANSFER, so the two constants name one payload entry.
	 */
	public static final String KEY_DATA = "s";

	public static final String KEY_METHOD = "method";

	/**
	 * Value paired with KEY_METHOD to name the batch request.
	 */
	public static final String KEY_METHOD_NAME = "batchLog";

	/**
	 * 日志的加密方式键
	 */
	public static final String KEY_ENCODE_DATA = "encode";

	/**
	 * 使用des进行加密的
	 */
	public static final String KEY_ENCODE_DES_VALUE = "0";

	/**
	 * 使用base64进行加密的
	 */
	public static final String KEY_ENCODE_BASE64_VALUE = "1";

	/**
	 * 内置字段开始--start
	 */
	public static final String KEY_PAGE = "page";
	public static final String KEY_PAGE_DURATION = "duration";
	public static final String KEY_PAGE_START = "onStart";
	public static final String KEY_PAGE_END = "onEnd";
	public static final String KEY_PAGE_NAME = "activity";
	public static final String KEY_APP_VENDOR = "vendor";
	public static final String APP_VERSION = "version";
	public static final String APP_START = "appStart";
	public static final String KEY_LOG_COUNT = "count";
	public static final String KEY_NETWORK = "network";
	/**
	 * Identical string to KEY_PAGE_NAME, so the page name and activity name use the same key.
	 */
	public static final String KEY_ACTIVITY_NAME = "activity";
	public static final String KEY_CHANNEL = "channel";
	public static final String KEY_CRASH_CHANNEL = "crash_channel";

	/**
	 * Client and user identity fields, plus the log time and app key, sent alongside each entry.
	 */
	public static final String IP = "clientIp";
	public static final String USER_ID = "userid";
	public static final String USER_NAME = "username";
	public static final String KEY_LOG_TIME = "time";
	public static final String KEY_APP_KEY = "appKey";
	/**
	 * 用于字段扩展的key
	 */
	public static final String KEY_USER_TRANSFER = "ex";

	/**
	 * 线上地址
	 */

	public static final String ON_LINE = "online";
	
	/**
	 * 内置字段结束--end
	 */
	/**
	 * 用于字段扩展的key --end
	 */
	public static final String KEY_TRANSFER = "s";

}
