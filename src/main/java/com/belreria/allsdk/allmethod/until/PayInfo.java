/*
 * Mutable holder for the order the game passes to sdkPay: custom info, role id, name and level,
 * amount and a url. Each field stays null, or 0 for amount, until it is set.
 */
package com.belreria.allsdk.allmethod.until;

/** What the game hands to sdkPay. */
public class PayInfo {
	private String customInfo;
	private String roleId;
	private String roleName;
	private String roleLevel;
	/**
	 * Kept as a float, so an amount such as 0.1 is held only approximately.
	 */
	private float amount;
	private String url;

	public String getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
