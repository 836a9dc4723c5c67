/*
 * Hosts the main screen: a content frame for fragments plus a side navigation drawer with a
 * profile header and a menu list, and it handles Google Plus sign-in. onCreate opens a local
 * wishlist table, builds the menu adapters, loads typefaces and picks the first fragment from the
 * launch extras. init runs on both create and resume and rebuilds the menu from
 * Launcher.isUserLogedinAsSocial, and every tap is routed to isCityApp. Views, adapters and the
 * API client are held in static fields so the static methods can reach them, which means those
 * methods work only after onCreate has run. onStop writes the LocalData map into
 * SharedPreferences.
 */
package com.wi.guiddoo.singaporecityguide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sromku.simple.fb.SimpleFacebook;
import com.wi.guiddoo.adapters.DrawerAdapter;
import com.wi.guiddoo.fragments.BaseFragment;
import com.wi.guiddoo.fragments.BulkDownloadOptions;
import com.wi.guiddoo.fragments.CompletedDownloads;
import com.wi.guiddoo.fragments.ContactUs;
import com.wi.guiddoo.fragments.LocationImages;
import com.wi.guiddoo.fragments.MediaPlayerOverLay;
import com.wi.guiddoo.fragments.MyBookings;
import com.wi.guiddoo.fragments.Recomendation;
import com.wi.guiddoo.fragments.RecomendationPagerSection;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.jsonrespose.SendUserDetails;
import com.wi.guiddoo.letsmeet.fragment.MessageFragment;
import com.wi.guiddoo.letsmeet.fragment.UserDetailsFragment;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Main activity. Used for setting main fragment and drawer fragment */

@SuppressWarnings("unused")
public class Drawer extends FragmentActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener{

	/**
	 * Opened in onCreate on the private "hashMapData" file; onStop copies every LocalData entry
	 * into it, so it must be set before the first stop.
	 */
	private SharedPreferences appStaticData;

	// For facebook login
	private SimpleFacebook mDrawerSimpleFacebook;

	/**
	 * A new instance made in onCreate; StopPlayingAudio is the only place that uses it, to refresh
	 * its list after audio stops.
	 */
	private CompletedDownloads objCompletedDownloads;


	/**
	 * Loaded from assets in onCreate and shared statically, so they stay null until the first
	 * onCreate has finished.
	 */
	public static Typeface latoBold, latoRegular, sanBold, sanReg, fontIcon;

	/**
	 * Both values come from the launch extras in onCreate and are handed to the user-details or
	 * message fragment.
	 */
	public static NearbyPeopleProfileModel nearbyPeopleModel;
	public static String mIsAlreadyLiked;
	public static String[] arrLogout;
	// Adapters of the navigation drawer items
	private static DrawerAdapter arrayAdapter;
	/**
	 * The four-item menu that ends in "Log in with us"; userHasLogedinFromSocialMedia puts it back
	 * after logout.
	 */
	private static DrawerAdapter arrayCityAdapter;

	public static LinearLayout mainNavigationLayout;
	public static Button drawerIcon;
	/**
	 * Static views are assigned in onCreate; the static methods below use them without null
	 * checks.
	 */
	public static DrawerLayout drawerLayout;
	private static ListView drawerListView;
	private FrameLayout mainFragmentContainer;
	public static ImageView drawerProfileImage;
	public static TextView drawerProfileName;
	/**
	 * The view id of the content frame; changeFragmentWithoutbackStack adds fragments into this
	 * container.
	 */
	public static int id;
	/**
	 * Looked up again on every onResume; StopPlayingAudio hides it.
	 */
	public  static Button stopAudio;
	/**
	 * Parallel arrays: entry i of ICONS is drawn with entry i of TITLES, so both must keep the
	 * same length and order.
	 */
	private int[] ICONS,ICONS_CITYAPP;
	private String[] TITLES,TITLES_CITYAPP;
	private DrawerAdapter mAdapter;



	/**
	 * Set to the tapped menu index and reset to -1, meaning no selection, on every back
	 * navigation.
	 */
	private int drawerPosition = -1;
	/**
	 * The application context, kept statically so the static methods can show toasts and decode
	 * resources without an activity reference.
	 */
	public static Context cntxt;


