/*
 * Wraps the Qihoo game-center SDK's Matrix calls for login, account switching, quit confirmation
 * and payment behind a singleton that is created on first use. init must run first: it stores the
 * Activity and orientation that every intent builder reads, and registers an SDK callback that
 * starts an account switch when the SDK sends code 258. Login results go through LoginCallback,
 * which parses the JSON and starts an asynchronous user-info request; when that request succeeds,
 * userInfo is stored for later payments. Payments build a QihooPayInfo from that userInfo and
 * launch the SDK screen. PayCallback then maps the result codes onto PayListener calls, updates
 * the shared static credential flags, and logs in again to retry when the SDK reports an expired
 * session.
 */
package com.ralbeFen.Qihoo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralbeFen.Qihoo.payment.QihooPayInfo;
import com.ralbeFen.Qihoo.utils.ProgressUtil;
import com.ralbeFen.Qihoo.utils.QihooUserInfo;
import com.ralbeFen.Qihoo.utils.QihooUserInfoListener;
import com.ralbeFen.Qihoo.utils.QihooUserInfoTask;
import com.libVigame.VigameLoader;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooApi {

	public interface LoginListener {
		void onLoginSuccess(String msg);
		void onLoginFail(String msg);
		void onLoginCancel(String msg);
	}
	
	public interface PayListener {
		void onPaySuccess(int code, String msg);
		void onPayFail(int code, String msg);
		void onPayCancel(int code, String msg);
	}
	
	public interface QuitListener {
		void onConfirmExit();
		void onCancelExit();
	}
	
	/**
	 * These static flags are shared by every caller. PayCallback clears one of them when the SDK
	 * reports the matching expired credential, and a successful user-info fetch or a -2 pay result
	 * sets both back to true. When a listener is given, doSdkPay refuses to launch while either
	 * flag is false.
	 */
	protected static boolean accessTokenValid = true;
	protected static boolean qtValid = true;
	private static QihooApi instance = null;
	/**
	 * The instance is created on the first call and reused afterwards, so its activity, landscape
	 * and userInfo persist across all callers.
	 */
	public static QihooApi getInstance() {
		if (null == instance) {
			instance = new QihooApi();
		}
		return instance;
	}
	
	/**
	 * It is set only after a valid user-info response and cleared when the response is invalid.
	 * createPayInfo reads its id, so a payment made before login carries a null user id.
	 */
	protected QihooUserInfo userInfo = null;
	private Activity activity = null;
	private boolean landscape = false;
	public void init(Activity activity) {
		// Landscape is taken as the inverse of VigameLoader's portrait check.
		init(activity, !VigameLoader.isScreenPortrait());
	}
	public void init(Activity activity, boolean landscape) {
		this.activity = activity;
		Matrix.setActivity(this.activity, new CPCallBackMgr.MatrixCallBack() {
			@Override
			public void execute(Context context, int functionCode, String extraMsg) {
				switch (functionCode) {
				case 258://注册SwitchAccount 切换账号。
					// This listener ignores every outcome. An account switch started by the SDK
					// still replaces userInfo on success, but no caller is notified.
					doSdkSwitchAccount(new LoginListener() {
						@Override
						public void onLoginSuccess(String msg) {
						}
						@Override
						public void onLoginFail(String msg) {
						}
						@Override
						public void onLoginCancel(String msg) {
						}
					});
					break;
				default:
					break;
				}
			}
		}, false);
		this.landscape = landscape;
	}
	
	/**
	 * Login uses Matrix.execute while account switching uses Matrix.invokeActivity; both send
	 * their results to LoginCallback.
	 */
	public void doSdkLogin(LoginListener listener) {
		Intent intent = buildLoginIntent();
		Matrix.execute(activity, intent, new LoginCallback(listener));
	}
	
	public void doSdkSwitchAccount(LoginListener listener) {
		Intent intent = buildSwitchIntent();
		IDispatcherCallback callback = new LoginCallback(listener);
		Matrix.invokeActivity(activity, intent, callback);
	}
	
	/**
	 * The login and switch builders differ only in function_code (257 here, 258 in
	 * buildSwitchIntent). Both read the activity and landscape values stored by init.
	 */
	private Intent buildLoginIntent() {
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtra("screen_orientation", landscape);
		intent.putExtra("function_code", 257);
		intent.putExtra("login_show_close_icon", true);
		intent.putExtra("support_offline", true);
		intent.putExtra("show_autologin_switch", true);
		intent.putExtra("hide_wellcom", true);
		
		intent.putExtra("ui_background_pictrue", "");
		intent.putExtra("ui_background_picture_in_assets", "");

		intent.putExtra("autologin_noui", false);
		intent.putExtra("show_dlg_on_failed_autologin", false);

		return intent;
	}
	
	private Intent buildSwitchIntent() {
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtra("screen_orientation", landscape);
		intent.putExtra("function_code", 258);
		intent.putExtra("login_show_close_icon", true);
		intent.putExtra("support_offline", true);
		intent.putExtra("show_autologin_switch", true);
		intent.putExtra("hide_wellcom", true);
		
		intent.putExtra("ui_background_pictrue", "");
		intent.putExtra("ui_background_picture_in_assets", "");

		intent.putExtra("autologin_noui", false);
		intent.putExtra("show_dlg_on_failed_autologin", false);
		
		return intent;
	}
	
	//errno 缺失或为 -1 时视为取消登录
	private boolean isLoginError(String loginJson) {
		// Only an errno of -1, whether explicit or defaulted because the field is absent, counts
		// as a cancel; any other errno goes on to token parsing. A non-JSON string such as "abc"
		// is swallowed here and returns false, so parseAccessToken yields null and the caller
		// reports onLoginFail rather than a cancel.
		boolean isError = false;
		try {
			JSONObject json = new JSONObject(loginJson);
			int returnCode = json.optInt("errno", -1);
			if (-1 == returnCode) {
				isError = true;
			}
		} catch(Exception e) {
		}
		return isError;
	}
	
	/**
	 * It expects {"data":{"access_token":...}}. A missing level or non-JSON input throws, the
	 * trace is printed, and null is returned.
	 */
	private String parseAccessToken(String loginJson) {
		String token = null;
		try {
			JSONObject json = new JSONObject(loginJson);
			JSONObject data = json.getJSONObject("data");
			token = data.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return token;
	}
	
	private void requestUserInfo(String token, final LoginListener listener) {
		final QihooUserInfoTask task = QihooUserInfoTask.newInstance();
		// Cancelling the progress dialog aborts the task and reports a cancel; otherwise
		// onGotUserInfo dismisses the dialog.
		final ProgressDialog dialog = ProgressUtil.show(activity,"正在获取用户信息","正在请求应用服务器,请稍候……");
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (null != task) {
					task.doCancel();
				}
				if (null != listener) {
					listener.onLoginCancel("取消登录");
				}
			}
		});
		task.doRequest(activity, token, Matrix.getAppKey(activity), new QihooUserInfoListener() {
			@Override
			public void onGotUserInfo(QihooUserInfo info) {
				dialog.dismiss();
				if (null != info && info.isValid()) {
					userInfo = info;
					// Resetting both flags here is what re-enables doSdkPay after an
					// expired-credential failure.
					accessTokenValid = true;
					qtValid = true;
					if (null != listener) {
						listener.onLoginSuccess("登录成功");
					}
				} else {
					userInfo = null;
					if (null != listener) {
						listener.onLoginFail("登录失败，获取用户信息失败");
					}
				}
			}
		});
	}
	
	/**
	 * onLoginSuccess arrives only after the second, asynchronous user-info request completes, not
	 * when the SDK's own login screen finishes.
	 */
	private class LoginCallback implements IDispatcherCallback {
		LoginListener listener = null;
		LoginCallback(LoginListener listener) {
			this.listener = listener;
		}
		@Override
		public void onFinished(String data) {
			if (isLoginError(data)) {
				if (null != listener) {
					listener.onLoginCancel("取消登录");
				}
			} else {
				Log.d("QihooApi", "LoginCallback, login data received");
				String accessToken = parseAccessToken(data);
				if (!TextUtils.isEmpty(accessToken)) {
					requestUserInfo(accessToken, listener);
				} else {
					if (null != listener) {
						listener.onLoginFail("登录失败，获取AccessToken失败");
					}
					Log.d("QihooApi", "get access_token failed!");
				}
			}			
		}
	}
	
	/**
	 * Unlike the login intents, the quit extras are collected in a Bundle first; the result is
	 * handled by QuitCallback.
	 */
	public void doSdkQuit(QuitListener listener) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", landscape);
		bundle.putString("ui_background_pictrue", "");
		bundle.putInt("function_code",
				2050);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		IDispatcherCallback callback = new QuitCallback(listener);
		Matrix.invokeActivity(activity, intent, callback);
	}
	
	private class QuitCallback implements IDispatcherCallback {
		QuitListener listener = null;
		QuitCallback(QuitListener listener) {
			this.listener = listener;
		}
		@Override
		public void onFinished(String data) {
			try {
				JSONObject json = new JSONObject(data);
				// Only "which" values 0 and 2 reach the listener. Any other value, a missing field
				// (which defaults to -1) or unparsable data leaves the listener uncalled.
				int which = json.optInt("which", -1);
				Log.d("QihooApi", "按钮标识：" + which + "，按钮描述:" + json.optString("label"));
				switch (which) {
				case 0:// 返回游戏
					if (null != listener) {
						listener.onCancelExit();
					}
					break;
				case 2:// 确认退出
					if (null != listener) {
						listener.onConfirmExit();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * The checks run in order: token flag (-1), QT flag (-2), then uninitialized activity (-3),
	 * and each returns early after onPayFail. The int price is turned into a decimal string, so
	 * 600 becomes "600" as the amount.
	 */
	public void doSdkPay(String productId, String productName, int price, PayListener listener) {
		if (!accessTokenValid && null != listener) {
			listener.onPayFail(-1, "支付失败，AccessToken已失效，请重新登录");
			return;
		}
		if (!qtValid && null != listener) {
			listener.onPayFail(-2, "支付失败，QT已失效，请重新登录");
			return;
		}
		if(null == activity){
			if (null != listener) {
				listener.onPayFail(-3, "支付失败，尚未初始化");
			}
			return;
		}
		QihooPayInfo payInfo = createPayInfo(productId, productName, ""+price);
		Intent intent = buildPayIntent(payInfo);
		PayCallback callback = new PayCallback(listener, payInfo);
		Matrix.invokeActivity(activity, intent, callback);	
	}
	
	/**
	 * 构造支付请求的 Intent
	 */
	protected Intent buildPayIntent(QihooPayInfo payInfo) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", landscape);
		// createPayInfo sets both ids from the same userId. Before login, qihoo_user_id is
		// therefore left out of the bundle while app_user_id is stored as null.
		if (payInfo.getAppUserId() != null) {
			bundle.putString("qihoo_user_id",payInfo.getQihooUserId());
		}
		bundle.putString("amount", payInfo.getMoneyAmount());
		bundle.putString("product_name", payInfo.getProductName());
		bundle.putString("product_id", payInfo.getProductId());
		bundle.putString("notify_uri", payInfo.getNotifyUri());
		bundle.putString("app_name", payInfo.getAppName());
		bundle.putString("app_user_name", payInfo.getAppUserName());
		bundle.putString("app_user_id", payInfo.getAppUserId());
		bundle.putString("app_ext_1", payInfo.getAppExt1());
		bundle.putString("app_ext_2", payInfo.getAppExt2());
		bundle.putString("app_order_id", payInfo.getAppOrderId());	
		bundle.putInt("function_code",1025);	
		bundle.putString("ui_background_pictrue", "");

		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * Every field except the product, price and user id is fixed here. The app name is found at
	 * runtime from the host package's string resource named app_name.
	 */
	private QihooPayInfo createPayInfo(String productId, String productName, String price) {
		String userId = null;
		if (null != userInfo) {
			userId = userInfo.getId();
		}
		final QihooPayInfo payInfo = new QihooPayInfo();
		payInfo.setProductId(productId);
		payInfo.setProductName(productName);
		payInfo.setMoneyAmount(price);
		payInfo.setQihooUserId(userId);
		payInfo.setExchangeRate("1");// 游戏币充值比率
		payInfo.setNotifyUri("http://pay.example:8998/PayCallback");// 服务器回调
		int labelRes = activity.getResources().getIdentifier("app_name", "string", activity.getPackageName());
		payInfo.setAppName(activity.getString(labelRes));// 应用名称

		payInfo.setAppUserName("AppUserName");// 用户名字
		payInfo.setAppUserId(userId);
		payInfo.setAppExt1("appExt1");
		payInfo.setAppExt2("appExt2");
		payInfo.setAppOrderId("");// 订单号
		return payInfo;
	}
	
	protected class PayCallback implements IDispatcherCallback {
		PayListener listener = null;
		QihooPayInfo payInfo = null;
		PayCallback(PayListener listener, QihooPayInfo payInfo) {
			this.listener = listener;
			this.payInfo = payInfo;
		}
		/**
		 * The retry reuses the original product and amount but rebuilds payInfo, so it picks up
		 * the userInfo stored by the new login. The retry's callback gets a null payInfo, so a
		 * second credential failure reports onPayFail without logging in again. If the login fails
		 * or is cancelled, the retry is dropped silently.
		 */
		void payAfterLogin() {
			if (null != payInfo) {
				// 重新登录后再次发起支付
				doSdkLogin(new LoginListener() {
					@Override
					public void onLoginSuccess(String msg) {
						// 再次构造payInfo，调出支付界面
						QihooPayInfo payInfoNew = createPayInfo(
								payInfo.getProductId(),
								payInfo.getProductName(),
								payInfo.getMoneyAmount());
						Intent intent = buildPayIntent(payInfoNew);
						Matrix.invokeActivity(activity, intent, new PayCallback(listener, null));
					}
					@Override
					public void onLoginFail(String msg) {}
					@Override
					public void onLoginCancel(String msg) {}
				});
			}			
		}
		@Override
		public void onFinished(String data) {
			// A null or empty result returns without calling the listener at all.
			if (TextUtils.isEmpty(data)) {
				return;
			}
			try {
				JSONObject json = new JSONObject(data);
				int status;
				// 错误码，状态码
				if (json.has("error_code")) {
					status = json.getInt("error_code");
					String errorMsg = null;
					switch (status) {
					case -2:
						// A -2 result resets both flags to true even though it still reports a
						// failure.
						accessTokenValid = true;
						qtValid = true;
						errorMsg = json.optString("error_msg");
						if (null != listener) {
							listener.onPayFail(status, "支付失败,状态码:" + status + ", 状态描述：" + errorMsg);
						}
						break;
					case 0:
						if (null != listener) {
							listener.onPaySuccess(status, "支付成功");
						}
						break;
					case -1:
						if (null != listener) {
							listener.onPayCancel(status, "支付取消");
						}
						break;
					case 4010201:
						// 支付失败
						accessTokenValid = false;
						if (null != listener) {
							listener.onPayFail(status, "支付失败，AccessToken已失效，请重新登录");
							payAfterLogin();
						}
						break;

					case 4009911:
						// As with the token case, later payments fail at once, here with -2, until
						// the next successful login.
						qtValid = false;
						// 支付失败，要求重新登录
						if (null != listener) {
							listener.onPayFail(status, "支付失败，QT已失效，请重新登录");
							payAfterLogin();
						}
						break;
					case 1:
						if (null != listener) {
							listener.onPayFail(status, "支付失败");
						}
						break;
					default:
						errorMsg = "支付失败";
						if (null != listener) {
							listener.onPayFail(status, errorMsg);
						}
						break;
					}
				} else if (json.has("errno")) {
					// Only errno -100 triggers a re-login and retry; every other errno is a plain
					// failure carrying that code.
					status = json.getInt("errno");
					switch (status) {
					case -100:
						// 登录失效，要求重新登录
						if (null != listener) {
							listener.onPayFail(status, "请先登录360账号");
							payAfterLogin();
						}
						break;
					default:
						if (null != listener) {
							listener.onPayFail(status, "支付失败");
						}
						break;
					}
				} else {
					if (null != listener) {
						listener.onPayFail(-10, "支付失败，严重错误！！接口返回数据格式错误！！");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (null != listener) {
					listener.onPayFail(-10, "支付失败，严重错误！！接口返回数据格式错误！！");
				}
			}
		}		
	}
}
