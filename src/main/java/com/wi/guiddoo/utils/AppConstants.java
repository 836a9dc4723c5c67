package com.wi.guiddoo.utils;

import android.os.Environment;

public class AppConstants {

	/**
	 * The app's folder on the external storage, where downloads to "/.Guiddoo/..." land.
	 */
	public static String SDCARD_PATH = Environment.getExternalStorageDirectory() + "/.Guiddoo/";

	public static boolean isLocationApp;

	public static String LOCATION_NAME;
}
