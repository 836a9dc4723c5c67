/*
 * Reads a city-search reply and returns a city id, also copying that city's name and id into the
 * shared LocalData singleton. Each entry of CitiesList overwrites the previous one, so the last
 * listed city is the one returned and stored.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.GetSearchedCity;
import com.wi.guiddoo.utils.LocalData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreenParsing {

	public static  int getCityId(String result)
	{

		GetSearchedCity cityPoJo = new GetSearchedCity();
		// Stays 0 when CitiesList is empty or parsing fails before the first entry is read.
		int id = 0;
		
		try
		{
			JSONObject json_object = new JSONObject(result);
			 JSONObject json_GetSearchedCitiesResult = json_object.getJSONObject("GetSearchedCitiesResult");

			 JSONArray json_array = json_GetSearchedCitiesResult.getJSONArray("CitiesList");
			 for (int i = 0; i < json_array.length(); i++) 
			 {
				 JSONObject json_object_city = json_array.getJSONObject(i);

				 cityPoJo.setCityName(json_object_city.getString("Name"));
				 cityPoJo.setId(json_object_city.getInt("Id"));
				 id = json_object_city.getInt("Id");

				 LocalData.getInstance().setCITY_NAME(json_object_city.getString("Name"));
				 // The id is stored in LocalData as a string, while the method returns its int
				 // form.
				 LocalData.getInstance().setCITY_ID(json_object_city.getString("Id"));

			 }
		
		}
		catch (JSONException e) 
		{
			
			e.printStackTrace();
		}

		return id;

		
	}
}
