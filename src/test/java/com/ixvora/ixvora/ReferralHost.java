package com.ixvora.ixvora;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.wi.guiddoo.AppRunner;
import com.wi.guiddoo.stubserver.StubServer;

/**
 * Does the host app's part for the referral library under Robolectric: the calls a host makes,
 * and the activities the library opens, followed as the system would.
 */
public final class ReferralHost {

	private ReferralHost() {
	}

	/** A host screen that has set the library up, installed through a friend's referral link. */
	public static Activity installedThroughReferral(String referralCode) throws Exception {
		// The tests call StubServer.start again and read records from earlier requests, so every
		// call reaches the one server.
		StubServer.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// the device's id, which a device has and Robolectric leaves unset
		android.provider.Settings.Secure.putString(host.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// The referrer is URL-encoded, with %3D for "=" and %26 for "&", and the library keeps the
		// ir_ref value once it is decoded.
		new InviteReferrerBroadcastReceiver().onReceive(host, new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source%3Dguiddoo%26ir_ref%3D" + referralCode));
		IxvoRaApi.getInstance(host).initialize(null);
		// the campaign settings are in once their file has its text, not when it is only created
		AppRunner.waitUntil(() -> host.getFileStreamPath("ir_widget_1501.txt").length() > 0);
		return host;
	}

	/** The activity the library opens next, as the system opens it. */
	public static <T extends Activity> T follow(Activity from, Class<T> activity) {
		// A one-element array, so the lambda can store the intent.
		Intent[] started = new Intent[1];
		// Each check takes one intent off the queue, so intents for other activities are dropped
		// while waiting.
		AppRunner.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& started[0].getComponent() != null && started[0].getComponent().getClassName().equals(activity.getName()));
		// Built from the started intent, so the activity gets the extras the library passed.
		return Robolectric.buildActivity(activity, started[0]).setup().get();
	}

	/** Every view of the type under the view, in order. */
	public static <T extends View> List<T> all(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth-first with each view before its children, so index 0 is the first match in layout
		// order.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(all(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	/** Makes an app installed, so the share screen offers it. */
	public static void install(String packageName) {
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		app.applicationInfo = new android.content.pm.ApplicationInfo();
		app.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
	}
}
