/*
 * Stand-in for the purchase SDK's listener (a carrier billing service that cannot be had here).
 */
package com.google.purchase;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onQueryFinish(int code, HashMap<String, String> result);

	void onBillingFinish(int code, HashMap<String, String> result);
}
