/*
 * Billing agent that charges through the Purchase singleton, reporting pay type 1, attribute 0 and
 * the fee table file name to its base class. init needs the READ_PHONE_STATE permission and a
 * loaded fee table, then registers a listener whose onInitFinish marks the agent ready through the
 * base onInitFinish. pay resolves a fee item from id and price, fills the request's code and
 * description, places an order with the active IMSI, and turns the billing status into a result
 * passed to onPayFinish.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;
import android.util.Log;

import com.google.dmservice.Util;
import com.google.psoffers.Utils;
import com.google.purchase.Purchase;
import com.google.purchase.OnPurchaseListener;
import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayParams;

import java.util.HashMap;

public class QPAgent extends BasePayAgent {

	public static final int PAYTYPE = 1;
	public static final int PAYATTR = 0;

	public static final String PAYFILE = "feedata_qpay.xml";

	private static final String TAG = "QPAgent";

	@Override
	public int getPayType() {
		return PAYTYPE;
	}

	@Override
	public int getPayAttribute() {
		return PAYATTR;
	}

	@Override
	public String getFeeInfoFileName() {
		return PAYFILE;
	}

	@Override
	public boolean init(Activity activity) {
		// A repeat call returns true at once without registering a second listener with Purchase.
		if (isInited()) {
			return true;
		}

		// Fails before the fee table is loaded; pay later reads the active IMSI.
		if (!Utils.checkPermission(activity, "android.permission.READ_PHONE_STATE")) {
			return false;
		}

		if (!initFeeInfo(activity)) {
			return false;
		}

		try {
			Purchase.getInstance().init(activity, new OnPurchaseListener() {

				@Override
				public void onInitFinish(int code) {
					Log.d(TAG, "onInitFinish,code = " + code);
					QPAgent.this.onInitFinish();
				}

				@Override
				public void onBeforeApply() {
				}

				@Override
				public void onAfterApply() {
				}

				@Override
				public void onBeforeDownload() {
				}

				@Override
				public void onAfterDownload() {
				}

				@Override
				public void onQueryFinish(int code, HashMap<String, String> result) {
				}

				@Override
				public void onBillingFinish(int code, HashMap<String, String> result) {
				}
			});
			// True only means the init call was issued; the agent becomes ready when the
			// listener's onInitFinish calls the base onInitFinish.
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void pay(Activity activity, final PayParams payParams) {
		if (!isInited()) {
			payParams.setPayResult(-2);
			onPayFinish(payParams);
			return;
		}
		final int payId = payParams.getPayId();
		final int payPrice = payParams.getPayPrice();
		// mFeeInfo is filled by initFeeInfo in init; a match needs both id and price, and no match
		// reports -3.
		final FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(payId, payPrice);
		if (feeItem == null) {
			payParams.setPayResult(-3);
			onPayFinish(payParams);
			return;
		}
		String code = feeItem.getCode();
		payParams.setPayCode(code);
		String desc = payParams.getPayDesc();
		// The caller's description wins; a null or empty one falls back to the fee item's, and the
		// result is written back either way.
		if ((desc == null) || (desc.length() <= 0)) {
			desc = feeItem.getDesc();
		}
		payParams.setPayDesc(desc);
		// Runs after the code and description are stored, so a request rejected for an empty code
		// still carries them.
		if ((code == null) || (code.length() <= 0)) {
			payParams.setPayResult(-3);
			onPayFinish(payParams);
			return;
		}

		try {
			String imsi = Util.gbmcGetActiveImsi();
			if (imsi == null) {
				// A null IMSI is sent to order as an empty string.
				imsi = "";
			}
			Purchase.getInstance().order(activity, code, imsi, new OnPurchaseListener() {
				@Override
				public void onInitFinish(int code) {
				}

				@Override
				public void onBeforeApply() {
				}

				@Override
				public void onAfterApply() {
				}

				@Override
				public void onBeforeDownload() {
				}

				@Override
				public void onAfterDownload() {
				}

				@Override
				public void onQueryFinish(int code, HashMap<String, String> result) {
				}

				@Override
				public void onBillingFinish(int code, HashMap<String, String> result) {
					Log.d(TAG, "billing finish, status code = " + code);

					String tradeId = result.get("TradeID");

					payParams.setTradeId(tradeId);
					payParams.setReason(Purchase.getReason(code));
					payParams.setReasonCode("" + code);
					// Example: status 102 or 104 gives 0, 401 gives 2, and any other, such as 103,
					// gives 1; the raw status is also kept as the reason code string, with text
					// from Purchase.getReason.
					if ((code == 102) || (code == 104)) {
						payParams.setPayResult(0);
					}else if(code==401){
						payParams.setPayResult(2);
					} else {
						payParams.setPayResult(1);
					}
					onPayFinish(payParams);
				}
			});
			// Returning here leaves the -3 below reachable only when reading the IMSI or placing
			// the order throws.
			return;
		} catch (Exception e) {
		}
		payParams.setPayResult(-3);
		onPayFinish(payParams);
	}
}
