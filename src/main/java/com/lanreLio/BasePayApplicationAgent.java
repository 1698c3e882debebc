package com.lanreLio;

import android.app.Application;
import android.content.Context;

/**
 * The part of a pay agent that has to run in the Application.
 */
public abstract class BasePayApplicationAgent {

	public abstract int getPayType();

	public abstract void onCreate(Application application);

	public abstract void attachBaseContext(Application application, Context base);
}
