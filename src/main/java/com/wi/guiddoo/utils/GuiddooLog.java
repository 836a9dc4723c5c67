/*
 * Writes debug-level log lines only in debug builds, and shows short toasts but does nothing when
 * the context is null.
 */
package com.wi.guiddoo.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.wi.guiddoo.hagiasophia.BuildConfig;

/**
 * Logging for debug builds, and short toasts.
 */
public class GuiddooLog {

	public static void doLog(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			// String.valueOf logs a null message as the text "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void doToast(Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
