/*
 * Checks the voice-input popup that Helper.openBDVRView raises for a Lua function id, which must
 * be visible and in its recording state once the main looper has run. Ending speech should switch
 * it to the recognising text and icon. Results should reach that Lua function only on the GL
 * thread, then release it and hide and reset the popup. The cancel button or a recogniser error
 * should hide it with no Lua call.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbedex.lq.uc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** The voice-input popup, opened by Lua once the game has started. */
@RunWith(RobolectricTestRunner.class)
public class BDVRViewTest {
	private AppActivity activity;

	@Before
	public void start() {
		// These fields are static, so without this reset a view or recognizer from an earlier
		// test's activity could carry into this one.
		BDVRView.speechTips = null;
		BDVRView.speechRecognizer = null;
		Cocos2dxLuaJavaBridge.calls.clear();
		Cocos2dxLuaJavaBridge.released.clear();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private View open(int luaFunction) {
		Helper.openBDVRView(luaFunction);
		// Runs whatever openBDVRView posted to the main thread, so the popup is up before it is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		View popup = activity.findViewById(R.id.wave);
		assertEquals(View.VISIBLE, popup.getVisibility());
		return popup;
	}

	private static ShadowSpeechRecognizer recognizer() {
		return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	private void assertRecording(View popup) {
		assertEquals(activity.getString(R.string.bdvr_record), ((TextView) popup.findViewById(R.id.speech_tips)).getText());
		assertEquals(R.drawable.microphone,
				shadowOf(((ImageView) popup.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void recognisedTextGoesToLua() throws Exception {
		View popup = open(11);
		assertRecording(popup);
		recognizer().triggerOnEndOfSpeech();
		assertEquals(activity.getString(R.string.bdvr_r), ((TextView) popup.findViewById(R.id.speech_tips)).getText());
		assertEquals(R.drawable.recognitionicon,
				shadowOf(((ImageView) popup.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId());

		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("你好", "泥嚎")));
		// Holds the single GL thread busy, so a Lua call queued there by the results cannot run
		// yet; an empty call list after idling the main looper then shows that nothing called Lua
		// from the main thread.
		CountDownLatch glBusy = new CountDownLatch(1);
		activity.runOnGLThread(() -> {
			try {
				glBusy.await();
			} catch (InterruptedException e) {
			}
		});
		recognizer().triggerOnResults(results);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("Lua is called only on the GL thread", Cocos2dxLuaJavaBridge.calls.isEmpty());
		glBusy.countDown();
		// The GL thread runs its jobs in order, so once this later job has run, the queued Lua
		// call has run too.
		CountDownLatch glDone = new CountDownLatch(1);
		activity.runOnGLThread(glDone::countDown);
		assertTrue(glDone.await(5, TimeUnit.SECONDS));
		// Only the first candidate is passed, as id:text: function 11 and first result 你好 give
		// "11:你好".
		assertEquals(Arrays.asList("11:你好"), Cocos2dxLuaJavaBridge.calls);
		assertEquals(Arrays.asList(11), Cocos2dxLuaJavaBridge.released);
		assertEquals(View.GONE, popup.getVisibility());
		assertRecording(popup);

		// Reopening, even for another function, reuses the same popup view but destroys the
		// previous recognizer.
		SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertSame(popup, open(12));
		assertTrue(shadowOf(first).isDestroyed());
	}

	@Test
	public void cancelAndErrorsHideWithoutLua() {
		View popup = open(11);
		popup.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, popup.getVisibility());

		open(11);
		recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, popup.getVisibility());
		assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());
	}
}
