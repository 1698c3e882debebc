/*
 * Initialises the Matrix SDK from Application.onCreate; it reports pay type 0 and leaves
 * attachBaseContext empty.
 */
package com.lanreLio.PayAgents;

import android.app.Application;
import android.content.Context;

import com.lanreLio.BasePayApplicationAgent;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

/**
 * 360支付：在Application中初始化SDK
 */
public class QihooApplicationAgent extends BasePayApplicationAgent {
	@Override
	public int getPayType() {
		return 0;
	}

	@Override
	public void onCreate(Application application) {
		Matrix.initInApplication(application);
	}

	@Override
	public void attachBaseContext(Application application, Context base) {
	}
}
