package com.youdao.news;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * 输入第二行提示项目点击
 */
class TipItemClickListener implements AdapterView.OnItemClickListener {
	final LocalNewsBrowserActivity activity;
	TipItemClickListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int index, long arg3) {
		// Any exception, such as an index outside tipDatas, is logged, and a bad tap does
		// nothing else.
		try {
			String tip = activity.tipDatas.get(index);
			if(tip != null){
				activity.urlEditText.setText(tip);
				// Moves the caret to the end of the chosen tip before navigating to it.
				activity.urlEditText.setSelection(tip.length());
				activity.urlEditText.requestFocus();
				activity.toUrl();
				activity.tipList.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			Log.e("TipItemClickListener", "Failed to open tip", e);
		}
	}
}
