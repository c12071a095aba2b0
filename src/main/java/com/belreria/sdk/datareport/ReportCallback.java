/*
 * Interface that receives a report's result code and the answer text, which is null on failure.
 */
package com.belreria.sdk.datareport;

/** Receives a report's outcome: 1011 recorded by the data center, 1012 failed. */
public interface ReportCallback {
	void callback(int type, String msg);
}
