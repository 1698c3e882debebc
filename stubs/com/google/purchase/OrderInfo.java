/*
 * Stand-in for the purchase SDK's order (a carrier billing service that cannot be had here).
 */
package com.google.purchase;

public class OrderInfo {
	private int orderId;
	private int flag;
	private int confirmCodeFlag;
	private int price;
	private String subject;
	private String content;
	private String userName;
	private String tips;

	public String getOrderId() {
		return "" + orderId;
	}

	public int getOrderIdInt() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getConfirmCodeFlag() {
		return confirmCodeFlag;
	}

	public void setConfirmCodeFlag(int confirmCodeFlag) {
		this.confirmCodeFlag = confirmCodeFlag;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	@Override
	public String toString() {
		return "order " + orderId + " (" + subject + ", " + price + ")";
	}
}
