/*
 * Converts a tour search reply into ToursAndActivity objects, one for each element of its data
 * array. Most fields are read as strings. Photo count, destination id, review count and rrp are
 * read as ints and rating as a float, and all of them are passed by position to a single
 * constructor. Every entry is tagged with the search type Search. Its web link has a fixed prefix
 * swapped for another and a page suffix appended.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.fragments.BeMyGuide;
import com.wi.guiddoo.pojo.ToursAndActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewViatorToursAndActivityParsing {

	public static List<ToursAndActivity> parseTouristResponse(String response)
	{
		
		List<ToursAndActivity> toursAndActivityPoJolist = new ArrayList<ToursAndActivity>();
		
		new BeMyGuide();
		
		try
		{
			JSONObject json_object = new JSONObject(response);
			
			JSONArray json_data_array = json_object.getJSONArray("data");
			
			// A missing key or wrong type in any element throws a JSONException, which stops the
			// loop. The list then holds only the entries before that element.
			for (int i = 0; i < json_data_array.length(); i++) 
			{
				JSONObject json_distionary_data_obj = json_data_array.getJSONObject(i);
				
				
				String bookingEngineId = json_distionary_data_obj.getString("bookingEngineId");
				String code = json_distionary_data_obj.getString("code");
				String currencyCode = json_distionary_data_obj.getString("currencyCode");
				String duration = json_distionary_data_obj.getString("duration");
				String merchantCancellable = json_distionary_data_obj.getString("merchantCancellable");
				String merchantNetPriceFrom = json_distionary_data_obj.getString("merchantNetPriceFrom");
				String merchantNetPriceFromFormatted = json_distionary_data_obj.getString("merchantNetPriceFromFormatted");
				String onRequestPeriod = json_distionary_data_obj.getString("onRequestPeriod");
				String panoramaCount = json_distionary_data_obj.getString("panoramaCount");
				int photoCount = json_distionary_data_obj.getInt("photoCount");
				String price = json_distionary_data_obj.getString("price");
				String priceFormatted = json_distionary_data_obj.getString("priceFormatted");
				int primaryDestinationId = json_distionary_data_obj.getInt("primaryDestinationId");
				String primaryDestinationName = json_distionary_data_obj.getString("primaryDestinationName");
				
				
				// The rating keeps its half, so 4.5 stays 4.5.
				float rating = (float) json_distionary_data_obj.getDouble("rating");
				
				int reviewCount = json_distionary_data_obj.getInt("reviewCount");
				// getInt drops any fraction, so a price of 49.99 becomes 49, while rrpformatted
				// keeps the text form.
				int rrp = json_distionary_data_obj.getInt("rrp");
				String rrpformatted = json_distionary_data_obj.getString("rrpformatted");
				String savingAmount = json_distionary_data_obj.getString("savingAmount");
				String savingAmountFormated = json_distionary_data_obj.getString("savingAmountFormated");
				String shortDescription = json_distionary_data_obj.getString("shortDescription");
				String shortTitle = json_distionary_data_obj.getString("shortTitle");
				String sortOrder = json_distionary_data_obj.getString("sortOrder");
				String specialOfferAvailable = json_distionary_data_obj.getString("specialOfferAvailable");
				String specialReservation = json_distionary_data_obj.getString("specialReservation");
				String supplierCode = json_distionary_data_obj.getString("supplierCode");
				String supplierName = json_distionary_data_obj.getString("supplierName");
				String thumbnailHiResURL = json_distionary_data_obj.getString("thumbnailHiResURL");
				String thumbnailURL = json_distionary_data_obj.getString("thumbnailURL");
				String title = json_distionary_data_obj.getString("title");
				String translationLevel = json_distionary_data_obj.getString("translationLevel");
				String videoCount = json_distionary_data_obj.getString("videoCount");	
				String webURL = json_distionary_data_obj.getString("webURL");
				// For a link made of the first prefix plus a tour path P, the result is the second
				// prefix plus P. The first argument is a regex whose dots match any character, so
				// the literal prefix still matches.
				webURL = webURL.replaceAll("http://prelive.partner.viator.com/en/5698/tours/", "http://13149.m.viator.com/tour/");
				// The suffix is appended even when the prefix was not found, so every link ends in
				// /info.htm.
				webURL = webURL + "/info.htm";
				// Marks these entries as coming from a search when passed to the constructor
				// below.
				String searchType ="Search";
				
				// Arguments are positional, so adding or reordering a field means changing this
				// call and the constructor together. sortOrder appears twice, once in the middle
				// and once as the last argument.
				ToursAndActivity touristAndActivityEntity = new ToursAndActivity(bookingEngineId, code, currencyCode, duration, merchantCancellable, merchantNetPriceFrom, 
						merchantNetPriceFromFormatted, onRequestPeriod, panoramaCount, photoCount, price, priceFormatted, primaryDestinationId, primaryDestinationName, 
						rating, reviewCount, rrp, rrpformatted, savingAmount, savingAmountFormated, shortDescription, shortTitle, sortOrder, specialOfferAvailable, 
						specialReservation,supplierCode, supplierName, thumbnailHiResURL, thumbnailURL, title, translationLevel, videoCount, webURL, searchType, sortOrder);
				
				toursAndActivityPoJolist.add(touristAndActivityEntity);
				
			}
			
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
				
			return toursAndActivityPoJolist;
	}
}
