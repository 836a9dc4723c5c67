/*
 * Turns a JSON response string into a list of ToursAndActivity objects. The top-level object must
 * hold a "data" array, and each element of that array becomes one entry, in array order. Each
 * element carries its own inner "data" object with the listing fields, plus "searchType" and
 * "sortOrder" at the element level. Everything happens in one static method with no shared state.
 * A parse failure ends the loop, prints the stack trace and returns the entries built up to that
 * point.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.pojo.ToursAndActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToursAndActivityParsing {

	/**
	 * Returns a new list and never null. The list is empty when the "data" array is empty or the
	 * top level fails to parse. Example: with three elements where the second lacks "rating", the
	 * first is added, getDouble throws on the second, and the result holds one entry; the third
	 * element is never read.
	 */
	public static List<ToursAndActivity> parseTouristResponse(String data) {
		Boolean flagChk=false;
		List<ToursAndActivity> toursAndActivityPoJolist = new ArrayList<ToursAndActivity>();

		try {

		// Throws JSONException if the string is not a JSON object or has no "data" array; the
		// catch below then returns the empty list.
		JSONObject json_data = new JSONObject(data);
			
		/**data tag**/	
		JSONArray json_array_data = json_data.getJSONArray("data");
			
		for (int i = 0; i < json_array_data.length(); i++)
		{
					
		// If an element or its inner "data" is not an object, this throws and ends the whole loop;
		// it does not skip just that element.
		JSONObject json_data_obj = json_array_data.getJSONObject(i);
		JSONObject json_distionary_data_obj = json_data_obj.getJSONObject("data");
		
		
		 // Walks every key of the inner object, and each step overwrites flagChk, so only the last
		 // key visited sets its final value.
		 Iterator<String> keys = json_distionary_data_obj.keys();
		 while(keys.hasNext()){
			 String key=keys.next();
		    	if(key.equals("defaultCurrencyCode")){
		    		flagChk=true;
		    	}else{
		    		flagChk=false;
		    	}
		    }
        
		
		// Every field read below is required: a missing key makes its getter throw JSONException,
		// so this element is not added and no later element is read.
		String bookingEngineId = json_distionary_data_obj.getString("bookingEngineId");
		String code = json_distionary_data_obj.getString("code");
		String currencyCode = json_distionary_data_obj.getString("currencyCode");
        String duration = json_distionary_data_obj.getString("duration");
        String merchantCancellable=json_distionary_data_obj.getString("merchantCancellable");
        String merchantNetPriceFrom = json_distionary_data_obj.getString("merchantNetPriceFrom");
		String merchantNetPriceFromFormatted = json_distionary_data_obj.getString("merchantNetPriceFromFormatted");
		String onRequestPeriod = json_distionary_data_obj.getString("onRequestPeriod");
        String panoramaCount = json_distionary_data_obj.getString("panoramaCount");
        // Read as int, unlike panoramaCount and videoCount, which are kept as String; each type
        // must match the matching ToursAndActivity constructor parameter.
        int photoCount=json_distionary_data_obj.getInt("photoCount");
        
        String price = json_distionary_data_obj.getString("price");

        
        String priceFormatted = json_distionary_data_obj.getString("priceFormatted");
        int primaryDestinationId = json_distionary_data_obj.getInt("primaryDestinationId");
        String primaryDestinationName = json_distionary_data_obj.getString("primaryDestinationName");
        // getDouble and then a narrowing cast: a rating of 4.5 becomes 4.5f, and values needing
        // more precision than float are rounded.
        float rating =(float) json_distionary_data_obj.getDouble("rating");
        
        int reviewCount = json_distionary_data_obj.getInt("reviewCount");
        // getInt converts a numeric value by truncation, so an rrp of 49.99 becomes 49.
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
        
        // Writes four of the fields to standard output for every element parsed.
        System.out.println("Test webURL="+webURL);
        System.out.println("Test title="+title);
        System.out.println("Test thumbnailURL="+thumbnailURL);
        System.out.println("Test price="+price);
        // These two come from the outer array element, not the inner "data" object, so
        // sortOrderData can differ from the sortOrder read above.
        String searchType= json_data_obj.getString("searchType");
        String sortOrderData= json_data_obj.getString("sortOrder");
        
        // Arguments are positional and many are consecutive Strings, so their order must match the
        // ToursAndActivity constructor exactly; a swapped pair still compiles.
        ToursAndActivity touristAndActivityEntity = new ToursAndActivity(bookingEngineId, 
        		code, currencyCode, 
        		duration, merchantCancellable, merchantNetPriceFrom, 
        		merchantNetPriceFromFormatted, onRequestPeriod, 
        		panoramaCount, photoCount, price, 
        		priceFormatted, primaryDestinationId, 
        		primaryDestinationName, rating, 
        		reviewCount, rrp, rrpformatted, savingAmount, 
        		savingAmountFormated, shortDescription, shortTitle, 
        		sortOrder, specialOfferAvailable, specialReservation, 
        		supplierCode, supplierName, thumbnailHiResURL, 
        		thumbnailURL, title, translationLevel, videoCount, webURL, searchType, sortOrderData);
        toursAndActivityPoJolist.add(touristAndActivityEntity);
		}
		
			} catch (JSONException e) {
					// Only JSONException is caught here; any other runtime exception propagates to
					// the caller, and no list is returned.
					e.printStackTrace();
			}

			return toursAndActivityPoJolist;

	}
	
}
