/*
 * Turns a push message's JSON body into a UMessage, logs its fields and records a click through
 * UTrack. It then reads "topic" from the message's custom JSON. It starts NotificationService for
 * "appName:startService" only when ServiceRunningChecker says it is not running, and stops it for
 * "appName:stopService" only when it is running. Any failure is caught and logged, which leaves
 * the service as it was.
 */
package com.youdao.sw.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.common.message.Log;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 处理推送消息，按消息中的topic启动或停止NotificationService。
 */
public class YouDaoSwIntentService extends UmengBaseIntentService {

	private static final String TAG = YouDaoSwIntentService.class.getName();

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String message = intent.getStringExtra("body");
			JSONObject messageJson = new JSONObject(message);
			UMessage msg = new UMessage(messageJson);
			Log.e(TAG, "message=" + message);
			Log.e(TAG, "custom=" + msg.custom);
			Log.e(TAG, "title=" + msg.title);
			Log.e(TAG, "text=" + msg.text);
			UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);

			// custom holds a second JSON string, and getString throws when "topic" is missing, so
			// such messages end in the catch.
			JSONObject json = new JSONObject(msg.custom);
			String topic = json.getString("topic");
			Log.d(TAG, "topic=" + topic);
			// Topics other than these two strings are ignored.
			if (topic != null && topic.equals("appName:startService")) {
				if (!ServiceRunningChecker.isServiceRunning(context,NotificationService.class.getName())) {
					Intent intentService = new Intent();
					intentService.setClass(context, NotificationService.class);
					context.startService(intentService);
				}
			} else if(topic != null && topic.equals("appName:stopService")) {
				if (ServiceRunningChecker.isServiceRunning(context,NotificationService.class.getName())) {
					Intent intentService = new Intent();
					intentService.setClass(context, NotificationService.class);
					context.stopService(intentService);
				}
			}
		} catch (Exception e){
		    Log.e(TAG, e.getMessage());
		}

	}
}
