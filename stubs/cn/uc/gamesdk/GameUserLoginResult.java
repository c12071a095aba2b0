/* Stand-in for UC's game SDK (sign-in and billing), which can't be had here: only what this project calls. */
package cn.uc.gamesdk;

public class GameUserLoginResult {
	private int loginResult;
	private String sid;

	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
