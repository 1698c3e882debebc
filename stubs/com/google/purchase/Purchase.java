/*
 * Stand-in for the purchase SDK (a carrier billing service that cannot be had here). Every order
 * is answered unpaid (code -1) unless a test's own call to setBillingAnswer sets another code.
 */
package com.google.purchase;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Purchase {

	private static final String TAG = "Purchase";

	public static final int UNPAID = -1;

	private static Purchase instance;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	private final List<OrderInfo> orderQueue = new CopyOnWriteArrayList<OrderInfo>();
	private int billingAnswer = UNPAID;
	private int tradeCount = 0;
	private String prjId;

	/** A test's own call: the code that later orders are answered with. */
	public void setBillingAnswer(int code) {
		billingAnswer = code;
	}

	public static String getReason(int code) {
		switch (code) {
		case 102:
		case 104:
			return "订购成功";
		case 401:
			return "用户取消";
		default:
			return "订购失败(" + code + ")";
		}
	}

	public void init(Context context, OnPurchaseListener listener) {
		Log.d(TAG, "init " + context);
		prjId = context.getPackageName();
		listener.onInitFinish(100);
	}

	public void order(Context context, String payCode, String imsi, OnPurchaseListener listener) {
		Log.d(TAG, "order " + payCode + " imsi=" + imsi);
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("TradeID", prjId + "-" + (++tradeCount));
		result.put("Paymode", "sms");
		listener.onBillingFinish(billingAnswer, result);
	}

	/** The orders waiting for the user. */
	public List<OrderInfo> getOrderQueue(Context context) {
		return orderQueue;
	}

	public void doUserConfirm(Context context, OrderInfo orderInfo) {
		Log.d(TAG, "doUserConfirm " + orderInfo);
	}

	public void orderByAlixWebAlone(Context context, String userName, String subject, int price, String extra) {
		Log.d(TAG, "orderByAlixWebAlone " + userName + ", " + subject + ", " + price + ", " + extra);
	}

	public String getPrjId() {
		Log.d(TAG, "getPrjId");
		return prjId;
	}
}
