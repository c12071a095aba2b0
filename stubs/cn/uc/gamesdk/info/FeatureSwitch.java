/* Stand-in for UC's game SDK (sign-in and billing), which can't be had here: only what this project calls. */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private boolean first;
	private boolean second;

	public FeatureSwitch(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}
}
