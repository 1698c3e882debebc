/*
 * Stand-in for the purchase SDK's bank card pay (a payment service that cannot be had here).
 */
package com.google.purchase.uppay;

import android.app.Activity;
import android.util.Log;

import com.google.purchase.OrderInfo;

public class UpPay {

	public UpPay(Activity activity) {
	}

	public void orderByUp(Activity activity, OrderInfo orderInfo) {
		Log.d("UpPay", "orderByUp " + orderInfo);
	}
}
