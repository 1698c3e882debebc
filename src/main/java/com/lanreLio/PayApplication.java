/*
 * Forwards the Application's attachBaseContext and onCreate hooks to every agent in
 * mApplicationAgents, each time after the framework's own call. This lets agents that need setup
 * before any Activity exists run it.
 */
package com.lanreLio;

import android.app.Application;
import android.content.Context;

import com.lanreLio.PayAgents.QihooApplicationAgent;

/**
 * The game's Application: hands its start to each application agent.
 */
public class PayApplication extends Application {

	private final BasePayApplicationAgent[] mApplicationAgents = {new QihooApplicationAgent()};

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		for (BasePayApplicationAgent agent : mApplicationAgents) {
			agent.attachBaseContext(this, base);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		for (BasePayApplicationAgent agent : mApplicationAgents) {
			agent.onCreate(this);
		}
	}
}
