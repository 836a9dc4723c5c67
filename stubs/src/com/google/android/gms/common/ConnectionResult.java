package com.google.android.gms.common;

import android.app.PendingIntent;

/** Stand-in for Google Play services, which no registry serves here. */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	private PendingIntent resolution;

	/**
	 * Always false here: no resolution is ever set.
	 */
	public boolean hasResolution() {
		return resolution != null;
	}

	public PendingIntent getResolution() {
		return resolution;
	}
}
