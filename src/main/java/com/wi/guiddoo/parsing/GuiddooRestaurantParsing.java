/*
 * Parses "GetPlacesOfInterestResult" into GuiddooPlacesOfInterest objects, reading the array whose
 * key is the given type. Each place gets its text fields, coordinates, and lists of background
 * images, thumbnails, reviews and timings. checkNullString turns the literal text "null" into "",
 * and an empty or "null" rating becomes "0.0". A single catch wraps the whole loop, so a missing
 * key or bad value ends parsing. The returned list then holds only the places completed before the
 * failure.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.entity.PlacesOfInterestBackgroundImageEntity;
import com.wi.guiddoo.entity.PlacesOfInterestReviewEntity;
import com.wi.guiddoo.entity.PlacesOfInterestThumbnailImagesEntity;
import com.wi.guiddoo.entity.PlacesOfInterestTimingEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuiddooRestaurantParsing {
	
	public static List<GuiddooPlacesOfInterest> getPlacesOfInterestData(
			String str, String type) {
		
		// The response stores shopping places under "Malls"; any other type is used as the key
		// exactly as given, case included.
		if(type.equals("Shopping")){
			type = "Malls";
		}
		
		List<GuiddooPlacesOfInterest> placesOfInterestList = new ArrayList<GuiddooPlacesOfInterest>();
		String Rating ="";
		
		try {
			JSONObject json_obj = new JSONObject(str);
			JSONObject json_GetPlacesOfInterestResult = json_obj
					.getJSONObject("GetPlacesOfInterestResult");
			JSONArray json_places_of_interest = json_GetPlacesOfInterestResult
					.getJSONArray(type);
			for (int i = 0; i < json_places_of_interest.length(); i++) {

				JSONObject json_places_of_interest_obj = json_places_of_interest
						.getJSONObject(i);

				GuiddooPlacesOfInterest placesofInterestObj = new GuiddooPlacesOfInterest();


				// Rating is read once to test it. For example, "" or "null" gives "0.0", and "4.5"
				// is kept as "4.5".
				Rating =  json_places_of_interest_obj
						.getString("Rating");
				if (!Rating.equals("") && !Rating.equals("null")) {	
				placesofInterestObj
						.setRating(checkNullString(json_places_of_interest_obj
								.getString("Rating")));
				}else{placesofInterestObj.setRating("0.0");}
				
				placesofInterestObj
				.setAddress(checkNullString(json_places_of_interest_obj.getString("Address")));
		
				placesofInterestObj
				.setContactNo(checkNullString(json_places_of_interest_obj.getString("ContactNo")));
			
				placesofInterestObj.setCost(checkNullString(json_places_of_interest_obj.getString("Cost")));
				placesofInterestObj
				.setCostForTwoPeople(checkNullString(json_places_of_interest_obj.getString("CostForTwoPeople")));
		
				placesofInterestObj.setCuisine(checkNullString(json_places_of_interest_obj.getString("cuisine")));
				
				// getDouble needs a number or a numeric string; anything else throws and ends
				// parsing of this and all later places.
				placesofInterestObj.setLatitude(json_places_of_interest_obj
				.getDouble("Latitude"));
				
				placesofInterestObj.setLongitude(json_places_of_interest_obj
				.getDouble("Longitude"));
				
				placesofInterestObj.setPhotoURL(checkNullString(json_places_of_interest_obj.getString("PhotoURL")));
				placesofInterestObj
				.setPlaceofInterst(checkNullString(json_places_of_interest_obj.getString("PlaceofInterst")));

				placesofInterestObj
				.setPlaceofInterstId(checkNullString(json_places_of_interest_obj.getString("PlaceofInterstId")));
				placesofInterestObj.setMassageType(checkNullString(json_places_of_interest_obj.getString("MassageType")));
				placesofInterestObj.setMusicType(checkNullString(json_places_of_interest_obj.getString("MusicType")));
				placesofInterestObj
				.setShoppingType(checkNullString(json_places_of_interest_obj.getString("ShoppingType")));
				placesofInterestObj.setTiming(checkNullString(json_places_of_interest_obj.getString("Timing")));
				placesofInterestObj
				.setDescription(checkNullString(json_places_of_interest_obj.getString("Description")));

				// All four arrays are fetched before any is walked, so a place missing even one of
				// them is never added.
				JSONArray json_places_of_interest_background_path = json_places_of_interest_obj
						.getJSONArray("BackgroundImages");
				
				JSONArray json_places_of_interest_thumbnail_path = json_places_of_interest_obj
						.getJSONArray("ThumbnailImages");
				JSONArray json_places_of_interest_reviews = json_places_of_interest_obj
						.getJSONArray("PlaceReview");
				JSONArray json_places_of_interest_timings = json_places_of_interest_obj
						.getJSONArray("PlaceTimings");
								for (int j = 0; j < json_places_of_interest_background_path
						.length(); j++) {

					JSONObject background_path_obj = json_places_of_interest_background_path
							.getJSONObject(j);
					PlacesOfInterestBackgroundImageEntity backgroundPathObj = new PlacesOfInterestBackgroundImageEntity();

					backgroundPathObj.setImagePath(checkNullString(background_path_obj.getString("ImagePath")));
					// Display_Position is stored as given; entries keep their JSON order and are
					// not sorted by it.
					backgroundPathObj.setDisplay_Position(background_path_obj.getInt("Display_Position"));

					placesofInterestObj.backgroundPath.add(backgroundPathObj);
				}

				for (int k = 0; k < json_places_of_interest_thumbnail_path
						.length(); k++) {

					JSONObject thumbnail_path_obj = json_places_of_interest_thumbnail_path
							.getJSONObject(k);
					PlacesOfInterestThumbnailImagesEntity thumbnailPathObj = new PlacesOfInterestThumbnailImagesEntity();

					thumbnailPathObj.setImagePath(checkNullString(thumbnail_path_obj.getString("ImagePath")));
					thumbnailPathObj.setDisplay_Position(thumbnail_path_obj.getInt("Display_Position"));

					placesofInterestObj.thumbnailPath.add(thumbnailPathObj);
				}

				for (int l = 0; l < json_places_of_interest_reviews.length(); l++) {

					JSONObject reviews_obj = json_places_of_interest_reviews
							.getJSONObject(l);
					PlacesOfInterestReviewEntity reviewPathObj = new PlacesOfInterestReviewEntity();

					reviewPathObj.setDescription(checkNullString(reviews_obj.getString("description")));
					// Rating, date and reviewer name skip checkNullString, so the text "null" is
					// stored as is in those fields.
					reviewPathObj.setRating(reviews_obj.getString("rating"));
					reviewPathObj.setReview_date(reviews_obj.getString("review_date"));
					reviewPathObj.setReviewer_name(reviews_obj.getString("reviewer_name"));

					placesofInterestObj.reviews.add(reviewPathObj);
				}

				for (int m = 0; m < json_places_of_interest_timings.length(); m++) {

					JSONObject timings_obj = json_places_of_interest_timings
							.getJSONObject(m);
					PlacesOfInterestTimingEntity timingObj = new PlacesOfInterestTimingEntity();

					// Each timing entry's text becomes one PlacesOfInterestTimingEntity, in JSON
					// order.
					timingObj.setTimings(checkNullString(timings_obj.getString("timings")));

					placesofInterestObj.timings.add(timingObj);
				}
				// A place is added only after all its nested arrays have parsed.
				placesOfInterestList.add(placesofInterestObj);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return placesOfInterestList;
	}

	/**
	 * Maps only the exact text "null" to ""; any other string, including "NULL", is returned
	 * unchanged, and a null reference throws NullPointerException on equals.
	 */
	public static String checkNullString(String string) {
		if(string.equals("null")){
			string = "";
		}
		return string;
	}
}
