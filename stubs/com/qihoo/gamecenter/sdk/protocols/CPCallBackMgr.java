/*
 * Stand-in for the 360 game SDK's game callbacks (such as switch account, function code 258).
 */
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {

	public interface MatrixCallBack {
		void execute(Context context, int functionCode, String extraMsg);
	}
}
