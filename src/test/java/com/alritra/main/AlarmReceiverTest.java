/*
 * Checks the notifications that NotificationCenter schedules as AlarmManager alarms, one per key.
 * When the due alarm fires, AlarmReceiver posts the key's message as both title and text with the
 * app icon, and the key leaves the center while later keys stay. Tapping the notification
 * broadcasts the key to NotificationReceiver, which starts the launcher activity in a new task.
 * Both receivers ignore broadcasts with any other action.
 */
package com.alritra.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.alritra.junqi.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	// Schedules key due in a minute and later in a day, then fires the due alarm.
	private void fireDue(String key, String later) {
		ShadowAlarmManager.setAutoSchedule(false);
		NotificationCenter.getInstance().schedule(app, key, "Due " + key, 60_000);
		NotificationCenter.getInstance().schedule(app, later, "Later " + later, 86_400_000);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Two alarms, one per key, so scheduling a second key doesn't replace the first.
		assertEquals(2, alarms.getScheduledAlarms().size());
		// peekNextScheduledAlarm gives the earliest trigger, the one-minute alarm, so only key
		// fires while the day-long alarm stays set.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// Runs the main looper so the broadcast reaches the receiver before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dueAlarmPostsNotificationAndLeavesCenter() {
		// A broadcast with another action makes AlarmReceiver post nothing.
		app.sendBroadcast(new Intent("other_action").setClass(app, AlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		fireDue("a1", "a2");
		// The posted notification is read under id 1.
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("Due a1", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Due a1", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
		// The fired key leaves the center; the later key is still pending.
		assertFalse(NotificationCenter.getInstance().getKeys().contains("a1"));
		assertTrue(NotificationCenter.getInstance().getKeys().contains("a2"));
	}

	@Test
	public void tapOpensGame() throws Exception {
		// Registers a launcher activity so that NotificationReceiver has an activity to open.
		ComponentName game = new ComponentName(app, "com.alritra.GameActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, filter);
		// A broadcast with another action makes NotificationReceiver start nothing.
		app.sendBroadcast(new Intent("other_action").setClass(app, NotificationReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		fireDue("b1", "b2");
		Notification n = shadowOf(nm).getNotification(1);
		// The tap's PendingIntent holds a broadcast to NotificationReceiver that carries the fired
		// key.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NotificationReceiver.class.getName(), tap.getComponent().getClassName());
		assertEquals("b1", tap.getStringExtra("key"));
		n.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(game, started.getComponent());
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver, not
		// from an activity.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
