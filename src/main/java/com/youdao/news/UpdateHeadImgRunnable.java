/*
 * Applies an uploaded avatar URL. It records the URL in user data, then loads it into the avatar
 * view unless the activity is finishing or the URL is empty.
 */
package com.youdao.news;

import android.text.TextUtils;

import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.DensityUtils;
import com.youdao.sw.util.ImageLoader2;

class UpdateHeadImgRunnable implements Runnable {
	final UserSettingActivity activity;

	UpdateHeadImgRunnable(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserDataMan.getUserDataMan().updateHeadImg(activity.avatarUrl);
		if (activity.isFinishing() || TextUtils.isEmpty(activity.avatarUrl)) {
			return;
		}

		// Converts 32 dp into pixels for the current screen density.
		int headImgSize = DensityUtils.dip2px(activity, 32.0F);
		ImageLoader2.displayImage(activity.photoImage, activity.avatarUrl, headImgSize);
	}
}
