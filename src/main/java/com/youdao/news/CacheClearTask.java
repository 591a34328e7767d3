/*
 * Runnable that scans the external storage directory through the listener's owner, cancels that
 * owner's timer, then posts a message with what set to 2 to the owner's handler.
 */
package com.youdao.news;

import android.os.Environment;
import android.os.Message;

import java.io.File;

class CacheClearTask implements Runnable{
	
	final SyncStartClickListener owner;
	
	CacheClearTask(SyncStartClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		File sdDir = Environment.getExternalStorageDirectory();
		owner.owner.scanDirectory(sdDir.getPath(), true);
		// 取消定时器
		owner.owner.timer.cancel();
		Message message = new Message();
		message.what = 2;
		owner.owner.handler.sendMessage(message);
	}
}
