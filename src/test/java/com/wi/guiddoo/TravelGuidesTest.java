/*
 * Robolectric tests that drive the city guide screens end to end. A guest searches a city, the
 * test waits for the Drawer's recommendation list, and then taps rows to reach photo galleries,
 * category pages, key sights, the map and the Viator page. The static helpers city, guides,
 * heading and offline are also used by TravelToolsTest, and city must run before guides or
 * heading. offline only clears the shadowed active network, so a test stays offline until it sets
 * a network again. Some tests change static state such as FragmentUtil.BMGToursList,
 * BaseFragment.searchEditText and the MediaPlayerOverLay buttons.
 */
package com.wi.guiddoo;

import static com.wi.guiddoo.AppRunner.idleFor;
import static com.wi.guiddoo.AppRunner.tapRow;
import static com.wi.guiddoo.AppRunner.top;
import static com.wi.guiddoo.AppRunner.view;
import static com.wi.guiddoo.AppRunner.visibleText;
import static com.wi.guiddoo.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.fragments.BaseFragment;
import com.wi.guiddoo.fragments.LocationImages;
import com.wi.guiddoo.fragments.MediaPlayerOverLay;
import com.wi.guiddoo.fragments.RecomendationKeySight;
import com.wi.guiddoo.fragments.RecomendationPagerSection;
import com.wi.guiddoo.fragments.RecomendationPagerSectionMap;
import com.wi.guiddoo.fragments.ViatorCity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.singaporecityguide.HomeScreenDrawer;
import com.wi.guiddoo.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class TravelGuidesTest {

	/**
	 * Returns the Drawer reached from a guest home screen after a search for the given name, so
	 * the name decides which city's guides the later assertions see.
	 */
	static Drawer city(String name) throws Exception {
		HomeScreenDrawer home = StartTest.guestHome();
		StartTest.search(home, name);
		return AppRunner.follow(Drawer.class);
	}

	static ListView guides(Drawer drawer) {
		ListView list = view(drawer, R.id.fragment_recommendation_list);
		// Callers can read rows at once because this returns only after an adapter is set and it
		// holds at least one row.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	static String heading(Drawer drawer) {
		// Reads the heading from the fragment that AppRunner.top reports, so it must be called
		// only after that fragment's view exists.
		return ((TextView) top(drawer).getView().findViewById(R.id.information_heading)).getText().toString();
	}

	static void offline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how these tests model having no connection; nothing here
		// restores it.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	@Test
	public void listShowsTheCityLocationsAndKeepsTheirDataForOfflineUse() throws Exception {
		ListView list = guides(city("Istanbul"));
		assertEquals(3, list.getAdapter().getCount());
		// Rows 0 and 1 are rendered with no convertView and their visible texts are joined; each
		// row gives a name line and then a type line, such as "Topkapi Palace" and "2 keysights".
		String rows = visibleText(list.getAdapter().getView(0, null, list)) + visibleText(list.getAdapter().getView(1, null, list));
		assertEquals("Hagia Sophia\nSolo sight\nTopkapi Palace\n2 keysights\n", rows);
		// The city JSON is expected at SDCARD_PATH + city + "/JSON/JSON" + city + ".txt", here
		// "Istanbul/JSON/JSONIstanbul.txt"; finding a location name in it shows that the fetched
		// data was stored.
		File cache = new File(AppConstants.SDCARD_PATH + "Istanbul/JSON/JSONIstanbul.txt");
		assertTrue(new String(Files.readAllBytes(cache.toPath()), "UTF-8").contains("Topkapi Palace"));

		offline();
		// A fresh Drawer built after going offline can only show its three rows from the stored
		// file.
		Drawer again = Robolectric.buildActivity(Drawer.class).setup().get();
		assertEquals(3, guides(again).getAdapter().getCount());
	}

	@Test
	public void offlineWithoutDataOffersRefresh() throws Exception {
		offline();
		Drawer drawer = city("Dubai");
		((ViewPager) view(drawer, R.id.base_pager)).setCurrentItem(1);
		// Idling 100 ms lets the switch to pager item 1 settle before the offline message is read.
		idleFor(100);
		assertEquals("You are offline. Please check your Internet Connection.",
				((TextView) view(drawer, R.id.fragment_recommendation_data_not_available)).getText().toString());
		assertEquals(View.VISIBLE, view(drawer, R.id.be_my_guide_refresh).getVisibility());
	}

	@Test
	public void refreshOnceOnlineAgainLoadsTheGuides() throws Exception {
		StartTest.search(StartTest.guestHome(), "Dubai");
		// Waiting for the next started activity splits the search from opening the Drawer, so the
		// connection can be dropped after the search but before the guides load.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// the connection is lost before the guides come
		offline();
		Drawer drawer = AppRunner.follow(Drawer.class);
		((ViewPager) view(drawer, R.id.base_pager)).setCurrentItem(1);
		idleFor(100);
		assertEquals(View.VISIBLE, view(drawer, R.id.be_my_guide_refresh).getVisibility());

		// back online, with tours of the city already in, refresh loads the guides
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Sets a connected Wi-Fi network through the shadow, so the refresh click sees the app as
		// online.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		BMGToursandActivitiesEntity tour = new BMGToursandActivitiesEntity();
		// Adding a tour to the shared static list makes the city look as if its tours are already
		// in; the finally block removes that same object so that later tests do not see it.
		FragmentUtil.BMGToursList.add(tour);
		try {
			view(drawer, R.id.be_my_guide_refresh).performClick();
			assertTrue(guides(drawer).getAdapter().getCount() > 0);
		} finally {
			FragmentUtil.BMGToursList.remove(tour);
		}
	}

	@Test
	public void searchFiltersTheLocationsByName() throws Exception {
		Drawer drawer = city("Istanbul");
		ListView list = guides(drawer);
		view(drawer, R.id.action_bar_search_icon).performClick();
		// The static search field filters as soon as its text changes. The uppercase "TOPK" still
		// keeps only "Topkapi Palace", and "zzz" matches nothing and shows the no-data view.
		BaseFragment.searchEditText.setText("TOPK");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Topkapi Palace\n2 keysights\n", visibleText(list.getAdapter().getView(0, null, list)));
		BaseFragment.searchEditText.setText("zzz");
		assertEquals(View.VISIBLE, view(drawer, R.id.fragment_recomendation_no_data_for_selected_city).getVisibility());
	}

	@Test
	public void locationWithPhotosOpensItsGalleryInformationAndMap() throws Exception {
		Drawer drawer = city("Istanbul");
		tapRow(guides(drawer), 0);
		// Row 0, Hagia Sophia, is a solo sight and opens LocationImages, whose pager holds three
		// photos.
		assertTrue(top(drawer) instanceof LocationImages);
		assertEquals("Hagia Sophia", heading(drawer));
		ViewPager photos = top(drawer).getView().findViewById(R.id.fragment_location_image_pager_layout_pager);
		waitUntil(() -> photos.getAdapter() != null);
		assertEquals(3, photos.getAdapter().getCount());

		// overLayInfo is a static view on MediaPlayerOverLay; its click opens a dialog whose text
		// starts with the name and history and ends with the guide note.
		MediaPlayerOverLay.overLayInfo.performClick();
		String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_info)).getText().toString();
		assertTrue(info, info.startsWith("Hagia Sophia\n\nBuilt as a cathedral in 537") && info.endsWith("Guide: Guides wait at the main entrance."));
		ShadowDialog.getLatestDialog().dismiss();

		// The map click pushes RecomendationPagerSectionMap, which shows the coordinates as "lat,
		// lng".
		top(drawer).getView().findViewById(R.id.fragment_map_view).performClick();
		assertTrue(top(drawer) instanceof RecomendationPagerSectionMap);
		assertEquals("41.0086, 28.9802", ((TextView) top(drawer).getView().findViewById(R.id.map_position)).getText().toString());
		drawer.onBackPressed();
		// created again by the system, the page shows the same location
		ViewPager again = AppRunner.recreate(drawer, top(drawer)).getView().findViewById(R.id.fragment_location_image_pager_layout_pager);
		assertEquals("Hagia Sophia", heading(drawer));
		waitUntil(() -> again.getAdapter() != null);
		assertEquals(3, again.getAdapter().getCount());

		// the pages left listen for the player no more
		drawer.onBackPressed();
		drawer.onBackPressed();
		// After the pages are left, no receiver may remain for the "com.guiddoo.MEDIA_PLAY"
		// action, so each page must unregister the receiver it added.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.guiddoo.MEDIA_PLAY")).isEmpty());
	}

	@Test
	public void locationWithCategoriesLeadsThroughItsAttractionsAndKeySights() throws Exception {
		Drawer drawer = city("Istanbul");
		// Row 1, Topkapi Palace with 2 keysights, opens the category pager rather than a gallery.
		tapRow(guides(drawer), 1);
		assertTrue(top(drawer) instanceof RecomendationPagerSection);
		ListView categories = top(drawer).getView().findViewById(R.id.fragment_recomendation_pager_keysight_container_module_section_list);
		waitUntil(() -> categories.getAdapter() != null);
		View row = categories.getAdapter().getView(0, null, categories);
		// A category row shows its title and then each attraction's name: "Palace courts", then
		// "Imperial Gate" and "Harem".
		assertEquals("Palace courts\nImperial Gate\nHarem\n", visibleText(row));
		// created again by the system, the page shows the same location
		ListView again = AppRunner.recreate(drawer, top(drawer)).getView().findViewById(R.id.fragment_recomendation_pager_keysight_container_module_section_list);
		waitUntil(() -> again.getAdapter() != null);
		assertEquals("Palace courts\nImperial Gate\nHarem\n", visibleText(again.getAdapter().getView(0, null, again)));
		drawer.onBackPressed();

		// The strip comes from the row rendered before the recreate and the back press, and its
		// first child's first child is Imperial Gate.
		HorizontalListView attractions = row.findViewById(R.id.fragment_recomendation_pager_section_list_horizontal);
		((android.view.ViewGroup) attractions.getChildAt(0)).getChildAt(0).performClick();
		waitUntil(() -> true);
		assertTrue(top(drawer) instanceof RecomendationKeySight);
		idleFor(2500);
		assertEquals("Imperial Gate", heading(drawer));

		TextView viewMore = top(drawer).getView().findViewById(R.id.fragment_recomendation_key_sight_show_key_shighths_button);
		// Clicking the button changes its label to "Hide View" and fills the horizontal list with
		// the attraction's three key sights.
		viewMore.performClick();
		idleFor(1000);
		assertEquals("Hide View", viewMore.getText().toString());
		HorizontalListView keySights = top(drawer).getView().findViewById(R.id.fragment_recomendation_key_sight_details_horizontal_list_module);
		waitUntil(() -> keySights.getAdapter() != null);
		assertEquals(3, keySights.getAdapter().getCount());
		ViewPager pictures = top(drawer).getView().findViewById(R.id.fragment_recomendation_keysight_layout_pager);
		// The adapter shown before the tap is kept so that the wait below can tell the key sight's
		// new adapter apart from the attraction's.
		PagerAdapter attractionPictures = pictures.getAdapter();
		((android.view.ViewGroup) keySights.getChildAt(0)).getChildAt(1).performClick();
		assertEquals("Gate of Salutation", heading(drawer));
		// the key sight's one picture is in once the task that the tap started has finished
		waitUntil(() -> pictures.getAdapter() != attractionPictures && pictures.getAdapter().getCount() == 1);

		// overLayNext moves from the key sight to the next attraction, Harem, whose pager ends up
		// with two pictures; overLayPrevious then returns to Imperial Gate.
		MediaPlayerOverLay.overLayNext.performClick();
		waitUntil(() -> pictures.getAdapter().getCount() == 2);
		assertEquals("Harem", heading(drawer));
		// back to an attraction without pictures: its one placeholder page, none of Harem's
		MediaPlayerOverLay.overLayPrevious.performClick();
		assertEquals("Imperial Gate", heading(drawer));
		assertEquals(1, pictures.getAdapter().getCount());

		// the pages left listen for the player no more
		drawer.onBackPressed();
		drawer.onBackPressed();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.guiddoo.MEDIA_PLAY")).isEmpty());
	}

	@Test
	public void attractionLeftBeforeItsAudioStartsStaysSilent() throws Exception {
		Drawer drawer = city("Istanbul");
		tapRow(guides(drawer), 1);
		ListView categories = top(drawer).getView().findViewById(R.id.fragment_recomendation_pager_keysight_container_module_section_list);
		waitUntil(() -> categories.getAdapter() != null);
		HorizontalListView attractions = categories.getAdapter().getView(0, null, categories).findViewById(R.id.fragment_recomendation_pager_section_list_horizontal);
		((android.view.ViewGroup) attractions.getChildAt(0)).getChildAt(0).performClick();
		waitUntil(() -> true);
		assertTrue(top(drawer) instanceof RecomendationKeySight);
		// Backing out right after the key sight page opens, then idling the 2500 ms the other
		// tests wait for the heading, checks that the shared AudioPlayer.mp is not playing.
		drawer.onBackPressed();
		idleFor(2500);
		assertFalse(AudioPlayer.mp.isPlaying());
	}

	@Test
	public void locationMarkedFromViatorAlsoOpensItsViatorPage() throws Exception {
		Drawer drawer = city("Istanbul");
		// Row 2, Grand Bazaar, is marked as coming from Viator and opens ViatorCity.
		tapRow(guides(drawer), 2);
		assertTrue(top(drawer) instanceof ViatorCity);
		assertEquals("Grand Bazaar", heading(drawer));

		// its audio plays from the device, and the overlay's button pauses it and plays it again
		AudioTest.downloaded("Grand Bazaar-Istanbul.mp3");
		((ViatorCity) top(drawer)).checkIfAudioIsAvailable();
		// Once checkIfAudioIsAvailable finds the downloaded file, the shared player runs; each
		// overLayPlay click then switches between paused, with isAudioPlayerPaused set, and
		// playing.
		assertTrue(AudioPlayer.mp.isPlaying());
		MediaPlayerOverLay.overLayPlay.performClick();
		assertFalse(AudioPlayer.mp.isPlaying());
		assertTrue(MediaPlayerOverLay.isAudioPlayerPaused);
		MediaPlayerOverLay.overLayPlay.performClick();
		assertTrue(AudioPlayer.mp.isPlaying());
	}

	@Test
	public void locationSearchShowsThatLocationsAttractions() throws Exception {
		HomeScreenDrawer home = StartTest.guestHome();
		// A search string of the form "location , city , country" lands straight on that
		// location's categories in the Drawer's list, not on the city's list of locations.
		StartTest.search(home, "Topkapi Palace , Istanbul , Turkey");
		Drawer drawer = AppRunner.follow(Drawer.class);
		ListView categories = guides(drawer);
		View row = categories.getAdapter().getView(0, null, categories);
		assertEquals("Palace courts\nImperial Gate\nHarem\n", visibleText(row));
		HorizontalListView attractions = row.findViewById(R.id.fragment_recomendation_pager_section_list_horizontal);
		((android.view.ViewGroup) attractions.getChildAt(0)).getChildAt(1).performClick();
		idleFor(2500);
		assertEquals("Harem", heading(drawer));
	}

	@Test
	public void locationSearchOfASoloSightListsItAndOpensItsPhotos() throws Exception {
		HomeScreenDrawer home = StartTest.guestHome();
		// A solo sight searched by its location gives a list whose row has "Solo sight" as its
		// type, and the row opens the photo gallery the same way Hagia Sophia's does.
		StartTest.search(home, "Burj Khalifa, Dubai, United Arab Emirates");
		Drawer drawer = AppRunner.follow(Drawer.class);
		ListView list = guides(drawer);
		assertEquals("Burj Khalifa\nSolo sight\n", visibleText(list.getAdapter().getView(0, null, list)));
		tapRow(list, 0);
		assertTrue(top(drawer) instanceof LocationImages);
		assertEquals("Burj Khalifa", heading(drawer));
	}
}
