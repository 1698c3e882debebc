/*
 * Billing agent backed by the QihooApi singleton. init loads the fee table, initialises the API,
 * installs an exit-game callback and a second-pay callback on PayManager, and calls onInitFinish
 * before returning, so the agent is ready once init returns. pay resolves a fee item by id and
 * price and hands the id, the item's description and the price to doSdkPay, whose success, failure
 * and cancel callbacks give results 0, 1 and 2 through onPayFinish.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.ralbeFen.Qihoo.QihooApi;

/**
 * 360支付
 */
public class QihooAgent extends BasePayAgent {
	public static final int PAYTYPE = 103;
	public static final int PAYATTR = 3;

	private static final String TAG = "QihooAgent";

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
		return "feedata_360.xml";
	}

	@Override
	public boolean init(final Activity activity) {
		if (isInited())
			return true;
		initFeeInfo(activity);
		QihooApi.getInstance().init(activity);
		
		// The quit dialog's confirm goes to openCmExitGame when that callback is enabled,
		// otherwise to onConfirmExitGame; cancel does nothing.
		PayManager.getInstance().setOpenExitGameCallback(new Runnable() {
			public void run() {
				QihooApi.getInstance().doSdkQuit(new QihooApi.QuitListener() {

					@Override
					public void onConfirmExit() {
						if (PayManager.getInstance().isOpenCMExitGameCallback()) {
							PayManager.getInstance().openCmExitGame();
						} else {
							PayManager.getInstance().onConfirmExitGame();
						}
					}

					@Override
					public void onCancelExit() {
					}
				});
			}
		});
		
		// 二次计费加入的计数
		PayManager.getInstance().setSecondPay(2);
		// Builds a new request copying only context, id, price and description, marks it pay times
		// 2, and pays through the activity captured by this init call.
		PayManager.getInstance().setPaySecondCallback(
				new PayManager.PaySecondCallback() {

					@Override
					public void onPay(final PayParams params) {
						PayParams payParams = new PayParams();
						payParams.setContext(params.getContext());
						payParams.setPayId(params.getPayId());
						payParams.setPayPrice(params.getPayPrice());
						payParams.setPayDesc(params.getPayDesc());
						payParams.setPayTimes(2);
						payParams.setPayAgent(QihooAgent.this);

						pay(activity, payParams);
					}
				});
		
		onInitFinish();
		return true;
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
		FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(payId, payPrice);

		// Here the fee item's description replaces the caller's; the id is sent as a string, so 5
		// becomes "5".
		if (feeItem != null) {
			String code = feeItem.getCode();
			String desc = feeItem.getDesc();
			payParams.setPayCode(code);
			payParams.setPayDesc(desc);

			QihooApi.getInstance().doSdkPay("" + payId, // 计费id
					desc, payPrice,
					new QihooApi.PayListener() {

						@Override
						public void onPaySuccess(int code, String reason) {
							payParams.setPayResult(0);
							payParams.setReason(reason);
							payParams.setReasonCode(code + "");
							onPayFinish(payParams);
						}

						@Override
						public void onPayFail(int code, String reason) {
							payParams.setPayResult(1);
							payParams.setReason(reason);
							payParams.setReasonCode(code + "");
							onPayFinish(payParams);
						}

						@Override
						public void onPayCancel(int code, String reason) {
							payParams.setPayResult(2);
							payParams.setReason(reason);
							payParams.setReasonCode(code + "");
							onPayFinish(payParams);
						}
					});

		}

	}

}
