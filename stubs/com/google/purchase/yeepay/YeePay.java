/*
 * Stand-in for the purchase SDK's recharge card pay (a payment service that cannot be had here).
 */
package com.google.purchase.yeepay;

import android.app.Activity;
import android.util.Log;

import com.google.purchase.OrderInfo;

public class YeePay {

	public YeePay(Activity activity) {
	}

	public void orderByYee(Activity activity, OrderInfo orderInfo) {
		Log.d("YeePay", "orderByYee " + orderInfo + " KD=" + YeePayConfig.KD + " D=" + YeePayConfig.D
				+ " KN=" + YeePayConfig.KN + " KP=" + YeePayConfig.KP + " KV=" + YeePayConfig.KV);
	}
}
