/*
 * Drives the 360 SDK wrapper QihooApi, and QihooAgent through PayManager, against the Matrix stub.
 * Matrix starts the requested SDK screen and answers at once with the JSON set for its function
 * code: 257 login, 258 switch account, 1025 pay, 2050 quit. A login answer carries an access token
 * that must be looked up on the loopback AppServer before success is reported, so those results
 * arrive later on the main looper and are awaited. Listener outcomes collect in told and are
 * compared as ordered lists, and started screens are read back from Robolectric's record.
 */
package com.ralbeFen.Qihoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lanreLio.GameActivity;
import com.lanreLio.PayAgents.QihooAgent;
import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.lanreLio.TestSupport;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class QihooApiTest {

	/**
	 * Rebuilt before each test; server is set only by tests that call startServer, and is stopped
	 * afterwards so its port is free for the next test.
	 */
	private GameActivity activity;
	private AppServer server;

	/** What a login or pay listener was told, e.g. "success", "fail 4010201". */
	private final List<String> told = new ArrayList<String>();

	private final QihooApi.LoginListener login = new QihooApi.LoginListener() {
		public void onLoginSuccess(String msg) { told.add("success"); }
		public void onLoginFail(String msg) { told.add("fail"); }
		public void onLoginCancel(String msg) { told.add("cancel"); }
	};

	private final QihooApi.PayListener pay = new QihooApi.PayListener() {
		public void onPaySuccess(int code, String msg) { told.add("success " + code); }
		public void onPayFail(int code, String msg) { told.add("fail " + code); }
		public void onPayCancel(int code, String msg) { told.add("cancel " + code); }
	};

	@Before
	public void startApp() {
		activity = TestSupport.start(true);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private void startServer() throws Exception {
		// The server listens on the port of the qihoo_user_info_url resource, so it answers the
		// user-info URL held there; tok-1 maps to u-42, the user id that later pays are checked
		// for.
		int id = activity.getResources().getIdentifier("qihoo_user_info_url", "string", activity.getPackageName());
		server = new AppServer(Uri.parse(activity.getString(id)).getPort());
		server.addUser("tok-1", "u-42");
	}

	private static String loginAnswer(String token) {
		return "{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}";
	}

	/**
	 * waitFor idles the main looper until told grows or 10 s pass; after a timeout it just
	 * returns, and the list assertion then reports the miss.
	 */
	private void loginAndWait() throws InterruptedException {
		int before = told.size();
		QihooApi.getInstance().doSdkLogin(login);
		TestSupport.waitFor(() -> told.size() > before);
	}

	/** The SDK screen started last. */
	private Intent lastStarted() {
		Intent last = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).clearNextStartedActivities();
		return last;
	}

	@Test
	public void payThroughQihooAgentMapsTheSdkAnswer() {
		List<PayParams> results = new ArrayList<PayParams>();
		PayManager.getInstance().setPayCallback(results::add);
		PayManager.getInstance().setSecondPay(1);
		// Row by row: error_code 0 gives result 0 and reason "0", -1 gives 2 and "-1", 1 gives 1
		// and "1", and text that is not JSON gives 1 and "-10".
		String[] answers = {"{\"error_code\":0}", "{\"error_code\":-1}", "{\"error_code\":1}", "no json"};
		int[] payResults = {0, 2, 1, 1};
		String[] reasonCodes = {"0", "-1", "1", "-10"};
		for (int i = 0; i < answers.length; i++) {
			Matrix.setAnswer(1025, answers[i]);
			PayParams params = new PayParams();
			params.setContext(activity);
			params.setPayId(1);
			params.setPayPrice(100);
			params.setPayDesc("game's own text");
			params.setPayAgent(PayManager.getInstance().getPayAgent(QihooAgent.PAYTYPE));
			PayManager.getInstance().pay(params);

			// Matrix answers inside the pay call, so the callback has already added this pay's
			// params at index i.
			PayParams result = results.get(i);
			assertEquals(payResults[i], result.getPayResult());
			assertEquals(reasonCodes[i], result.getReasonCode());
			assertEquals("360_1", result.getPayCode());
			Intent screen = lastStarted();
			assertEquals(1025, screen.getIntExtra("function_code", 0));
			// For price 100 the screen shows 100金币(360) rather than the game's description, and
			// the check after the loop shows this name is also written back into the params.
			assertEquals("100金币(360)", screen.getStringExtra("product_name"));
			assertEquals("100", screen.getStringExtra("amount"));
			assertEquals("支付演示", screen.getStringExtra("app_name"));
		}
		assertEquals("100金币(360)", results.get(0).getPayDesc());
	}

	@Test
	public void loginAsksTheAppServerForTheUserWhoseIdGoesIntoLaterPays() throws Exception {
		Matrix.setAnswer(257, loginAnswer("tok-1"));
		// Fails although the 360 login answered errno 0, because no app server is listening yet.
		loginAndWait(); // the app server is not there yet
		assertEquals(257, lastStarted().getIntExtra("function_code", 0)); // the login screen, not the switch
		startServer();
		loginAndWait();
		Matrix.setAnswer(257, loginAnswer("tok-unknown"));
		loginAndWait();
		// With no token, or with errno -1, fail and cancel come with no wait, since no app server
		// lookup is made.
		Matrix.setAnswer(257, "{\"errno\":0,\"data\":{}}");
		QihooApi.getInstance().doSdkLogin(login);
		Matrix.setAnswer(257, "{\"errno\":-1}");
		QihooApi.getInstance().doSdkLogin(login);
		assertEquals(List.of("fail", "success", "fail", "fail", "cancel"), told);

		// A login sets the user that later pays carry.
		Matrix.setAnswer(257, loginAnswer("tok-1"));
		loginAndWait();
		QihooApi.getInstance().doSdkPay("1", "金币", 100, pay);
		assertEquals("u-42", lastStarted().getStringExtra("qihoo_user_id"));

		// Cancelling the wait stops the answer.
		told.clear();
		QihooApi.getInstance().doSdkLogin(login);
		// Cancelling the progress dialog before the app server answers reports cancel, and half a
		// second of looper idling shows that no late success follows.
		ShadowDialog.getLatestDialog().cancel();
		long end = System.currentTimeMillis() + 500; // the app server answers meanwhile
		TestSupport.waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(List.of("cancel"), told);
	}

	@Test
	public void switchAccountFromTheSdkRunsTheLogin() throws Exception {
		startServer();
		server.addUser("tok-2", "u-7");
		Matrix.setAnswer(258, loginAnswer("tok-2"));

		// Plays the SDK's own switch-account callback: the game starts the 258 screen and logs in
		// with tok-2, and the wait ends once the latest dialog closes.
		Matrix.callBack(258);
		assertEquals(258, lastStarted().getIntExtra("function_code", 0));
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		QihooApi.getInstance().doSdkPay("1", "金币", 100, pay);
		assertEquals("u-7", lastStarted().getStringExtra("qihoo_user_id"));
	}

	@Test
	public void expiredLoginFailsThePayThenLogsInAndShowsThePayScreenAgain() throws Exception {
		startServer();
		Matrix.setAnswer(257, loginAnswer("tok-1"));
		// An errno of -100 and the error codes 4009911 and 4010201 each count as an expired login:
		// the pay fails with that code and the login screen opens.
		String[] answers = {"{\"errno\":-100}", "{\"error_code\":4009911}", "{\"error_code\":4010201}"};
		int[] codes = {-100, 4009911, 4010201};
		for (int i = 0; i < answers.length; i++) {
			told.clear();
			Matrix.setAnswer(1025, answers[i]);
			QihooApi.getInstance().doSdkPay("2", "680金币", 600, pay);
			assertEquals(List.of("fail " + codes[i]), told); // an earlier expiry no longer fails it
			assertEquals(257, lastStarted().getIntExtra("function_code", 0)); // the login

			// Set before waiting, because the repeated pay starts only after the login's server
			// lookup has run on the looper.
			Matrix.setAnswer(1025, "{\"error_code\":0}");
			TestSupport.waitFor(() -> told.contains("success 0"));
			assertEquals(List.of("fail " + codes[i], "success 0"), told);
			Intent again = lastStarted();
			assertEquals(1025, again.getIntExtra("function_code", 0));
			assertEquals("2", again.getStringExtra("product_id"));
			assertEquals("u-42", again.getStringExtra("qihoo_user_id"));
		}

		// With the new login closed, the token stays expired: a pay fails without the pay screen.
		told.clear();
		// Login now answers closed, so after this pay fails the token stays expired, and the next
		// pay fails with -1 and starts no screen, even though a pay answer of 0 is set.
		Matrix.setAnswer(1025, "{\"error_code\":4010201}");
		Matrix.setAnswer(257, "{\"errno\":-1}");
		QihooApi.getInstance().doSdkPay("2", "680金币", 600, pay);
		// Drops the screens of the first pay so that the null check sees only the second pay.
		shadowOf(activity).clearNextStartedActivities();
		Matrix.setAnswer(1025, "{\"error_code\":0}");
		QihooApi.getInstance().doSdkPay("2", "680金币", 600, pay);
		assertEquals(List.of("fail 4010201", "fail -1"), told);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void quitConfirmRunsTheCmExitWhenOneIsSet() {
		boolean[] cmExit = {false};
		PayManager.getInstance().setOpenCMExitGameCallback(() -> cmExit[0] = true);
		// which 1 leaves the exit callback unrun; which 2 runs it, and the Activity is still not
		// finishing.
		Matrix.setAnswer(2050, "{\"which\":1}");
		PayManager.getInstance().openExitGame();
		assertFalse(cmExit[0]);

		Matrix.setAnswer(2050, "{\"which\":2}");
		PayManager.getInstance().openExitGame();
		assertTrue(cmExit[0]);
		assertFalse(activity.isFinishing());
	}
}
