package com.lanreLio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.google.purchase.Purchase;
import com.ralbeFen.Qihoo.QihooApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the app afresh for a test, as a new process would. */
public class TestSupport {

	/** Clears what a process keeps between tests, then starts the launcher Activity. */
	public static GameActivity start(boolean phonePermission) {
		setStatic(PayManager.class, "instance", null);
		setStatic(QihooApi.class, "instance", null);
		setStatic(QihooApi.class, "accessTokenValid", true);
		setStatic(QihooApi.class, "qtValid", true);
		setStatic(Purchase.class, "instance", null);
		if (phonePermission) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		}
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/** Runs the main looper until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void setStatic(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
