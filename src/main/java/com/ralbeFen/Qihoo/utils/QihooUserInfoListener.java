package com.ralbeFen.Qihoo.utils;

public interface QihooUserInfoListener {

	/** info is null when the request or the answer failed. */
	void onGotUserInfo(QihooUserInfo info);
}
