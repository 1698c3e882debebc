package com.ralbeFen.Qihoo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the game's app server (the string resource qihoo_user_info_url) for the 360 user of an
 * access token.
 */
public class QihooUserInfoTask {

	private static final String TAG = "QihooUserInfoTask";

	private volatile boolean cancelled = false;

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	/**
	 * Requests off the main thread and calls the listener on the main thread with the user, or
	 * with null when the request or the answer fails.
	 */
	public void doRequest(Context context, String accessToken, String appKey, final QihooUserInfoListener listener) {
		final String url;
		try {
			url = context.getString(context.getResources().getIdentifier("qihoo_user_info_url", "string", context.getPackageName()))
					+ "?access_token=" + URLEncoder.encode(accessToken, "UTF-8")
					+ "&app_key=" + URLEncoder.encode(appKey, "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final QihooUserInfo info = QihooUserInfo.parseJson(get(url));
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!cancelled) {
							listener.onGotUserInfo(info);
						}
					}
				});
			}
		}).start();
	}

	public void doCancel() {
		cancelled = true;
	}

	/** The answer's body, or null when the request fails. */
	private static String get(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.d(TAG, "user info request failed: " + e);
			return null;
		}
	}
}
