/* Stand-in for UC's game SDK (sign-in and billing), which can't be had here: only what this project calls. */
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String passWord);
}
