package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK 3 Session, which no registry serves here. The Simple Facebook
 * stand-in opens and closes it when its one local user signs in and out.
 */
public class Session {
	private static Session active;
	private final String accessToken;
	private boolean opened = true;

	private Session(String accessToken) {
		this.accessToken = accessToken;
	}

	public static Session openLocalSession(String appId) {
		active = new Session("local-" + appId + "-" + System.currentTimeMillis());
		return active;
	}

	public static void closeLocalSession() {
		if (active != null) {
			active.opened = false;
		}
		active = null;
	}

	public static Session getActiveSession() {
		return active;
	}

	/**
	 * No token cache is read: this gives the active session.
	 */
	public static Session openActiveSessionFromCache(Context context) {
		return active;
	}

	public boolean isOpened() {
		return opened;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
