/*
 * One shared result object: getInstance creates it on the first call and hands the same object to
 * every caller. Each callback therefore overwrites the message, session id, order id and money
 * left by the one before.
 */
package com.belreria.allsdk.allmethod.until;

/** The one result object that every wrapper callback hands on. */
public class TTGcallbackInfo {
	private static TTGcallbackInfo instance = null;
	private String msg;
	private String sessonId;
	private String oderId;
	/**
	 * After a paid order the pay tests read 10 here.
	 */
	private float money;

	public static TTGcallbackInfo getInstance() {
		if (instance == null) {
			instance = new TTGcallbackInfo();
		}
		return instance;
	}

	public String Msg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String SessonId() {
		return sessonId;
	}

	public void setSessonId(String sessonId) {
		this.sessonId = sessonId;
	}

	public String OderId() {
		return oderId;
	}

	public void setOderId(String oderId) {
		this.oderId = oderId;
	}

	public float Money() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}
}
