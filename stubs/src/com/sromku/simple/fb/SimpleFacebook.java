package com.sromku.simple.fb;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.Session;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnAlbumsListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnPhotosListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

/**
 * Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here.
 * Sign-in is a service that is not rebuilt: this stand-in signs in one local user and reports back
 * through the listeners it is given. Posts are kept in {@link #published}.
 */
public class SimpleFacebook {
	private static SimpleFacebook instance;
	private static SimpleFacebookConfiguration configuration;
	public static final ArrayList<Feed> published = new ArrayList<Feed>();

	public static void setConfiguration(SimpleFacebookConfiguration config) {
		configuration = config;
	}

	public static synchronized SimpleFacebook getInstance() {
		if (instance == null) {
			instance = new SimpleFacebook();
		}
		return instance;
	}

	public static SimpleFacebook getInstance(Activity activity) {
		return getInstance();
	}

	/**
	 * Opens the local session at once and calls onLogin straight away, with no login screen or
	 * permission prompt as in the library.
	 */
	public void login(OnLoginListener listener) {
		listener.onThinking();
		Session.openLocalSession(configuration == null ? "" : configuration.appId);
		listener.onLogin();
	}

	public void logout(OnLogoutListener listener) {
		listener.onThinking();
		Session.closeLocalSession();
		listener.onLogout();
	}

	public boolean isLogin() {
		Session session = Session.getActiveSession();
		return session != null && session.isOpened();
	}

	public Session getSession() {
		return Session.getActiveSession();
	}

	public void getProfile(Profile.Properties properties, OnProfileListener listener) {
		listener.onThinking();
		if (!isLogin()) {
			listener.onFail("not logged in");
			return;
		}
		listener.onComplete(Profile.localUser());
	}

	public void publish(Feed feed, boolean withDialog, OnPublishListener listener) {
		listener.onThinking();
		if (!isLogin()) {
			listener.onFail("not logged in");
			return;
		}
		published.add(feed);
		listener.onComplete(Profile.localUser().getId() + "_" + published.size());
	}

	/**
	 * Albums and photos always come back as empty lists here, whereas the library fetches them
	 * from Facebook.
	 */
	public void getAlbums(String profileId, OnAlbumsListener listener) {
		listener.onComplete(new ArrayList<com.sromku.simple.fb.entities.Album>());
	}

	public void getPhotos(String albumId, OnPhotosListener listener) {
		listener.onComplete(new ArrayList<com.sromku.simple.fb.entities.Photo>());
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
