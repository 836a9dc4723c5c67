package com.wi.guiddoo.utils;

import android.os.Environment;

/**
 * The final endpoints below are read once when the class loads. Setting a property later has no
 * effect on them.
 */
public class AppConstants {

	/**
	 * The app's own server. The JVM property guiddoo.server points it elsewhere, e.g. at the local
	 * replacement server in tests.
	 */
	public static final String SERVER = System.getProperty("guiddoo.server", "http://203.0.113.10");

	/** Yahoo's query service (currency rates, weather); property guiddoo.yql. */
	public static final String YQL = System.getProperty("guiddoo.yql", "https://query.yahooapis.com");

	/** Google's geocoding; property guiddoo.geocode. */
	public static final String GEOCODE = System.getProperty("guiddoo.geocode", "http://maps.google.com");

	/** Google's translation API; property guiddoo.translate. */
	public static final String TRANSLATE = System.getProperty("guiddoo.translate", "https://www.googleapis.com");

	/** Facebook's Graph API; property guiddoo.graph. */
	public static final String GRAPH = System.getProperty("guiddoo.graph", "https://graph.facebook.com");

	/**
	 * The app's folder on the external storage, where downloads to "/.Guiddoo/..." land.
	 */
	public static String SDCARD_PATH = Environment.getExternalStorageDirectory() + "/.Guiddoo/";

	public static boolean isLocationApp;

	public static String LOCATION_NAME;
}
