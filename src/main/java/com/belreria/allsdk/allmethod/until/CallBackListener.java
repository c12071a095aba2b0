/*
 * Interface through which the wrapper reports init, login and exit outcomes.
 */
package com.belreria.allsdk.allmethod.until;

/** Receives the wrapper's result codes (101 init ok, 103/104 login, 108 exit) with the shared result. */
public interface CallBackListener {
	void callback(int type, TTGcallbackInfo callbackparam);
}
