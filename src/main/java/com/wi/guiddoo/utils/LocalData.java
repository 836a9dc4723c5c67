/*
 * Creates one shared instance lazily and fills its map from the saved preferences the first time
 * it is asked for, then offers getters and setters over fixed string keys. Every getter except
 * getPRIMARY_USER_ID gives an empty string for a missing key. CITY_NAME, CITY_ID and
 * LOGGED_IN_USER_EMAIL are also kept in public fields, which their setters update together with
 * the map. The city arrays, maps and flags live only in fields and are not restored.
 */
package com.wi.guiddoo.utils;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import com.wi.guiddoo.singaporecityguide.AppController;

/**
 * Values of the session, shared by every screen. Each value is kept in localDataStorageMap under
 * its upper-case name, which Drawer.onStop writes to the "hashMapData" preferences; the map is
 * filled again from there when the instance is first made.
 */
public class LocalData {

	private static LocalData instance;

	public HashMap<String, String> localDataStorageMap = new HashMap<String, String>();

	/**
	 * Starts as an empty array rather than null, so code that reads it before city data is loaded
	 * sees no cities.
	 */
	public String[] CITY_NAMES = new String[0];

	public Boolean[] isFromViator = new Boolean[0];

	public Map<String, Boolean> CITY_FROM_VIATOR = new HashMap<String, Boolean>();

	public Map<String, String> CITY_ID_MAP = new HashMap<String, String>();

	public boolean IS_TIMESTAMP_CHANGED;

	public String CITY_NAME;

	public String CITY_ID;

	public String LOGGED_IN_USER_EMAIL;

	/**
	 * Synchronized, so two threads asking at the same moment cannot each build and restore their
	 * own instance.
	 */
	public static synchronized LocalData getInstance() {
		if (instance == null) {
			instance = new LocalData();
			instance.restore();
		}
		return instance;
	}

	private void restore() {
		Context context = AppController.getInstance();
		// Before the application object exists the map starts empty, and because instance is
		// already set by then, restore is never tried again.
		if (context == null) {
			return;
		}
		for (Map.Entry<String, ?> entry : context.getSharedPreferences("hashMapData", Context.MODE_PRIVATE).getAll().entrySet()) {
			// Only string entries are copied; preferences of any other type are left out.
			if (entry.getValue() instanceof String) {
				localDataStorageMap.put(entry.getKey(), (String) entry.getValue());
			}
		}
		// The fields are set from the restored map so that code reading them directly sees what
		// the getters see, except that a missing value is null here while the getters give "".
		CITY_NAME = localDataStorageMap.get("CITY_NAME");
		CITY_ID = localDataStorageMap.get("CITY_ID");
		LOGGED_IN_USER_EMAIL = localDataStorageMap.get("LOGGED_IN_USER_EMAIL");
	}

	private String get(String key, String defaultValue) {
		String value = localDataStorageMap.get(key);
		// A missing key and a stored null both give defaultValue, so a value set to null reads
		// back as the default.
		return value == null ? defaultValue : value;
	}

	public String getCITY_NAME() {
		return get("CITY_NAME", "");
	}

	public void setCITY_NAME(String cityName) {
		CITY_NAME = cityName;
		// The field and the map are both updated, so either way of reading gives the same value.
		localDataStorageMap.put("CITY_NAME", cityName);
	}

	public String getCITY_ID() {
		return get("CITY_ID", "");
	}

	public void setCITY_ID(String cityId) {
		CITY_ID = cityId;
		localDataStorageMap.put("CITY_ID", cityId);
	}

	public String getLOGGED_IN_USER_EMAIL() {
		return get("LOGGED_IN_USER_EMAIL", "");
	}

	public void setLOGGED_IN_USER_EMAIL(String email) {
		LOGGED_IN_USER_EMAIL = email;
		localDataStorageMap.put("LOGGED_IN_USER_EMAIL", email);
	}

	public void setJOURNEY_DATE(String journeyDate) {
		localDataStorageMap.put("JOURNEY_DATE", journeyDate);
	}

	public String getPROFILE_NAME() {
		return get("PROFILE_NAME", "");
	}

	public void setPROFILE_NAME(String profileName) {
		localDataStorageMap.put("PROFILE_NAME", profileName);
	}

	public String getPROFILE_IMAGE() {
		return get("PROFILE_IMAGE", "");
	}

	public void setPROFILE_IMAGE(String profileImage) {
		localDataStorageMap.put("PROFILE_IMAGE", profileImage);
	}

	public String getSOCIAL_LOG_IN_VIA() {
		return get("SOCIAL_LOG_IN_VIA", "");
	}

	public void setSOCIAL_LOG_IN_VIA(String socialLogInVia) {
		localDataStorageMap.put("SOCIAL_LOG_IN_VIA", socialLogInVia);
	}

	/**
	 * Unset, this is the literal "" that check-in compares by reference before it falls back to
	 * the token saved in the preferences.
	 */
	public String getFACEBOOK_ACCESS_TOKEN() {
		return get("FACEBOOK_ACCESS_TOKEN", "");
	}

	public void setFACEBOOK_ACCESS_TOKEN(String token) {
		localDataStorageMap.put("FACEBOOK_ACCESS_TOKEN", token);
	}

	public String getFACEBOOK_LOGEDIN_FROM() {
		return get("FACEBOOK_LOGEDIN_FROM", "");
	}

	public void setFACEBOOK_LOGEDIN_FROM(String from) {
		localDataStorageMap.put("FACEBOOK_LOGEDIN_FROM", from);
	}

	public String getPRIMARY_USER_ID() {
		// There is no default here: an id that was never set comes back as null, unlike the other
		// getters.
		return localDataStorageMap.get("PRIMARY_USER_ID");
	}

	public void setPRIMARY_USER_ID(String primaryUserId) {
		localDataStorageMap.put("PRIMARY_USER_ID", primaryUserId);
	}

	public String getMEDIA_PLAYER_AUDIO_NAME() {
		return get("MEDIA_PLAYER_AUDIO_NAME", "");
	}

	public void setMEDIA_PLAYER_AUDIO_NAME(String audioName) {
		localDataStorageMap.put("MEDIA_PLAYER_AUDIO_NAME", audioName);
	}

	public String getEXISTED_AUDIO_PLAYED() {
		return get("EXISTED_AUDIO_PLAYED", "");
	}

	public void setEXISTED_AUDIO_PLAYED(String audioName) {
		localDataStorageMap.put("EXISTED_AUDIO_PLAYED", audioName);
	}

	public void setPlaySongName(String songName) {
		localDataStorageMap.put("PLAY_SONG_NAME", songName);
	}

	public String getPLACES_OF_INTEREST_JSON() {
		return get("PLACES_OF_INTEREST_JSON", "");
	}

	public void setPLACES_OF_INTEREST_JSON(String json) {
		localDataStorageMap.put("PLACES_OF_INTEREST_JSON", json);
	}

	public void setGOOGLE_LOGEDIN(String googleLogedIn) {
		localDataStorageMap.put("GOOGLE_LOGEDIN", googleLogedIn);
	}

	public void setIsFacebookLogedInFromLauncher(int value) {
		// Stored as decimal text, since the map holds only strings; 1 becomes "1".
		localDataStorageMap.put("IS_FACEBOOK_LOGEDIN_FROM_LAUNCHER", String.valueOf(value));
	}

	public void setIsFacebookLogedInFromRecomendationPagerSection(int value) {
		localDataStorageMap.put("IS_FACEBOOK_LOGEDIN_FROM_RECOMENDATION_PAGER_SECTION", String.valueOf(value));
	}
}
