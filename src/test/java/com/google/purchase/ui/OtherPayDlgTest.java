/*
 * Robolectric tests that drive OtherPayDlg through its views. Each test starts the game through
 * TestSupport, opens the dialog either with one order or with null, which lists the orders queued
 * in Purchase. It then finds views by their shown text or hint and clicks them. Results are
 * checked in three ways: the last log line of a pay class, the messages the dialog sends to the
 * caller handler, and whether the dialog has closed. The main looper is idled after each step
 * whose effects are posted rather than run at once.
 */
package com.google.purchase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.lanreLio.GameActivity;
import com.lanreLio.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherPayDlgTest {

	private GameActivity activity;
	private OtherPayDlg dialog;
	/**
	 * Copies are stored because the looper recycles each Message once handleMessage returns.
	 */
	private final List<Message> messages = new ArrayList<Message>();
	private Handler caller;

	@Before
	public void startApp() {
		activity = TestSupport.start(true);
		caller = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		};
	}

	private static OrderInfo order(int id, int flag, int price) {
		OrderInfo order = new OrderInfo();
		order.setOrderId(id);
		order.setFlag(flag);
		order.setPrice(price);
		order.setSubject("金币" + id);
		order.setContent("购买金币" + id);
		order.setUserName("");
		return order;
	}

	private void show(OrderInfo order) {
		dialog = new OtherPayDlg(activity, caller, order);
		dialog.show();
		// Runs the work that showing the dialog posted, so views and adapters are in place before
		// any lookup.
		idle();
	}

	private static void idle() {
		// Robolectric does not run main-looper tasks by itself here, so this drains every task
		// queued so far.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <T extends View> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Searches depth first from the decor view, so the list order follows the view tree and
		// index 0 is the first match in layout order.
		collect(dialog.getWindow().getDecorView(), type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	private TextView text(String text) {
		for (TextView view : all(TextView.class)) {
			// A view with no hint yields "null" from String.valueOf, so it is only compared by its
			// text.
			if (text.equals(view.getText().toString()) || text.equals(String.valueOf(view.getHint()))) {
				return view;
			}
		}
		// The fail call throws, so the return below is never reached.
		fail("no view shows " + text);
		return null;
	}

	/** The icon of a pay-type tile, found by its label. */
	private void clickTile(String label) {
		((ViewGroup) text(label).getParent()).getChildAt(0).performClick();
	}

	/** The back image of the page with this title. */
	private void clickBack(String title) {
		((ViewGroup) text(title).getParent().getParent()).getChildAt(0).performClick();
	}

	private static void clickItem(GridView grid, int position) {
		// Builds the view for that position from the adapter and passes the position as the id,
		// which is enough for the dialog's item click listener.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Returns an empty string when nothing was logged, so assertEquals reports a mismatch
		// instead of throwing on an empty list.
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void orderListOpensTheSmsConfirmPageWhichChecksThePictureCode() {
		OrderInfo sms = order(11, 0x80, 200);
		// The confirm-code flag is what makes the SMS page ask for the picture code, which the
		// next test checks without it.
		sms.setConfirmCodeFlag(1);
		OrderInfo web = order(12, 1, 1000);
		Purchase.getInstance().getOrderQueue(activity).add(sms);
		Purchase.getInstance().getOrderQueue(activity).add(web);

		show(null);
		List<GridView> grids = all(GridView.class);
		assertEquals(1, grids.get(0).getAdapter().getCount()); // SMS orders
		assertEquals(2, grids.get(1).getAdapter().getCount()); // Alipay and bank card of the web order
		text("购买金币12"); // its tips, from the proxy

		clickItem(grids.get(0), 0);
		text("手机话费支付");
		// The dialog drew its picture through the shared BPUtil, so the singleton holds the code
		// currently on screen.
		String code = BPUtil.getInstance().getCode();
		EditText input = (EditText) text("请输入验证码");
		// Adding 1 modulo 10000 always gives a different four-digit code, for example 9999 becomes
		// "0000", so the wrong-code path is certain.
		input.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		text("确 认 支 付").performClick();
		text("验证码错误!!!");
		assertTrue(dialog.isShowing());

		input.setText(code);
		text("确 认 支 付").performClick();
		assertEquals("doUserConfirm " + sms, lastLog("Purchase"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void smsOrderWithoutConfirmCodeConfirmsAtOnce() {
		OrderInfo sms = order(13, 0x80, 600);
		show(sms);
		// Without the confirm-code flag, the page has no input field and confirming logs the order
		// at once.
		assertTrue(all(EditText.class).isEmpty());
		text("确 认 支 付").performClick();
		assertEquals("doUserConfirm " + sms, lastLog("Purchase"));
	}

	@Test
	public void alipayConfirmOrdersOneHundredTimesTheChosenAmount() {
		Purchase.getInstance().getOrderQueue(activity).add(order(21, 1, 1000));
		show(null);
		clickItem(all(GridView.class).get(0), 0);

		// The spinner's listener is posted, so idling is needed before confirming. The logged
		// 10000 is one hundred times the amount at position 4.
		all(Spinner.class).get(0).setSelection(4);
		idle();
		text("确 认 支 付").performClick();
		assertEquals("orderByAlixWebAlone , 购买金币21, 10000, ", lastLog("Purchase"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void otherPayOffersBankCardAndRechargeCards() {
		// Two flags combined in one order, which is what offers both the bank-card tile and the
		// recharge-card tiles.
		OrderInfo order = order(22, 2 | 8, 5000);
		show(order);
		clickTile("银联支付");
		assertEquals("orderByUp " + order, lastLog("UpPay"));
		assertFalse(dialog.isShowing());

		String[] labels = {"移动充值卡", "电信充值卡", "联通充值卡"};
		String[] kinds = {"SZX", "TELECOM", "UNICOM"};
		for (int i = 0; i < 3; i++) {
			show(order);
			clickTile(labels[i]);
			List<EditText> inputs = all(EditText.class);
			inputs.get(0).setText("1234567890123");
			inputs.get(1).setText("99887766");
			text("确 认 支 付").performClick();
			// KV is the price divided by 100 (5000 gives 50), D is the order id, and KD follows
			// the card type chosen.
			assertEquals("orderByYee " + order + " KD=" + kinds[i] + " D=22 KN=1234567890123 KP=99887766 KV=50",
					lastLog("YeePay"));
		}
	}

	@Test
	public void withoutSimThePhoneNumberGetsAnSmsCodeAndTheCodePays() {
		// With no SIM the dialog asks for a phone number instead of paying by SMS directly.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		OrderInfo order = order(31, 0x80, 1000);
		show(order);
		all(EditText.class).get(0).setText("13800138000");
		text("获 取 验 证 码").performClick();
		idle();

		text("请输入验证码:"); // the SMS code page
		all(EditText.class).get(0).setText("123456");
		text("确 认 支 付").performClick();
		idle();
		assertEquals("orderByCmgb " + order + ", phone=13800138000, signCode=123456", lastLog("CmgbPay"));
		// The caller still gets the order back, with arg1 -1, after the SMS-code pay is sent.
		assertEquals(9, messages.get(0).what);
		assertEquals(-1, messages.get(0).arg1); // unpaid
		assertFalse(dialog.isShowing());

		// A rejected number ends the pay.
		messages.clear();
		show(order);
		// A five-digit number is rejected, which ends the pay with the same message as an unpaid
		// order.
		all(EditText.class).get(0).setText("12345");
		text("获 取 验 证 码").performClick();
		idle();
		assertEquals(9, messages.get(0).what);
		assertEquals(-1, messages.get(0).arg1);
		assertSame(order, messages.get(0).obj);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backSendsTheOrderAndCloses() {
		OrderInfo order = order(41, 1, 1000);
		show(order);
		// The back image is the first child of the title's grandparent.
		clickBack("手机支付");
		idle();
		// Going back sends message 2 carrying the same order object.
		assertEquals(2, messages.get(0).what);
		assertSame(order, messages.get(0).obj);
		assertFalse(dialog.isShowing());
	}
}
