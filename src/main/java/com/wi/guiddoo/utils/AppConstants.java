package com.wi.guiddoo.utils;

import android.os.Environment;

public class AppConstants {

	/**
	 * The app's own server. The JVM property guiddoo.server points it elsewhere, e.g. at the local
	 * replacement server in tests.
	 */
	public static final String SERVER = System.getProperty("guiddoo.server", "http://203.0.113.10");

	/**
	 * The app's folder on the external storage, where downloads to "/.Guiddoo/..." land.
	 */
	public static String SDCARD_PATH = Environment.getExternalStorageDirectory() + "/.Guiddoo/";

	public static boolean isLocationApp;

	public static String LOCATION_NAME;
}
