/*
 * Drives the meet-a-traveller screens under Robolectric against the stub server. screen signs in
 * through the Launcher as a social user or as a guest, follows to HomeScreenDrawer, then builds a
 * Drawer activity directly, passing an isAlreadyLiked flag and a traveller profile as intent
 * extras. Tests that check traffic read the server's request or dislike count before an action and
 * the entry at that index afterwards, so only what the action sent is checked. The flows covered
 * are the profile with like and dislike, the guest sent to log in, the chat with sent, received
 * and kept messages, and screens the system creates again.
 */
package com.wi.guiddoo;

import static com.wi.guiddoo.AppRunner.top;
import static com.wi.guiddoo.AppRunner.visibleText;
import static com.wi.guiddoo.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.letsmeet.fragment.HomeFragment;
import com.wi.guiddoo.letsmeet.fragment.LoginFragment;
import com.wi.guiddoo.letsmeet.fragment.MessageFragment;
import com.wi.guiddoo.letsmeet.fragment.SearchFriendFragment;
import com.wi.guiddoo.letsmeet.fragment.UserDetailsFragment;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.utils.LetsMeetClass;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.HomeScreenDrawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LetsMeetTest {

	/**
	 * Builds the traveller profile the tests use. Image and background URLs are prefixed with the
	 * guiddoo.server system property so they point at the stub server. The two background URLs are
	 * what the profile's image pager later counts as 2 pages.
	 */
	static NearbyPeopleProfileModel layla(String isAlreadyLiked) throws Exception {
		NearbyPeopleProfileModel model = new NearbyPeopleProfileModel();
		model.setFirstname("Layla");
		model.setLastname("Haddad");
		model.setAage("29");
		// Kept at four decimals so the screen's rounding shows: 2.3456 is expected below as "2.35
		// km away".
		model.setDistance("2.3456");
		model.setEmail("layla.haddad@example.com");
		model.setGcmId("gcm-layla");
		model.setuserId("201");
		model.setIsAlreadyLiked(isAlreadyLiked);
		model.setImageUrl(System.getProperty("guiddoo.server") + "/images/profile.png");
		model.setBackgroundUrls(new ArrayList<String>(Arrays.asList(System.getProperty("guiddoo.server") + "/images/istanbul.png",
				System.getProperty("guiddoo.server") + "/images/bosphorus.png")));
		return model;
	}

	/** Signs in with Facebook from the start, then opens the city guide on the traveller. */
	static Drawer open(String isAlreadyLiked, boolean signIn) throws Exception {
		return open(isAlreadyLiked, layla(isAlreadyLiked), signIn);
	}

	/**
	 * Lets a test pass a profile whose own liked flag differs from the isAlreadyLiked extra.
	 */
	static Drawer open(String isAlreadyLiked, NearbyPeopleProfileModel traveller, boolean signIn) throws Exception {
		return screen(isAlreadyLiked, traveller, signIn).get();
	}

	/**
	 * Returns the controller rather than the activity, so a test can drive the later lifecycle
	 * steps itself; setup() has already taken the Drawer through create, start and resume.
	 */
	static ActivityController<Drawer> screen(String isAlreadyLiked, NearbyPeopleProfileModel traveller, boolean signIn) throws Exception {
		Launcher launcher = AppRunner.start(Launcher.class);
		if (signIn) {
			launcher.FacebookLogin(null);
		} else {
			launcher.GuestLogin(null);
		}
		// The Drawer is built only once the home screen has been reached, so the sign-in above has
		// completed first.
		AppRunner.follow(HomeScreenDrawer.class);
		// These extras are the traveller screen's input here: "false" opens the profile, and
		// "true" opens the chat straight away, as the tests below assert.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Drawer.class).putExtra("isAlreadyLiked", isAlreadyLiked)
				.putExtra("nearbyPeopleModel", traveller);
		return Robolectric.buildActivity(Drawer.class, intent).setup();
	}

	@Test
	public void travellerNotYetLikedShowsTheirProfileAndALikeOpensTheChat() throws Exception {
		Drawer drawer = open("false", true);
		assertTrue(top(drawer) instanceof UserDetailsFragment);
		View details = top(drawer).getView();
		assertEquals("Layla Haddad, 29", ((TextView) details.findViewById(R.id.fragment_lets_meet_user_details_name)).getText().toString());
		assertEquals("2.35 km away", ((TextView) details.findViewById(R.id.fragment_lets_meet_user_details_distance_km)).getText().toString());
		assertEquals(2, ((ViewPager) details.findViewById(R.id.image_viewpager)).getAdapter().getCount());
		StubServer server = StubServer.start();
		// Taken before the click so that get(requests) below is the like request, not one sent
		// while the screen opened.
		int requests = server.requests.size();
		details.findViewById(R.id.fragment_lets_meet_user_details_like).performClick();
		waitUntil(() -> top(drawer) instanceof MessageFragment);
		JSONObject like = server.requests.get(requests);
		// isFirstUser is "false" here, matching the profile's own liked flag of "false".
		assertEquals("gcm-layla", like.getString("secondaryGcmId"));
		assertEquals("alex.traveller@example.com", like.getString("primaryEmail"));
		assertEquals("false", like.getString("isFirstUser"));
	}

	@Test
	public void travellerLikedBeforeIsLikedAgainAsTheFirst() throws Exception {
		// The extra says "false" but the profile says "true", and the like goes out with
		// isFirstUser "true". That field therefore follows the profile's flag, not the extra.
		Drawer drawer = open("false", layla("true"), true);
		StubServer server = StubServer.start();
		int requests = server.requests.size();
		top(drawer).getView().findViewById(R.id.fragment_lets_meet_user_details_like).performClick();
		waitUntil(() -> top(drawer) instanceof MessageFragment);
		assertEquals("true", server.requests.get(requests).getString("isFirstUser"));
	}

	@Test
	public void travellerScreenLeftAfterItsStateIsSavedCloses() throws Exception {
		ActivityController<Drawer> drawer = screen("false", layla("false"), true);
		// Saving state with a traveller profile in the intent must not stop the teardown; the test
		// passes once the activity reports it is destroyed.
		drawer.pause().saveInstanceState(new Bundle()).stop().destroy();
		assertTrue(drawer.get().isDestroyed());
	}

	@Test
	public void guestIsAskedToLogInBeforeALike() throws Exception {
		Drawer drawer = open("false", false);
		// As a guest, the like is refused with a toast and the login fragment is put on top.
		// Logging in with Facebook there returns to the profile and sets the static social-login
		// flag on Launcher.
		top(drawer).getView().findViewById(R.id.fragment_lets_meet_user_details_like).performClick();
		assertEquals("You need to login to continue .", ShadowToast.getTextOfLatestToast());
		assertTrue(top(drawer) instanceof LoginFragment);
		top(drawer).getView().findViewById(R.id.login_facebook).performClick();
		assertTrue(top(drawer) instanceof UserDetailsFragment);
		assertTrue(com.wi.guiddoo.singaporecityguide.Launcher.isUserLogedinAsSocial);
	}

	@Test
	public void dislikeIsSentAndClosesTheScreen() throws Exception {
		Drawer drawer = open("false", true);
		StubServer server = StubServer.start();
		// dislikes holds one comma-joined string per dislike: the signed-in user's email, then the
		// traveller's email, then a flag, in that order.
		int dislikes = server.dislikes.size();
		top(drawer).getView().findViewById(R.id.fragment_lets_meet_user_details_dislike).performClick();
		waitUntil(() -> server.dislikes.size() > dislikes);
		assertEquals("alex.traveller@example.com,layla.haddad@example.com,false", server.dislikes.get(dislikes));
		// A dislike ends the activity instead of moving to another screen.
		assertTrue(drawer.isFinishing());
	}

	@Test
	public void chatSendsShowsAndKeepsMessagesAndShowsTheOnesThatArrive() throws Exception {
		// With isAlreadyLiked "true", the Drawer opens on the chat, headed by the traveller's full
		// name.
		Drawer drawer = open("true", true);
		assertTrue(top(drawer) instanceof MessageFragment);
		View chat = top(drawer).getView();
		assertEquals("Layla Haddad", ((TextView) chat.findViewById(R.id.information_heading)).getText().toString());
		((TextView) chat.findViewById(R.id.inputMsg)).setText("Coffee at the Grand Bazaar?");
		StubServer server = StubServer.start();
		int requests = server.requests.size();
		chat.findViewById(R.id.btnSend).performClick();
		ListView messages = chat.findViewById(R.id.list_view_messages);
		// This is checked before waiting on the server, so the sent message must appear in the
		// list without waiting for the request. Its row text starts with the message and a line
		// break.
		assertTrue(visibleText(messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages)).startsWith("Coffee at the Grand Bazaar?\n"));
		waitUntil(() -> server.requests.size() > requests);
		assertEquals("Coffee at the Grand Bazaar?", server.requests.get(requests).getString("message"));
		assertEquals("layla.haddad@example.com", server.requests.get(requests).getString("secondaryEmail"));

		// An incoming message arrives as a broadcast whose gcm extra is JSON. Its gcmId matches
		// the traveller's, so it is added to this chat; idleFor(0) lets the receiver run before
		// the list is read.
		drawer.sendBroadcast(new Intent("GCM_RECEIVED_ACTION").putExtra("gcm", "{\"gcmId\":\"gcm-layla\",\"message\":\"Gladly, at noon\"}"));
		AppRunner.idleFor(0);
		ListView updated = top(drawer).getView().findViewById(R.id.list_view_messages);
		assertTrue(visibleText(updated.getAdapter().getView(updated.getAdapter().getCount() - 1, null, updated)).startsWith("Gladly, at noon\n"));

		// A second Drawer built from the same intent must show both messages, so the chat is kept
		// beyond the first activity.
		Drawer again = Robolectric.buildActivity(Drawer.class, drawer.getIntent()).setup().get();
		ListView history = top(again).getView().findViewById(R.id.list_view_messages);
		String all = "";
		for (int i = 0; i < history.getAdapter().getCount(); i++) {
			all += visibleText(history.getAdapter().getView(i, null, history));
		}
		assertTrue(all, all.contains("Coffee at the Grand Bazaar?") && all.contains("Gladly, at noon"));
		// opened again, the chat adds nothing of its own
		assertEquals(2, history.getAdapter().getCount());
	}

	@Test
	public void chatTravellersAndChatsComeBackAsTheSystemCreatesThemAgainAndAChatIsDeleted() throws Exception {
		Drawer drawer = open("true", true);
		// AppRunner.recreate replaces the chat fragment as the system would, and the heading must
		// survive it.
		AppRunner.recreate(drawer, top(drawer));
		assertEquals("Layla Haddad", ((TextView) top(drawer).getView().findViewById(R.id.information_heading)).getText().toString());

		new LetsMeetClass(drawer).callSearchFragment();
		waitUntil(() -> top(drawer) instanceof SearchFriendFragment);
		// The traveller count read before recreation is the count expected after it.
		int travellers = ((ViewPager) top(drawer).getView().findViewById(R.id.reviewpager)).getAdapter().getCount();
		assertEquals(travellers, ((ViewPager) AppRunner.recreate(drawer, top(drawer)).getView().findViewById(R.id.reviewpager)).getAdapter().getCount());

		top(drawer).getView().findViewById(R.id.list_button).performClick();
		assertTrue(top(drawer) instanceof HomeFragment);
		ListView chats = top(drawer).getView().findViewById(R.id.home_screen_listview);
		assertEquals(1, chats.getAdapter().getCount());
		// a long press asks, and only asks
		assertTrue(chats.getOnItemLongClickListener().onItemLongClick(chats, chats.getAdapter().getView(0, null, chats), 0, 0));
		Dialog ask = ShadowDialog.getLatestDialog();
		// Confirming with yes dismisses the dialog and removes the only chat, leaving the list
		// empty.
		ask.findViewById(R.id.close_activity_yes_button).performClick();
		assertFalse(ask.isShowing());
		assertEquals(0, chats.getAdapter().getCount());
	}
}
