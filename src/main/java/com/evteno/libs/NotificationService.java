/*
 * Runs a background service that broadcasts its own action every ten minutes, starting on the next
 * 10-minute mark of the clock, and posts local notifications that open AppActivity when it
 * receives that broadcast. The receiver reads two underscore-separated schedules from the Cocos2dx
 * shared preferences: one-off entries keyed by Unix seconds, and recurring entries keyed by
 * weekday, hour and minute. A one-off entry is shown if its time fell within the last ten minutes,
 * which matches the tick period. A recurring entry is shown only when the current weekday, hour
 * and minute all equal its values. onCreate starts the timer and registers the receiver, and
 * onDestroy undoes both.
 */
package com.evteno.libs;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lua.AppActivity;

@SuppressLint("HandlerLeak")
public class NotificationService extends Service {
	private Timer timer;
	private Context mContext = this;
	private String ACTION_NAME = "NotiBroadcastReceiverEvteno";
	private static final String TAG = NotificationService.class.getSimpleName();

	/**
	 * Every notification uses this single id, so each one posted replaces the previous one.
	 */
	private int NOTIFICATIONTEXT = 0x20131001;

	/**
	 * Runs on the Timer thread and only sends the broadcast, so the actual work happens in the
	 * receiver.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Log.d("NotificationService", "NotificationServiceEvteno");
			Intent mIntent = new Intent(ACTION_NAME);
			sendBroadcast(mIntent);
			
		}
	};

	private static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_NAME)) {
				SharedPreferences settings = context.getSharedPreferences(
						PREFS_NAME, Context.MODE_PRIVATE);
				String changekeyStr = "";
				String fixedKeyStr = "";
				try {
					// If getString throws, for example because the value was stored as another
					// type, the catch falls back to the raw map entry's toString.
					changekeyStr = settings.getString("changeNotificationsKey",
							"");
					fixedKeyStr = settings.getString("fixedNotificationsKey",
							"");

				} catch (Exception ex) {
					ex.printStackTrace();
					changekeyStr = settings.getAll()
							.get("changeNotificationsKey").toString();
					fixedKeyStr = settings.getAll()
							.get("fixedNotificationsKey").toString();

				}
				String[] strarr;
				
				//change消息
				strarr = changekeyStr.split("_");
				// "".split returns one empty element, so this check keeps parseInt from running on
				// an empty string.
				if (!("".equals(changekeyStr))) {
					if (strarr.length > 0) {
						int len = Integer.parseInt(strarr[0]);
						for (int i = 0; i < len; i++) {
							sendNotificationBytimeStamp(
									Long.parseLong(strarr[i * 2 + 1]),
									strarr[i * 2 + 2]);
						}
					}
				}

				//fixed 消息
				String[] strfixarr = fixedKeyStr.split("_");
				// The format is a count, then groups of day, hour, minute and text; for example,
				// "1_0_20_0_x" means every day at 20:00 with the text x.
				if (!("".equals(fixedKeyStr))) {
					if (strfixarr.length > 0) {
						int len = Integer.parseInt(strfixarr[0]);
						for (int i = 0; i < len; i++) {
							sendNotification(
									Integer.parseInt(strfixarr[i * 4 + 1]),
									Integer.parseInt(strfixarr[i * 4 + 2]),
									Integer.parseInt(strfixarr[i * 4 + 3]),
									strfixarr[i * 4 + 4]);
						}
						// When any fixed schedule is stored, the built-in defaults below are
						// skipped.
						return;
					}
				}
				
				// These defaults apply only when no fixed schedule is stored; day 0 means every
				// day, at 12:00, 22:00, 23:00 and 21:00.
				sendNotification(0, 12, 0, "\ufffd\ufffd\ufffd\ufffd\ufffd\u05b8\ufffd");
				sendNotification(0, 22, 0, "\ufffd\ufffd\ufffd\ufffd\ufffd\u05b8\ufffd");
				sendNotification(0, 23, 0, "\ufffd\ufffd\ufffd\ufffd\ufffd\u05b8\ufffd");
				sendNotification(0, 21, 0, "\ufffd\ufffd\u0127\ufffd\ufffd\u0528");
				
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("NotificationService", "onCreate Evteno");

		// first run is aligned to the next 10-minute boundary
		Time time = new Time();
		time.setToNow();
		int minute = time.minute;
		int sec = time.second;
		// Seconds past the last 10-minute mark: at 14:37:20, s is 440 and need_s is 160, so the
		// first tick lands at 14:40:00. At an exact mark the delay is 0.
		int s = (minute % 10) * 60 + sec;
		int need_s = 0;
		if (s != 0)
			need_s = 600 - s;

	

		// Passing true makes the timer thread a daemon thread.
		timer = new Timer(true);
		timer.schedule(task, need_s * 1000, 600000L);

		IntentFilter myIntentFilter = new IntentFilter();

		myIntentFilter.addAction(ACTION_NAME);

		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void onDestroy() {

		// Assumes onCreate has already run and set timer.
		timer.cancel();
		unregisterReceiver(mBroadcastReceiver);
	}

	private void sendNotification(int day, int hour, int min, String text) {
		
		Time time = new Time();
		time.setToNow();
		int minute = time.minute;
		int hours = time.hour;
		// Time.weekDay counts Sunday as 0, so days runs from 1 (Sunday) to 7 (Saturday), which
		// leaves day 0 free to mean every day.
		int days = time.weekDay + 1;

		boolean needDay = false;
		if (day == 0) {
			needDay = true;
		} else if (day == days) {
			needDay = true;
		}
		if (needDay) {
			// The hour and minute must match exactly, and ticks land on 10-minute marks, so min
			// should be one of those marks.
			if (hour == hours) {
				if (minute == min) {
					NotificationManager notiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

					Resources res = getResources();

					int icon = res.getIdentifier("icon", "drawable",
							getPackageName());
					CharSequence tickerText = "\ufffd\ufffd\ufffd\ufffd\u02bf\ufffd\ufffd";
					long when = System.currentTimeMillis();
					Notification mNotification = new Notification(icon,
							tickerText, when);
					Intent intent = new Intent(mContext, AppActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					PendingIntent contentIntent = PendingIntent.getActivity(
							mContext, 0, intent, 0);
					mNotification.setLatestEventInfo(mContext, "\ufffd\ufffd\ufffd\ufffd\u02bf\ufffd\ufffd",
							text, contentIntent);
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;

					notiManager.notify(NOTIFICATIONTEXT, mNotification);
				}
			}
		}
	}

	
	private void sendNotificationBytimeStamp(long timestamp, String text) {
		
		long currtime = System.currentTimeMillis();
		// timestamp is in seconds, and the entry is shown when its time falls in the window (now
		// minus 600000 ms, now]. For example, with now at 1,000,600,000 ms, a timestamp of
		// 1,000,500 becomes 1,000,500,000, which is inside the window. The window equals the tick
		// period, so each entry is shown on one tick.
		if (1000*timestamp <= currtime) {
			if (1000*timestamp > currtime - 600000) {

				NotificationManager notiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

				Resources res = getResources();

				int icon = res.getIdentifier("icon", "drawable",
						getPackageName());
				CharSequence tickerText = "\ufffd\ufffd\ufffd\ufffd\u02bf\ufffd\ufffd";
				long when = System.currentTimeMillis();
				Notification mNotification = new Notification(icon, tickerText,
						when);
				Intent intent = new Intent(mContext, AppActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(
						mContext, 0, intent, 0);
				mNotification.setLatestEventInfo(mContext, "\ufffd\ufffd\ufffd\ufffd\u02bf\ufffd\ufffd",
						text, contentIntent);
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;

				notiManager.notify(NOTIFICATIONTEXT, mNotification);
			}
		}
	}
}
