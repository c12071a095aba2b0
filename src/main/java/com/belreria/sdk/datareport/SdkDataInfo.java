/*
 * Mutable text holder for one report's values and the key. Every string starts empty rather than
 * null, so an unset value is sent as an empty field and adds nothing to the sign. DataReport keeps
 * the game-open object and reads gid, uaid, uwid, mac, ip and privateKey from it for every later
 * report; the other fields come from the object passed to each call.
 */
package com.belreria.sdk.datareport;

/** The values of one data report. */
public class SdkDataInfo {
	/**
	 * All numbers are text here, so they join into the sign unchanged: ts T and gid 1 give T1.
	 */
	private String ts = "";
	private String gid = "";
	private String uaid = "";
	private String uwid = "";
	/**
	 * Never sent as a field of its own; it only ends the signed text before the md5 is taken.
	 */
	private String privateKey = "";
	private String ip = "";
	private String mac = "";
	private String sid = "";
	private String uid = "";
	private String uname = "";
	private String type = "";
	private String roleid = "";
	private String rolename = "";
	private String uoid = "";
	private String money = "";
	private String nums = "";
	/**
	 * Sent as the rid and rname fields of the pay report.
	 */
	private String rid = "";
	private String rname = "";
	private boolean onTest;

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getUaid() {
		return uaid;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	public String getUwid() {
		return uwid;
	}

	public void setUwid(String uwid) {
		this.uwid = uwid;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getUoid() {
		return uoid;
	}

	public void setUoid(String uoid) {
		this.uoid = uoid;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public void setOnTest(boolean onTest) {
		this.onTest = onTest;
	}
}
