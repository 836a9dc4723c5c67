/*
 * Covers the Places of Interest tab of a city Drawer opened through TravelGuidesTest.city.
 * categories moves the base pager to page 2 and waits for the category list. places taps one
 * category and waits until the AttractionRestaurant list has rows. rows flattens a list into one
 * string, with each row's visible text followed by "|". Tests compare these strings with the stub
 * server's places, then exercise filtering, lifecycle and locale changes, a server that does not
 * answer, the detail screen and its tabs, and lists kept in FragmentUtil between visits.
 */
package com.wi.guiddoo;

import static com.wi.guiddoo.AppRunner.idleFor;
import static com.wi.guiddoo.AppRunner.tapRow;
import static com.wi.guiddoo.AppRunner.top;
import static com.wi.guiddoo.AppRunner.view;
import static com.wi.guiddoo.AppRunner.visibleText;
import static com.wi.guiddoo.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;


import com.wi.guiddoo.fragments.AttractionPager;
import com.wi.guiddoo.fragments.AttractionRestaurant;
import com.wi.guiddoo.fragments.PlacesOfInterestInfo;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.stubserver.StubServer;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

	static ListView categories(Drawer drawer) {
		((ViewPager) view(drawer, R.id.base_pager)).setCurrentItem(2);
		ListView list = view(drawer, R.id.fragment_attraction_list);
		// The adapter is set only once the category data has arrived, so reading the list earlier
		// would find nothing.
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	static ListView places(Drawer drawer, int category) {
		tapRow(categories(drawer), category);
		assertTrue(top(drawer) instanceof AttractionRestaurant);
		ListView list = top(drawer).getView().findViewById(R.id.fragment_attraction_list_view);
		// Unlike categories, this also waits for at least one row, so callers can tap or read rows
		// at once.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	static String rows(ListView list) {
		String text = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as the view to reuse makes each row be built fresh, so its text comes
			// from that row's data alone.
			text += visibleText(list.getAdapter().getView(i, null, list)) + "|";
		}
		return text;
	}

	@Test
	public void tabShowsTheCitysCategoriesWithMallsAsShopping() throws Exception {
		// The city has four categories in this order, and the test name says malls appear under
		// Shopping.
		assertEquals("Restaurants\n|Shopping\n|NightLife\n|Spa\n|", rows(categories(TravelGuidesTest.city("Istanbul"))));
	}

	@Test
	public void placesAreListedNearestFirstWithTheirDetailsAndFilteredByName() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		ListView list = places(drawer, 0);
		assertEquals("Restaurants", ((android.widget.TextView) top(drawer).getView().findViewById(R.id.information_heading)).getText().toString());
		String rows = rows(list);
		// Rows run nearest first, from 256.3 Meters to 1.9 Km, so the shorter distance prints in
		// meters and the longer in kilometres. A row gives the name, a rating if there is one,
		// cost for two, cuisine and distance.
		assertTrue(rows, rows.startsWith("Sultanahmet Koftecisi\n4.0\nFor 2 :\t60 TRY\nCuisine: Turkish\n256.3 Meters\n|Pandeli\n4.5\n"));
		assertTrue(rows, rows.endsWith("|Karakoy Lokantasi\nFor 2 :\t120 TRY\nCuisine: Meze\n1.9 Km\n|"));
		// a row without a rating, used again for one with a rating, shows that rating
		View recycled = list.getAdapter().getView(2, null, list);
		assertTrue(visibleText(list.getAdapter().getView(0, recycled, list)).startsWith("Sultanahmet Koftecisi\n4.0\n"));

		EditText search = top(drawer).getView().findViewById(R.id.fragment_attraction_search_edit_text);
		// Filtering ignores case, as "PAN" keeps one of the three rows. Text that matches nothing
		// shows the not-available message, and an empty filter brings all three back.
		search.setText("PAN");
		assertEquals(1, list.getAdapter().getCount());
		search.setText("zzz");
		assertEquals("Data not Available", ((android.widget.TextView) top(drawer).getView().findViewById(R.id.attraction_restaurants_not_available)).getText().toString());
		search.setText("");
		assertEquals(3, list.getAdapter().getCount());

		// back from the background, distances are still measured from where the user is
		android.app.Instrumentation instrumentation = new android.app.Instrumentation();
		// The same activity goes through a full pause-to-resume cycle. The filter is then set and
		// cleared so the rows are rebuilt before they are compared with those read earlier.
		instrumentation.callActivityOnPause(drawer);
		instrumentation.callActivityOnStop(drawer);
		instrumentation.callActivityOnRestart(drawer);
		instrumentation.callActivityOnStart(drawer);
		instrumentation.callActivityOnResume(drawer);
		idleFor(0);
		search.setText("PAN");
		search.setText("");
		assertEquals(rows, rows(list));

		// a device whose numbers take a decimal comma measures the same
		Locale before = Locale.getDefault();
		// Under the German locale, default number formatting uses a decimal comma, yet the
		// expected distances keep their dots. "K" keeps both the first and the last restaurant.
		// Locale.setDefault changes the default for the whole JVM, so the finally block restores
		// it for later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			search.setText("K");
			String near = rows(list);
			assertTrue(near, near.contains("256.3 Meters") && near.contains("1.9 Km"));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void placesThatCannotBeFetchedSaySo() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		ListView categories = categories(drawer);
		// The stub server is set not to answer before the category tap, so the fetch for category
		// 3 fails. The finally block turns answering back on even when an assertion fails.
		StubServer.start().down(true);
		try {
			tapRow(categories, 3);
			TextView message = top(drawer).getView().findViewById(R.id.attraction_restaurants_not_available);
			waitUntil(() -> message.getVisibility() == View.VISIBLE);
			assertEquals("The server is not responding at the moment. Please try again later.", message.getText().toString());
		} finally {
			StubServer.start().down(false);
		}
	}

	@Test
	public void placeDetailShowsPicturesInformationContactAndReviews() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		ListView list = places(drawer, 0);
		tapRow(list, 1);
		assertTrue(top(drawer) instanceof PlacesOfInterestInfo);
		View info = top(drawer).getView();
		// The detail opens with the name, a star and the rating, then the Gallery button. Tapping
		// Gallery cuts the pager from 2 pictures to 1.
		assertTrue(visibleText(info).startsWith("Pandeli\n★ 4.5\nGallery\n"));
		ViewPager pictures = info.findViewById(R.id.places_of_interest_info_pager);
		assertEquals(2, pictures.getAdapter().getCount());
		info.findViewById(R.id.places_of_interest_info_gallery).performClick();
		assertEquals(1, pictures.getAdapter().getCount());

		ViewPager tabs = info.findViewById(R.id.places_of_interest_info_tab_pager);
		assertEquals(4, tabs.getAdapter().getCount());
		// Of the four tabs, tab 1 holds address, hours, cost for two and cuisine separated by
		// blank lines, tab 2 the call button, and tab 3 the reviews.
		tabs.setCurrentItem(1);
		idleFor(100);
		assertTrue(visibleText(tabs).contains("Address: Misir Carsisi 1, Eminonu\n\nOpen: Mon-Sun 10:00-22:00\n\nCost for two: 150 TRY\n\nCuisine: Ottoman"));
		tabs.setCurrentItem(2);
		idleFor(100);
		tabs.findViewById(R.id.fragment_places_of_interst_info_button).performClick();
		// The call button does not place a call: it starts an ACTION_DIAL intent with a tel: URI,
		// which the shadow records as the next started activity.
		Intent dial = shadowOf(drawer).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+90 212 527 39 09", dial.getData().toString());
		tabs.setCurrentItem(3);
		idleFor(100);
		ListView reviews = tabs.findViewById(R.id.places_of_interest_reviews_list);
		assertEquals(5f, ((RatingBar) reviews.getAdapter().getView(0, null, reviews).findViewById(R.id.fragment_places_of_interest_review_rating)).getRating(), 0);
		// The first review's rating bar reads 5 and the second's reads 0.
		assertEquals(0f, ((RatingBar) reviews.getAdapter().getView(1, null, reviews).findViewById(R.id.fragment_places_of_interest_review_rating)).getRating(), 0);

		// Back from the detail returns to the same list, still holding all three places.
		drawer.onBackPressed();
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void contactShowsTheNumberOfAPlaceWithoutDescription() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		// The first place in category 2 has no description, so its detail has only two tabs,
		// Information and Contact. Its contact tab shows the number with leading spaces above a
		// Call button.
		tapRow(places(drawer, 2), 0);
		ViewPager tabs = top(drawer).getView().findViewById(R.id.places_of_interest_info_tab_pager);
		assertEquals("Information|Contact|", tabs.getAdapter().getPageTitle(0) + "|" + tabs.getAdapter().getPageTitle(1) + "|");
		tabs.setCurrentItem(1);
		idleFor(100);
		assertEquals("   +90 212 292 73 68\nCall\n", visibleText((View) tabs.findViewById(R.id.fragment_places_of_interest_contact_title).getParent()));
	}

	@Test
	public void shoppingPlacesAreKeptForTheNextVisit() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		places(drawer, 1);
		// The mall results are kept in the static FragmentUtil.mallsResultsList, which outlives
		// the fragment, so the second visit lists the same single mall.
		assertEquals("Istinye Park", FragmentUtil.mallsResultsList.get(0).getPlaceofInterst());
		drawer.onBackPressed();
		ListView again = places(drawer, 1);
		assertEquals(1, again.getAdapter().getCount());
	}

	@Test
	public void attractionPagerPagesShowTheirAttraction() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		// AttractionPager is shown directly through FragmentUtil.changeFragment rather than by a
		// tap. Its first page shows the name, the information, a link and a phone number.
		FragmentUtil.changeFragment(drawer, new AttractionPager());
		ViewPager pager = top(drawer).getView().findViewById(R.id.fragment_attraction_pager_layout_pager);
		idleFor(100);
		assertTrue(visibleText(pager).startsWith("Marina Bay Sands\ninformation\nhttp://www.google.com\n5550100000"));
	}
}
