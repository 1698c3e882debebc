/*
 * Checks how QPAgent turns each stubbed carrier answer, set through Purchase.setBillingAnswer,
 * into the result, reason, reason code, description and trade id that reach PayManager's callback.
 * The pays run synchronously here, so the newest callback entry belongs to the pay just made.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.purchase.Purchase;
import com.lanreLio.GameActivity;
import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.lanreLio.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QPAgentTest {

	private final List<PayParams> results = new ArrayList<PayParams>();

	private PayParams pay(GameActivity activity, int billingAnswer, int id, int price, String desc) {
		Purchase.getInstance().setBillingAnswer(billingAnswer);
		PayParams params = new PayParams();
		params.setContext(activity);
		params.setPayId(id);
		params.setPayPrice(price);
		params.setPayDesc(desc);
		// Naming the agent makes PayManager.pay skip its own agent search.
		params.setPayAgent(PayManager.getInstance().getPayAgent(QPAgent.PAYTYPE));
		PayManager.getInstance().pay(params);
		return results.get(results.size() - 1);
	}

	@Test
	public void carrierAnswersMapToPayResults() {
		GameActivity activity = TestSupport.start(true);
		PayManager.getInstance().setPayCallback(results::add);
		// With a count of 1, a first attempt (pay times 1) is never retried, so each failure
		// reaches the callback directly.
		PayManager.getInstance().setSecondPay(1);

		PayParams paid = pay(activity, 104, 3, 1000, "");
		assertEquals(0, paid.getPayResult());
		assertEquals("104", paid.getReasonCode());
		// The fee item for id 3 and price 1000 supplies the description when the caller's is
		// empty.
		assertEquals("1200金币", paid.getPayDesc()); // an empty description takes the fee item's

		PayParams cancelled = pay(activity, 401, 3, 1000, "宝箱");
		assertEquals(2, cancelled.getPayResult());
		assertEquals("用户取消", cancelled.getReason());
		assertEquals("宝箱", cancelled.getPayDesc());
		assertNotNull(cancelled.getTradeId());

		PayParams unpaid = pay(activity, Purchase.UNPAID, 3, 1000, null);
		assertEquals(1, unpaid.getPayResult());
		assertEquals("" + Purchase.UNPAID, unpaid.getReasonCode());
		assertNotNull(unpaid.getReason());

		// No fee item has both id 3 and price 999, so the lookup finds nothing: the pay ends with
		// -3 and no trade id.
		PayParams wrongPrice = pay(activity, 102, 3, 999, null);
		assertEquals(-3, wrongPrice.getPayResult());
		assertNull(wrongPrice.getTradeId());
		// Four pays produced exactly four results, which shows none of them went to a second pay.
		assertEquals(4, results.size());
	}
}
