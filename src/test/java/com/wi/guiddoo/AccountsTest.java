/*
 * Covers sign-in, sign-out and account features under Robolectric: Facebook and Google sign-in
 * from the launcher, the guest log-in and log-out cycle in the city drawer, log-in prompts,
 * contact and rating links, check-ins, push messages and a cancelled Google sign-in. Each test
 * starts through AppRunner or the helpers of TravelGuidesTest, StartTest and ToursTest, then
 * drives views directly. Because the server answers on other threads, results are read with
 * waitUntil, which runs the main looper until a condition holds. LocalData is reset by
 * AppRunner.start, but other statics such as BaseFragment.gcmID and SimpleFacebook.published carry
 * over between tests, so tests compare counts taken before they act.
 */
package com.wi.guiddoo;

import static com.wi.guiddoo.AppRunner.tapRow;
import static com.wi.guiddoo.AppRunner.top;
import static com.wi.guiddoo.AppRunner.view;
import static com.wi.guiddoo.AppRunner.visibleText;
import static com.wi.guiddoo.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sromku.simple.fb.SimpleFacebook;
import com.wi.guiddoo.fragments.BaseFragment;
import com.wi.guiddoo.fragments.ContactUs;
import com.wi.guiddoo.fragments.RecomendationPagerSection;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.receiver.GcmBroadcastReceiver;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.GcmMessageHandler;
import com.wi.guiddoo.singaporecityguide.HomeScreenDrawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.stubserver.StubServer;
import com.wi.guiddoo.utils.LocalData;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Builds each adapter row with getView(i, null, menu) and joins its visible text, so the
	 * result shows the adapter's contents whether or not the rows are laid out; each row adds its
	 * lines, each ending in a newline.
	 */
	static String menu(android.app.Activity activity) {
		ListView menu = view(activity, R.id.activity_darwer_listview);
		String items = "";
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			items += visibleText(menu.getAdapter().getView(i, null, menu));
		}
		return items;
	}

	@Test
	public void facebookSignInKeepsTheUserAndShowsTheirNameAndPicture() throws Exception {
		Launcher launcher = AppRunner.start(Launcher.class);
		launcher.FacebookLogin(null);
		HomeScreenDrawer home = AppRunner.follow(HomeScreenDrawer.class);
		assertEquals("Alex Traveller", ((TextView) view(home, R.id.activity_drawer_navigation_drawer_profile_name)).getText().toString());
		// The primary user id may not be set yet when the home screen opens, so the main looper is
		// run until it appears.
		waitUntil(() -> LocalData.getInstance().getPRIMARY_USER_ID() != null);
		org.json.JSONObject user = StubServer.start().users.get("alex.traveller@example.com");
		// The stored value is the whole JSON answer wrapping the server's user id, not the bare
		// id.
		assertEquals("{\"SendUserDetailsResult\":\"" + user.getString("id") + "\"}", LocalData.getInstance().getPRIMARY_USER_ID());
		assertEquals("Traveller", user.getString("lastname"));
		assertTrue(LocalData.getInstance().getFACEBOOK_ACCESS_TOKEN().startsWith("local-"));
		assertEquals("alex.traveller@example.com", LocalData.getInstance().LOGGED_IN_USER_EMAIL);
		// The profile picture loads asynchronously; the wait ends only once the image view holds a
		// drawable that is 150 pixels wide.
		waitUntil(() -> shadowOf(((android.widget.ImageView) view(home, R.id.activity_drawer_navigation_drawer_profile_image)).getDrawable()) != null
				&& ((android.widget.ImageView) view(home, R.id.activity_drawer_navigation_drawer_profile_image)).getDrawable().getIntrinsicWidth() == 150);
	}

	@Test
	public void googleSignInKeepsTheGoogleUser() throws Exception {
		Launcher launcher = AppRunner.start(Launcher.class);
		launcher.GoogleLogin(null);
		HomeScreenDrawer home = AppRunner.follow(HomeScreenDrawer.class);
		assertEquals("Sam Wanderer", ((TextView) view(home, R.id.activity_drawer_navigation_drawer_profile_name)).getText().toString());
		waitUntil(() -> LocalData.getInstance().getPRIMARY_USER_ID() != null);
		assertTrue(LocalData.getInstance().getPROFILE_IMAGE().endsWith("/photo.jpg"));
	}

	@Test
	public void offlineSignInSaysSoAndDropsTheProgress() throws Exception {
		Launcher launcher = AppRunner.start(Launcher.class);
		// Connectivity is cut only after the launcher is up, so the failure comes from the sign-in
		// itself.
		TravelGuidesTest.offline();
		launcher.FacebookLogin(null);
		assertEquals("Internet is Not connected Please try again later", ShadowToast.getTextOfLatestToast());
		// The progress dialog that the sign-in opened must be closed again after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void guestLogsInFromTheCityDrawerAndOutAgain() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		// A guest's fourth menu row offers log-in; after signing in, the same row reads Logout.
		assertEquals("Contact Us\nRate this app\nMy bookings\nLog in with us\n", menu(drawer));
		ToursTest.menu(drawer, "Log in with us");
		Dialog login = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.login_through_social_media_facebook).performClick();
		waitUntil(() -> "Log in successful".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Alex Traveller", Drawer.drawerProfileName.getText().toString());
		assertEquals("Contact Us\nRate this app\nMy bookings\nLogout\n", menu(drawer));
		StubServer server = StubServer.start();
		// The account's region is expected to be the city being viewed, so the test waits for the
		// server's copy of the user to carry it.
		waitUntil(() -> server.users.containsKey("alex.traveller@example.com")
				&& "Istanbul, Turkey".equals(server.users.get("alex.traveller@example.com").optString("region")));

		ToursTest.menu(drawer, "Logout");
		// Logout asks for confirmation first; the yes button completes it.
		ShadowDialog.getLatestDialog().findViewById(R.id.close_activity_yes_button).performClick();
		assertEquals("GUEST", Drawer.drawerProfileName.getText().toString());
		assertEquals("Contact Us\nRate this app\nMy bookings\nLog in with us\n", menu(drawer));
		// Logging out also ends the Facebook session, not just the drawer's profile.
		assertFalse(SimpleFacebook.getInstance().isLogin());
	}

	@Test
	public void guestAskingForMyBookingsIsPromptedToLogInAndCanDecline() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		ToursTest.menu(drawer, "My bookings");
		Dialog login = ShadowDialog.getLatestDialog();
		// Lists every visible text of the dialog in view-tree order, so any added, removed or
		// reordered text fails this check.
		assertEquals("Log in with us\nLog in to see your bookings, check in at the places you visit and meet other travellers.\n"
				+ "Guiddoo is your one-stop shop for tours, audio guides and bookings in the city.\nLog in with Facebook\nNot now\n",
				visibleText(login.getWindow().getDecorView()));
		assertTrue(login.findViewById(R.id.login_through_social_media_facebook).isShown());
		login.findViewById(R.id.login_text_not_now).performClick();
		assertFalse(login.isShowing());
		assertEquals("GUEST", Drawer.drawerProfileName.getText().toString());
	}

	@Test
	public void contactUsAndRateThisAppFromBothDrawers() throws Exception {
		HomeScreenDrawer home = StartTest.guestHome();
		// Row 0 is Contact Us and row 1 Rate this app, matching the menu order checked in the
		// other tests.
		tapRow(view(home, R.id.activity_darwer_listview), 0);
		assertTrue(top(home) instanceof ContactUs);
		top(home).getView().findViewById(R.id.contact_us_write).performClick();
		// getNextStartedActivity removes the intent it returns, so the next check sees only the
		// intent from the rating tap.
		assertEquals("mailto:support@tourapp.example", shadowOf(home).getNextStartedActivity().getData().toString());
		tapRow(view(home, R.id.activity_darwer_listview), 1);
		assertEquals("https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en",
				shadowOf(home).getNextStartedActivity().getData().toString());

		StartTest.search(home, "Istanbul");
		Drawer drawer = AppRunner.follow(Drawer.class);
		ToursTest.menu(drawer, "Contact Us");
		assertTrue(top(drawer) instanceof ContactUs);
		TravelGuidesTest.offline();
		ToursTest.menu(drawer, "Rate this app");
		// While offline, rating opens an alert dialog instead of starting the store intent.
		assertEquals("You are offline. Please check your Internet Connection.",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fragment_home_screen_alert_title)).getText().toString());
	}

	@Test
	public void checkInFromALocationPostsTheNearestPlaceAfterLoggingIn() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		tapRow(TravelGuidesTest.guides(drawer), 1);
		// the check-in searches places near the location, which the page geocodes as it opens
		java.lang.reflect.Field located = RecomendationPagerSection.class.getDeclaredField("cityLocation");
		located.setAccessible(true);
		Object page = top(drawer);
		// A lambda cannot throw the checked IllegalAccessException, so it is rethrown as an
		// AssertionError.
		waitUntil(() -> {
			try {
				return !((java.util.List<?>) located.get(page)).isEmpty();
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// The number of posts is taken first, so that the newest post can be picked out once the
		// list grows.
		int posts = SimpleFacebook.published.size();
		top(drawer).getView().findViewById(R.id.fragment_recomendation_pager_keysight_footer_checkin).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		// A guest who taps check-in gets the log-in dialog, and the post is made after signing in
		// from it.
		assertEquals("You are not logged in. Please login via Facebook or Gmail", ((TextView) login.findViewById(R.id.login_through_social_media)).getText().toString());
		login.findViewById(R.id.login_through_social_media_facebook).performClick();
		waitUntil(() -> SimpleFacebook.published.size() > posts);
		com.sromku.simple.fb.entities.Feed post = SimpleFacebook.published.get(SimpleFacebook.published.size() - 1);
		// The post is tagged with the id of the place found near the geocoded location.
		assertEquals("place-12", post.place);
		assertEquals("Hello Travelers !!! Just started exploring theTopkapi Palace in Istanbul , Turkey", post.description);
	}

	@Test
	public void checkInBeforeTheLocationIsFoundPostsTheCheckInWithoutAPlace() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		ListView guides = TravelGuidesTest.guides(drawer);
		// the page's geocoding gets no answer
		StubServer.start().down(true);
		try {
			tapRow(guides, 1);
			long end = System.currentTimeMillis() + 1000;
			// Waits one real second with the server down, so the page's geocoding request gets no
			// answer.
			waitUntil(() -> System.currentTimeMillis() > end);
		} finally {
			// Runs in finally so the server comes back up even if the tap throws.
			StubServer.start().down(false);
		}
		int posts = SimpleFacebook.published.size();
		top(drawer).getView().findViewById(R.id.fragment_recomendation_pager_keysight_footer_checkin).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.login_through_social_media_facebook).performClick();
		waitUntil(() -> SimpleFacebook.published.size() > posts);
		// With no location found, the check-in is still posted, just without a place.
		assertNull(SimpleFacebook.published.get(SimpleFacebook.published.size() - 1).place);
	}

	@Test
	public void pushMessageIsShownAsANotificationThatOpensTheCityGuide() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		// gcmID is kept from earlier tests; this device's registration is in once it is stored
		waitUntil(() -> drawer.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getString("regId", null) != null);
		// The registration id has the form local:<package>:<sender id>.
		assertEquals("local:com.wi.guiddoo.hagiasophia:" + drawer.getString(R.string.gcmsenderID), BaseFragment.gcmID);
		assertEquals(BaseFragment.gcmID, drawer.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getString("regId", null));

		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Your tour starts in an hour");
		// Calls the receiver directly with a receive intent that carries only a message extra.
		new GcmBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Guiddoo", shadowOf(notification).getContentTitle().toString());
		assertEquals("Your tour starts in an hour", shadowOf(notification).getContentText().toString());
		// Tapping the notification opens the city guide activity.
		assertEquals(Drawer.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertNotNull(notification);

		// the push service, as the system starts it by its class, shows the message's title
		GcmMessageHandler service = Robolectric.buildService(GcmMessageHandler.class).create().get();
		// onHandleIntent is protected, so it is called by reflection, with a copy of the push
		// intent that also carries a title extra.
		ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent(push).putExtra("title", "Tour reminder")));
		// Runs the main looper once so the toast posted by the service is shown.
		AppRunner.idleFor(0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Tour reminder\n"));
	}

	@Test
	public void cancelledGoogleSignInStaysOnTheLoginScreen() throws Exception {
		Launcher launcher = AppRunner.start(Launcher.class);
		// Delivers a result with request code 0, RESULT_CANCELED and no data, as after the user
		// backs out of the Google account picker.
		ReflectionHelpers.callInstanceMethod(launcher, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 0),
				ReflectionHelpers.ClassParameter.from(int.class, android.app.Activity.RESULT_CANCELED), ReflectionHelpers.ClassParameter.from(Intent.class, null));
		// Lets delayed work run for 100 ms of the app's clock before checking that no activity was
		// started.
		AppRunner.idleFor(100);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
