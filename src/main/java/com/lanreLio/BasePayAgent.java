package com.lanreLio;

import android.app.Activity;
import android.content.Context;

/**
 * A way to pay, created and driven by PayManager.
 */
public abstract class BasePayAgent {

	protected FeeInfo mFeeInfo;

	private boolean mInited = false;

	public abstract int getPayType();

	public abstract int getPayAttribute();

	public abstract String getFeeInfoFileName();

	public abstract boolean init(Activity activity);

	public abstract void pay(Activity activity, PayParams payParams);

	public boolean isInited() {
		return mInited;
	}

	/**
	 * Loads the fee list that getFeeInfoFileName() names; false if it is missing or unreadable.
	 */
	protected boolean initFeeInfo(Context context) {
		mFeeInfo = FeeInfo.load(context, getFeeInfoFileName());
		return mFeeInfo != null;
	}

	protected void onInitFinish() {
		mInited = true;
	}

	protected void onPayFinish(PayParams payParams) {
		PayManager.getInstance().onPayFinish(payParams);
	}
}
