/*
 * Shows an ongoing notification while the service runs. Each start command posts it under one
 * fixed id, so repeated starts replace it rather than stack it, and onDestroy cancels that id. The
 * service cannot be bound.
 */
package com.youdao.sw.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * Started and stopped by push messages (YouDaoSwIntentService). While it runs, an ongoing
 * notification offers to open the app; stopping the service removes it.
 */
public class NotificationService extends Service {
	private static final int NOTIFICATION_ID = 0x5357;
	private static final String CHANNEL_ID = "sw_service";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			// From API 26 a notification needs a channel; creating one again with the same id does
			// not add a second.
			if (Build.VERSION.SDK_INT >= 26) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
						getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
			}
			manager.notify(NOTIFICATION_ID, buildNotification());
		}
		// START_STICKY asks the system to recreate the service after it is killed, which posts the
		// notification again.
		return START_STICKY;
	}

	private android.app.Notification buildNotification() {
		Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (open == null) {
			// An empty intent keeps getActivity working when the package has no launcher activity.
			open = new Intent();
		}
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= 23) {
			// Newer Android versions require a mutability flag on a PendingIntent, and this one
			// exists from API 23.
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, open, flags);
		// An application info icon of 0 means the app has none, so a system icon is used, because
		// a notification needs one.
		int icon = getApplicationInfo().icon;
		return new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
				.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
				.setContentText("点击打开，查看最新内容")
				.setContentIntent(pendingIntent)
				.setOngoing(true)
				.build();
	}

	@Override
	public void onDestroy() {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancel(NOTIFICATION_ID);
		}
		super.onDestroy();
	}
}