	// below nesecery init for google plus login
	public static GoogleApiClient drawerGoogleApiClient;
	/**
	 * True while a sign-in resolution screen is open, so onConnectionFailed does not launch a
	 * second one; onActivityResult clears it.
	 */
	private boolean mIntentInProgress;
	/**
	 * The request code passed to startIntentSenderForResult and matched in onActivityResult.
	 */
	public int RC_SIGN_IN = 0;

	/**
	 * openDrawer This method open the drawerlayout panel
	 */
	public void openDrawer(View v) {
		// The keyboard is dismissed before the drawer is toggled.
		hideKeyboard(v);
		FragmentUtil.toggleDrawer();

	}

	/**
	 * hideKeyboard This method hide the keyboard
	 */

	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the tapped view; flag 0 asks for no special hide behaviour.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * backStack This method is for fragment popup
	 * 
	 */
	public void backStack(View view) {
		// Clears the drawer selection before popping, the same as onBackPressed.
		drawerPosition = -1;
		FragmentUtil.fragmentBackStackNavigation(this);
	}

	/**
	 * SearchScreen This method is for search screen
	 */
	public void SearchScreen(View view) {
		// send event data to google analytics
		AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Home.Search", " ");
		// Stopping the shared player can throw if it is null or in a state that rejects stop; any
		// such exception is caught so navigation still goes ahead.
		try {
			System.out.println("**stop AudioPlayer");
			MediaPlayerOverLay.isAudioPlayerPaused=false ;
			AudioPlayer.mp.stop();
		} catch (Exception e) {
			System.out.println("**stop catch");
		}

		Intent intent = new Intent(this, HomeScreenDrawer.class);
		// With NEW_TASK and SINGLE_TOP an existing top home instance is reused; finish then
		// removes this activity from the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		Drawer.this.finish();
	}
	

	public static boolean isPaused = false;

	/**
	 * Pauses the player instead of stopping it and records this in isPaused. It then hides the
	 * stop button, closes the drawer, clears the stored currently-played entry to empty and
	 * refreshes the downloads list.
	 */
	public void StopPlayingAudio(View v) {
		if (AudioPlayer.mp.isPlaying()) {
			isPaused = true;
			AudioPlayer.mp.pause();
		}
		stopAudio.setVisibility(View.INVISIBLE);
		FragmentUtil.toggleDrawer();
		LocalData.getInstance().setEXISTED_AUDIO_PLAYED("");
		objCompletedDownloads.audioStoppedRefreshList();

	}

