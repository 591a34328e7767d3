package com.youdao.sw.login;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Questions about other installed apps (the QQ and Weibo clients).
 */
public final class PackageUtil {
    private PackageUtil() {
    }

    public static boolean isInstalled(Activity activity, String packageName) {
        return getPackageInfo(activity, packageName) != null;
    }

    /**
     * The app's versionName, or null when it is not installed.
     */
    public static String getPkgVersionName(Activity activity, String packageName) {
        PackageInfo info = getPackageInfo(activity, packageName);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo getPackageInfo(Activity activity, String packageName) {
        try {
            return activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
