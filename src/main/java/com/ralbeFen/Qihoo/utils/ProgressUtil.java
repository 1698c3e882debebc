/*
 * Wraps ProgressDialog.show with an indeterminate spinner that the user can cancel, and returns
 * the dialog so the caller can dismiss it.
 */
package com.ralbeFen.Qihoo.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtil {

	/**
	 * Shows a cancelable progress dialog.
	 */
	public static ProgressDialog show(Context context, String title, String message) {
		return ProgressDialog.show(context, title, message, true, true);
	}
}
