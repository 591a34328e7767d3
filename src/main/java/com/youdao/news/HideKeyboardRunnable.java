/*
 * Hides the soft keyboard attached to the URL box's window, then reports a user_input_url action
 * carrying the current page URL.
 */
package com.youdao.news;

import com.youdao.sw.data.ClickImprDataMan;

import java.util.HashMap;
import java.util.Map;

/**
 *  隐藏键盘
 */
class HideKeyboardRunnable implements Runnable {
	final LocalNewsBrowserActivity activity;
	HideKeyboardRunnable(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void run() {
		activity.imm.hideSoftInputFromWindow(
				activity.urlEditText.getWindowToken(), 0);
		
		Map<String, String> params = new HashMap<String, String>();
		// currentUrl is read when the runnable runs, not when it was created.
		params.put("url", activity.currentUrl);
		params.put("actionType", "user_input_url");
		
		ClickImprDataMan.getClickImprDataMan().reportAction(params,null);	
	}
}
