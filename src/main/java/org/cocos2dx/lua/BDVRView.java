/*
 * Shows a speech-recognition popup over the activity and returns the top recognized text to a Lua
 * callback. showVRView stores the Lua function handle, then works on the UI thread. There it
 * inflates the popup on the first call and reuses it on later ones, builds a new SpeechRecognizer
 * bound to VoiceRecognitionService, and starts listening with Mandarin settings. The listener
 * sends results to Lua through Cocos2dxLuaJavaBridge on the GL thread. On a result or an error it
 * hides the popup through stopVR. setActivity must run before showVRView, and because all state is
 * static there is one popup and one current recognizer.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.speech.VoiceRecognitionService;
import com.talbedex.lq.uc.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class BDVRView {
	/**
	 * Hosts the popup. It must be a Cocos2dxActivity, because onResults casts it in order to run
	 * on the GL thread.
	 */
	static Activity m_activity = null;
	private static final String TAG = "BDVRView";

	/**
	 * Extra keys used to configure the recognizer intent built in showVRView.
	 */
	public static final String EXTRA_LANGUAGE = "language";  
	public static final String EXTRA_NLU = "nlu"; 
	public static final String EXTRA_VAD = "vad"; 
	public static final String EXTRA_PROP = "prop";  
	/**
	 * Replaced on each showVRView, so the buttons and stopVR always act on the latest recognizer.
	 */
	static SpeechRecognizer speechRecognizer;
	/**
	 * Lua function handle from the latest showVRView. It is released only after a non-empty result
	 * has been delivered.
	 */
	static int luaFunc;
	
	public static void setActivity(Activity activity) {
		m_activity = activity;
	}
	static void print(String msg) {
		Log.d(TAG, "----" + msg);
	}
	/**
	 * Popup views are created on the first show and kept for reuse; stopVR resets their text and
	 * icon.
	 */
	static View speechTips = null;
	static ImageView speechicon = null;
	static Button noBtn = null;
	static Button okBtn = null;
	static TextView speechText = null;
	public static void showVRView(int luaFunction) {
		luaFunc = luaFunction;
		
		if(m_activity == null){
			Log.e("Alex","showVRView m_activity is null.");
		}else{
			Log.e("Alex","showVRView m_activity is ok.");
		}
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				// The first show inflates the layout and adds it full-screen to the activity
				// content. Later shows only make the existing view visible again.
				if(speechTips == null) {
					speechTips = View.inflate(m_activity, R.layout.bd_asr_popup_speech, null);
					speechTips.setVisibility(View.VISIBLE);
					speechicon = (ImageView)speechTips.findViewById(R.id.imageView2);
					speechText = (TextView)speechTips.findViewById(R.id.speech_tips);
					noBtn = (Button)speechTips.findViewById(R.id.button1);
					okBtn = (Button)speechTips.findViewById(R.id.button2);
					m_activity.addContentView(speechTips, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
					// Hides the popup and cancels the recognizer, so no result reaches Lua for
					// this show.
					noBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							BDVRView.stopVR(0);	
							speechRecognizer.cancel();
						}
					});
					// Stops listening so the recognizer finishes with the audio it already has.
					// The outcome then arrives in onResults or onError.
					okBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							speechRecognizer.stopListening();

						}
					});
				} else {
					speechTips.setVisibility(View.VISIBLE);
				}
					// A new recognizer is created on every show. It replaces the one that the
					// buttons and stopVR refer to, which is destroyed first.
					if(speechRecognizer != null) {
						speechRecognizer.destroy();
					}
					speechRecognizer = SpeechRecognizer.createSpeechRecognizer(m_activity, 
							new ComponentName(m_activity, VoiceRecognitionService.class));
					speechRecognizer.setRecognitionListener(new RecognitionListener() {  
	
		                @Override  
		                public void onRmsChanged(float rmsdB) {  
		                }  
		  
		                @Override  
		                public void onResults(Bundle results) {  
		  
		                	ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);  
		                    // Logs the full candidate list, of which only the first entry is used.
		                    print("\u02b6\ufffd\ufffd\u0279\ufffd\ufffd\ufffd" + Arrays.toString(nbest.toArray(new String[nbest.size()])));  
		                    // Only the top candidate goes to Lua, on the engine's GL thread, and the
		                    // handle is released right after, so each show delivers at most one
		                    // result. With an empty list the handle is kept.
		                    if(nbest.size() > 0 ) {
		                    	// Copies the handle now, so a later show that overwrites luaFunc
		                    	// cannot change which function this result is sent to.
		                    	final int func = luaFunc;
		                    	final String text = nbest.get(0);
		                    	((Cocos2dxActivity) m_activity).runOnGLThread(new Runnable() {
		                    		public void run() {
		                    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(func, text);
		                    			Cocos2dxLuaJavaBridge.releaseLuaFunction(func);
		                    		}
		                    	});
		                    }
		                    // The popup is hidden whether or not a candidate was delivered.
		                    BDVRView.stopVR(0);
		                }  
		  
		                @Override  
		                public void onReadyForSpeech(Bundle params) {  
		                    print("onReadyForSpeech");		                    
		                } 
		                
		                @Override  
		                public void onError(int error) {  
		  
		                    // Builds a message from the error code for the log only. Lua is not
		                    // notified, and its handle is not released on error.
		                    StringBuilder sb = new StringBuilder();  
		                    switch (error) {  
		                        case SpeechRecognizer.ERROR_AUDIO:  
		                            sb.append("\ufffd\ufffd\u01b5\ufffd\ufffd\ufffd\ufffd");  
		                            break;  
		                        case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:  
		                            sb.append("\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");  
		                            break;  
		                        case SpeechRecognizer.ERROR_CLIENT:  
		                            sb.append("\ufffd\ufffd\ufffd\ufffd\u037b\ufffd\ufffd\u02f4\ufffd\ufffd\ufffd");  
		                            break;  
		                        case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:  
		                            sb.append("\u0228\ufffd\u07b2\ufffd\ufffd\ufffd");  
		                            break;  
		                        case SpeechRecognizer.ERROR_NETWORK:  
		                            sb.append("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");  
		                            break;  
		                        case SpeechRecognizer.ERROR_NO_MATCH:  
		                            sb.append("\u00fb\ufffd\ufffd\u01a5\ufffd\ufffd\ufffd\u02b6\ufffd\ufffd\ufffd\ufffd");  
		                            break;  
		                        case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:  
		                            sb.append("\ufffd\ufffd\ufffd\u04f3\ufffd\u02b1");  
		                            break;  
		                        case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:  
		                            sb.append("\ufffd\ufffd\ufffd\ufffd\u00e6");  
		                            break;  
		                        case SpeechRecognizer.ERROR_SERVER:  
		                            sb.append("\ufffd\ufffd\ufffd\ufffd\u02f4\ufffd\ufffd\ufffd");  
		                            break;  
		                    }  
		                    // The numeric code is always appended, so an unlisted code produces
		                    // just the colon and the number.
		                    sb.append(":" + error);  
		                    print("\u02b6\ufffd\ufffd\u02a7\ufffd\u0723\ufffd" + sb.toString());  
		                    BDVRView.stopVR(0);
		                }  
		  
		                @Override  
		                public void onBeginningOfSpeech() {  
		                    print("onBeginningOfSpeech");  
		                }  
		  
		                @Override  
		                public void onEndOfSpeech() {  
		                    print("onEndOfSpeech");  
		                    // Once speech ends, the popup shows the recognizing text and icon
		                    // until a result or an error arrives.
		                    speechText.setText(R.string.bdvr_r);
		                    speechicon.setImageResource(R.drawable.recognitionicon);
		                }  
		  
		                @Override  
		                public void onBufferReceived(byte[] buffer) {  
		                } 
		                
		                @Override  
		                public void onEvent(int eventType, Bundle params) {  
		                    switch (eventType) {  
		                        // engine error event
		                        case 11:  
		                            // Concatenating with an empty string turns a missing "reason"
		                            // value into the text "null" instead of failing.
		                            String reason = "" + params.get("reason");  
		                            print("EVENT_ERROR, " + reason);  
		                            break;
		                        default:
		                            break;
		                    }  
		                }

						@Override
						public void onPartialResults(Bundle partialResults) {
							 print("onPartialResults");
							
						}  
		            });  
					// 设置识别参数 
					Intent intent = new Intent();  
					// 给识别对象进行相关参数的配置  
					intent.putExtra(EXTRA_LANGUAGE, "cmn-Hans-CN");  
					intent.putExtra(EXTRA_NLU, "disable");  
					intent.putExtra(EXTRA_VAD, "search");  
					// This value is passed as an int extra, unlike the other three, which are
					// strings.
					intent.putExtra(EXTRA_PROP, 10005);  
					// 开始录音
	                speechRecognizer.startListening(intent);
			}
		});
		
	}
	/**
	 * Type 1 also stops listening before the popup is hidden, and any other value only hides it;
	 * every call in this file passes 0. Hiding is posted to the UI thread, so stopVR can be called
	 * from listener or button threads.
	 */
	public static void stopVR(int type) {
		if(type == 1) {
			speechRecognizer.stopListening();
		}
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				// There is nothing to hide before the first show has inflated the popup; the reset
				// restores the record prompt and microphone icon for the next show.
				if(speechTips != null) {
					speechTips.setVisibility(View.GONE);
					speechText.setText(R.string.bdvr_record);
					speechicon.setImageResource(R.drawable.microphone);
				}
			}})
		;
	}
	
}
