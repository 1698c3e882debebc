/*
 * Stand-in for the purchase SDK's order tips (a carrier billing service that cannot be had here):
 * the content of the queued order with that id.
 */
package com.google.purchase;

import android.content.Context;
import android.util.Log;

public class PurchaseProxy {

	public static String getOrderTips(Context context, int orderId) {
		Log.d("PurchaseProxy", "getOrderTips " + orderId);
		for (OrderInfo order : Purchase.getInstance().getOrderQueue(context)) {
			if (order.getOrderIdInt() == orderId) {
				return order.getContent();
			}
		}
		return null;
	}
}
