/*
 * Stand-in for the 360 game SDK's entry point, a sign-in and billing service that cannot be had
 * here. It starts the SDK's screen as the SDK would and answers the callback with the JSON that a
 * test set for the intent's function_code; with nothing set it answers as a user who closed the
 * screen: login and switch {"errno":-1}, pay {"error_code":-1} (unpaid), quit {"which":0}.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;
import java.util.Map;

public class Matrix {

	private static final String TAG = "Matrix";

	private static boolean sInited = false;
	private static Activity sActivity;
	private static CPCallBackMgr.MatrixCallBack sCallBack;
	private static final Map<Integer, String> sAnswers = new HashMap<Integer, String>();

	public static void initInApplication(Context context) {
		Log.d(TAG, "initInApplication " + context);
		sInited = true;
		sAnswers.clear();
	}

	public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean flag) {
		checkInited("setActivity");
		Log.d(TAG, "setActivity " + activity + ", " + flag);
		sActivity = activity;
		sCallBack = callBack;
	}

	public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
		invokeActivity(activity, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		checkInited("invokeActivity");
		int functionCode = intent.getIntExtra("function_code", 0);
		Log.d(TAG, "invokeActivity " + functionCode + " " + intent.getExtras());
		context.startActivity(intent);
		String answer = sAnswers.get(functionCode);
		if (answer == null) {
			answer = functionCode == 1025 ? "{\"error_code\":-1}" : functionCode == 2050 ? "{\"which\":0}" : "{\"errno\":-1}";
		}
		callback.onFinished(answer);
	}

	/** The app key from the manifest's QHOPENSDK_APPKEY meta-data. */
	public static String getAppKey(Context context) {
		checkInited("getAppKey");
		Log.d(TAG, "getAppKey " + context);
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("QHOPENSDK_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** A test's own call: the answer to the screens of this function code. */
	public static void setAnswer(int functionCode, String json) {
		sAnswers.put(functionCode, json);
	}

	/** A test's own call: the SDK calls the game back with this function code. */
	public static void callBack(int functionCode) {
		sCallBack.execute(sActivity, functionCode, "");
	}

	private static void checkInited(String call) {
		if (!sInited) {
			throw new IllegalStateException(call + " before initInApplication");
		}
	}
}