	@Override
	protected void onResume() {
		super.onResume();
		stopAudio = (Button) findViewById(R.id.stop_audio);
		// Rebuilding on each resume shows login changes made on other screens, such as the logout
		// label and the profile header.
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GuiddooLog.doLog("Drawer", "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();

		SharedPreferences.Editor appDataEditor = appStaticData.edit();
		// Values are only added or overwritten, never removed, so a key dropped from the LocalData
		// map keeps its last saved value in the file.
		for (String key : LocalData.getInstance().localDataStorageMap.keySet()) {
			appDataEditor.putString(key, LocalData.getInstance().localDataStorageMap.get(key));
		}
		// commit writes synchronously, so the data is on disk before onStop returns.
		appDataEditor.commit();
		GuiddooLog.doLog("Drawer", "onStop");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// maxMemory is in bytes, so this gives kilobytes, and one eighth of that is taken; a 256
		// MB limit gives 262144 KB and a cacheSize of 32768.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 8;
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Every result goes to the Facebook helper first, so Facebook login results are handled
		// whatever the request code.
		SimpleFacebook.getInstance(this).onActivityResult(this, requestCode, responseCode, intent);
		// After the resolution screen returns, the flag is cleared and the client reconnects
		// unless a connection is already under way.
		if (requestCode == RC_SIGN_IN) {
			mIntentInProgress = false;
			if (!drawerGoogleApiClient.isConnecting()) {
				drawerGoogleApiClient.connect();
			}
		} else if (requestCode == 0) {
			mIntentInProgress = true;
			drawerGoogleApiClient.disconnect();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application context is stored, not the activity, so the static field does not hold
		// this activity.
		cntxt = this.getApplicationContext();

		// for facebook login
		mDrawerSimpleFacebook = SimpleFacebook.getInstance(this);

		// Logs the key hash of the signing certificate
		try {
			// Computes a SHA-1 digest of each signing certificate of the named package and logs it
			// in Base64; if the package or algorithm is missing, the exception is ignored and
			// nothing is logged.
			PackageInfo info = getPackageManager().getPackageInfo("com.wi.guiddoo", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		appStaticData = getSharedPreferences("hashMapData", MODE_PRIVATE);
		objCompletedDownloads = new CompletedDownloads();


		// Window features must be requested before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		setContentView(R.layout.activity_drawer);
		drawerIcon = (Button) findViewById(R.id.action_bar_drawer_icon);
		drawerProfileImage = (ImageView) findViewById(R.id.activity_drawer_navigation_drawer_profile_image);
		drawerProfileName = (TextView) findViewById(R.id.activity_drawer_navigation_drawer_profile_name);
		drawerLayout = (DrawerLayout) findViewById(R.id.activity_drawer_layout);
		drawerListView = (ListView) findViewById(R.id.activity_darwer_listview);
		mainFragmentContainer = (FrameLayout) findViewById(R.id.activity_darwer_content_frame);
		mainNavigationLayout = (LinearLayout) findViewById(R.id.activity_drawer_navigation_drawer_layout);
		// The database file is created on first use and stays open in a static field so other code
		// can read and write wishlist rows.
		wishlist_db = openOrCreateDatabase(wishlist_db_name,
				android.content.Context.MODE_PRIVATE, null);

		// IF NOT EXISTS keeps existing rows on later launches; each row pairs a tour id with that
		// tour's JSON, both as text.
		wishlist_db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "Wishlist" + "("
				+ "Tour_id" + " TEXT,"
				+ "Tour_JSON" + " TEXT" + ");");

		// Shows the placeholder avatar, decoded with a 700 by 700 sampling target, until
		// updateDrawerProfile loads a real picture.
		drawerProfileImage.setImageBitmap(ImageUtil.decodeSampledSmallBitmapFromResource(getResources(), R.drawable.ic_user_new, 700, 700));
		id = mainFragmentContainer.getId();
		// Six-item menu whose indices 0 to 5 match the cases in isNotCityApp; init later replaces
		// these arrays with the four-item set.
		ICONS = new int[] { R.drawable.ic_home_new, R.drawable.ic_contact_us_new,
				R.drawable.ic_rate_this_app, R.drawable.ic_bulk_download, R.drawable.my_bookings
				, R.drawable.ic_login_new };
		TITLES = new String[] { "Home", "Contact Us", "Rate this app",
				"Bulk download","My bookings", "Log in with us" };
		
		arrayAdapter = new DrawerAdapter(Drawer.this, TITLES, ICONS);
		
		
		// Four-item menu whose indices 0 to 3 match the cases in isCityApp; the logout adapter
		// reuses the same icons with "Logout" last.
		ICONS_CITYAPP = new int[]{
				R.drawable.ic_contact_us_new,R.drawable.ic_rate_this_app , R.drawable.my_bookings, R.drawable.ic_login_new };
		TITLES_CITYAPP = new String[]{"Contact Us",
				"Rate this app", "My bookings","Log in with us" };

		arrayCityAdapter = new DrawerAdapter(this, TITLES_CITYAPP, ICONS_CITYAPP);
		arrayAdapterLogout = new DrawerAdapter(this, new String[] { "Contact Us", "Rate this app", "My bookings", "Logout" }, ICONS_CITYAPP);


		// _-------------For google plus intagretion----------_
		googlePluseinit();

		// Loading font
		latoBold = Typeface.createFromAsset(getAssets(), "Lato-Bol.ttf");
		latoRegular = Typeface.createFromAsset(getAssets(), "Lato-Reg.ttf");

		// Loading system san bold font
		sanBold = Typeface.createFromAsset(getAssets(), "System San Francisco Display Bold.ttf");
		sanReg = Typeface.createFromAsset(getAssets(), "System San Francisco Display Regular.ttf");
		fontIcon = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		// init needs drawerListView and the adapters, so it must run after the views are found and
		// the adapters are built.
		init();

		// Extras select the user details or message screen to open
		if (getIntent().getExtras() != null){

			// Any extras bundle must carry "isAlreadyLiked"; "false" in any letter case opens the
			// user details screen, and any other value opens messages.
			mIsAlreadyLiked = getIntent().getExtras().getString("isAlreadyLiked");

			nearbyPeopleModel = (NearbyPeopleProfileModel) getIntent().getExtras().get("nearbyPeopleModel");
			if (mIsAlreadyLiked.equalsIgnoreCase("false")) {
				FragmentUtil.changeFragment(this, new UserDetailsFragment(mIsAlreadyLiked, nearbyPeopleModel));

			} 
			else{
				// The tag lookup stops a second message fragment from being added when one is
				// already on screen.
				final MessageFragment test = (MessageFragment) getSupportFragmentManager().findFragmentByTag(
		        		"messagefragment");
				if(test!=null && test.isVisible())
				{	
					GuiddooLog.doToast(cntxt, "THIS FRAGEMENT IS ALREADY LOADED");
				}
				else {
					FragmentUtil.changeFragment(this, new MessageFragment(nearbyPeopleModel),"messagefragment");
				}
				
			}
		} else {
			// With no extras, the normal start screen is shown.
			FragmentUtil.changeFragment(this, new BaseFragment());
		}
	}

	/**
	 * Updates the header, then picks the menu by login state; both branches use the same icons,
	 * and only the last title changes between "Log in with us" and "Logout". The logged-in branch
	 * also rebuilds the logout adapter so updateLogoutButton shows the current titles.
	 */
	private void init() {
		updateDrawerProfile();
		if(!Launcher.isUserLogedinAsSocial){
			ICONS = new int[] {
					R.drawable.ic_contact_us_new,R.drawable.ic_rate_this_app , R.drawable.my_bookings, R.drawable.ic_login_new };
			TITLES = new String[]{
					"Contact Us","Rate this app", "My bookings","Log in with us" };
		}else{
			ICONS = new int[] {
					R.drawable.ic_contact_us_new,R.drawable.ic_rate_this_app ,
					 R.drawable.my_bookings, R.drawable.ic_login_new };
			TITLES = new String[]{
					"Contact Us",	"Rate this app"
									, "My bookings","Logout" };
			arrayAdapterLogout = new DrawerAdapter(Drawer.this, TITLES, ICONS);

		}

		mAdapter = new DrawerAdapter(Drawer.this, TITLES, ICONS);
		drawerListView.setAdapter(mAdapter);
		drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// All taps go to isCityApp, whose positions 0 to 3 match the four-item list built
				// here.
				Drawer.this.isCityApp(position);
			}
		});
	}

