/*
 * Timer task that posts an empty message to the tracker's handler, which moves each periodic tick
 * off the Timer thread and onto the handler's thread.
 */
package com.youdao.sw.data;

import java.util.TimerTask;

class NewsImprTimerTask extends TimerTask{
	final NewsImprTracker impressionTracker;
	NewsImprTimerTask(NewsImprTracker impressionTracker){
		this.impressionTracker = impressionTracker;
	}
	@Override
	public void run() {
		impressionTracker.handler.sendMessage(impressionTracker.handler.obtainMessage());
	}
}
