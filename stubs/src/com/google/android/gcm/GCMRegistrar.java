package com.google.android.gcm;

import android.content.Context;

/** Stand-in for the old GCM client library (com.google.android.gcm), which no registry serves here. */
public final class GCMRegistrar {
	/**
	 * Empty; the real one unregisters its receiver.
	 */
	public static void onDestroy(Context context) {
	}
}
