/*
 * Handles the result of a nickname change request. On failure it toasts and hides the progress,
 * leaving the screen open. On success it writes the nickname into the cached user, saves the user
 * and finishes.
 */
package com.youdao.news;

import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class NickNameUpdateCallback implements ResultCallback {
	final UserInfoUpdateActivity activity;
	private final String nickName;

	NickNameUpdateCallback(UserInfoUpdateActivity activity, String nickName) {
		this.activity = activity;
		this.nickName = nickName;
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
		// The screen finishes only when a cached user exists; otherwise it stays open with nothing
		// saved.
		if (user != null) {
			user.setNickName(nickName);
			UserDataMan.getUserDataMan().saveUser(user);

			activity.finish();
		}
	}
}
