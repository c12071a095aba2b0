/*
 * Stand-in for the Cocos2d-x engine's activity, which can't be had here: only what this project
 * calls. The engine runs Lua on its GL thread; here one worker thread stands for that thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxActivity extends Activity {
	/**
	 * One thread for all activities; the engine instead queues work on each activity's GL view.
	 */
	private static final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "GLThread");
			thread.setDaemon(true);
			return thread;
		}
	});

	public void runOnGLThread(Runnable runnable) {
		glThread.execute(runnable);
	}
}
