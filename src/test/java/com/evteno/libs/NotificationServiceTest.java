/*
 * Creates NotificationService, writes the two notification lists into Cocos2dxPrefsFile, sends the
 * service's broadcast and reads back the one notification posted, whose tap must open AppActivity.
 * Entries are joined with underscores and start with a count. Change entries give epoch seconds
 * and text; fixed entries give day, hour, minute and text.
 */
package com.evteno.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Time;

import java.time.Duration;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service as the app runs it: created, then its ten-minute broadcast sent. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Time now = new Time();

	@Before
	public void create() {
		Robolectric.setupService(NotificationService.class);
		now.setToNow();
	}

	private String posted(String change, String fixed) {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears earlier notifications, so an empty manager means this broadcast posted nothing.
		manager.cancelAll();
		app.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putString("changeNotificationsKey", change)
				.putString("fixedNotificationsKey", fixed).commit();
		app.sendBroadcast(new Intent("NotiBroadcastReceiverEvteno"));
		shadowOf(Looper.getMainLooper()).idle();
		if (manager.getActiveNotifications().length == 0) {
			return null;
		}
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(AppActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void changeEntryIsPostedWithinTenMinutes() {
		long seconds = System.currentTimeMillis() / 1000;
		String otherMinute = "0_" + now.hour + "_" + (now.minute + 1) % 60 + "_later";
		// An entry at the current second is posted. One 601 seconds old falls outside the
		// ten-minute window and is not.
		assertEquals("now", posted("2_" + seconds + "_now_" + (seconds - 601) + "_old", "1_" + otherMinute));
		assertEquals(null, posted("1_" + (seconds - 601) + "_old", "1_" + otherMinute));
	}

	@Test
	public void fixedEntryIsPostedAtItsDayHourAndMinute() {
		// The day is weekDay plus one, so Sunday, whose weekDay is 0, is written as 1.
		String due = (now.weekDay + 1) + "_" + now.hour + "_" + now.minute + "_due";
		// One minute ahead within the same hour, so this entry is not due now.
		String later = "0_" + now.hour + "_" + (now.minute + 1) % 60 + "_later";
		assertEquals("due", posted("", "2_" + due + "_" + later));
	}

	@Test
	public void withNeitherKeyTheDefaultTimesArePosted() {
		assertEquals(null, posted("", ""));
		// Advances to the next 12:00. At 9:30 that is 3 × 60 − 30 = 150 minutes; at 15:10 it is 21
		// × 60 − 10 = 1250 minutes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes((12 - now.hour + 24) % 24 * 60 - now.minute));
		// With both keys empty, a notification is still posted at that time.
		assertNotNull(posted("", ""));
	}
}
