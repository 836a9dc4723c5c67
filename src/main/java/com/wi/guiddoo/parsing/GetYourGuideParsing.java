/*
 * Turns a GetYourGuide tours response into GetYourGuideEntity objects. Each tour gets its title,
 * url, overall_rating, price.values.amount and the url of its first picture. The single currency
 * from "_metadata.exchange.currency" is given to every tour. The list is kept in the static
 * ListGYG and is replaced on each call. A JSONException stops parsing, and the tours already added
 * stay in the list.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.GetYourGuideEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetYourGuideParsing {
	
	/**
	 * Points to the list built by the latest call; a new list is created each time, so a list
	 * returned earlier is not changed by later calls.
	 */
	public static List<GetYourGuideEntity> ListGYG;

	public static List<GetYourGuideEntity> getGetYourGuideData(String str) {
		ListGYG = new ArrayList<GetYourGuideEntity>();
		
		String title = "";
		String price = "";
		double rating;
		String exchange = "";
		String WebViewUrl ="";
		String ImageUrl ="";

		try {
			JSONObject json_object = new JSONObject(str);
			JSONObject json_object_meta_data = json_object.getJSONObject("_metadata");
			JSONObject json_exchange = json_object_meta_data.getJSONObject("exchange");
			// Read once before the loop; if "_metadata" or "exchange" is missing, no tours are
			// parsed and an empty list is returned.
			exchange = json_exchange.getString("currency");
			
			JSONObject json_object_data = json_object.getJSONObject("data");
			JSONArray json_tours = json_object_data.getJSONArray("tours");
			for (int i = 0; i < json_tours.length(); i++) {
			
				JSONObject json_tours_obj = json_tours.getJSONObject(i);
				GetYourGuideEntity objGYG = new GetYourGuideEntity();
				
				title =  json_tours_obj.getString("title");
				objGYG.setTitle(title);
				
				WebViewUrl =  json_tours_obj.getString("url");
				objGYG.setWebViewUrl(WebViewUrl);
				
				rating = json_tours_obj.getDouble("overall_rating");
				objGYG.setRating(rating);
				
				JSONObject json_price = json_tours_obj.getJSONObject("price");
				JSONObject json_price_value = json_price.getJSONObject("values");
				price =  json_price_value.getString("amount");
				objGYG.setPrice(price);
				objGYG.setCurrency(exchange);

				JSONArray json_tours_pictures = json_tours_obj.getJSONArray("pictures");
				// Only the first picture is used; an empty "pictures" array throws, which ends
				// parsing at that tour.
				JSONObject json_tours_picures_obj = json_tours_pictures.getJSONObject(0);
				ImageUrl =  json_tours_picures_obj.getString("url");
				objGYG.setImageUrl(ImageUrl);
				
				// A tour is added only after every field above has parsed.
				ListGYG.add(objGYG);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ListGYG;
	}
}
