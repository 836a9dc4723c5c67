/*
 * Robolectric tests for the travel tools tab. tools() opens Istanbul through TravelGuidesTest's
 * helpers, waits for its guides and moves the base pager to item 3, where tiles open the currency,
 * weather, transport and translator screens. open clicks a tile and returns the view of the
 * fragment AppRunner.top reports next, and text reads a TextView by id.
 * StubServer.start().down(true) is used to make fetches fail, and each test that turns it on turns
 * it off again in a finally block.
 */
package com.wi.guiddoo;

import static com.wi.guiddoo.AppRunner.top;
import static com.wi.guiddoo.AppRunner.view;
import static com.wi.guiddoo.AppRunner.visibleText;
import static com.wi.guiddoo.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TravelToolsTest {

	static Drawer tools() throws Exception {
		Drawer drawer = TravelGuidesTest.city("Istanbul");
		// The guides are awaited before the page switch, so the city's data is in before any tool
		// is opened.
		TravelGuidesTest.guides(drawer);
		((ViewPager) view(drawer, R.id.base_pager)).setCurrentItem(3);
		// Idling 100 ms lets the pager reach the tools page before tiles are clicked.
		AppRunner.idleFor(100);
		return drawer;
	}

	static View open(Drawer drawer, int tile) {
		view(drawer, tile).performClick();
		return top(drawer).getView();
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void currencyIsConvertedBothWaysAsTyped() throws Exception {
		View converter = open(tools(), R.id.information_currency_layout);
		// the rates are in when their fetch has ended and taken its "Loading..." away
		waitUntil(() -> !text(converter, R.id.fragment_information_currency_to).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("USD", text(converter, R.id.fragment_currency_from_text));
		assertEquals("INR", text(converter, R.id.fragment_currency_to_text));
		// With a USD to INR rate of 83.2, the labels show "1" and "83.200000" with six decimals.
		// Typing 10 gives 10 × 83.2 = "832.00", and typing 416 into the target gives 416 ÷ 83.2 =
		// "5.00", both with two decimals.
		assertEquals("1 83.200000", text(converter, R.id.fragment_information_currency_from) + " " + text(converter, R.id.fragment_information_currency_to));
		((TextView) converter.findViewById(R.id.fragment_currency_from_edit)).setText("10");
		assertEquals("832.00", text(converter, R.id.fragment_currency_to_edit));
		((TextView) converter.findViewById(R.id.fragment_currency_to_edit)).setText("416");
		assertEquals("5.00", text(converter, R.id.fragment_currency_from_edit));

		// a new target currency converts the amount typed, which stays as typed
		((TextView) converter.findViewById(R.id.fragment_currency_from_edit)).setText("7");
		((Spinner) converter.findViewById(R.id.fragment_currency_to_spinner)).setSelection(1);
		AppRunner.idleFor(0);
		// Target item 1 gives a rate of 0.92, and the 7 already typed becomes 7 × 0.92 = 6.44
		// while the source field keeps "7".
		assertEquals("1 0.920000", text(converter, R.id.fragment_information_currency_from) + " " + text(converter, R.id.fragment_information_currency_to));
		assertEquals("7 6.44", text(converter, R.id.fragment_currency_from_edit) + " " + text(converter, R.id.fragment_currency_to_edit));

		// rates of a new source currency that do not come: the user is told, and can still pick
		StubServer.start().down(true);
		try {
			((Spinner) converter.findViewById(R.id.fragment_currency_from_spinner)).setSelection(1);
			// With the server down, the change of source currency ends in an alert dialog that
			// holds the alert title view; the server is brought back before that dialog is
			// dismissed.
			waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fragment_home_screen_alert_title) != null);
		} finally {
			StubServer.start().down(false);
		}
		ShadowDialog.getLatestDialog().dismiss();
		((Spinner) converter.findViewById(R.id.fragment_currency_to_spinner)).setSelection(2);
		AppRunner.idleFor(0);
		// After the failed fetch, picking another target still leaves the typed "7" in the source
		// field.
		assertEquals("7", text(converter, R.id.fragment_currency_from_edit));
	}

	@Test
	public void currencyFetchThatFailsSaysTheServerIsNotResponding() throws Exception {
		Drawer drawer = tools();
		StubServer.start().down(true);
		try {
			open(drawer, R.id.information_currency_layout);
			// The dialog is checked for null first because none may exist yet when the converter
			// opens.
			waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fragment_home_screen_alert_title) != null);
		} finally {
			StubServer.start().down(false);
		}
		assertEquals("The server is not responding at the moment. Please try again later.",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.fragment_home_screen_alert_title));
	}

	@Test
	public void weatherShowsTheForecastOfTheCurrentCity() throws Exception {
		View weather = open(tools(), R.id.information_weather_layout);
		ListView days = weather.findViewById(R.id.information_weather_list);
		waitUntil(() -> days.getAdapter() != null);
		// Each forecast row shows the date, the temperature in °F and the conditions, separated by
		// four spaces, and three days are listed.
		assertEquals("Sat, 12 Dec 2026    54°F    Showers\n", visibleText(days.getAdapter().getView(0, null, days)));
		assertEquals(3, days.getAdapter().getCount());
	}

	@Test
	public void transportShowsWhereTheCityIs() throws Exception {
		View transport = open(tools(), R.id.information_transport_layout);
		waitUntil(() -> text(transport, R.id.information_transport_details).startsWith("Istanbul"));
		// The details join city and country, then the coordinates, then the transport note, with
		// blank lines between them.
		assertEquals("Istanbul, Turkey\n\nLatitude 41.0082, longitude 28.9784\n\nTram T1 runs along the old city.",
				text(transport, R.id.information_transport_details));
	}

	@Test
	public void translatorTranslatesTheTextIntoTheChosenLanguage() throws Exception {
		View translator = open(tools(), R.id.information_language_converter_layout);
		((TextView) translator.findViewById(R.id.translator_input)).setText("Hello");
		translator.findViewById(R.id.translator_translate).performClick();
		waitUntil(() -> !text(translator, R.id.translator_output).isEmpty());
		assertEquals("merhaba", text(translator, R.id.translator_output));
		((Spinner) translator.findViewById(R.id.translator_to_spinner)).setSelection(3);
		// After the target spinner moves to item 3, a second wait until the output differs from
		// "merhaba" detects the new asynchronous result.
		translator.findViewById(R.id.translator_translate).performClick();
		waitUntil(() -> !text(translator, R.id.translator_output).equals("merhaba"));
		assertEquals("bonjour", text(translator, R.id.translator_output));
	}

	@Test
	public void offlineEveryToolSaysSo() throws Exception {
		Drawer drawer = tools();
		TravelGuidesTest.offline();
		Fragment tab = top(drawer);
		for (int tile : new int[] { R.id.information_weather_layout, R.id.information_currency_layout, R.id.information_transport_layout,
				R.id.information_language_converter_layout }) {
			view(drawer, tile).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Offline, each tile shows an alert with this message, spelled with a lowercase
			// "internet" unlike the guides page, and opens nothing; the top fragment is still the
			// one captured before the loop, checked by identity.
			assertEquals("You are offline. Please check your internet connection.", text(dialog.getWindow().getDecorView(), R.id.fragment_home_screen_alert_title));
			dialog.dismiss();
			assertTrue(top(drawer) == tab);
		}
	}
}
