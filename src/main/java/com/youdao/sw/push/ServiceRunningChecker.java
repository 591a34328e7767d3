package com.youdao.sw.push;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ServiceRunningChecker {
	private ServiceRunningChecker() {
	}

	/**
	 * True when a service of the given class name is running. The system may list only this
	 * app's own services, which are the ones asked about.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service != null && className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
