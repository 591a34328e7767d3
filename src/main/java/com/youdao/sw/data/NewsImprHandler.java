/*
 * Handler that runs the tracker's impression check on the thread whose Looper it was created with,
 * once for every message it receives.
 */
package com.youdao.sw.data;

import android.os.Handler;
import android.os.Message;

class NewsImprHandler extends Handler{
	final NewsImprTracker impressionTracker;
	NewsImprHandler(NewsImprTracker impressionTracker){
		this.impressionTracker = impressionTracker;
	}
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		impressionTracker.checkImpress();
	}
}
