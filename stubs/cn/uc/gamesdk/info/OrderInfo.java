/* Stand-in for UC's game SDK (sign-in and billing), which can't be had here: only what this project calls. */
package cn.uc.gamesdk.info;

public class OrderInfo {
	private String orderId;
	private float orderAmount;
	private int payWay;
	private String payWayName;

	public OrderInfo(String orderId, float orderAmount, int payWay, String payWayName) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
		this.payWay = payWay;
		this.payWayName = payWayName;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public int getPayWay() {
		return payWay;
	}

	public String getPayWayName() {
		return payWayName;
	}
}
