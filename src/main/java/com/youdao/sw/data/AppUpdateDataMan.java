/*
 * Lazily creates one shared instance under a class lock and asks the update endpoint for update
 * data, passing the inherited handle method a fresh AppUpdate, the caller's callback and an
 * AppUpdateConverter.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;

public class AppUpdateDataMan extends SuperDataMan {
	private AppUpdateDataMan(){}
	
	private static AppUpdateDataMan appUpdateDataMan;
	
	public synchronized static AppUpdateDataMan getAppUpdateDataMan(){
		if(appUpdateDataMan == null){
			appUpdateDataMan = new AppUpdateDataMan();
		}
		return appUpdateDataMan;
	}
	
	public void listAppUpdate(ResultCallback callback){
		AppUpdate appUpdate = new AppUpdate();
		handle("http://server.example/update.s", appUpdate, callback, new AppUpdateConverter(this));
	}
}
