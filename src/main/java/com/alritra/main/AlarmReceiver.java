/*
 * Turns an alarm broadcast into a status-bar notification whose title and text are the "content"
 * extra. Tapping it sends a "notification_notification_action" broadcast to NotificationReceiver
 * with the same "key", and the key is then removed from NotificationCenter's map.
 */
package com.alritra.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alritra.junqi.huawei.R;

public class AlarmReceiver extends BroadcastReceiver {
	private final static String TAG = AlarmReceiver.class.getSimpleName();

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent paramIntent) {
		// Broadcasts with any other action are ignored.
		if ("notification_alarm_action".equals(paramIntent.getAction())) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			String content = paramIntent.getStringExtra("content");
			String key = paramIntent.getStringExtra("key");
			Log.e(TAG, "receive alarm with key"+key+" content: " + content);
			// 生成一个新的intent  
            Intent intent = new Intent(context,NotificationReceiver.class);   
            intent.setAction("notification_notification_action");
            intent.putExtra("key", key);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one PendingIntent,
            // so the latest key replaces the extras of earlier ones.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notify = new Notification.Builder(context)
            .setSmallIcon(R.drawable.icon)
            .setContentTitle(content)
             .setDefaults(Notification.DEFAULT_ALL)
            .setContentText(content)
            .setContentIntent(sender)
            .getNotification();
			// Fixed id 1 means each new alarm replaces the previous notification instead of adding
			// another.
			manager.notify(1, notify);
			NotificationCenter.getInstance().removeFromMap(key);
           
		}
	}

}
