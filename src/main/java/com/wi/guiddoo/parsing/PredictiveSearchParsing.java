/*
 * Flattens a predictive-search reply of countries, each with cities, each with locations, into
 * suggestion strings kept in static fields. Each city adds an entry such as Rome , Italy, and each
 * of its locations adds Location , City , Country. locationMap maps each location name to its id
 * for later lookup. Callers read the results from these static fields, since nothing is returned.
 */
package com.wi.guiddoo.parsing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PredictiveSearchParsing 
{

	public static ArrayList<String> finalPredictiveSearchArray = new ArrayList<String>();
	public static Map<String, String> locationMap;

	/*
	 * City_Name: Rome, CountryName: Italy, CountryTwoDigitCode: IT, City_Id: 1175, Location_Id: 27601, Location_Name: 
	 * Ostiense - Garbatella (Rome)
	 */
	public static void getPredictiveSearchData(String result)
	{
		// A fresh list is made on every call, but locationMap is replaced only once the reply
		// parses. After a parse failure the list is empty while the map keeps the previous call's
		// entries.
		finalPredictiveSearchArray = new ArrayList<String>();
		String JSONResponse = new String(result);
		try 
		{
			JSONObject json_object = new JSONObject(JSONResponse); //Main Object
			JSONArray maindataarray = json_object.getJSONArray("GetPredictiveSearchResult");
			locationMap = new HashMap<String, String>();
			for(int i=0; i < maindataarray.length(); i++)//top level
			{
				JSONObject  countryobj = maindataarray.getJSONObject(i);			
				String countryname = countryobj.getString("CountryName");
				JSONArray cityarray = countryobj.getJSONArray("City_Name_List");
				for(int k=0; k < cityarray.length(); k++)//city level
				{
					String cityname = cityarray.getJSONObject(k).getString("City_Name");
					StringBuilder onlyCityName = new StringBuilder(cityname);
					onlyCityName.append(" , "+countryname);
					finalPredictiveSearchArray.add(onlyCityName.toString());//for only city search
					JSONArray locationarray = cityarray.getJSONObject(k).getJSONArray("Location_Name_List");
					// Location names are the map keys, so two locations with the same name keep
					// only the later id.
					for(int j=0; j < locationarray.length(); j++)//location level
					{
						//for location_id lookup table
						locationMap.put(locationarray.getJSONObject(j).getString("Location_Name"), locationarray.getJSONObject(j).getString("Location_Id"));
						StringBuilder locationname = new StringBuilder(locationarray.getJSONObject(j).getString("Location_Name"));
						locationname.append(" , "+cityname+" , "+countryname);
						finalPredictiveSearchArray.add(locationname.toString());//for location,city,country search
					}
				}
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
