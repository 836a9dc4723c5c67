package com.wi.guiddoo.parsing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the place search of the Facebook Graph API.
 */
public class FacebookCheckInParsing {

	/**
	 * The id of the first place found, or null when none is found or the reply cannot be read.
	 */
	public static String getFacebookPlaceId(String json) {
		try {
			// An empty data array, a missing key or text that is not JSON all throw JSONException,
			// which gives null.
			return new JSONObject(json).getJSONArray("data").getJSONObject(0).getString("id");
		} catch (JSONException e) {
			return null;
		}
	}
}
