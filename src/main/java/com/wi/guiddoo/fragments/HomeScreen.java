/*
 * Runs the home search screen, where the user picks a destination by typing into an autocomplete
 * box, by speaking, or from a city name that a background task gets by reverse-geocoding the GPS
 * position. A search splits the box text on commas into a city and an optional location, then
 * stores them in the shared LocalData and AppConstants state. Online, the server is asked for the
 * city id, and a non-zero id logs a hit count and opens Drawer. Offline, Drawer opens for any
 * non-empty city. onCreateView must bind the views before GetCurrentLocation starts, because its
 * result is written into the box.
 */
package com.wi.guiddoo.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.HomeScreenParsing;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.SplashScreen;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FileUtil;
import com.wi.guiddoo.utils.GPSTracker;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

public class HomeScreen extends Fragment implements OnClickListener {

	private View view;
	private AutoCompleteTextView autoComplete;
	public static EditText etDestination;
	private Button btnSearch;
	private ImageView cloud1, cloud2, cloud3;
	/**
	 * Set in onCreateView to the display width in pixels; it is static, so other code can read it
	 * without an instance.
	 */
	public static int screen_width;
	/**
	 * Lets onActivityResult tell the speech recognizer's result apart from other activity results.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 1001;
	private ImageButton voicesearch;
	private TextView whereLabel;
	/**
	 * Both clients are replaced by fresh instances on each request, so these initial instances are
	 * only kept until the first call.
	 */
	public AsyncHttpClient client = new AsyncHttpClient();
	public AsyncHttpClient citySearchClient = new AsyncHttpClient();
	private GPSTracker gps;
	/**
	 * lat and lng are written from the background thread in GetCurrentLocation.doInBackground.
	 */
	private double lat;
	private double lng;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home_screen, container, false);
		Typeface typeLatoRegular = Typeface.createFromAsset(getActivity().getAssets(), "Lato-Reg.ttf");
		Typeface typeLatoThin = Typeface.createFromAsset(getActivity().getAssets(), "Lato-Lig.ttf");
		Typeface typeLatoBold = Typeface.createFromAsset(getActivity().getAssets(), "Lato-Bol.ttf");
		autoComplete = (AutoCompleteTextView) view.findViewById(R.id.autocomplete_search);
		btnSearch = (Button) view.findViewById(R.id.guide_search_now);
		cloud1 = (ImageView) view.findViewById(R.id.fragment_home_cloud1_img);
		cloud2 = (ImageView) view.findViewById(R.id.fragment_home_cloud2_img);
		cloud3 = (ImageView) view.findViewById(R.id.fragment_home_cloud3_img);
		voicesearch = (ImageButton) view.findViewById(R.id.guide_voice_search_edit_destination);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screen_width = displaymetrics.widthPixels;
		// The suggestion adapter is shared statically with SplashScreen; a threshold of 1 shows
		// suggestions after the first typed character.
		autoComplete.setAdapter(SplashScreen.adapter);
		autoComplete.setThreshold(1);
		autoComplete.clearListSelection();
		// Tapping the box empties it, so a new destination can be typed without deleting the old
		// one.
		autoComplete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				autoComplete.setText("");
			}
		});
		PackageManager pm = getActivity().getPackageManager();
		// Asks whether any installed activity handles speech recognition; if none does, the voice
		// button is disabled and never gets a click listener.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() == 0) {
			voicesearch.setEnabled(false);
			Toast.makeText(getActivity(), "Speech recognizer not supported", Toast.LENGTH_LONG).show();
		} else {
			voicesearch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					promptSpeechInput();
				}
			});
		}
		
		gps = new GPSTracker(getActivity());
		Handler handler= new Handler();
		// The clouds start drifting one second after the view is built.
		handler.postDelayed(new Runnable() {
			public void run() {
				leftAnimation(cloud1);
				leftAnimation(cloud2);
				leftAnimation(cloud3);
			}
		}, 1000);

		whereLabel = (TextView) view.findViewById(R.id.fragment_home_screen_where_going_label);
		btnSearch.setTypeface(typeLatoBold);
		autoComplete.setTypeface(typeLatoThin);
		whereLabel.setTypeface(typeLatoRegular);
		btnSearch.setOnClickListener(this);

		// Choosing a suggestion only hides the keyboard; the search itself still needs the button.
		autoComplete.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
			}
		});

		// Set up touch listener for non-text box views to hide keyboard.
		setupUI(view.findViewById(R.id.action_bar_drawer_parent_layout));
		// Started last, after autoComplete is bound, because onPostExecute writes into it. A late
		// geocoding result can replace text the user has already typed.
		new GetCurrentLocation().execute();
		return view;
	}

	
	/**
	 * Walks the view tree recursively and gives every non-EditText view a touch listener that
	 * hides the keyboard. Any touch listener those views already had is replaced. The listener
	 * returns false, so each touch still reaches the view's normal handling, such as clicks.
	 * EditText views are skipped, so tapping them keeps the keyboard open.
	 */
	public void setupUI(View view) {

		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {

					hideKeyboard(v);
					return false;
				}

			});

		}

		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View innerView = ((ViewGroup) view).getChildAt(i);

				setupUI(innerView);
			}

		}

	}

	public void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Showing google speech input dialog
	 * */
	private void promptSpeechInput() {
		// Asks for free-form speech in the device's default locale and shows a prompt about the
		// travel destination.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Your Travel Destination...");
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (Exception a) {
			Toast.makeText(getActivity(), a.getStackTrace().toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Receiving speech input
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			// Only a successful result that carries data is used. The first entry, which is the
			// recognizer's best match, goes into the box, and the search starts at once without
			// the empty-field check.
			if (resultCode == Activity.RESULT_OK && null != data) {
				ArrayList<String> result =  data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				autoComplete.setText(result.get(0));	
				getResponseFromGuiddooSearch();
			}
			break;
		}
		}
	}

	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
		isVisible();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_search_now:
			if (areFieldsValid()) {
				getResponseFromGuiddooSearch();
			}
			break;
		}
	}

	/**
	 * Get the city name of the given coordinates
	 */
	public String getCityName(double lat, double lan) {
		// Geocoder.getFromLocation blocks while it looks up the address, which is why this is
		// called from doInBackground. The result is the locality and country of the first address,
		// for example "Paris" and "France" become "Paris, France". Any exception, such as an empty
		// address list, is caught, and whatever cityName held at that point is returned, which is
		// "" if the lookup failed.
		Geocoder geocoder;
		String cityName = "";
		try {
			geocoder = new Geocoder(getActivity(), Locale.getDefault());
			List<Address> addresses = geocoder.getFromLocation(lat, lan, 1);
			cityName = addresses.get(0).getLocality();
			String country = addresses.get(0).getCountryName();
			cityName+= ", " + country;
			GuiddooLog.doLog("getCityName", "cityName is-" + cityName);
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "City voice Search -" + cityName, " ");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cityName;
	}

	/**
	 * Validation method
	 */
	private boolean areFieldsValid() {
		boolean isValid = true;
		// Only an empty box is rejected; text made only of spaces passes and is searched.
		if (autoComplete.getText().toString().equals("")) {
			isValid = false;
			openAlertDialog("Please select a city.");
		}
		return isValid;
	}

	/**
	 * Shows a title-less custom dialog with the message and an OK button that dismisses it.
	 */
	private void openAlertDialog(String information) {
		final Dialog customDialog = new Dialog(getActivity());
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
		TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
		Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
		tvinformation.setText("" + information);
		dismissButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});

		customDialog.show();
		customDialog.setCancelable(true);
	}

	/**
	 * Method to open the drawer activity
	 */
	private void openBaseFragment(String cityname) {
		// The button is disabled and the box made unclickable so a second search can't start while
		// Drawer is launching.
		AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Search." + autoComplete.getText().toString(), " ");
		btnSearch.setEnabled(false);
		autoComplete.setClickable(false);

		FileUtil.createCityNameDir(cityname);
		LocalData.getInstance().localDataStorageMap.put("CITY_NAME", "" + cityname);
		// put returns the previous value, which is the city just stored one line above, so the log
		// shows the new city name.
		GuiddooLog.doLog("openBaseFragment", "Cityid is - " + LocalData.getInstance().localDataStorageMap.put("CITY_NAME", "" + cityname));
		Intent startDrawer = new Intent(getActivity().getApplicationContext(), Drawer.class);
		// The Drawer activity starts as a new task, and the host activity is then finished, so
		// Back does not return to this screen.
		startDrawer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(startDrawer);
		getActivity().finish();
	}

	/**
	 * Method to hit the search count
	 */
	public void getPredictiveSearchDataCount(String locationId, String cityId, boolean value) {
		// 1 * 60 * 1000 = 60000 ms, a one-minute timeout.
		int DEFAULT_TIMEOUT = 1 * 60 * 1000;

		// Parameters are joined unencoded; for example, cityId "42", locationId "0" and true give
		// "...Post_hit_Count?city_id=42&location_id=0&is_Home_Screen=true".
		String URL = AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/Post_hit_Count?" + "city_id=" + cityId + "&" + "location_id=" + locationId + "&" + "is_Home_Screen=" + value;
		client = new AsyncHttpClient();

		client.setTimeout(DEFAULT_TIMEOUT);
		// A fire-and-forget request: both success and failure handlers ignore the response.
		client.get(URL, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
			}

		});
	}

	/**
	 * Service call to get the response
	 */
	public void getResponseFromGuiddooSearch() {						
		String citysearchname = null;
		String locationsearchname = null;
		// The text is split on commas. "Rome" gives one part, and the whole untrimmed text is the
		// city. "Rome, Italy" gives city "Rome". "Colosseum, Rome, Italy" gives location
		// "Colosseum" and city "Rome". String.split drops trailing empty strings, so "Rome,"
		// counts as one part and the city stays "Rome,". An empty box gives one empty part.
		String s[]=autoComplete.getText().toString().split(",");	
		if(InternetConnection.isNetworkAvailable(getActivity())){
		
		if(s.length==1){//case 1: if no data found
			citysearchname = autoComplete.getText().toString();		
		}
		else if(s.length==2){//case 2:when AutoCompleteTextView data found
			citysearchname = s[0].trim();		
		}
		else{
			citysearchname = s[1].trim();	
			locationsearchname = s[0].trim();			
		}
		// The static AppConstants flag is reset when there is no location, so a location from an
		// earlier search does not carry over.
		if(locationsearchname!=null){			
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Location Search-"+locationsearchname, " ");				
			AppConstants.isLocationApp = true;
			AppConstants.LOCATION_NAME = locationsearchname;
		}
		else{
			 AppConstants.isLocationApp = false;
		}
		LocalData.getInstance().setCITY_NAME(citysearchname);
		String SEARCH_CITY_API = AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/GetSearchedCities?cityname=SEARCH_CITY";
		final String cityname = citysearchname;
		// The city text goes into the query encoded, and replace takes it literally.
		SEARCH_CITY_API = SEARCH_CITY_API.replace("SEARCH_CITY", Uri.encode(cityname));
		GuiddooLog.doLog("HomeScreen", "getResponseFromGuiddooSearch()-" + SEARCH_CITY_API);
		AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "City Search-"+cityname, " ");			
		ImageUtil.showProgressBar(getActivity());
		citySearchClient = new AsyncHttpClient();
		// The city lookup times out after 10 seconds, unlike the one-minute hit-count request.
		citySearchClient.setTimeout(10000);
		citySearchClient.get(SEARCH_CITY_API, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ImageUtil.hideProgressBar(getActivity());
				String response = new String(responseBody);
				int cityId = HomeScreenParsing.getCityId(response);
				GuiddooLog.doLog("city Id", "Id is -" + cityId);
				// An id of 0 from HomeScreenParsing is treated as "city not found", and no screen
				// change happens.
				if (cityId != 0) {
					// The hit is logged with location id "0" and is_Home_Screen=true before Drawer
					// opens.
					getPredictiveSearchDataCount("0", cityId + "", true);
					openBaseFragment(cityname);
				}
				else {
					GuiddooLog.doToast(getActivity(), "No city found. Please enter a valid city name.");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {

				// On failure the progress bar stays up for 5 more seconds before it is hidden and
				// the error toast is shown.
				Handler handler= new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						ImageUtil.hideProgressBar(getActivity());
						// the screen may have been left in the meantime
						if (getActivity() == null) {
							return;
						}
						Toast.makeText(getActivity(), "The server is not responding at the moment. Please try again later.",Toast.LENGTH_LONG).show();
					}
				}, 5000);				
			}
		});					
	}
		//Internet Disconnection Case
		else{
			// The offline branch repeats the same comma-splitting rules, but it does not check the
			// city against the server and sends no tracking events.
			if(s.length==1){
				citysearchname = autoComplete.getText().toString();				
			}
			else if(s.length==2){
				citysearchname = s[0].trim();
			}
			else{
				citysearchname = s[1].trim();	
				locationsearchname = s[0].trim();
			}
			LocalData.getInstance().setCITY_NAME(citysearchname);
			if(locationsearchname!=null){
				AppConstants.isLocationApp = true;
				AppConstants.LOCATION_NAME = locationsearchname;
			}
			else{
				AppConstants.isLocationApp = false;
			}
			// Offline, the only check is that the city text is non-empty, for example when the box
			// was empty.
			if (!citysearchname.equals("")) {
				openBaseFragment(citysearchname);

			}
			else{
				GuiddooLog.doToast(getActivity(), "No city found. Please enter a valid city name.");
			}
		}
	}
	
	/**
	 * Each cloud first slides from where it is to 92% of the parent's width to the left over 20
	 * seconds. After that, it loops forever from 92% right to 92% left, each pass taking 40
	 * seconds. setFillAfter keeps the view at the end position between the two phases. The method
	 * is static and uses only the given view, so it holds no fragment state.
	 */
	public static void leftAnimation(final View view) {
		TranslateAnimation rightToLeftAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, -0.92f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		rightToLeftAnim.setDuration(20000);
		rightToLeftAnim.setFillAfter(true);
		rightToLeftAnim.setInterpolator(new LinearInterpolator());
		view.startAnimation(rightToLeftAnim);
		rightToLeftAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The second animation starts off-screen to the right, so on every repeat the
				// cloud re-enters from that side.
				TranslateAnimation leftToRightAnim= new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.92f, Animation.RELATIVE_TO_PARENT, -0.92f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
				leftToRightAnim.setDuration(40000);
				leftToRightAnim.setFillAfter(true);
				leftToRightAnim.setInterpolator(new LinearInterpolator());
				leftToRightAnim.setRepeatCount(Animation.INFINITE);
				view.startAnimation(leftToRightAnim);

			}
		});
	}

	
/**
 * An inner class rather than a static one, because it reads gps, writes lat and lng, calls
 * getCityName and sets autoComplete on this fragment. The params are ignored.
 */
public class GetCurrentLocation extends AsyncTask<String,String,String>{

		
		@Override
		protected String doInBackground(String... params) {
						
				String cityName = "";
				try {
					// When a location is available, the blocking geocoding runs here off the UI
					// thread. When it isn't, the settings alert is posted to the UI thread,
					// because dialogs must be shown there.
					if(gps.canGetLocation()){
						lat = gps.getLatitude();
						lng = gps.getLongitude();					
						cityName = getCityName(lat, lng);						
					}else{
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
									gps.showSettingsAlert();				
							}
						});
					}
						
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returns "" when location is unavailable or an exception was caught.
				return cityName;
			}
			
		@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			
		@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
					// Only a non-empty city name replaces the box text, so a failed lookup leaves
					// what the user typed untouched.
					if(result != null && !TextUtils.isEmpty(result)){
						AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Search-Current Location - "+result, " ");
						autoComplete.setText(result);
					}
			}
			
		}
}
