/*
 * On each text change, shows the tip list and result container, loads tips for non-empty text, and
 * shows or hides the delete-text button to match.
 */
package com.youdao.news;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框内容变化处理
 */
class UrlTextWatcher implements TextWatcher {
	final LocalNewsBrowserActivity activity;
	UrlTextWatcher(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// These are shown even when the text becomes empty, so clearing the box leaves the tip
		// list visible with its earlier tips.
		activity.tipList.setVisibility(View.VISIBLE);
		activity.resultContainer.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(s)){	
			// Each keystroke that leaves text triggers a new tip load.
			activity.loadTips(String.valueOf(s));
			activity.deleteTextBtn.setVisibility(View.VISIBLE);
		}else{
			activity.deleteTextBtn.setVisibility(View.GONE);
		}
	}
}
