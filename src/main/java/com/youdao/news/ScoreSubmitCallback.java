/*
 * Handles the result of submitting a score. Success shows a thank-you toast and closes the scores
 * screen, while failure shows a retry toast and leaves the screen open.
 */
package com.youdao.news;

import com.youdao.sw.data.CallBackListener;
import com.youdao.sw.util.ToastUtil;

class ScoreSubmitCallback implements CallBackListener {
	final ScoresActivity activity;

	ScoreSubmitCallback(ScoresActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String msg) {
		ToastUtil.show("已发送，感谢你的打分");
		activity.finish();
	}

	@Override
	public void onFail(String msg) {
		ToastUtil.show("发送失败，请稍后重试");
		
	}
}
