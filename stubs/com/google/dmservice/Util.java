/*
 * Stand-in for the carrier service's SIM lookup; with no carrier service here it knows no active
 * SIM and answers null.
 */
package com.google.dmservice;

import android.util.Log;

public class Util {

	public static String gbmcGetActiveImsi() {
		Log.d("Util", "gbmcGetActiveImsi");
		return null;
	}
}
