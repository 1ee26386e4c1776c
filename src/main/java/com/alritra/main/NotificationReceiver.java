/*
 * Handles a notification's tap broadcast: it logs the key and opens the package's launcher
 * activity in a new task.
 */
package com.alritra.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationReceiver extends BroadcastReceiver {
	private final static String TAG = NotificationReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent paramIntent) {
		// Broadcasts with any other action are ignored.
		if ("notification_notification_action".equals(paramIntent.getAction())) {
			Log.i(TAG, "notification tapped with key " + paramIntent.getStringExtra("key"));
			// Open the game.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// Null when the package has no MAIN/LAUNCHER activity; then nothing opens.
			if (intent != null) {
				// A receiver's context is not an activity, so starting an activity from it needs a
				// new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}
}
