/*
 * Stand-in for the purchase SDK's pay by phone number (a carrier billing service that cannot be
 * had here). It answers its handler with what 9: arg1 0 when an SMS code is asked for an 11-digit
 * number, -1 for any other number and for the payment itself (unpaid).
 */
package com.google.purchase.cmgbpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.purchase.OrderInfo;

public class CmgbPay {

	private final Handler handler;

	public CmgbPay(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public void orderByCmgb(Activity activity, OrderInfo orderInfo, String phone, String signCode) {
		Log.d("CmgbPay", "orderByCmgb " + orderInfo + ", phone=" + phone + ", signCode=" + signCode);
		boolean codeSent = signCode.length() == 0 && phone.matches("\\d{11}");
		handler.sendMessage(Message.obtain(handler, 9, codeSent ? 0 : -1, 0, orderInfo));
	}
}
