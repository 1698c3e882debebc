package com.google.purchase.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ImageTools {

	/** The scale of the purchase screens, in percent. */
	public static int nScale = 100;

	/**
	 * Decodes an image from the assets; null when it is missing or unreadable.
	 */
	public static Bitmap readImageFile(Context context, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
