/*
 * Runnable that hides the soft keyboard for the window holding the topic activity's query field.
 */
package com.youdao.news;

class TopicHideKeyboardTask implements Runnable{
	
	final QueryTopicListActivity activity;
	
	TopicHideKeyboardTask(QueryTopicListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.inputMethod.hideSoftInputFromWindow(
				activity.queryEdit.getWindowToken(), 0);
	}
}
