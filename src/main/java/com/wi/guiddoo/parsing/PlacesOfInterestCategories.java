/*
 * Lists the category names of a places-of-interest reply, taken as the keys of its
 * GetPlacesOfInterestResult object, with their values ignored.
 */
package com.wi.guiddoo.parsing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacesOfInterestCategories 
{
	
	public static List<String> getCategories (String response)
	{
		List<String> PointsOfInterest = new ArrayList<String>(); 
		// An unparsable reply or a missing result object gives an empty list.
		try 
		{
			JSONObject json_object = new JSONObject(response);
			 JSONObject json_GetPlacesOfInterestResult = json_object.getJSONObject("GetPlacesOfInterestResult");
			 
			 @SuppressWarnings("unchecked")
			Iterator<String> i = json_GetPlacesOfInterestResult.keys();
			 while(i.hasNext())
			 {
				String s = i.next();
				PointsOfInterest.add(s);

			 }
		}

		catch (JSONException e) 
		{
			
			e.printStackTrace();
		}

		return PointsOfInterest;

		
	}
}
