/*
 * Turns a location-lookup reply into a string list holding the first result's latitude, longitude
 * and formatted address, in that order.
 */
package com.wi.guiddoo.parsing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationTransportParsing 
{
	
 /**
  * Static, but replaced by a new list on each call, so a list returned earlier is not changed by
  * later calls.
  */
 static List<String> transportLocation ;
public static List<String> getTransportLocation(String result)
{
	 transportLocation = new ArrayList<String>();
	
	 
	 try
	 {
		JSONObject  json_object = new JSONObject(result);
		
		JSONArray results_array = json_object.getJSONArray("results");
		
		// Only the first result is read. An empty results array throws a JSONException here, and
		// the method then returns an empty list.
		JSONObject json_object_results = results_array.getJSONObject(0);
		
		
		JSONObject json_object_geometry = json_object_results.getJSONObject("geometry");
		
		JSONObject json_object_locationArray = json_object_geometry.getJSONObject("location");
		
		String latitude = json_object_locationArray.getString("lat");
		
		transportLocation.add(latitude);
		
		String longitude = json_object_locationArray.getString("lng");
		
		transportLocation.add(longitude);
		
		String formatted_address = json_object_results.getString("formatted_address");
		
		transportLocation.add(formatted_address);	
		
	} 
	catch (JSONException e) 
	{

		e.printStackTrace();
	}
	 
	 return transportLocation;

	
}


	

}
