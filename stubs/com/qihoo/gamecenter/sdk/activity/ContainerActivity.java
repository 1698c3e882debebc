/*
 * Stand-in for the 360 game SDK's screen Activity (login, pay, quit). Matrix answers in its
 * place, so it shows nothing.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
