package com.wi.guiddoo.parsing;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wi.guiddoo.entity.CityData;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;

/**
 * Reads the GetCityData reply into FragmentUtil.city. The reply's keys are the names of the
 * entity fields, lists included (recomendation, location, categories, attractionsEntity,
 * keySights, ...).
 */
public class TopRecomendationParsing {

	/**
	 * Returns false, and leaves FragmentUtil.city as it was, when the text is not a city's data.
	 */
	public static boolean cityDataParsing(String json) {
		try {
			// Text that is not JSON, or a top level that is not an object, throws a
			// RuntimeException, caught below.
			JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
			if (!reply.has("GetCityDataResult") || !reply.get("GetCityDataResult").isJsonObject()) {
				return false;
			}
			// city is replaced only after Gson succeeds, so a failed read leaves the old value.
			FragmentUtil.city = new Gson().fromJson(reply.get("GetCityDataResult"), CityData.class);
			return true;
		} catch (RuntimeException e) {
			GuiddooLog.doLog("TopRecomendationParsing", "unreadable city data: " + e);
			return false;
		}
	}
}
