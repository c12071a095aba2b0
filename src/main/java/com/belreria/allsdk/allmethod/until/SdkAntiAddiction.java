/*
 * Interface that receives one anti-addiction result code per query.
 */
package com.belreria.allsdk.allmethod.until;

/** Receives the anti-addiction query's result code (0 to 5). */
public interface SdkAntiAddiction {
	void antiAddiction(int type);
}
