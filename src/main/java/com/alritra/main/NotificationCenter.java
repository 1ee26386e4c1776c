/*
 * Schedules one-shot notification alarms by key and keeps each key's PendingIntent. schedule sets
 * an RTC_WAKEUP alarm that broadcasts to AlarmReceiver with the content and key; removeFromMap is
 * the only way a key leaves the map.
 */
package com.alritra.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NotificationCenter {
	private static final NotificationCenter instance = new NotificationCenter();
	/**
	 * Key to its alarm's PendingIntent; scheduling an existing key overwrites its entry.
	 */
	private final Map<String, PendingIntent> map = new HashMap<String, PendingIntent>();

	public static NotificationCenter getInstance() {
		return instance;
	}

	// Shows content as a notification delayMillis from now; AlarmReceiver posts it.
	public void schedule(Context context, String key, String content, long delayMillis) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction("notification_alarm_action");
		intent.putExtra("content", content);
		intent.putExtra("key", key);
		// One request code per key, so each key keeps its own PendingIntent.
		PendingIntent sender = PendingIntent.getBroadcast(context, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Wall-clock trigger time, so a delay of 60_000 fires one minute from now. AlarmManager
		// cancels an earlier alarm set with an equal PendingIntent, so scheduling the same key
		// twice leaves one alarm.
		manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, sender);
		map.put(key, sender);
	}

	public void removeFromMap(String key) {
		map.remove(key);
	}

	// Keys scheduled and not shown yet.
	public Set<String> getKeys() {
		// Returns a copy, so changes to the returned set never reach the map.
		return new HashSet<String>(map.keySet());
	}
}