	/**
	 * Handles the six-item menu: 0 home, 1 contact, 2 rate, 3 bulk download, 4 bookings, 5 login
	 * or logout; other positions do nothing.
	 */
	public void isNotCityApp(int position, View view) {
		switch (position) {
		case 0://home screen
			// send event data to google analytics
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Drawer.Home", " ");
			drawerPosition = position;
			// SearchScreen finishes this activity, so nothing after this runs on this screen.
			Drawer.this.SearchScreen(view);
			break;
		case 1:
			// send event data to google analytics
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Drawer.ContactUs", " ");
			drawerPosition = position;
			changeFragment(new ContactUs());

			break;

		case 2://rate this app screen
			// send event data to google analytics
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Drawer.RateThisApp", " ");
						
			drawerPosition = position;
			FragmentUtil.toggleDrawer();
			openPlayStoreView();
			break;

		case 3://bulk download
			// send event data to google analytics
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Drawer.Bulk_Download", " ");

			drawerPosition = position;
			try {
				// The fragment is built from static lists filled elsewhere; any exception while
				// building or showing it becomes a toast asking the user to wait.
				changeFragment(new BulkDownloadOptions(Recomendation.recomendationPoJolist, Recomendation.attractionLocationPoJolist));
			} catch (Exception e) {
				GuiddooLog.doToast(cntxt, "Travel Guides not yet Loaded, please Wait..");
			}
			break;

		case 4:
			// send event data to google analytics
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Drawer.MyBookings.", " ");
			// Guests are asked to log in first; logged-in users see bookings for the stored email.
			// Both paths need a network connection, and this case does not close the drawer.
			if (!Launcher.isUserLogedinAsSocial) {
				if (InternetConnection.isNetworkAvailable(cntxt)) {
					new RecomendationPagerSection().askUserToLoginviaSocialMedia("My Booking", Drawer.this, false);

				} else {
					GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
				}

			} else {
				if (InternetConnection.isNetworkAvailable(cntxt)) {
					FragmentUtil.changeFragment(this, new MyBookings(LocalData.getInstance().LOGGED_IN_USER_EMAIL));

				} else {
					GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
				}

			}
			break;

		case 5://login with us
			// The drawer is closed first; a logged-in user gets the close dialog only while
			// online.
			FragmentUtil.toggleDrawer();
			if (!Launcher.isUserLogedinAsSocial) {
				if (InternetConnection.isNetworkAvailable(cntxt)) {
					new RecomendationPagerSection().askUserToLoginviaSocialMedia("", Drawer.this, false);

				} else {
					GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
				}

			} else {
				// send event data to google analytics
				AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Drawer.Logout", " ");

				if (InternetConnection.isNetworkAvailable(cntxt)) {
					closeAlert();
				} else {
					GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
				}
			}
			break;		
		default:
			break;
		}
	}
	
