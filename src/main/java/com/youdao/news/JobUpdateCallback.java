/*
 * Handles the result of a job change request. On failure it toasts and hides the progress. On
 * success it writes the job into the cached user, saves the user and closes the screen.
 */
package com.youdao.news;

import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class JobUpdateCallback implements ResultCallback {
	final UserInfoUpdateActivity activity;
	private final String job;

	JobUpdateCallback(UserInfoUpdateActivity activity, String job) {
		this.activity = activity;
		this.job = job;
	}

	@Override
	public void onFail(Object tag, String errMsg) {
		ToastUtil.show("请求失败，请检查网络");
		activity.hideProgress();
	}

	@Override
	public void onComplete(Object tag, Object result) {
		activity.hideProgress();
		User user = UserDataMan.getUserDataMan().getUser();
		// When no user is cached, nothing is saved and the screen stays open.
		if (user != null) {
			user.setJob(job);
			UserDataMan.getUserDataMan().saveUser(user);

			activity.finish();
		}
	}
}
