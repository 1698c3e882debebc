/*
 * Starts the launcher Activity from a cleared state, as a fresh process would. It then checks that
 * the Application is a PayApplication, that both the QPAgent and QihooAgent pay agents report
 * themselves initialised, and that the 360 SDK stub gives the manifest's app key.
 */
package com.lanreLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanreLio.PayAgents.QPAgent;
import com.lanreLio.PayAgents.QihooAgent;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherActivityStartsBothPayAgents() {
		// true grants READ_PHONE_STATE before Robolectric's setup creates, starts and resumes the
		// Activity.
		GameActivity activity = TestSupport.start(true);
		boolean qp = PayManager.getInstance().getPayAgent(QPAgent.PAYTYPE).isInited();
		boolean qihoo = PayManager.getInstance().getPayAgent(QihooAgent.PAYTYPE).isInited();
		System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
				+ " / " + activity.getClass().getSimpleName() + ": QPAgent inited = " + qp + ", QihooAgent inited = " + qihoo);

		assertTrue(RuntimeEnvironment.getApplication() instanceof PayApplication);
		assertTrue(qp);
		assertTrue(qihoo);
		// The Application initialised the 360 SDK: calls before that fail.
		assertEquals("demo_app_key", Matrix.getAppKey(activity));
	}
}
