/*
 * Stand-in for the purchase SDK's helper; the permission check is the context's own.
 */
package com.google.psoffers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class Utils {

	public static boolean checkPermission(Context context, String permission) {
		Log.d("Utils", "checkPermission " + permission);
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
