/*
 * Parses a places reply into RestaurantResultsEntity items. It stores the items, along with the
 * reply's status and next-page token, on the shared FragmentUtil.restaurant object. Each call
 * appends to that object's existing results list and returns the same list, so parsing further
 * pages adds to earlier entries, as the list is not cleared here.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.RestaurantResultsEntity;
import com.wi.guiddoo.utils.FragmentUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantParsing {

	public static List<RestaurantResultsEntity> getRestaurantdata(String response) {

		// A JSONException stops the loop, but entries already added stay in the shared list, which
		// is returned as it is.
		try {
			JSONObject json_object = new JSONObject(response);

			FragmentUtil.restaurant.setStatus(json_object.getString("status"));
			
			// A last page has no next_page_token; its token is then empty.
			FragmentUtil.restaurant.setNext_page_token(json_object.optString("next_page_token"));
			
			JSONArray json_results_array = json_object.getJSONArray("results");

			for (int i = 0; i < json_results_array.length(); i++) {

				JSONObject json_results_obj = json_results_array.getJSONObject(i);

				RestaurantResultsEntity restaurantResult = new RestaurantResultsEntity();

				restaurantResult.setIcon(json_results_obj.getString("icon"));

				restaurantResult.setId(json_results_obj.getString("id"));

				restaurantResult.setName(json_results_obj.getString("name"));

				restaurantResult.setPlace_id(json_results_obj.getString("place_id"));
				
				// A missing rating is stored as 0, so this method never leaves the rating unset.
				if(json_results_obj.has("rating"))
				{
					restaurantResult.setRatring(json_results_obj.getString("rating"));
				}
				else
				{
					restaurantResult.setRatring("0");
				}
				

				restaurantResult.setReference(json_results_obj.getString("reference"));

				restaurantResult.setScope(json_results_obj.getString("scope"));

				restaurantResult.setVicinity(json_results_obj.getString("vicinity"));
				

				JSONObject json_results_geometry_location = json_results_obj.getJSONObject("geometry")
						.getJSONObject("location");
							

				restaurantResult.setLat(json_results_geometry_location.getDouble("lat"));
				restaurantResult.setLng(json_results_geometry_location.getDouble("lng"));
				
				
				
			// Without opening_hours, open_now is not set here and keeps whatever the entity
			// already holds.
			if(json_results_obj.has("opening_hours"))
				{
					
					restaurantResult.setOpen_now(json_results_obj.getJSONObject("opening_hours").getString("open_now"));
								
				}
				
				
				
				// Only the first photo is used. Without photos, the reference and width are set to
				// empty strings.
				if(json_results_obj.has("photos"))
				{
					JSONObject json_results_photos_obj = json_results_obj.getJSONArray("photos").getJSONObject(0);

					restaurantResult.setPhoto_reference(json_results_photos_obj.getString("photo_reference"));

					restaurantResult.setWidth(json_results_photos_obj.getString("width"));
				}
				
				else
				{
					restaurantResult.setPhoto_reference("");

					restaurantResult.setWidth("");
				}
				
				
				


				FragmentUtil.restaurant.restaurantResultsList.add(restaurantResult);

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return FragmentUtil.restaurant.restaurantResultsList;
	}

}
