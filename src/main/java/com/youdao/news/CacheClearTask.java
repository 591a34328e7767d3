package com.youdao.news;

import android.os.Environment;
import android.os.Message;

import java.io.File;

class CacheClearTask implements Runnable{
	
	final ScanClickListener owner;
	
	CacheClearTask(ScanClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		File sdDir = Environment.getExternalStorageDirectory();
		// Scans on the calling thread. Only after the scan ends are the timer cancelled and
		// message 2 sent.
		owner.scanHandler.scan(sdDir.getPath(), true);
		// 取消定时器
		owner.scanHandler.timer.cancel();
		Message message = new Message();
		message.what = 2;
		owner.scanHandler.handler.sendMessage(message);
	}
}
