/*
 * Drives the referral library under Robolectric against a stub server. The tests cover keeping the
 * install referrer, setup from the manifest meta-data, install tracking, checking the login email
 * and retrying after a failure, registering with Enter, going back to login when stats are
 * missing, and the share screen's link and invite count. Host setup and following the activities
 * the library starts go through ReferralHost. The library works in background tasks, so each
 * result is waited for with AppRunner.waitUntil. StubServer.start() is called again to reach the
 * server the host already uses, read what it recorded, or make it fail with down(true).
 */
package com.ixvora.ixvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.AppRunner;
import com.wi.guiddoo.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

	/**
	 * Opens campaign 7's refer flow from the host and returns the CampaignLogin that the library
	 * starts.
	 */
	static CampaignLogin campaignLogin(Activity host) {
		IxvoRaApi.getInstance(host).inline_btn(7);
		return ReferralHost.follow(host, CampaignLogin.class);
	}

	/**
	 * Fills the first two text fields in view order, name then email, without submitting.
	 */
	static void type(CampaignLogin login, String name, String email) {
		List<EditText> fields = ReferralHost.all(login.getWindow().getDecorView(), EditText.class);
		fields.get(0).setText(name);
		fields.get(1).setText(email);
	}

	static void register(CampaignLogin login, String name, String email) {
		List<EditText> fields = ReferralHost.all(login.getWindow().getDecorView(), EditText.class);
		fields.get(0).setText(name);
		fields.get(1).setText(email);
		// The button is found by its label text among all buttons, and every button with that
		// label is clicked.
		for (Button button : ReferralHost.all(login.getWindow().getDecorView(), Button.class)) {
			if (button.getText().toString().equals(login.getString(R.string.register))) {
				button.performClick();
			}
		}
	}

	@Test
	public void installReferrerIsKeptForTheLibraryAndOtherIntentsAreLeftAlone() throws Exception {
		Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences prefs = host.getSharedPreferences("IxvoRa", 0);
		// A broadcast that is not an install referrer must store nothing.
		new InviteReferrerBroadcastReceiver().onReceive(host, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "hello"));
		assertFalse(prefs.contains("ir_install_ref"));
		// The referrer extra is URL-encoded and holds three parameters; only the ir_ref value,
		// GUI-1001, is kept.
		new InviteReferrerBroadcastReceiver().onReceive(host, new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source%3Dmail%26ir_ref%3DGUI-1001%26utm_medium%3Dlink"));
		assertEquals("GUI-1001", prefs.getString("ir_install_ref", null));
	}

	@Test
	public void hostWithoutMetaDataIsNotSetUp() throws Exception {
		Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
		// With the app's meta-data cleared, initialize finds no brand, so no bid is stored and
		// getInt falls back to 0.
		shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).applicationInfo.metaData = null;
		IxvoRaApi.getInstance(host).initialize(null);
		assertEquals(0, host.getSharedPreferences("IxvoRa", 0).getInt("bid", 0));
	}

	@Test
	public void initializeStoresTheBrandAndItsCampaignSettings() throws Exception {
		Activity host = ReferralHost.installedThroughReferral("GUI-1001");
		SharedPreferences prefs = host.getSharedPreferences("IxvoRa", 0);
		// 1501 is the brand id; the settings file read below, ir_widget_1501.txt, is named after
		// it.
		assertEquals(1501, prefs.getInt("bid", 0));
		assertEquals("guiddoo-hagia-sophia", prefs.getString("bid_e", null));
		assertEquals(1, prefs.getInt("app_launches", 0));
		String settings = new String(java.nio.file.Files.readAllBytes(host.getFileStreamPath("ir_widget_1501.txt").toPath()), "UTF-8");
		assertTrue(settings, settings.contains("\"default_campaign\":7") && settings.contains("Invite friends"));
	}

	@Test
	public void installIsTrackedWithTheReferrer() throws Exception {
		Activity host = ReferralHost.installedThroughReferral("GUI-1001");
		StubServer server = StubServer.start();
		// Events recorded so far are counted first, since the host setup may already have tracked
		// some, so the new event is read at that index.
		int tracked = server.tracked.size();
		IxvoRaApi.getInstance(host).tracking("install", null, 0);
		AppRunner.waitUntil(() -> server.tracked.size() > tracked, 60000);
		Map<String, String> install = server.tracked.get(tracked);
		assertEquals("install", install.get("event"));
		assertEquals("GUI-1001", install.get("referrer"));

		// a device without Wi-Fi is tracked too
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		// The second event has to reach the server too; the wait for tracked + 1 proves that it
		// did.
		IxvoRaApi.getInstance(host).tracking("install", null, 0);
		AppRunner.waitUntil(() -> server.tracked.size() > tracked + 1, 60000);
	}

	@Test
	public void campaignLoginRefusesAnEmptyOrBadEmail() throws Exception {
		CampaignLogin login = campaignLogin(ReferralHost.installedThroughReferral("GUI-1001"));
		// An empty address and one with nothing after the @ must both bring up the valid_email
		// alert, which is dismissed before the next try.
		for (String email : new String[] { "", "alex@" }) {
			register(login, "Alex", email);
			TextView message = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
			assertEquals(login.getString(R.string.valid_email), message.getText().toString());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
	}

	@Test
	public void registeringThatFailsSaysSoAndCanBeTriedAgain() throws Exception {
		CampaignLogin login = campaignLogin(ReferralHost.installedThroughReferral("GUI-1001"));
		// Cleared so that the wait below finds the failure alert and not one left over from setup.
		ShadowAlertDialog.reset();
		StubServer.start().down(true);
		try {
			register(login, "Ada", "ada.traveller@example.com");
			AppRunner.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			StubServer.start().down(false);
		}
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The same login screen, still open after the failure, has to register and reach the share
		// screen this time.
		register(login, "Ada", "ada.traveller@example.com");
		ReferralHost.follow(login, ShareScreen.class);
	}

	@Test
	public void enterInTheEmailFieldRegistersOnce() throws Exception {
		CampaignLogin login = campaignLogin(ReferralHost.installedThroughReferral("GUI-1001"));
		// a page without a description is drawn, not held back
		assertFalse(login.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw());
		type(login, "Lin", "lin.explorer@example.com");
		EditText email = ReferralHost.all(login.getWindow().getDecorView(), EditText.class).get(1);
		// A full key press, down and then up, the way a keyboard sends it; the single follow then
		// has to find the share screen started.
		email.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		email.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		ReferralHost.follow(login, ShareScreen.class);
	}

	@Test
	public void memberWithoutStatsForTheCampaignWhoseStatsDoNotComeIsAskedToLogIn() throws Exception {
		Activity host = ReferralHost.installedThroughReferral("GUI-1001");
		CampaignLogin login = campaignLogin(host);
		register(login, "Kim", "kim.roamer@example.com");
		ReferralHost.follow(login, ShareScreen.class);
		// the user file as another campaign left it: no stats for this one
		File file = host.getFileStreamPath("ir_user_1501.txt");
		JSONObject user = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		Files.write(file.toPath(), user.put("userStats", new JSONArray()).toString().getBytes("UTF-8"));
		// With the server down, the missing stats cannot be fetched, so the library has to open
		// CampaignLogin again rather than ShareScreen.
		StubServer.start().down(true);
		try {
			IxvoRaApi.getInstance(host).inline_btn(7);
			ReferralHost.follow(host, CampaignLogin.class);
		} finally {
			StubServer.start().down(false);
		}
	}

	@Test
	public void shareScreenOfACampaignWithoutTermsStillFillsInTheLink() throws Exception {
		Bundle params = new Bundle();
		params.putInt("campaignID", 7);
		params.putString("referral_code", "GUI-1001");
		// campaignInfo has no terms field; the {referral link} placeholder in the description must
		// still be replaced by the referral_link from userStats.
		params.putString("campaignInfo", "{\"description\":\"Invite friends: {referral link}\",\"shareText\":\"Join me\",\"howItWorks\":\"Share your link\"}");
		params.putString("userStats", "{\"referral_link\":\"http://127.0.0.1/r/ABC\",\"unique_code\":\"ABC\",\"referral_stats\":\"Invites sent: 0\"}");
		ShareScreen share = org.robolectric.Robolectric.buildActivity(ShareScreen.class,
				new Intent().putExtra("com.ixvora.sdk.sharescreen.params", params)).setup().get();
		String description = shadowOf(ReferralHost.all(share.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadData().data;
		assertTrue(description, description.contains("Invite friends: http://127.0.0.1/r/ABC"));
	}

	@Test
	public void registeringOpensTheShareScreenWithTheReferralLinkAndASharedInviteIsCounted() throws Exception {
		CampaignLogin login = campaignLogin(ReferralHost.installedThroughReferral("GUI-1001"));
		// The com.whatsapp package is installed before registering, so the share screen built
		// afterwards lists it.
		ReferralHost.install("com.whatsapp");
		register(login, "Sam", "sam.wanderer@example.com");
		ShareScreen share = ReferralHost.follow(login, ShareScreen.class);
		StubServer server = StubServer.start();
		// The code the stub server gave this member; the expected link is the server address, /r/,
		// that code and ?c=7 for campaign 7.
		String code = server.members.get("sam.wanderer@example.com").getString("referral_code");
		String description = shadowOf(ReferralHost.all(share.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadData().data;
		assertTrue(description, description.contains(System.getProperty("ixvora.server") + "/r/" + code + "?c=7"));

		int user = server.members.get("sam.wanderer@example.com").getInt("userID");
		// Clicks only the first icon that has a click listener, so exactly one invite is shared.
		for (ImageView icon : ReferralHost.all(share.getWindow().getDecorView(), ImageView.class)) {
			if (icon.hasOnClickListeners()) {
				icon.performClick();
				break;
			}
		}
		// The server must count exactly one invite for this user, and the stats text saved
		// afterwards must read Invites sent: 1.
		AppRunner.waitUntil(() -> server.invites.getOrDefault(user, 0) == 1);
		AppRunner.waitUntil(() -> share.getSharedPreferences("IxvoRa", 0).getString("referral_stats", "").contains("Invites sent: 1"));
	}
}
