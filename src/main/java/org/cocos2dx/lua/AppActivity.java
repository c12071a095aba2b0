/*
 * Cocos2d-x entry activity: after the base setup it hands itself to the helpers, initialises the
 * channel SDK and the data reports, then starts NotificationService.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.evteno.libs.NotificationService;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.TTDataReportHelper;

/**
 * The game's start: hands this activity to the helpers that the Lua game calls, initialises the
 * channel SDK and the data reports, and starts the notification service.
 */
public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first, as Android requires of every onCreate override.
		super.onCreate(savedInstanceState);
		Helper.init(this);
		QuDaoSDKHelper.initQuDaoSDK(this);
		QuDaoSDKHelper.sdkInit();
		TTDataReportHelper.initTTDataReport(this);
		startService(new Intent(this, NotificationService.class));
	}
}
