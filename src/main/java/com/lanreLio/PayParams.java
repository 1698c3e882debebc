/*
 * Carries one payment from the caller through PayManager and a pay agent and back. The caller
 * fills in the context, id, price and description, the agent adds the code, result, reason and
 * trade id, and PayManager hands the finished object to the game's callback.
 */
package com.lanreLio;

import android.content.Context;

/**
 * One payment request and, once it is finished, its result. A new PayParams is a first attempt
 * (pay times 1).
 */
public class PayParams {
	/**
	 * PayManager.pay casts this to Activity, so any other Context fails there with a
	 * ClassCastException.
	 */
	private Context context;
	private int payId;
	private int payPrice; // 分
	private String payDesc;
	private String payCode;
	/**
	 * PayManager treats 0 as success, and any other value may go to the second pay while the pay
	 * times allow it.
	 */
	private int payResult;
	private String reason;
	private String reasonCode;
	private String tradeId;
	/**
	 * PayManager retries only while this is below the second pay count. With a count of 1, a
	 * failed first attempt (1 < 1 is false) is final, and with a count of 2 it goes to the second
	 * pay.
	 */
	private int payTimes = 1;
	/**
	 * When this is left null, PayManager.pay fills it with the agent it picked. A preset agent is
	 * used even if it is not inited.
	 */
	private BasePayAgent payAgent;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public int getPayResult() {
		return payResult;
	}

	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public int getPayTimes() {
		return payTimes;
	}

	public void setPayTimes(int payTimes) {
		this.payTimes = payTimes;
	}

	public BasePayAgent getPayAgent() {
		return payAgent;
	}

	public void setPayAgent(BasePayAgent payAgent) {
		this.payAgent = payAgent;
	}
}
