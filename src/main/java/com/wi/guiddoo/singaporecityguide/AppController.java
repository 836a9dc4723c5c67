/*
 * Sets up shared libraries when the process starts and keeps itself in a static field for code
 * that has no Context.
 */
package com.wi.guiddoo.singaporecityguide;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.GuiddooLog;

/**
 * The application: sets up the image loader and Facebook once, and logs the screens and events
 * the app reports.
 */
public class AppController extends Application {

	private static AppController mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		mInstance = this;
		// Must run before any image loads through ImageLoader, which refuses to display images
		// before init.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// The app id comes from a string resource, and the permissions requested are email and
		// publishing.
		SimpleFacebook.setConfiguration(new SimpleFacebookConfiguration.Builder()
				.setAppId(getString(R.string.facebook_app_id))
				.setPermissions(new Permission[] { Permission.EMAIL, Permission.PUBLISH_ACTION }).build());
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	/**
	 * Both tracking methods only write a log line through GuiddooLog.
	 */
	public void trackScreenView(String screenName) {
		GuiddooLog.doLog("AppController", "screen " + screenName);
	}

	public void trackEvent(String category, String action, String label) {
		GuiddooLog.doLog("AppController", "event " + category + " / " + action + " / " + label);
	}
}
