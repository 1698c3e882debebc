package com.lanreLio;

import android.app.Activity;
import android.util.Log;

import com.lanreLio.PayAgents.QPAgent;
import com.lanreLio.PayAgents.QihooAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pay agents, runs each payment through one of them and hands the final result to the
 * game.
 */
public class PayManager {

	/** Receives every final result. */
	public interface PayCallback {
		void onPayFinish(PayParams payParams);
	}

	/** Takes a payment that did not succeed, to pay it again another way. */
	public interface PaySecondCallback {
		void onPay(PayParams params);
	}

	private static final String TAG = "PayManager";

	private static PayManager instance = null;

	public static PayManager getInstance() {
		if (null == instance) {
			instance = new PayManager();
		}
		return instance;
	}

	private final List<BasePayAgent> mPayAgents = new ArrayList<BasePayAgent>();
	private Activity mActivity;
	private PayCallback mPayCallback;
	private int mSecondPay = 0;
	private PaySecondCallback mPaySecondCallback;
	private Runnable mOpenExitGameCallback;
	private Runnable mOpenCMExitGameCallback;

	private PayManager() {
		mPayAgents.add(new QPAgent());
		mPayAgents.add(new QihooAgent());
	}

	public void init(Activity activity) {
		mActivity = activity;
		for (BasePayAgent agent : mPayAgents) {
			boolean inited = agent.init(activity);
			Log.d(TAG, agent.getClass().getSimpleName() + " init = " + inited);
		}
	}

	public BasePayAgent getPayAgent(int payType) {
		for (BasePayAgent agent : mPayAgents) {
			if (agent.getPayType() == payType) {
				return agent;
			}
		}
		return null;
	}

	public void setPayCallback(PayCallback callback) {
		mPayCallback = callback;
	}

	/**
	 * Pays through the agent that the params name, else through the first inited agent (the first
	 * agent when none is inited, which then answers -2).
	 */
	public void pay(PayParams payParams) {
		BasePayAgent agent = payParams.getPayAgent();
		for (int i = 0; agent == null && i < mPayAgents.size(); i++) {
			if (mPayAgents.get(i).isInited()) {
				agent = mPayAgents.get(i);
			}
		}
		if (agent == null) {
			agent = mPayAgents.get(0);
		}
		payParams.setPayAgent(agent);
		agent.pay((Activity) payParams.getContext(), payParams);
	}

	/**
	 * A result that is not a success goes to the second pay while its pay times are below the
	 * second pay count; any other result goes to the game.
	 */
	void onPayFinish(PayParams payParams) {
		Log.d(TAG, "pay finish, result = " + payParams.getPayResult() + ", times = " + payParams.getPayTimes());
		if (payParams.getPayResult() != 0 && payParams.getPayTimes() < mSecondPay && mPaySecondCallback != null) {
			mPaySecondCallback.onPay(payParams);
			return;
		}
		if (mPayCallback != null) {
			mPayCallback.onPayFinish(payParams);
		}
	}

	public void setSecondPay(int secondPay) {
		mSecondPay = secondPay;
	}

	public void setPaySecondCallback(PaySecondCallback callback) {
		mPaySecondCallback = callback;
	}

	public void setOpenExitGameCallback(Runnable callback) {
		mOpenExitGameCallback = callback;
	}

	/** Runs the exit callback that an agent set, or confirms the exit at once. */
	public void openExitGame() {
		if (mOpenExitGameCallback != null) {
			mOpenExitGameCallback.run();
		} else {
			onConfirmExitGame();
		}
	}

	public void onConfirmExitGame() {
		if (mActivity != null) {
			mActivity.finish();
		}
	}

	public void setOpenCMExitGameCallback(Runnable callback) {
		mOpenCMExitGameCallback = callback;
	}

	public boolean isOpenCMExitGameCallback() {
		return mOpenCMExitGameCallback != null;
	}

	public void openCmExitGame() {
		mOpenCMExitGameCallback.run();
	}
}