	/**
	 * Handles the four-item menu: 0 contact, 1 rate, 2 bookings, 3 login or logout by the same
	 * login flag init used for the label. Other positions do nothing.
	 */
	public void isCityApp(int position) {
		switch (position) {
		case 0:
			// send event data to google analytics
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Drawer.ContactUs", " ");
			drawerPosition = position;
			changeFragment(new ContactUs());

			break;
		case 1://rate this app screen
			// send event data to google analytics
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Drawer.RateThisApp", " ");
						
			drawerPosition = position;
			FragmentUtil.toggleDrawer();
			openPlayStoreView();
			break;
		case 2:
			// The drawer is closed before the login prompt or bookings screen opens.
			FragmentUtil.toggleDrawer();
			// send event data to google analytics
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Drawer.MyBookings.", " ");
			if (!Launcher.isUserLogedinAsSocial) {
				if (InternetConnection.isNetworkAvailable(cntxt)) {
					new RecomendationPagerSection().askUserToLoginviaSocialMedia("My Booking", Drawer.this, false);

				} else {
					GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
				}

			} else {
				if (InternetConnection.isNetworkAvailable(cntxt)) {
					FragmentUtil.changeFragment(this, new MyBookings(LocalData.getInstance().LOGGED_IN_USER_EMAIL));

				} else {
					GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
				}

			}
			break;
		case 3:
			// The drawer is closed before either the login prompt or the logout dialog is shown.
			FragmentUtil.toggleDrawer();
			if (!Launcher.isUserLogedinAsSocial) {
				if (InternetConnection.isNetworkAvailable(cntxt)) {
					new RecomendationPagerSection().askUserToLoginviaSocialMedia("", Drawer.this, false);

				} else {
					GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
				}

			} else {
				// send event data to google analytics
				AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Drawer.Logout", " ");

				if (InternetConnection.isNetworkAvailable(cntxt)) {
					closeAlert();
				} else {
					GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
				}
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * When online, opens the store page through a generic VIEW intent; offline, it shows an in-app
	 * dialog instead.
	 */
	public void openPlayStoreView() {
		if (InternetConnection.isNetworkAvailable(this)) {
		Uri uriUrl;
		String url ="https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en";
		uriUrl =  Uri.parse(url);

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(uriUrl);
		startActivity(i);
		}else{
			openAlertDialog("You are offline. Please check your Internet Connection.");
		}
	}

	/**
	 * Shows a custom one-button dialog with the given text; the no-title feature must be requested
	 * before setContentView, and the OK button only dismisses it.
	 */
	private void openAlertDialog(String information) {
		final Dialog customDialog = new Dialog(Drawer.this);

		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

		TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
		Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);

		tvinformation.setText("" + information);
		dismissButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();

			}
		});

