/*
 * Stateless helpers: a lowercase hex SHA-1 of a UTF-8 string, a thread-safe counter that hands out
 * ids from 1 upward and wraps, a bitmask overlap test, and an installed-package check through
 * PackageManager.
 */
package com.youdao.logstats.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 公共函数类
 */
public class Utils {

	/**
	 * 获取字符串的SHA1
	 * 
	 * @param text
	 *            字符串
	 * @return 字符串的SHA1值，如果出现异常则默认返回空字符串
	 */
	public static String sha1(String text) {
		// Returned unchanged when hashing or encoding throws, so callers get an empty string
		// instead of an exception.
		String resultStr = "";
		StringBuilder sha1 = new StringBuilder();
		try {
			MessageDigest message = MessageDigest.getInstance("SHA-1");
			byte[] textByte = text.getBytes("UTF-8");
			message.update(textByte, 0, textByte.length);
			byte[] bytes = message.digest();
			for (byte b : bytes) {
				// Each byte becomes two hex digits, so the 20-byte SHA-1 digest yields 40
				// characters.
				sha1.append(String.format("%02X", b));
			}
			resultStr = sha1.toString().toLowerCase();
		} catch (Exception e) {
		}
		return resultStr;
	}

	private static final AtomicLong sNextGeneratedId = new AtomicLong(1);

	/**
	 * 生成进程内递增的唯一ID，超过上限后从1重新开始
	 * 
	 * @return 生成的ID
	 */
	public static long generateUniqueId() {
		long result;
		do {
			result = sNextGeneratedId.get();
			long newValue = result + 1;
			// Wraps just before the maximum. After Long.MAX_VALUE - 1 is handed out, the counter
			// resets to 1, so returned ids stay in 1..Long.MAX_VALUE - 1.
			if (newValue > Long.MAX_VALUE - 1) {
				newValue = 1;
			}
			// If another thread moved the counter since get(), the swap fails and the loop
			// retries, so concurrent callers never receive the same value before a wrap.
			if (sNextGeneratedId.compareAndSet(result, newValue)) {
				break;
			}
		} while (true);
		return result;
	}

	/**
	 * 判断位掩码中是否包含指定标志位
	 * 
	 * @param bitMask
	 *            位掩码
	 * @param flag
	 *            标志位
	 * @return boolean值
	 */
	public static boolean bitMaskContainsFlag(int bitMask, int flag) {
		// True when any bit overlaps. For example, mask 6 (0b110) with flag 2 gives true, and a
		// flag of 0 always gives false.
		return (bitMask & flag) != 0;
	}

	/**
	 * 判断某个app是否安装
	 * 
	 * @param uri
	 *            包名
	 * @param context
	 * @return 未安装则返回false
	 */
	public static boolean isAppInstall(String uri, Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo packageInfo = manager.getPackageInfo(uri, 0);
			return packageInfo != null;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Reached only for an unknown package name; other exceptions propagate.
		return false;
	}
}
