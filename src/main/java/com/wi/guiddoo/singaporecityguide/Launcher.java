/*
 * Runs the app's sign-in screen, where a user picks guest, Facebook or Google+ login, and then
 * opens HomeScreenDrawer and finishes itself. The Facebook path runs FacebookLogin, then
 * onLoginListener.onLogin, then getFacebookProfile, then onProfileListener.onComplete. The Google
 * path runs GoogleLogin, then connect, then onConnected; when that connection fails,
 * onConnectionFailed starts a resolution whose result comes back through onActivityResult, which
 * connects again. Both social paths fill the name and email fields and LocalData, then
 * SendUserDetails posts the fields and stores the server's reply as the primary user id. The guest
 * path makes sure a timestamp-based unique id exists in SharedPreferences. Static fields expose
 * the Facebook helper, the application context and the login flags to other classes.
 */
package com.wi.guiddoo.singaporecityguide;

import com.wi.guiddoo.utils.AppConstants;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.facebook.Session;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Launcher extends SherlockActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private ImageView launcherBackground, launcherlogo;
	private Button btnfacebook, btngoogle;
	private Bitmap btnbg;
	private SharedPreferences prefrenceUniqueID;
	/**
	 * Assigned in init; static so the static LogoutFromFaceBook and other classes use the same
	 * instance.
	 */
	public static SimpleFacebook mSimpleFacebook;
	/**
	 * isUserLogedinAsSocial is set false by GuestLogin and true by both social buttons, before the
	 * network check runs.
	 */
	public static boolean isUserLoggedinViaFacebook, isUserLogedinAsSocial;
	private ProgressDialog progressBar;
	/**
	 * Holds the application context, assigned in init.
	 */
	public static Context cntxt;
	/**
	 * Last path segment of a VIEW intent's data; only logged in this class.
	 */
	private String articleId;

	// Google plus
	private static final int RC_SIGN_IN = 0;
	/**
	 * A flag indicating that a PendingIntent is in progress and prevents us
	 * from starting further intents.
	 */
	private boolean mIntentInProgress;
	/**
	 * Google api client.
	 */
	private GoogleApiClient mGoogleApiClient;

	/**
	 * Written by onComplete (Facebook) or onConnected (Google) just before SendUserDetails reads
	 * them, so they always hold the values of the latest sign-in.
	 */
	String firstName, lastName, emailAddress, phoneNumber, userName;

	/**
	 * Called when the activity is first created.
	 * */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(
				AppIndex.APP_INDEX_API).build();
		// The launch intent goes through onNewIntent, so a deep link that starts the activity is
		// parsed the same way as one delivered later; init then builds the views and the Google
		// client.
		onNewIntent(getIntent());
		init();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		String action = intent.getAction();
		String data = intent.getDataString();
		if (Intent.ACTION_VIEW.equals(action) && data != null) {
			// For data ending in "/article/42" this gives "42"; with no slash, lastIndexOf returns
			// -1 and the whole string is kept.
			articleId = data.substring(data.lastIndexOf("/") + 1);
			GuiddooLog.doLog("Launcher", "" + articleId);
		}
	}

	private void init() {
		mSimpleFacebook = SimpleFacebook.getInstance(this);
		// showProgressBar later replaces this dialog, but this instance keeps dismissProgressBar
		// from meeting a null field if it runs before any login starts.
		progressBar = new ProgressDialog(getApplicationContext());
		cntxt = getApplicationContext();
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"System San Francisco Display Bold.ttf");
		prefrenceUniqueID = getSharedPreferences("UniqueIdentification", MODE_PRIVATE);
		btnfacebook = (Button) findViewById(R.id.laucher_facebook_login);
		btngoogle = (Button) findViewById(R.id.laucher_google_login);
		launcherBackground = (ImageView) findViewById(R.id.launcher_background);
		launcherlogo = (ImageView) findViewById(R.id.launcher_logo);
		btnfacebook.setTypeface(tf);
		btngoogle.setTypeface(tf);
		googlePluseinit();

	}

	private void googlePluseinit() {

		// Builds the client with this activity as callback and failure listener. Nothing connects
		// here; a connection starts only in GoogleLogin, LoginwithGooglePlus or after a resolved
		// failure.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN).build();

	}

	public void OpenDrawerActivity(Class<?> className) {
		// City and journey date are cleared so the drawer starts without a previous trip's
		// choices.
		LocalData.getInstance().setCITY_NAME("");
		LocalData.getInstance().setJOURNEY_DATE("");
		Intent intent = new Intent(Launcher.this, className);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// Finishing means Back from the drawer does not return to this screen.
		finish();
	}

	public void GuestLogin(View v) {
		isUserLogedinAsSocial = false;
		LocalData.getInstance().setPROFILE_NAME("GUEST");
		LocalData.getInstance().setPROFILE_IMAGE("");
		// The id is created once and kept in preferences, so later guest logins reuse it and go
		// straight to the drawer.
		if (!prefrenceUniqueID.contains("UNIQUE_ID"))
			generateUniqueID();
		else
			OpenDrawerActivity(HomeScreenDrawer.class);
	}

	/* Google plus */
	public void GoogleLogin(View v) {

		LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Google");
		isUserLogedinAsSocial = true;
		showProgressBar();
		// Without a network the dialog is dismissed and a toast shown, but the social flag and
		// SOCIAL_LOG_IN_VIA keep the values set above.
		if (InternetConnection.isNetworkAvailable(getApplicationContext()))
			mGoogleApiClient.connect();

		else {
			dismissProgressBar();
			GuiddooLog
					.doToast(getApplicationContext(),
							"Internet is Not connected Please try again later");
		}
	}

	public void FacebookLogin(View v) {
		LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");
		isUserLogedinAsSocial = true;
		showProgressBar();
		if (InternetConnection.isNetworkAvailable(getApplicationContext()))
			mSimpleFacebook.login(onLoginListener);
		else {
			dismissProgressBar();
			GuiddooLog
					.doToast(getApplicationContext(),
							"Internet is Not connected Please try again later");
		}
	}

	public void generateUniqueID() {
		// The id is the current time as 17 digits: four of year, two each of month, day, 24-hour
		// hour, minute and second, then three of milliseconds.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date now = new Date();
		String strDate = sdfDate.format(now);
		GuiddooLog.doLog("getDateFromTimeStamp", "ID " + strDate);
		SharedPreferences.Editor edit = prefrenceUniqueID.edit();
		edit.putString("UNIQUE_ID", strDate);
		// commit writes synchronously, so the id is stored before the drawer opens.
		edit.commit();
		OpenDrawerActivity(HomeScreenDrawer.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Every result goes to the Facebook helper so its login can complete; only RC_SIGN_IN is
		// handled for Google below.
		mSimpleFacebook.onActivityResult(this, requestCode, responseCode,
				intent);
		if (requestCode == RC_SIGN_IN) {
			// Clearing the flag lets onConnectionFailed start a new resolution later.
			mIntentInProgress = false;

			// a sign-in the user cancelled is left there; only a resolved one connects again
			if (responseCode == RESULT_OK && !mGoogleApiClient.isConnecting()) {
				mGoogleApiClient.connect();
			}
		}
	}

	public void LoginwithFacebook() {

		mSimpleFacebook.login(onLoginListener);
	}

	public void LoginwithGooglePlus() {
		mGoogleApiClient.connect();
	}

	/**
	 * Static so code elsewhere can log out; only onLogout acts, resetting the LocalData Facebook
	 * flag to 0.
	 */
	public static void LogoutFromFaceBook() {

		mSimpleFacebook.logout(new OnLogoutListener() {

			@Override
			public void onFail(String reason) {

			}

			@Override
			public void onException(Throwable throwable) {

			}

			@Override
			public void onThinking() {

			}

			@Override
			public void onLogout() {
				LocalData.getInstance().setIsFacebookLogedInFromLauncher(0);
				GuiddooLog.doLog("Launcher", "LogOut From FaceBook");
			}

		});
	}

	private OnLoginListener onLoginListener = new OnLoginListener() {

		@Override
		public void onFail(String reason) {
			GuiddooLog.doLog("OnLoginListener", "Facebook");
		}

		@Override
		public void onException(Throwable throwable) {
			GuiddooLog.doLog("Bad thing happened1" + throwable.getMessage(),
					"facebbok");
		}

		@Override
		public void onThinking() {
			GuiddooLog.doLog("OnLoginListener", "onThinking");
		}

		@Override
		public void onLogin() {
			// A successful login only triggers the profile fetch; the progress dialog stays up
			// until onComplete.
			getFacebookProfile();
		}

		@Override
		public void onNotAcceptingPermissions(Permission.Type type) {
			GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
			// The toast names the Permission.Type that was declined.
			GuiddooLog.doToast(Launcher.this,
					String.format("You didn't accept %s permissions",
							type.name()));
		}
	};

	private OnProfileListener onProfileListener = new OnProfileListener() {
		@Override
		public void onThinking() {
			GuiddooLog.doLog("OnProfileListener", "onThinking");
		}

		@Override
		public void onFail(String reason) {
			GuiddooLog.doLog("OnProfileListener", "onFail");
		}

		@Override
		public void onException(Throwable throwable) {
			GuiddooLog.doLog("OnProfileListener", "onException");
		}

		@Override
		public void onComplete(Profile response) {
			// profileData is built only for the log line below.
			String profileData = "";
			profileData += "FNAME: " + response.getFirstName();
			profileData += "\nLNAME: " + response.getLastName();
			profileData += "\nEMAIL: " + response.getEmail();
			profileData += "\nID: " + response.getId();
			profileData += "\nUserName: " + response.getUsername();
			profileData += "\nGender: " + response.getGender();
			profileData += "\nHometown: " + response.getHometown();
			profileData += "\nName: " + response.getName();
			profileData += "\nBirdthDate: " + response.getBirthday();
			profileData += "\nProfilePic: " + response.getPicture();

			firstName = response.getFirstName();
			lastName = response.getLastName();
			emailAddress = response.getEmail();
			phoneNumber = "";
			userName = response.getName();

			GuiddooLog.doLog("onComplete", "Data is - \n " + profileData);

			Session session = mSimpleFacebook.getSession();
			String AccessToken = session.getAccessToken();

			// The session token is stored before the user details are sent.
			LocalData.getInstance().setFACEBOOK_ACCESS_TOKEN(AccessToken);
			// send primary userid to sever
			SendUserDetails(AppConstants.SERVER + "/WebService/UserService.svc/SendUserDetails");
			// SendUserDetails is asynchronous, so the profile is stored and the drawer opened
			// without waiting; PRIMARY_USER_ID is set later by the response handler.
			LocalData.getInstance().setPROFILE_NAME(
					response.getFirstName() + " " + response.getLastName());
			LocalData.getInstance().setPROFILE_IMAGE(response.getPicture());
			LocalData.getInstance().setLOGGED_IN_USER_EMAIL(response.getEmail());
			dismissProgressBar();
			OpenDrawerActivity(HomeScreenDrawer.class);
		}
	};

	private void getFacebookProfile() {
		// Asks for a 300 by 300 square picture, which onComplete saves as the profile image.
		PictureAttributes pa = Attributes.createPictureAttributes();
		pa.setHeight(300);
		pa.setWidth(300);
		pa.setType(PictureAttributes.PictureType.SQUARE);
		Profile.Properties properties = new Profile.Properties.Builder()
				.add(Profile.Properties.ID)
				.add(Profile.Properties.FIRST_NAME)
				.add(Profile.Properties.LAST_NAME)
				.add(Profile.Properties.BIRTHDAY)
				.add(Profile.Properties.EMAIL).add(Profile.Properties.NAME)
				.add(Profile.Properties.GENDER)
				.add(Profile.Properties.PICTURE, pa)
				.add(Profile.Properties.HOMETOWN).build();
		// The result arrives in onProfileListener.
		mSimpleFacebook.getProfile(properties, onProfileListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops view references; btnbg is recycled only if one was set.
		launcherBackground = null;
		launcherlogo = null;
		if (btnbg != null) {
			btnbg.recycle();
			btnbg = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The dialog is dismissed after super, so a pending login dialog is closed as the user
		// backs out.
		dismissProgressBar();
	}

	public void showProgressBar() {
		// A new dialog is created with the activity context on each call, and the field then
		// refers to it.
		progressBar = new ProgressDialog(this);
		progressBar.setMessage("Loading.....");
		progressBar.show();

	}

	public void dismissProgressBar() {
		// The isShowing check makes it harmless to call this when no dialog is showing.
		if (progressBar.isShowing()) {
			progressBar.dismiss();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// The flag stops a second resolution from starting while one is open; failures without a
		// resolution are not acted on here.
		if (!mIntentInProgress) {
			if (result.hasResolution()) {
				try {
					mIntentInProgress = true;
					// The outcome returns in onActivityResult with RC_SIGN_IN.
					startIntentSenderForResult(result.getResolution()
							.getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
				} catch (IntentSender.SendIntentException e) {
					// The intent was canceled before it was sent. Return to the
					// default
					// state and attempt to connect to get an updated
					// ConnectionResult.
					mIntentInProgress = false;
					mGoogleApiClient.connect();
				}
			}
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {

		// Proceeds only when the Plus person is available; otherwise the method returns without
		// dismissing the dialog or navigating.
		if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
			Person currentPerson = Plus.PeopleApi
					.getCurrentPerson(mGoogleApiClient);
			String personName = currentPerson.getDisplayName();
			String personPhoto = currentPerson.getImage().getUrl();
			String personGooglePlusProfile = currentPerson.getUrl();
			GuiddooLog.doLog("Launcher", "gmail data is - " + personName
					+ "\n" + personPhoto + "\n" + personGooglePlusProfile);
			LocalData.getInstance().setPROFILE_NAME(
					currentPerson.getDisplayName());
			LocalData.getInstance().setPROFILE_IMAGE(
					currentPerson.getImage().getUrl());
			dismissProgressBar();

			// getting all the details
			firstName = currentPerson.getDisplayName();
			// The Google path sends only the display name, as firstname; the other fields go as
			// empty strings.
			lastName = "";
			emailAddress = "";
			phoneNumber = "";
			userName = "";

			SendUserDetails(AppConstants.SERVER + "/WebService/UserService.svc/SendUserDetails");

			OpenDrawerActivity(HomeScreenDrawer.class);
		}

	}

	@Override
	public void onConnectionSuspended(int status) {
	}

	/**
	 * Posts the five name and contact fields as form parameters to URL on the async client. The
	 * raw response body becomes PRIMARY_USER_ID; failures and retries have no handler code.
	 */
	public void SendUserDetails(String URL) {
		GuiddooLog.doLog("SendUserDetails", "SendUserDetails inside ");

		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();

		params.add("firstname", firstName);
		params.add("lastname", lastName);
		params.add("username", userName);
		params.add("phone", phoneNumber);
		params.add("email", emailAddress);

		client.post(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// new String(byte[]) decodes with the platform default charset.
				String JSONResponse = new String(response);
				LocalData.getInstance().setPRIMARY_USER_ID(JSONResponse);
				GuiddooLog.doLog("SendUserDetails", "SendUserDetails response is - " + JSONResponse);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}

			@Override
			public void onRetry(int retryNo) {

			}

		}

		);
	}

	/**
	 * A blocking HttpClient variant of the same post that runs on the AsyncTask worker thread. It
	 * reads the reply as ISO-8859-1 into response and only logs it.
	 */
	public class SendUserDetails extends AsyncTask<String, Void, Void> {
		String URL;
		InputStream is = null;
		String response = null;
		ArrayList<NameValuePair> postParameters;

		public SendUserDetails() {
			postParameters = new ArrayList<NameValuePair>();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// When several URLs are passed, the last one is used.
				for (String currencyURL : params) {
					URL = currencyURL;
				}
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(URL);
				postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("firstname",
						firstName));
				postParameters.add(new BasicNameValuePair("lastname", lastName));
				postParameters.add(new BasicNameValuePair("username", userName));
				postParameters
						.add(new BasicNameValuePair("phone", phoneNumber));
				postParameters
						.add(new BasicNameValuePair("email", emailAddress));

				httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// This block runs even when the request failed. In that case is stays null and the
			// exception raised while reading is caught and printed below.
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				response = sb.toString();
				GuiddooLog.doLog("SendUserDetails",
						"SendUserDetails response is - " + response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Nothing is returned, and onPostExecute gets no data.
			return null;

		}
	}

}