		customDialog.show();
		customDialog.setCancelable(true);

	}

	/**
	 * changeFragment This method update the fragments with overlaying over to injected fragment
	 */
	public void changeFragment(Fragment fragment) {
		FragmentUtil.toggleDrawer();
		FragmentUtil.changeFragment(Drawer.this, fragment);
	}

	/**
	 * Uses add rather than replace and no back stack entry, so the fragment layers over the
	 * current content and back does not remove it through this call.
	 */
	public void changeFragmentWithoutbackStack(Fragment fragment) {
		FragmentUtil.toggleDrawer();

		FragmentManager fragmentManager = getSupportFragmentManager();

		fragmentManager.beginTransaction().add(id, fragment).commit();
		// Runs the transaction at once, so the fragment is attached when this method returns.
		fragmentManager.executePendingTransactions();
	}

	protected void closeAlert() {
		// Closes the drawer, then hands the dialog to FragmentUtil.appCloseDialog.
		FragmentUtil.toggleDrawer();
		FragmentUtil.appCloseDialog(this);

	}

	// For Facebook LogOut
	public void LogOutFromFacebook() {
		// The origin screen is read before the profile fields are cleared: the login route becomes
		// empty, the name "Guest" and the image empty.
		String SocialLogin = 
				LocalData.getInstance().getFACEBOOK_LOGEDIN_FROM();
		LocalData.getInstance().setSOCIAL_LOG_IN_VIA("");
		LocalData.getInstance().setPROFILE_NAME("Guest");
		LocalData.getInstance().setPROFILE_IMAGE("");

		// Logged in from the Location Images screen
		if (SocialLogin.equals("Location Images")) {
			LocationImages.LogoutFromFaceBook();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back behaviour comes entirely from FragmentUtil.
		drawerPosition = -1;
		FragmentUtil.fragmentBackStackNavigation(this);
	}

	/**
	 * Opened in onCreate; static so other classes can use the wishlist table while this activity
	 * exists.
	 */
	public static SQLiteDatabase wishlist_db;
	public final String wishlist_db_name = "wishlist_db";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GuiddooLog.doLog("Drawer", "onDestroy");
		// Pauses, rather than stops, the shared player if it is playing and records this in
		// isPaused.
		if (AudioPlayer.mp.isPlaying()) {
			isPaused = true;
			AudioPlayer.mp.pause();
		}
	}

	// Sign-in into google
	public void signInWithGooglePlus() {
		// The outcome arrives in onConnected or onConnectionFailed; googlePluseinit must have run
		// first.
		drawerGoogleApiClient.connect();

	}

	// ---------------------below are the
	// google+ intagration----------------//

	// Method to initializing the google plus
	public void googlePluseinit() {
		// Registers this activity as both connection callbacks and requests the login and profile
		// scopes; the client is static so googleLogout can reach it.
		drawerGoogleApiClient = new GoogleApiClient.Builder(this)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.addApi(Plus.API)
		.addScope(Plus.SCOPE_PLUS_LOGIN)
		.addScope(Plus.SCOPE_PLUS_PROFILE).build();

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

		// Only one resolution is launched at a time, and only when the failure has one; its result
		// returns to onActivityResult with RC_SIGN_IN, which reconnects.
		if (!mIntentInProgress && result.hasResolution()) {
			try {
				mIntentInProgress = true;
				startIntentSenderForResult(result.getResolution()
						.getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				// If the resolution intent cannot be sent, the flag is cleared and a new
				// connection is tried.
				mIntentInProgress = false;
				drawerGoogleApiClient.connect();
			}
		}

	}

	@Override
	public void onConnected(Bundle connectionHint) {

		// No profile means nothing is stored and the menu stays unchanged; only a log line records
		// it.
		if (Plus.PeopleApi.getCurrentPerson(drawerGoogleApiClient) != null) {

			Person currentPerson = Plus.PeopleApi.getCurrentPerson(drawerGoogleApiClient);
			String ID = currentPerson.getId();
			String personName = currentPerson.getDisplayName();
			String personPhoto = currentPerson.getImage().getUrl();
			String personGooglePlusProfile = currentPerson.getUrl();
			String givenName = currentPerson.getName().getGivenName();
			String Lastname = currentPerson.getName().getFamilyName();

			int gender = currentPerson.getGender();
			System.out.println("onConnected personName=" +personName);

			GuiddooLog.doLog("Launcher", "gmail data is - " + personName + "\n" + personPhoto
					+ "\n" + personGooglePlusProfile);

			// The name and image go into LocalData, which updateDrawerProfile reads and onStop
			// persists.
			LocalData.getInstance().setPROFILE_NAME(currentPerson.getDisplayName());
			LocalData.getInstance().setPROFILE_IMAGE(currentPerson.getImage().getUrl());
			
			LocalData.getInstance().setGOOGLE_LOGEDIN("Yes");
			// The details are sent along with the GCM id and the current position from
			// BaseFragment; currentlat and currentlng must be non-null for toString.
			SendUserDetails.sendUserDetail(getApplicationContext(), givenName, Lastname, personName,
					null, null, LocalData.getInstance().getSOCIAL_LOG_IN_VIA(), BaseFragment.gcmID,
					BaseFragment.currentlat.toString(), BaseFragment.currentlng.toString(),
					personPhoto, gender + "", "", "", "");

			GuiddooLog.doToast(this, "Log in successful");

			SharedPreferences.Editor UserDataPersistEditor = SplashScreen.UserDataPersist.edit();
			// The Google account id is saved in the splash screen preferences under "Google Id";
			// commit writes synchronously.
			UserDataPersistEditor.putString("Google Id", ID);
			UserDataPersistEditor.commit();

			// The menu switches to the "Logout" variant, and the header then shows the new name
			// and picture.
			updateLogoutButton();
			updateDrawerProfile();
		} else {
			System.out.println("onConnected GoogleId is-NUll " );
			GuiddooLog.doLog("Drawer", "GoogleId is-NUll" );
		}

	}

	@Override
	public void onConnectionSuspended(int cause) {

	}

	// Method for Google plus logout
	public static void googleLogout() {
		// Does nothing unless connected; clearing the default account makes the next sign-in ask
		// for an account again. It resets the header to the placeholder and "GUEST", then restores
		// the guest menu, and leaves LocalData unchanged.
		if (drawerGoogleApiClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(drawerGoogleApiClient);
			drawerGoogleApiClient.disconnect();

			drawerProfileImage.setImageBitmap(ImageUtil.decodeSampledSmallBitmapFromResource(cntxt.getResources(), R.drawable.ic_user_new, 700, 700));
			drawerProfileName.setText("GUEST");

			userHasLogedinFromSocialMedia();
		}
	}

	/**
	 * Sets the name only when the view exists and a profile image value is stored. Any name other
	 * than exactly "GUEST" starts an asynchronous image load whose failure and cancel are ignored.
	 */
	public void updateDrawerProfile() {
		String ProfileName = 
				LocalData.getInstance().getPROFILE_NAME();
		if (drawerProfileName != null 
				&& LocalData.getInstance().getPROFILE_IMAGE() != null) {
			drawerProfileName.setText("" + ProfileName);
			}

		if (!(LocalData.getInstance().getPROFILE_NAME()).equals("GUEST")
				) {

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.loadImage(
					LocalData.getInstance().getPROFILE_IMAGE(),
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							try {
								
								// Scales the loaded picture to 150 by 150 with filtering; any
								// exception shows a toast asking the user to log in again.
								drawerProfileImage.setImageBitmap(Bitmap.createScaledBitmap(loadedImage, 150, 150, true));

							} catch (Exception e) {
								e.printStackTrace();
								GuiddooLog.doToast(cntxt, "Kindly logout and login again .");

							}

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
		}
	}

	public static void userHasLogedinFromSocialMedia() {
		// Shows the four-item menu ending in "Log in with us"; the click listener from init still
		// applies, and its positions still line up.
		drawerListView.setAdapter(arrayCityAdapter);
	}	
	private static DrawerAdapter arrayAdapterLogout;
	public static void updateLogoutButton() {
		// Shows the menu ending in "Logout"; the adapter is built in onCreate and rebuilt by init
		// when the user is logged in.
		drawerListView.setAdapter(arrayAdapterLogout);
	}

	/**
	 * Always writes the stored name; only the exact value "GUEST" also resets the picture and
	 * restores the guest menu, and other names leave both untouched.
	 */
	public static void updateDrawerUI() {
		String ProfileName = LocalData.getInstance().getPROFILE_NAME();
		
		drawerProfileName.setText("" + ProfileName);
		if (ProfileName.equals("GUEST")) {
			drawerProfileImage.setImageBitmap(ImageUtil.decodeSampledSmallBitmapFromResource(cntxt.getResources(), R.drawable.ic_user_new, 700, 700));
			drawerProfileName.setText("GUEST");
			
			userHasLogedinFromSocialMedia();
		}
	}
}
