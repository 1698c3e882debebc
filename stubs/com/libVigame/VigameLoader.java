/*
 * Stand-in for the game engine's loader; only the screen orientation is asked of it here.
 */
package com.libVigame;

import android.content.res.Configuration;
import android.content.res.Resources;

public class VigameLoader {

	public static boolean isScreenPortrait() {
		return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
