package com.wi.guiddoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wi.guiddoo.singaporecityguide.SplashScreen;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.stubserver.StubServer;

/**
 * Drives the app under Robolectric as a user would: from its start, following the activities
 * it opens, against the replacement server.
 */
public final class AppRunner {

	/**
	 * Holds only static helpers.
	 */
	private AppRunner() {
	}

	/** Starts the replacement server and the app; returns the screen the splash opens. */
	public static <T extends Activity> T start(Class<T> next) throws Exception {
		// The server runs before the app so its first requests get answers.
		StubServer.start();
		// A device with its storage mounted, and no files of the app yet.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// Clears files earlier tests left, such as downloaded audio, so every run starts with
		// none.
		delete(new java.io.File(AppConstants.SDCARD_PATH));
		// The device stands in Sultanahmet, Istanbul.
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		android.location.LocationManager locations = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
		android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		here.setLatitude(41.0086);
		here.setLongitude(28.9802);
		shadowOf(locations).simulateLocation(here);
		// A new process: no session values and a new player.
		java.lang.reflect.Field instance = com.wi.guiddoo.utils.LocalData.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the singleton makes the next getInstance() build fresh session values.
		instance.set(null, null);
		// AudioPlayer.mp is static and would carry state from earlier tests.
		AudioPlayer.mp = new android.media.MediaPlayer();
		// Robolectric's player decodes nothing: every audio it is given lasts 30 seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		// A device's idle player reports no duration; Robolectric's needs a source for that.
		ShadowMediaPlayer player = shadowOf(AudioPlayer.mp);
		// An "idle" source lasting 0 ms gives the idle player a duration of 0, as on a device.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("idle"), new ShadowMediaPlayer.MediaInfo(0, 0));
		player.doSetDataSource(DataSource.toDataSource("idle"));
		player.setState(ShadowMediaPlayer.State.IDLE);
		// The splash opens the requested screen itself; follow() waits for that start.
		Robolectric.buildActivity(SplashScreen.class).setup();
		return follow(next);
	}

	/**
	 * Deletes depth first. listFiles() gives null for a plain file or a missing path; a failed
	 * delete is ignored, so a missing directory is no error.
	 */
	private static void delete(java.io.File file) {
		java.io.File[] children = file.listFiles();
		if (children != null) {
			for (java.io.File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Waits for the app to open an activity of the given class, and opens it. */
	public static <T extends Activity> T follow(Class<T> activity) {
		// A one-slot array lets the lambda hand back the intent it read.
		Intent[] started = new Intent[1];
		// getNextStartedActivity() removes the intent it returns, so it is kept here. Only the
		// next start counts; any other activity fails the assert.
		waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(activity.getName(), started[0].getComponent().getClassName());
		// Built with the app's own intent so its extras reach the activity.
		return Robolectric.buildActivity(activity, started[0]).setup().get();
	}

	/** Runs the main thread until the condition holds, while the server answers on its own threads. */
	public static void waitUntil(BooleanSupplier condition) {
		waitUntil(condition, 15000);
	}

	/**
	 * The main looper is idled before every check, so results posted to it are seen. The condition
	 * runs at least once even when millis is 0. The 20 ms sleep gives the server's threads time,
	 * and a timeout throws an AssertionError.
	 */
	public static void waitUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main thread for the given time of the app's clock, e.g. past a postDelayed. */
	public static void idleFor(long millis) {
		// Moves the app's clock so delayed tasks run, then idles once more for the work they post.
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
		waitUntil(() -> true);
	}

	/** The screen on top in the city guide. */
	public static android.support.v4.app.Fragment top(android.support.v4.app.FragmentActivity activity) {
		// The list can hold null slots. The last added fragment is the top one, and with none the
		// result is null.
		java.util.List<android.support.v4.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		for (int i = fragments.size() - 1; i >= 0; i--) {
			if (fragments.get(i) != null && fragments.get(i).isAdded()) {
				return fragments.get(i);
			}
		}
		return null;
	}

	/**
	 * The screen as the system creates it again after a rotation or a restore: from its class
	 * and its arguments, carried through a parcel. It is shown on top.
	 */
	public static android.support.v4.app.Fragment recreate(android.support.v4.app.FragmentActivity activity, android.support.v4.app.Fragment shown) {
		android.os.Parcel parcel = android.os.Parcel.obtain();
		// The round trip through a parcel fails on arguments that cannot be parcelled, as a real
		// restore would.
		parcel.writeBundle(shown.getArguments());
		parcel.setDataPosition(0);
		// The fragment's class loader lets the app's own Parcelables be read back.
		android.os.Bundle arguments = parcel.readBundle(shown.getClass().getClassLoader());
		parcel.recycle();
		android.support.v4.app.Fragment again = android.support.v4.app.Fragment.instantiate(activity, shown.getClass().getName(), arguments);
		com.wi.guiddoo.utils.FragmentUtil.changeFragment(activity, again);
		waitUntil(() -> true);
		return again;
	}

	/** Taps row i of a list. */
	public static void tapRow(android.widget.AdapterView<?> list, int i) {
		// Passes a newly built row view, with both position and id set to i.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		waitUntil(() -> true);
	}

	public static <T extends View> T view(Activity activity, int id) {
		T view = activity.findViewById(id);
		assertNotNull(view);
		return view;
	}

	/** The text of every shown TextView under the view, one per line. */
	public static String visibleText(View view) {
		StringBuilder text = new StringBuilder();
		collect(view, text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		// A view that is not visible hides all its children; views above the given one are not
		// checked.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	/** Draws the activity's window into a PNG (needs native graphics). */
	public static void screenshot(Activity activity, String file) throws IOException {
		View root = activity.getWindow().getDecorView();
		// A fixed 480 by 800 window, so screenshots have the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
