/*
 * Checks the app's start. Starting the Launcher through AppRunner fills SplashScreen's static
 * suggestion adapter and sets the LocalData timestamp flag. guestHome logs in as a guest and
 * follows to HomeScreenDrawer. search types a city into the autocomplete box and presses the
 * search button. Tests then check the home drawer menu, back-stack handling, the city screen's
 * four tabs, and refusals of unknown and empty cities.
 */
package com.wi.guiddoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.HomeScreenDrawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.singaporecityguide.SplashScreen;
import com.wi.guiddoo.utils.LocalData;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static HomeScreenDrawer guestHome() throws Exception {
		Launcher launcher = AppRunner.start(Launcher.class);
		launcher.GuestLogin(null);
		return AppRunner.follow(HomeScreenDrawer.class);
	}

	static void search(HomeScreenDrawer home, String city) {
		AutoCompleteTextView box = AppRunner.view(home, R.id.autocomplete_search);
		box.setText(city);
		AppRunner.view(home, R.id.guide_search_now).performClick();
	}

	@Test
	public void startLoadsSuggestionsAndTimestampThenOpensLauncher() throws Exception {
		AppRunner.start(Launcher.class);
		// The first suggestion is stored as the city, a space, a comma and the country.
		assertTrue(SplashScreen.adapter.getCount() > 0);
		assertEquals("Istanbul , Turkey", SplashScreen.adapter.getItem(0));
		assertTrue(LocalData.getInstance().IS_TIMESTAMP_CHANGED);
	}

	@Test
	public void guestLoginReachesTheHomeScreenWithItsDrawer() throws Exception {
		HomeScreenDrawer home = guestHome();
		ListView menu = AppRunner.view(home, R.id.activity_darwer_listview);
		String items = AppRunner.visibleText(menu);
		assertTrue(items, items.contains("Contact Us") && items.contains("Rate this app"));
		// A guest's profile name in LocalData is "GUEST".
		assertEquals("GUEST", LocalData.getInstance().getPROFILE_NAME());
	}

	@Test
	public void backOnTheHomeScreenClosesOneScreenAtATime() throws Exception {
		HomeScreenDrawer home = guestHome();
		ListView menu = AppRunner.view(home, R.id.activity_darwer_listview);
		// Tapping the first menu row twice gives two back-stack entries, so each tap pushes one,
		// and back removes exactly one. idleFor(0) lets pending main-thread work run before the
		// count is read again.
		AppRunner.tapRow(menu, 0);
		AppRunner.tapRow(menu, 0);
		assertEquals(2, home.getSupportFragmentManager().getBackStackEntryCount());
		home.onBackPressed();
		AppRunner.idleFor(0);
		assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void searchingACityOpensItsFourTabs() throws Exception {
		search(guestHome(), "Istanbul");
		Drawer drawer = AppRunner.follow(Drawer.class);
		assertEquals("Istanbul", ((TextView) AppRunner.view(drawer, R.id.action_bar_app_name)).getText().toString());
		ViewPager pager = AppRunner.view(drawer, R.id.base_pager);
		assertEquals(4, pager.getAdapter().getCount());
		String tabs = "";
		for (int i = 0; i < 4; i++) {
			tabs += pager.getAdapter().getPageTitle(i) + "|";
		}
		assertEquals("Tours & Activities|Travel Guides|Places of Interest|Travel Tools|", tabs);
		// The city screen opens on page 1, Travel Guides, not on the first tab.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void unknownAndEmptySearchesAreRefused() throws Exception {
		HomeScreenDrawer home = guestHome();
		// A name with symbols is refused with the same toast as an unknown city.
		search(home, "Atlantis $1 & more");
		AppRunner.waitUntil(() -> "No city found. Please enter a valid city name.".equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the toasts means the next wait can only pass on a toast from the second search,
		// not one left by the first.
		ShadowToast.reset();
		search(home, "Atlantis");
		AppRunner.waitUntil(() -> "No city found. Please enter a valid city name.".equals(ShadowToast.getTextOfLatestToast()));
		// An empty search gets a dialog instead of a toast.
		search(home, "");
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.fragment_home_screen_alert_title);
		assertEquals("Please select a city.", message.getText().toString());
	}
}
