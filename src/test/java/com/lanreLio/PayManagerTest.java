/*
 * Robolectric tests of PayManager. They cover routing a pay to an agent, paying again through the
 * 360 agent when a carrier pay fails, exiting through the back key, falling back to the first
 * inited agent, and fee list lookup. Answers from the carrier and from Matrix are stubbed, so each
 * pay finishes synchronously and its final results appear in the results list the game callback
 * fills.
 */
package com.lanreLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.google.purchase.Purchase;
import com.lanreLio.PayAgents.QPAgent;
import com.lanreLio.PayAgents.QihooAgent;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

	private final List<PayParams> results = new ArrayList<PayParams>();

	private GameActivity startWithCallback(boolean phonePermission) {
		GameActivity activity = TestSupport.start(phonePermission);
		// Registers the list as the game callback, so every final PayParams is appended in order.
		PayManager.getInstance().setPayCallback(results::add);
		return activity;
	}

	static PayParams params(GameActivity activity, int id, int price) {
		PayParams params = new PayParams();
		params.setContext(activity);
		params.setPayId(id);
		params.setPayPrice(price);
		return params;
	}

	@Test
	public void payReachesTheAgentAndTheGameGetsTheResult() {
		GameActivity activity = startWithCallback(true);
		// This billing answer stands for a successful carrier pay, as the assertions below
		// confirm.
		Purchase.getInstance().setBillingAnswer(102);

		PayManager.getInstance().pay(params(activity, 1, 100));

		assertEquals(1, results.size());
		PayParams result = results.get(0);
		assertEquals(0, result.getPayResult());
		assertSame(PayManager.getInstance().getPayAgent(QPAgent.PAYTYPE), result.getPayAgent());
		// The pay code comes from the fee list entry whose id and price match (1, 100).
		assertEquals("30000000000001", result.getPayCode());
		assertEquals("102", result.getReasonCode());
		assertEquals("订购成功", result.getReason());
		assertNotNull(result.getTradeId());
		assertEquals("100金币", result.getPayDesc());
	}

	@Test
	public void failedPayIsPaidAgainThroughQihooAndOnlyThatResultReachesTheGame() {
		GameActivity activity = startWithCallback(true);
		// Stubs Matrix answer 1025 so the 360 pay succeeds.
		Matrix.setAnswer(1025, "{\"error_code\":0}");

		PayParams first = params(activity, 2, 600);
		PayManager.getInstance().pay(first);

		// The caller's own object still holds the carrier result 1, while the callback's object
		// holds 0. They are therefore different objects, so the second pay builds its own
		// PayParams.
		assertEquals(1, first.getPayResult()); // the carrier answered unpaid
		assertEquals(1, results.size());
		PayParams second = results.get(0);
		// A pay times of 2 marks the second attempt, and its result goes straight to the game.
		assertEquals(2, second.getPayTimes());
		assertEquals(0, second.getPayResult());
		assertEquals("360_2", second.getPayCode());
		assertSame(PayManager.getInstance().getPayAgent(QihooAgent.PAYTYPE), second.getPayAgent());

		// A second pay that fails is final too.
		results.clear();
		Matrix.setAnswer(1025, "{\"error_code\":-1}");
		PayManager.getInstance().pay(params(activity, 2, 600));
		assertEquals(1, results.size());
		assertEquals(2, results.get(0).getPayResult());
		// The failed second attempt is not retried again and is reported with result 2.
		assertEquals(2, results.get(0).getPayTimes());
	}

	@Test
	public void backKeyShowsTheQuitPromptAndExitFinishesTheActivity() {
		GameActivity activity = startWithCallback(true);

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key started the 360 exit screen, carrying function code 2050, instead of
		// finishing the activity.
		assertEquals(2050, shadowOf(activity).getNextStartedActivity().getIntExtra("function_code", 0));
		assertFalse(activity.isFinishing()); // "back to game"

		// With the exit screen answering which=2, the exit is confirmed and the activity finishes.
		Matrix.setAnswer(2050, "{\"which\":2}");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitWithoutAnExitCallbackConfirmsAtOnce() {
		GameActivity activity = startWithCallback(true);
		// Clearing the exit callback makes openExitGame call onConfirmExitGame directly.
		PayManager.getInstance().setOpenExitGameCallback(null);

		PayManager.getInstance().openExitGame();

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutThePhonePermissionQPAgentIsNotInitedAndItsPaysEndWithMinus2() {
		GameActivity activity = startWithCallback(false);
		BasePayAgent qpAgent = PayManager.getInstance().getPayAgent(QPAgent.PAYTYPE);
		assertFalse(qpAgent.isInited());
		// Without the phone permission, calling init again still fails.
		assertFalse(qpAgent.init(activity));
		PayManager.getInstance().setSecondPay(1);

		PayParams params = params(activity, 1, 100);
		// A preset agent is used even though it is not inited, and it answers -2. With a second
		// pay count of 1 that answer is final.
		params.setPayAgent(qpAgent);
		PayManager.getInstance().pay(params);
		assertEquals(-2, results.get(0).getPayResult());

		// A pay that names no agent goes to the first inited one.
		Matrix.setAnswer(1025, "{\"error_code\":0}");
		// With no agent named, pay skips the uninited QPAgent and picks QihooAgent, which gives
		// the 360 pay code.
		PayManager.getInstance().pay(params(activity, 1, 100));
		assertEquals(0, results.get(1).getPayResult());
		assertEquals("360_1", results.get(1).getPayCode());
	}

	@Test
	public void feeInfoMatchesIdAndPriceAndAMissingFileFails() {
		FeeInfo feeInfo = FeeInfo.load(RuntimeEnvironment.getApplication(), QPAgent.PAYFILE);
		// The lookup needs both id and price to match, so a wrong price or a wrong id each returns
		// null.
		assertEquals("30000000000002", feeInfo.getFeeItem(2, 600).getCode());
		assertNull(feeInfo.getFeeItem(2, 100));
		assertNull(feeInfo.getFeeItem(4, 600));

		// A file missing from the assets makes load return null instead of an empty list.
		assertNull(FeeInfo.load(RuntimeEnvironment.getApplication(), "feedata_missing.xml"));
	}
}
