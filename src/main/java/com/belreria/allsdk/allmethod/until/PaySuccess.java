/*
 * Interface for a payment's outcome code plus the shared result object.
 */
package com.belreria.allsdk.allmethod.until;

/** Receives a payment's outcome: 201 paid, 202 failed, 203 cancelled. */
public interface PaySuccess {
	void paySuccess(int type, TTGcallbackInfo callbackparam);
}
