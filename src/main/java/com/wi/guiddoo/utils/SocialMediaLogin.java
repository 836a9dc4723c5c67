package com.wi.guiddoo.utils;

import android.content.Context;

import com.wi.guiddoo.singaporecityguide.AppController;

/**
 * The Facebook token kept in the "facebook_access_token" preferences, which check-in falls back
 * to.
 */
public class SocialMediaLogin {

	public static void saveUserAccessToken(String token) {
		// commit writes synchronously, so the token is stored when this returns.
		AppController.getInstance().getSharedPreferences("facebook_access_token", Context.MODE_PRIVATE).edit()
				.putString("token", token).commit();
	}

	/**
	 * Clears the whole file, not only the token key.
	 */
	public static void clearUserPersist() {
		AppController.getInstance().getSharedPreferences("facebook_access_token", Context.MODE_PRIVATE).edit().clear()
				.commit();
	}
}
