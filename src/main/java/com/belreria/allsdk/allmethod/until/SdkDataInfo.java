/*
 * Mutable holder of numeric game ids, user, role and order values, and two flags; every field
 * starts at 0, null or false until its setter runs. The test fills one object and passes it to
 * every report. The expected signs show ts, gid, uaid and uwid joined as decimal text, so
 * 1700000000, 1, 2 and 3 become 1700000000123.
 */
package com.belreria.allsdk.allmethod.until;

/** Game, user, role and device values that the wrapper and its data reports read. */
public class SdkDataInfo {
	/**
	 * The test sets 1700000000 here; an int holds values only up to 2147483647.
	 */
	private int ts;
	private int gid;
	private int uaid;
	private int uwid;
	/**
	 * The expected login and create-role signs append sid and uid after uwid, so sid 4 and uid u1
	 * add 4u1 to the signed text.
	 */
	private int sid;
	private String uid;
	private String uname;
	private String mac;
	private String ip;
	private String roleid;
	private String rolename;
	private String rolelevel;
	private String sname;
	private int type;
	private String uoid;
	/**
	 * money is text while nums is an int; the test's "6" and 60 arrive unchanged as the money and
	 * nums fields.
	 */
	private String money;
	private int nums;
	private int cpid;
	private int gameid;
	private int serverid;
	private boolean debugmode;
	private boolean land;

	public int getTs() {
		return ts;
	}

	public void setTs(int ts) {
		this.ts = ts;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getUaid() {
		return uaid;
	}

	public void setUaid(int uaid) {
		this.uaid = uaid;
	}

	public int getUwid() {
		return uwid;
	}

	public void setUwid(int uwid) {
		this.uwid = uwid;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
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

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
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

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public int getCpid() {
		return cpid;
	}

	public void setCpid(int cpid) {
		this.cpid = cpid;
	}

	public int getGameid() {
		return gameid;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

	public int getServerid() {
		return serverid;
	}

	public void setServerid(int serverid) {
		this.serverid = serverid;
	}

	public boolean getDebugmode() {
		return debugmode;
	}

	public void setDebugmode(boolean debugmode) {
		this.debugmode = debugmode;
	}

	public boolean getLand() {
		return land;
	}

	public void setLand(boolean land) {
		this.land = land;
	}
}
