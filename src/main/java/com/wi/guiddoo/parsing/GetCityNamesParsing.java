/*
 * Parses the city list JSON under "GetCityNamesResult" into LocalData. It fills two arrays by
 * position, CITY_NAMES and isFromViator, and two maps keyed by city name, CITY_FROM_VIATOR and
 * CITY_ID_MAP. It returns true even when a JSONException is caught.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCityNamesParsing {

	public static boolean getAllCityNames(String str) {
		JSONArray json_arr_GetCityNamesResult;

		try {
			JSONObject json_obj = new JSONObject(str);
			json_arr_GetCityNamesResult = json_obj.getJSONArray("GetCityNamesResult");
			// Both arrays are recreated at the result's length, so index i in each refers to the
			// same city; the maps are added to rather than replaced, and a repeated name
			// overwrites its earlier entry.
			LocalData.getInstance().CITY_NAMES = new String[json_arr_GetCityNamesResult.length()];
			LocalData.getInstance().isFromViator = new Boolean[json_arr_GetCityNamesResult.length()];
			for (int i = 0; i < json_arr_GetCityNamesResult.length(); i++) {

				JSONObject city_obj = json_arr_GetCityNamesResult.getJSONObject(i);

				String cityName = city_obj.getString("Name");
				String cityId = city_obj.getString("Id");
				Boolean IsFromViator = city_obj.getBoolean("IsFromViator");
				LocalData.getInstance().isFromViator[i] = IsFromViator;
				LocalData.getInstance().CITY_NAMES[i] = cityName;
				LocalData.getInstance().CITY_FROM_VIATOR.put(cityName, IsFromViator);
				LocalData.getInstance().CITY_ID_MAP.put(cityName, cityId);
			}
			for (int i = 0; i < LocalData.getInstance().CITY_NAMES.length; i++) {
				GuiddooLog.doLog("GetCityNamesParsing", "cityName is - " + LocalData.getInstance().CITY_NAMES[i]);
			}
		} catch (JSONException e) {
			// If a JSONException occurs partway through, the arrays keep null in the slots after
			// the failing city.
			e.printStackTrace();
		}
		return true;
	}
}
