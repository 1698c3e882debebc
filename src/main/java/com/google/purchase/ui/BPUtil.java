/*
 * Draws a random four-digit code into a 120x48 white bitmap and keeps that code in the shared
 * instance, so the screen that shows the picture can later read it back with getCode and compare
 * it with what the user typed. Each createBitmap call replaces the stored code, so only the most
 * recently drawn picture can be matched.
 */
package com.google.purchase.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The picture code that the user types to confirm a purchase.
 */
public class BPUtil {

	private static BPUtil instance;

	public static BPUtil getInstance() {
		if (instance == null) {
			instance = new BPUtil();
		}
		return instance;
	}

	private final Random random = new Random();
	private String code = "";

	/**
	 * Makes a new random 4-digit code and draws it.
	 */
	public Bitmap createBitmap() {
		// The %04d format pads to four digits, so a draw of 7 becomes "0007" and the loop below
		// always paints exactly four characters.
		code = String.format("%04d", random.nextInt(10000));
		Bitmap bitmap = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(32);
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
			// Digits sit 26 px apart from x=12 (at 12, 38, 64 and 90), and each baseline moves by
			// -4 to +3 around 36, landing between 32 and 39.
			canvas.drawText(code.substring(i, i + 1), 12 + i * 26, 36 + random.nextInt(8) - 4, paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}
}
