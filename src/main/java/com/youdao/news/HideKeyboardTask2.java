/*
 * Runnable that hides the soft keyboard for the window holding the activity's query field.
 */
package com.youdao.news;

class HideKeyboardTask2 implements Runnable{
	
	final QueryNewsListActivity activity;
	
	HideKeyboardTask2(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.queryText.getWindowToken(), 0);
	}
}
