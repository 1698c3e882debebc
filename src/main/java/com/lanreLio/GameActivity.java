package com.lanreLio;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The game's launcher Activity: starts the pay agents, and its back key asks to exit.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayManager.getInstance().init(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PayManager.getInstance().openExitGame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
