/*
 * Covers the Tours & Activities tab and its booking flow in city Drawers opened through
 * TravelGuidesTest.city. tours moves the base pager to page 0 and waits for the tour list, and
 * tour opens the Istanbul detail for one row. book presses the first vendor's book-now button and
 * returns the dialog that appears. pickDate drives that dialog's date field through the date
 * picker fragment's listener, and total reads its price line. Later tests cover the wishlist,
 * per-person and per-group pricing, checkout and payment, vendor websites, nearby tours and the
 * logged-in user's bookings.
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

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wi.guiddoo.billing.PaymentGateway;
import com.wi.guiddoo.fragments.BeMyGuide;
import com.wi.guiddoo.fragments.BeMyGuideDetail;
import com.wi.guiddoo.fragments.BeMyGuidePayment;
import com.wi.guiddoo.fragments.BeMyGuideVendorWebsite;
import com.wi.guiddoo.fragments.CheckoutReview;
import com.wi.guiddoo.fragments.NearbyToursAndActivities;
import com.wi.guiddoo.fragments.PlacesOfInterestMaps;
import com.wi.guiddoo.fragments.Wishlist;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;

@RunWith(RobolectricTestRunner.class)
public class ToursTest {

	static ListView tours(Drawer drawer) {
		((ViewPager) view(drawer, R.id.base_pager)).setCurrentItem(0);
		ListView list = view(drawer, R.id.fragment_be_my_guide_list);
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	static Drawer tour(int row) throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		tapRow(tours(drawer), row);
		// The assertion fails here, not later, if the tap leads anywhere other than
		// BeMyGuideDetail.
		assertTrue(top(drawer) instanceof BeMyGuideDetail);
		return drawer;
	}

	/** The booking dialog of the tour's first vendor. */
	static Dialog book(Drawer drawer) {
		ViewPager tabs = top(drawer).getView().findViewById(R.id.my_audio_base_pager);
		ListView vendors = tabs.findViewById(R.id.fragment_be_my_guide_tab_list);
		// Row 0's view is built with getView and its button clicked directly, rather than going
		// through the list's on-screen rows. The dialog is read as the latest one shown, so it
		// must be the one this click opened.
		vendors.getAdapter().getView(0, null, vendors).findViewById(R.id.fragment_be_my_guide_multi_vendor_book_now).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** The reviews tab's list among the tabs' lists. */
	static ListView reviews(View tabs) {
		// This is a depth-first search: a view matches only if it is a ListView backed by
		// TADetailsReviewAdapter. Otherwise, each child of a ViewGroup is searched in order and
		// the first match is returned. A non-matching leaf, or a tree without a match, yields
		// null.
		if (tabs instanceof ListView && ((ListView) tabs).getAdapter() instanceof com.wi.guiddoo.adapters.TADetailsReviewAdapter) {
			return (ListView) tabs;
		}
		for (int i = 0; tabs instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) tabs).getChildCount(); i++) {
			ListView found = reviews(((android.view.ViewGroup) tabs).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static String total(Dialog booking) {
		return ((TextView) booking.findViewById(R.id.fragment_be_my_guide_detail_calculation_text)).getText().toString();
	}

	static String pickDate(Drawer drawer, Dialog booking, Calendar day) {
		// Clicking the date field shows the picker fragment tagged "datePicker", and idleFor(0)
		// lets that fragment be added so findFragmentByTag finds it. onDateSet is then called with
		// a null picker. The field's text is returned: the date when accepted, "Activity Date"
		// when refused.
		booking.findViewById(R.id.fragment_be_my_guide_detail_calendar).performClick();
		idleFor(0);
		((DatePickerDialog.OnDateSetListener) drawer.getSupportFragmentManager().findFragmentByTag("datePicker"))
				.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		return ((TextView) booking.findViewById(R.id.fragment_be_my_guide_detail_calendar)).getText().toString();
	}

	static Calendar next(int weekday) {
		// Starts 14 days ahead and steps forward to the requested weekday, so the date lands 14 to
		// 20 days from today, past the 48-hour minimum. For example, run on a Tuesday,
		// next(TUESDAY) returns exactly 14 days later.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 14);
		while (day.get(Calendar.DAY_OF_WEEK) != weekday) {
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return day;
	}

	@Test
	public void tabListsTheCitysTours() throws Exception {
		ListView list = tours(TravelGuidesTest.city("Istanbul"));
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Bosphorus Cruise\n$ 40\n", visibleText(list.getAdapter().getView(0, null, list)));
		// positionMap maps a tour name to its row index as a string, and the ceremony is row 1.
		assertEquals("1", BeMyGuide.positionMap.get("Whirling Dervish Ceremony"));
	}

	@Test
	public void tourDetailShowsPicturesTabsAndMapAndKeepsTheTourInTheWishlist() throws Exception {
		Drawer drawer = tour(2);
		View detail = top(drawer).getView();
		assertEquals("Hagia Sophia Guided Tour", ((TextView) detail.findViewById(R.id.information_heading)).getText().toString());
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.fragment_be_my_guide_detail_layout_pager)).getAdapter().getCount());
		ViewPager tabs = detail.findViewById(R.id.my_audio_base_pager);
		assertEquals(4, tabs.getAdapter().getCount());
		tabs.setCurrentItem(1);
		idleFor(100);
		assertTrue(visibleText(tabs).contains("A licensed guide takes you through the nave, the galleries and the mosaics.\n\nDuration: 1.5 hours"));
		assertTrue(visibleText(tabs).contains("Daily\n09:00 AM  to  04:00 PM"));
		tabs.setCurrentItem(2);
		idleFor(100);
		assertTrue(visibleText(tabs).contains("Skip-the-line entry"));
		tabs.setCurrentItem(3);
		idleFor(100);
		ListView reviews = reviews(tabs);
		View elif = reviews.getAdapter().getView(0, null, reviews);
		assertTrue(visibleText(elif).contains(", Izmir"));
		// the row used again for a review without location or rating shows neither
		View tom = reviews.getAdapter().getView(1, elif, reviews);
		assertTrue(visibleText(tom).startsWith("Tom B.\n"));
		assertFalse(visibleText(tom).contains("Izmir"));

		// Adding to the wishlist confirms with a toast. The action-bar icon then opens Wishlist,
		// showing the tour's name and price, and its row leads back to the detail.
		detail.findViewById(R.id.wishlist_add_item).performClick();
		assertEquals("Activity added to Wishlist", ShadowToast.getTextOfLatestToast());
		view(drawer, R.id.action_bar_wishlist_icon).performClick();
		assertTrue(top(drawer) instanceof Wishlist);
		ListView wishlist = top(drawer).getView().findViewById(R.id.fragment_be_my_guide_list);
		assertEquals("Hagia Sophia Guided Tour\n$ 30\n", visibleText(wishlist.getAdapter().getView(0, null, wishlist)));
		tapRow(wishlist, 0);
		assertTrue(top(drawer) instanceof BeMyGuideDetail);

		// The map button opens PlacesOfInterestMaps, showing the tour's latitude and longitude.
		top(drawer).getView().findViewById(R.id.fragment_be_my_guide_map).performClick();
		assertTrue(top(drawer) instanceof PlacesOfInterestMaps);
		assertEquals("41.0086, 28.981", ((TextView) top(drawer).getView().findViewById(R.id.map_position)).getText().toString());
	}

	@Test
	public void emptyWishlistSaysSo() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		view(drawer, R.id.action_bar_wishlist_icon).performClick();
		assertEquals("No items in wishlist!", ((TextView) top(drawer).getView().findViewById(R.id.empty_wish_list_text)).getText().toString());
	}

	@Test
	public void perPersonBookingGoesThroughCheckoutToAnUnpaidPayment() throws Exception {
		Drawer drawer = tour(0);
		Dialog booking = book(drawer);
		// One adult costs $ 40. After one child and one more adult are added, two adults and a
		// child total $ 100, so the child adds $ 20.
		assertEquals("$ 40", total(booking));
		booking.findViewById(R.id.fragment_be_my_guide_detail_number_of_child_plus).performClick();
		booking.findViewById(R.id.fragment_be_my_guide_detail_number_of_adults_plus).performClick();
		assertEquals("$ 100", total(booking));
		Calendar day = next(Calendar.TUESDAY);
		// The expected text is year, month and day joined by dashes, without zero padding.
		// Calendar months start at 0, so month index 2 is written as 3.
		assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH), pickDate(drawer, booking, day));
		// the date picker can be created again by the system, as after a rotation
		assertTrue(Fragment.instantiate(drawer, BeMyGuideDetail.DatePickerFragment.class.getName()) instanceof DatePickerDialog.OnDateSetListener);
		((Spinner) booking.findViewById(R.id.fragment_time_from_spinner)).setSelection(2);
		// Lets the spinner's selection take effect before the timing is read; item 2 gives 11:00
		// AM.
		idleFor(0);
		assertEquals("11:00 AM", ((TextView) booking.findViewById(R.id.fragment_be_my_guide_detail_timing)).getText().toString());
		booking.findViewById(R.id.fragment_be_my_guide_detail_submit).performClick();
		waitUntil(() -> top(drawer) instanceof CheckoutReview);

		// checkout goes on as the system creates it again, as after a rotation
		View checkout = AppRunner.recreate(drawer, top(drawer)).getView();
		assertTrue(visibleText(checkout).contains("Bosphorus Cruise\n"));
		assertTrue(visibleText(checkout).contains("$ 100\n"));
		// An empty coupon field and an unknown code get two different toasts.
		checkout.findViewById(R.id.checkout_coupon_check).performClick();
		assertEquals("No coupon applied!", ShadowToast.getTextOfLatestToast());
		((TextView) checkout.findViewById(R.id.checkout_coupon)).setText("SPRING10");
		checkout.findViewById(R.id.checkout_coupon_check).performClick();
		assertEquals("Coupon code invalid or has expired!", ShadowToast.getTextOfLatestToast());

		checkout.findViewById(R.id.checkout_tour_booking).performClick();
		assertTrue(top(drawer) instanceof BeMyGuidePayment);
		View payment = top(drawer).getView();
		assertTrue(visibleText(payment).contains("Adults: 2  Children: 1\nTotal: $ 100"));
		// The stub payment answers unpaid by default. answerPaid(true) is set for one click only,
		// and answerPaid(false) restores the default before the assertion, so later tests start
		// unpaid.
		payment.findViewById(R.id.payment_pay).performClick();
		assertEquals("Payment not completed: the payment service answered unpaid.",
				((TextView) payment.findViewById(R.id.payment_result)).getText().toString());
		PaymentGateway.answerPaid(true);
		payment.findViewById(R.id.payment_pay).performClick();
		PaymentGateway.answerPaid(false);
		assertEquals("Payment received. Your booking is confirmed.", ((TextView) payment.findViewById(R.id.payment_result)).getText().toString());
	}

	@Test
	public void groupBookingPricesWholeGroupsAndTakesOnlyTheTourDaysFromTomorrow() throws Exception {
		Drawer drawer = tour(1);
		Dialog booking = book(drawer);
		// The group tour starts at 2 adults for $ 120. Three more adults exceed the group size,
		// the toast says another booking is added, and the total doubles to $ 240, for two whole
		// groups.
		assertEquals("2", ((TextView) booking.findViewById(R.id.fragment_be_my_guide_detail_number_of_adults)).getText().toString());
		assertEquals("$ 120", total(booking));
		for (int i = 0; i < 3; i++) {
			booking.findViewById(R.id.fragment_be_my_guide_detail_number_of_adults_plus).performClick();
		}
		assertEquals("Maximum person size exceeds limit. Adding one more booking.", ShadowToast.getTextOfLatestToast());
		assertEquals("$ 240", total(booking));

		// A Tuesday is not a tour day, so it is refused with a dialog and the field keeps
		// "Activity Date".
		assertEquals("Activity Date", pickDate(drawer, booking, next(Calendar.TUESDAY)));
		assertEquals("This activity is not available for this date. Please check the timing section.",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fragment_home_screen_alert_title)).getText().toString());
		// Walks back from today to the latest Monday or Saturday, days the tour runs, so that only
		// the 48-hour rule refuses the date. For example, starting on a Friday, it goes back four
		// days to Monday.
		Calendar today = Calendar.getInstance();
		while (today.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY && today.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
			today.add(Calendar.DAY_OF_MONTH, -1);
		}
		assertEquals("Activity Date", pickDate(drawer, booking, today));
		assertEquals("Invalid date. Please select a date minimum 48 hrs from now.", ShadowToast.getTextOfLatestToast());
		// A Monday 14 to 20 days ahead is accepted.
		Calendar monday = next(Calendar.MONDAY);
		assertEquals(monday.get(Calendar.YEAR) + "-" + (monday.get(Calendar.MONTH) + 1) + "-" + monday.get(Calendar.DAY_OF_MONTH),
				pickDate(drawer, booking, monday));
	}

	@Test
	public void perPersonBookingWithoutChildPriceOffersEachRangesTimesAndKeepsOneAdult() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Dubai");
		tapRow(tours(drawer), 2);
		Dialog booking = book(drawer);
		// This Dubai tour has no child price, so the child count reads NA. Minus at one adult
		// keeps one adult, and the total stays at AED 250.
		assertEquals("NA", ((TextView) booking.findViewById(R.id.fragment_be_my_guide_detail_number_of_child)).getText().toString());
		assertEquals("AED 250", total(booking));
		booking.findViewById(R.id.fragment_be_my_guide_detail_number_of_adults_minus).performClick();
		assertEquals("1", ((TextView) booking.findViewById(R.id.fragment_be_my_guide_detail_number_of_adults)).getText().toString());
		assertEquals("AED 250", total(booking));
		Spinner times = booking.findViewById(R.id.fragment_time_from_spinner);
		String offered = "";
		for (int i = 0; i < times.getAdapter().getCount(); i++) {
			offered += times.getAdapter().getItem(i) + "|";
		}
		// The time list starts with a "Timing" placeholder, followed by each hour in the tour's
		// time ranges.
		assertEquals("Timing|09:00 AM|10:00 AM|03:00 PM|04:00 PM|", offered);
	}

	@Test
	public void vendorWithAWebsiteOpensItsPage() throws Exception {
		Drawer drawer = tour(0);
		ViewPager tabs = top(drawer).getView().findViewById(R.id.my_audio_base_pager);
		ListView vendors = tabs.findViewById(R.id.fragment_be_my_guide_tab_list);
		// The second vendor has a website, so book-now opens BeMyGuideVendorWebsite, a WebView on
		// that page, instead of the booking dialog.
		vendors.getAdapter().getView(1, null, vendors).findViewById(R.id.fragment_be_my_guide_multi_vendor_book_now).performClick();
		assertTrue(top(drawer) instanceof BeMyGuideVendorWebsite);
		assertEquals("http://www.example.com/sea-tours", shadowOf((WebView) top(drawer).getView()).getLastLoadedUrl());
	}

	@Test
	public void nearbyToursOfADubaiLocationAreTheOnesWithinTenKilometresNearestFirst() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Dubai");
		// The tours tab is opened first, then the Travel Guides row, and only then are nearby
		// tours asked for.
		tours(drawer);
		tapRow(TravelGuidesTest.guides(drawer), 0);
		top(drawer).getView().findViewById(R.id.nearby_tours_and_activities).performClick();
		assertTrue(top(drawer) instanceof NearbyToursAndActivities);
		ListView nearby = AppRunner.recreate(drawer, top(drawer)).getView().findViewById(R.id.fragment_be_my_guide_list);
		waitUntil(() -> nearby.getAdapter() != null);
		// Two tours fall within ten kilometres, listed nearest first.
		assertEquals(2, nearby.getAdapter().getCount());
		assertEquals("At the Top, Burj Khalifa\nAED 149\n", visibleText(nearby.getAdapter().getView(0, null, nearby)));
		assertEquals("Dubai Fountain Boat Ride\nAED 65\n", visibleText(nearby.getAdapter().getView(1, null, nearby)));

		// Two backs return to the guide screen. With FragmentUtil.BMGToursList emptied, the same
		// button now ends in the no-data message.
		drawer.onBackPressed();
		drawer.onBackPressed();
		FragmentUtil.BMGToursList.clear();
		top(drawer).getView().findViewById(R.id.nearby_tours_and_activities).performClick();
		TextView none = top(drawer).getView().findViewById(R.id.be_my_guide_adapter_no_data);
		waitUntil(() -> none.getVisibility() == View.VISIBLE);
		assertEquals("No tour or activity found nearby!", none.getText().toString());
	}

	/**
	 * Signs in through the Launcher with Facebook or Google, reaches the home drawer and searches
	 * Istanbul, so the city Drawer opens for a logged-in user.
	 */
	static Drawer loggedInCity(boolean facebook) throws Exception {
		com.wi.guiddoo.singaporecityguide.Launcher launcher = AppRunner.start(com.wi.guiddoo.singaporecityguide.Launcher.class);
		if (facebook) {
			launcher.FacebookLogin(null);
		} else {
			launcher.GoogleLogin(null);
		}
		com.wi.guiddoo.singaporecityguide.HomeScreenDrawer home = AppRunner.follow(com.wi.guiddoo.singaporecityguide.HomeScreenDrawer.class);
		StartTest.search(home, "Istanbul");
		return AppRunner.follow(Drawer.class);
	}

	static void menu(Drawer drawer, String item) {
		ListView menu = view(drawer, R.id.activity_darwer_listview);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// A menu row matches only when its whole visible text is the item followed by a line
			// break. If none matches, the error lists the menu's text.
			if (visibleText(menu.getAdapter().getView(i, null, menu)).equals(item + "\n")) {
				tapRow(menu, i);
				return;
			}
		}
		throw new AssertionError(item + " not in " + visibleText(menu));
	}

	@Test
	public void myBookingsListsTheUsersBookingsOnceLoggedIn() throws Exception {
		Drawer drawer = loggedInCity(true);
		menu(drawer, "My bookings");
		ListView bookings = top(drawer).getView().findViewById(R.id.fragment_my_bookings_listview);
		waitUntil(() -> bookings.getAdapter() != null);
		String first = visibleText(bookings.getAdapter().getView(0, null, bookings));
		// Each booking row shows the tour name, then its status.
		assertTrue(first, first.startsWith("Bosphorus Cruise\nSuccess\n"));
		assertTrue(visibleText(bookings.getAdapter().getView(1, null, bookings)).startsWith("Whirling Dervish Ceremony\nFailed\n"));
		// created again by the system, the screen asks for the same user's bookings
		ListView again = AppRunner.recreate(drawer, top(drawer)).getView().findViewById(R.id.fragment_my_bookings_listview);
		waitUntil(() -> again.getAdapter() != null);
		assertEquals(first, visibleText(again.getAdapter().getView(0, null, again)));
		// The menu tap also leaves the navigation drawer closed.
		assertTrue(!Drawer.drawerLayout.isDrawerOpen(Drawer.mainNavigationLayout));
	}

	@Test
	public void userWithoutBookingsIsToldSo() throws Exception {
		Drawer drawer = loggedInCity(false);
		// leaving at once: the answer that comes after is dropped
		menu(drawer, "My bookings");
		drawer.onBackPressed();
		// One second of wall-clock time passes, so any answer to the first request arrives while
		// that screen is gone, before the second visit.
		long end = System.currentTimeMillis() + 1000;
		waitUntil(() -> System.currentTimeMillis() > end);
		menu(drawer, "My bookings");
		TextView none = top(drawer).getView().findViewById(R.id.no_bookings);
		waitUntil(() -> none.getVisibility() == View.VISIBLE);
		assertEquals("No Bookings Done Yet !", none.getText().toString());
	}
}
