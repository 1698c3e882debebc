package com.ralbeFen.Qihoo.utils;

import org.json.JSONObject;

/**
 * The 360 user that the app server found for an access token.
 */
public class QihooUserInfo {

	private String id;

	/**
	 * Builds the user from the app server's answer, e.g. {"id":"123","name":"..."}; null when the
	 * answer is not JSON.
	 */
	public static QihooUserInfo parseJson(String json) {
		try {
			QihooUserInfo info = new QihooUserInfo();
			info.id = new JSONObject(json).optString("id");
			return info;
		} catch (Exception e) {
			return null;
		}
	}

	public String getId() {
		return id;
	}

	public boolean isValid() {
		return id != null && id.length() > 0;
	}
}
