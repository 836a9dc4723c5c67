/*
 * Robolectric tests that pass JSON strings straight to static parser methods and check their
 * return values and the shared state they fill: the LocalData singleton, the static list and map
 * on PredictiveSearchParsing, and FragmentUtil's restaurant and city fields. Malformed or
 * unexpected input is expected to give 0, an empty string or false, and bad city data must leave
 * FragmentUtil.city as it was.
 */
package com.wi.guiddoo.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.wi.guiddoo.entity.CityData;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.LocalData;

@RunWith(RobolectricTestRunner.class)
public class ParsingTest {

	@Test
	public void searchedCityGivesTheLastIdAndKeepsItsNameAndId() {
		// With two cities listed, the last one is returned and stored, id 7 and "Istanbul Old
		// Town", with the id kept as the string "7"; an empty list or text that is not JSON gives
		// 0.
		int id = HomeScreenParsing.getCityId("{\"GetSearchedCitiesResult\":{\"CitiesList\":[{\"Name\":\"Istanbul\",\"Id\":1},{\"Name\":\"Istanbul Old Town\",\"Id\":7}]}}");
		assertEquals(7, id);
		assertEquals("Istanbul Old Town", LocalData.getInstance().getCITY_NAME());
		assertEquals("7", LocalData.getInstance().getCITY_ID());
		assertEquals(0, HomeScreenParsing.getCityId("{\"GetSearchedCitiesResult\":{\"CitiesList\":[]}}"));
		assertEquals(0, HomeScreenParsing.getCityId("not json"));
	}

	@Test
	public void suggestionsListCitiesAndTheirLocations() {
		PredictiveSearchParsing.getPredictiveSearchData("{\"GetPredictiveSearchResult\":[{\"CountryName\":\"Turkey\",\"City_Name_List\":[{\"City_Name\":\"Istanbul\",\"Location_Name_List\":[{\"Location_Name\":\"Hagia Sophia\",\"Location_Id\":\"31\"}]}]}]}");
		// A country gives one "city , country" entry, then one "location , city , country" entry
		// for each location, and each location id is kept under its name; parsing "{}" leaves the
		// list empty.
		assertEquals(Arrays.asList("Istanbul , Turkey", "Hagia Sophia , Istanbul , Turkey"), PredictiveSearchParsing.finalPredictiveSearchArray);
		assertEquals("31", PredictiveSearchParsing.locationMap.get("Hagia Sophia"));
		PredictiveSearchParsing.getPredictiveSearchData("{}");
		assertTrue(PredictiveSearchParsing.finalPredictiveSearchArray.isEmpty());
	}

	@Test
	public void timestampIsFormattedInTheDeviceZoneAndRejectedWhenMalformed() {
		// The expected text is built in the default time zone from the milliseconds inside
		// "/Date(...)/", so the "+0530" suffix does not change it; a plain date or a JSON array
		// gives "".
		String expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1379487711000L));
		assertEquals(expected, GetTimestampParsing.getCurrentTimeStamp("{\"GetTimestampResult\":\"/Date(1379487711000+0530)/\"}"));
		assertEquals("", GetTimestampParsing.getCurrentTimeStamp("{\"GetTimestampResult\":\"2013-09-18\"}"));
		assertEquals("", GetTimestampParsing.getCurrentTimeStamp("[]"));
	}

	@Test
	public void cityNamesFillTheArraysAndMaps() {
		// Ids may come as numbers or as strings, and CITY_ID_MAP stores them as strings, as
		// Dubai's "2" shows; IsFromViator fills the array by position and the map by name.
		assertTrue(GetCityNamesParsing.getAllCityNames("{\"GetCityNamesResult\":[{\"Name\":\"Istanbul\",\"Id\":1,\"IsFromViator\":false},{\"Name\":\"Dubai\",\"Id\":\"2\",\"IsFromViator\":true}]}"));
		LocalData data = LocalData.getInstance();
		assertEquals(Arrays.asList("Istanbul", "Dubai"), Arrays.asList(data.CITY_NAMES));
		assertFalse(data.isFromViator[0]);
		assertTrue(data.CITY_FROM_VIATOR.get("Dubai"));
		assertEquals("2", data.CITY_ID_MAP.get("Dubai"));
	}

	@Test
	public void lastPageOfNearbyPlacesHasNoNextPageAndKeepsItsPlaces() {
		// The list is static and shared, so the test counts from its current size and checks that
		// one place was added at the old end.
		int before = FragmentUtil.restaurant.restaurantResultsList.size();
		RestaurantParsing.getRestaurantdata("{\"status\":\"OK\",\"results\":[{\"icon\":\"i\",\"id\":\"7\",\"name\":\"Pandeli\",\"place_id\":\"p\","
				+ "\"reference\":\"r\",\"scope\":\"GOOGLE\",\"vicinity\":\"Eminonu\",\"geometry\":{\"location\":{\"lat\":41.01,\"lng\":28.97}}}]}");
		assertEquals(before + 1, FragmentUtil.restaurant.restaurantResultsList.size());
		assertEquals("Pandeli", FragmentUtil.restaurant.restaurantResultsList.get(before).getName());
	}

	@Test
	public void toursOfGetYourGuideAndViatorDestinationsThatCannotBeReadAreRefused() {
		// Records that hold only an id field are refused, and both parsers return false.
		assertFalse(BMGcityParsing.getBMGcitydata("{\"data\":[{\"uuid\":\"u\"}]}"));
		assertFalse(BMGViatorDestination.getViatorDeastinations("{\"data\":[{\"destinationId\":\"1\"}]}"));
	}

	@Test
	public void cityDataThatCannotBeReadIsRefusedAndLeavesTheCityAlone() {
		// A record with just a city name and one location is accepted, and viatorData stays empty.
		assertTrue(TopRecomendationParsing.cityDataParsing("{\"GetCityDataResult\":{\"City_Name\":\"Istanbul\",\"recomendation\":[{\"location\":[{\"Location_Name\":\"Hagia Sophia\"}]}]}}"));
		CityData city = FragmentUtil.city;
		assertEquals("Hagia Sophia", city.recomendation.get(0).location.get(0).getLocation_Name());
		assertTrue(city.viatorData.isEmpty());
		assertFalse(TopRecomendationParsing.cityDataParsing("{\"GetSearchedCitiesResult\":{}}"));
		assertFalse(TopRecomendationParsing.cityDataParsing("{\"GetCityDataResult\":{\"recomendation\":7}}"));
		assertFalse(TopRecomendationParsing.cityDataParsing("<html>"));
		// After three refused inputs (another result key, a recomendation that is not an array,
		// and text that is not JSON), FragmentUtil.city must still be the same object.
		assertSame(city, FragmentUtil.city);
	}
}
