/*
 * Lists places of interest for the category chosen in Attraction, sorted by distance from the
 * device, with a name filter and a mini audio-player bar. init takes the static cached list for
 * that category and calls UpdateUI. A filled list goes straight to createList. An empty one starts
 * GetLocationofSearchedCity, whose onPostExecute runs getLocation and then getRestaurantData,
 * which parses stored JSON or downloads it. createList turns places into distance-labelled rows
 * that sortList orders and shows. lat and lng, shared by all distance work, are zeroed in onStop.
 */
package com.wi.guiddoo.fragments;

import com.wi.guiddoo.utils.AppConstants;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.adapters.POIItemsListAdapter;
import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.GuiddooRestaurantParsing;
import com.wi.guiddoo.pojo.RestaurantPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GPSTracker;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

public class AttractionRestaurant extends Fragment {

	private View view;
	private RestaurantPoJo restaurantobj;
	/**
	 * Parsed places for the current category; each row stores its index here, and row clicks use
	 * that index to open the matching place.
	 */
	public List<GuiddooPlacesOfInterest> tempList;
	private ProgressBar restaurantProgress;
	private POIItemsListAdapter restaurantAdapter;
	private TextView textNoGps, pageTitle;

	/**
	 * Rows shown in the list; createList and filterList clear and refill it.
	 */
	private List<RestaurantPoJo> restaurantObjList = new ArrayList<RestaurantPoJo>();
	private List<String> cityLocation;
	private Button searchCancel;
	private EditText searchEditText;
	public AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Origin for every distance; 0,0 means no fix was read, and distances are then measured from
	 * that point.
	 */
	private double lat = 0, lng = 0;

	private RelativeLayout searchLayout;
	private String FinalURL;
	private ListView restaurantList;

	private GPSTracker gps;

	private RelativeLayout mMiniMediaPlayerLayout;
	private Button mMiniOverLayPlay;
	private ImageView mMiniOverlayImage;
	private TextView mMiniOverlaySongTitle;
	private TextView mMiniOverLaySongGuide;
	private TextView mMiniOverLayDismissBtn;

	@Override
	public void onResume() {
		super.onResume();
		// onStop cleared the position, so a new fix is taken
		gps = new GPSTracker(getActivity());
		// When the tracker cannot locate, lat and lng keep the zeros that onStop left.
		if (gps.canGetLocation()) {
			lat = gps.getLatitude();
			lng = gps.getLongitude();
		}
		showMiniAudioPlayer();
	}

	/**
	 * Binds the overlay widgets through MiniMediaPlayerOverLay. It shows the bar with a pause icon
	 * while AudioPlayer.mp plays and hides it otherwise. The paused check runs last, so a paused
	 * track shows the bar with a play icon even after the hide.
	 */
	private void showMiniAudioPlayer() {
		MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout,
				mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle,
				mMiniOverLaySongGuide, mMiniOverLayDismissBtn);

		if (AudioPlayer.mp.isPlaying()) {
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
			mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
			ImageUtil.displayImage(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);			
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);

		} else {
			mMiniMediaPlayerLayout.setVisibility(View.GONE);
		}

		if (MediaPlayerOverLay.isAudioPlayerPaused) {
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
			mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
			ImageUtil.displayImage(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);			
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// Clearing the position forces a fresh fix on resume; pending requests
		// for this activity are cancelled so onSuccess does not fire after the fragment stops.
		lat = 0;
		lng = 0;
		client.cancelRequests(getActivity(), true);
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the text also fires onTextChanged, which filters with an empty string and so
		// lists every place again; any exception in this block is ignored.
		try {
			searchEditText.setText("");
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_attraction_restaurant,
				container, false);
		// Records an analytics screen view under a fixed name each time the view is created.
		AppController.getInstance().trackScreenView("Places of Interest List");
		init();
		return view;
	}

	private void init() {

		// init runs on every onCreateView, so tempList and cityLocation start empty each time the
		// view is rebuilt.
		tempList = new ArrayList<GuiddooPlacesOfInterest>();
		cityLocation = new ArrayList<String>();
		// Created here so UpdateUI can read a position before onResume runs.
		gps = new GPSTracker(getActivity());
		tempList.clear();

		searchEditText = (EditText) view
				.findViewById(R.id.fragment_attraction_search_edit_text);
		searchCancel = (Button) view
				.findViewById(R.id.fragment_recommendation_search_edit_text_clear);
		searchLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_be_my_guide_search_text);

		/*
		 * Search stays hidden until the list has been built
		 */
		searchEditText.setVisibility(View.INVISIBLE);
		searchCancel.setVisibility(View.INVISIBLE);
		searchLayout.setVisibility(View.INVISIBLE);

		pageTitle = (TextView) view.findViewById(R.id.information_heading);
		restaurantList = (ListView) view
				.findViewById(R.id.fragment_attraction_list_view);
		restaurantProgress = (ProgressBar) view
				.findViewById(R.id.attraction_restaurant_progress_bar);
		textNoGps = (TextView) view
				.findViewById(R.id.attraction_restaurants_not_available);

		/**
		 * Set Fonts
		 * */
		pageTitle.setTypeface(Drawer.latoRegular);
		
		// Categories are matched with case-sensitive equals. If none matches, tempList stays empty
		// and FinalURL stays null. Every category uses the same URL template; its CITY_ID
		// placeholder is filled in later by getRestaurantData.
		if (Attraction.selectedCategory.equals("Restaurants")) {
			tempList.addAll(FragmentUtil.restaurantResultsList);
			FinalURL = AppConstants.SERVER + "/WebServicepublished1/Service.svc/GetPlacesOfInterest?cityid=CITY_ID";
			pageTitle.setText("Restaurants");
		}

		if (Attraction.selectedCategory.equals("Shopping")) {
			tempList.addAll(FragmentUtil.mallsResultsList);
			FinalURL = AppConstants.SERVER + "/WebServicepublished1/Service.svc/GetPlacesOfInterest?cityid=CITY_ID";
			pageTitle.setText("Shopping");
		}

		if (Attraction.selectedCategory.equals("NightLife")) {
			tempList.addAll(FragmentUtil.nightLifeResultsList);
			FinalURL = AppConstants.SERVER + "/WebServicepublished1/Service.svc/GetPlacesOfInterest?cityid=CITY_ID";
			pageTitle.setText("NightLife");
		}

		if (Attraction.selectedCategory.equals("Spa")) {
			tempList.addAll(FragmentUtil.spaResultsList);
			FinalURL = AppConstants.SERVER + "/WebServicepublished1/Service.svc/GetPlacesOfInterest?cityid=CITY_ID";
			pageTitle.setText("Spa");
		}

		// Both branches call UpdateUI, which itself chooses between fetching and listing the
		// cached places.
		if (!InternetConnection.isNetworkAvailable(getActivity())
				&& tempList.size() == 0) {
			UpdateUI();
		} else {
			UpdateUI();
		}

		searchCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged, which restores the full sorted list.
				searchEditText.setText("");

				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		});

		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// filterList rebuilds restaurantObjList from tempList, and sortList then orders it
				// and attaches a new adapter; with no match, the list is hidden and the message
				// view shows instead.
				filterList(s.toString());

				if (restaurantObjList.size() != 0) {
					restaurantList.setVisibility(View.VISIBLE);
					textNoGps.setVisibility(View.INVISIBLE);
					sortList();
				} else {
					restaurantList.setVisibility(View.INVISIBLE);
					textNoGps.setVisibility(View.VISIBLE);
					textNoGps.setText("Data not Available");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		/**
		 * Mini Media Player
		 */

		mMiniOverLayPlay = (Button) view
				.findViewById(R.id.mini_media_player_overlay_play);
		mMiniOverlayImage = (ImageView) view
				.findViewById(R.id.mini_media_player_song_thumbnail);
		mMiniOverlaySongTitle = (TextView) view
				.findViewById(R.id.mini_media_player_song_name);

		mMiniMediaPlayerLayout = (RelativeLayout) view
				.findViewById(R.id.attraction_restaurants_mini_media_player_overlay_layout);

		mMiniOverLaySongGuide = (TextView) view
				.findViewById(R.id.mini_media_player_song_guide);

		mMiniOverLayDismissBtn = (TextView) view
				.findViewById(R.id.mini_media_player_song_reomve);

		mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(),
						mMiniOverLayPlay);

			}
		});

		mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops playback and hides the bar; the next onResume will show it again only if
				// audio is playing or paused.
				MediaPlayerOverLay.MediaPlayerStoped();
				mMiniMediaPlayerLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * An empty tempList means nothing is cached for the category, so the progress bar shows and
	 * the lookup chain ending in getRestaurantData starts. Otherwise the cached places are listed
	 * at once, measured from a freshly read position.
	 */
	public void UpdateUI() {
		if (tempList.size() == 0) {
			restaurantProgress.setVisibility(View.VISIBLE);
			String URL = getLocationURL();
			// The task's onPostExecute calls getLocation on the UI thread, and that is what starts
			// the data load.
			new GetLocationofSearchedCity().execute(URL);

		} else {
			// the places are kept, the device's position is read again
			if (gps.canGetLocation()) {
				lat = gps.getLatitude();
				lng = gps.getLongitude();
			}
			createList();

		}
	}

	// =================Get Location=====================

	public String getLocationURL() {
		// Every "city" in the template is replaced with the stored city name, then spaces become
		// %20; for example, a city name "New York" ends the URL with address=New%20York.
		String URL = AppConstants.GEOCODE + "/maps/api/geocode/json?sensor=false&address=city";
		String CityName = URL.replaceAll("city", LocalData.getInstance()
				.getCITY_NAME()
				+ "");
		CityName = CityName.replaceAll(" ", "%20");
		return CityName;

	}

	/**
	 * Reads a fix when the tracker can locate; otherwise it shows the settings alert and keeps the
	 * current lat and lng. Either way getRestaurantData runs next.
	 */
	public void getLocation() {

		if (gps.canGetLocation()) {

			lat = gps.getLatitude();
			lng = gps.getLongitude();

		} else {

			gps.showSettingsAlert();

		}

		GuiddooLog.doLog("Attraction Restaurant", "lattitude is -" + lat);
		GuiddooLog.doLog("Attraction Restaurant", "longitude is -" + lng);

		// Both branches call getRestaurantData; the else branch only also forces lng to zero when
		// lat is zero.
		if (lat != 0) {
			getRestaurantData();
		} else {
			lat = 0;
			lng = 0;
			getRestaurantData();
		}

	}

	/**
	 * The stored JSON is reused whatever the category, and the parser picks out the entries of
	 * Attraction.selectedCategory. Only an empty stored string triggers a download. A download
	 * both stores the JSON and fills the category's static list, while the stored-JSON path only
	 * builds the rows.
	 */
	public void getRestaurantData() {

		// if no response is cached yet
		if (LocalData.getInstance().getPLACES_OF_INTEREST_JSON().isEmpty()) {
			GuiddooLog.doLog("AttractionRestaurants Data is null", "RESPONSE is null -"
					+ LocalData.getInstance().getPLACES_OF_INTEREST_JSON());

			String URL = FinalURL;

			// The CITY_ID placeholder is replaced by the stored city id before the request is
			// sent.
			URL = URL.replaceAll("CITY_ID", LocalData.getInstance()
					.getCITY_ID());

			client.get(URL, new AsyncHttpResponseHandler() {

				@Override
				public void onRetry(int retryNo) {

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					// Callbacks can arrive after the fragment has left the screen, so the views
					// are touched only while it is visible.
					if (isVisible()) {
						restaurantProgress.setVisibility(View.INVISIBLE);
						textNoGps.setVisibility(View.VISIBLE);
						textNoGps.setText("The server is not responding at the moment. Please try again later.");
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response) {

					if (isVisible()) {

						// Decodes the body with the platform default charset.
						String JSONResponse = new String(response);
						// store in the local
						LocalData.getInstance().setPLACES_OF_INTEREST_JSON(
								JSONResponse);

						// tempList is replaced by a new list from the parser, not refilled, so
						// earlier references to the old list are not updated.
						tempList = GuiddooRestaurantParsing
								.getPlacesOfInterestData(JSONResponse,
										Attraction.selectedCategory);
						// Appends the parsed places to the category's static list, so a later init
						// finds them and skips the fetch.
						saveAttractionList();

						// If parsing yields no places, no rows are built and the search views stay
						// hidden.
						if (tempList.size() != 0) {

							createList();

							/*
							 * Show the search layout
							 */
							searchEditText.setVisibility(View.VISIBLE);
							searchCancel.setVisibility(View.VISIBLE);
							searchLayout.setVisibility(View.VISIBLE);

						}
					}
				}
			});

		}

		else {
			GuiddooLog.doLog("AttractionRestaurants Data is not null", "RESPONSE is -"
					+ LocalData.getInstance().getPLACES_OF_INTEREST_JSON());

			if (isVisible()) {
				GuiddooLog.doLog("AttractionRestaurants Data is not null", "RESPONSE is -");
				String Response = LocalData.getInstance()
						.getPLACES_OF_INTEREST_JSON();
				// Same parsing as the download path, but the category's static list is not filled
				// from here.
				tempList = GuiddooRestaurantParsing.getPlacesOfInterestData(
						Response, Attraction.selectedCategory);

				if (tempList.size() != 0) {
					createList();
				}
			}

		}

	}

	/**
	 * Builds one row per place, in tempList order, and stores the loop index i so clicks map back
	 * to tempList. A distance of 850.0 is labelled "850.0 Meters". A distance of 1234.5 becomes
	 * 1.2345 km, is rounded to 1.2, and is labelled "1.2 Km". A rating that Float.parseFloat
	 * cannot read makes it throw.
	 */
	public void createList() {

		/*
		 * Show the search layout
		 */
		searchEditText.setVisibility(View.VISIBLE);
		searchCancel.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.VISIBLE);

		restaurantObjList.clear();
		for (int i = 0; i < tempList.size(); i++) {
			double destLat = tempList.get(i).getLatitude();
			double destLan = tempList.get(i).getLongitude();
			double distance = distanceFromSource(destLat, destLan);

			String distanceFromCityLocation;
			// Exactly 1000.0 still counts as metres; anything above switches to kilometres.
			if (distance <= 1000) {
				distanceFromCityLocation = distance + " Meters";

			} else {
				DecimalFormat formatter = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
				formatter.setRoundingMode(RoundingMode.HALF_UP);
				double KmDistance = distance / 1000;
				// Formatting and parsing back keeps one decimal, so 2000.0 gives "2.0 Km" and
				// 1250.0 gives "1.3 Km" under HALF_UP.
				distanceFromCityLocation = Double.parseDouble(formatter
						.format(KmDistance)) + " Km";
			}

			restaurantobj = new RestaurantPoJo(
					tempList.get(i).getPhotoURL(), tempList.get(i)
							.getPlaceofInterst(), Float.parseFloat(tempList
							.get(i).getRating()), tempList.get(i)
							.getLatitude(), tempList.get(i).getLongitude(),
					distanceFromCityLocation, distance, i, tempList.get(i)
							.getCostForTwoPeople(), tempList.get(i).getCuisine(), 
							tempList.get(i).getMassageType(),
							 tempList.get(i).getMusicType(),
							 tempList.get(i).getCost(),
							 tempList.get(i).getShoppingType());

			restaurantObjList.add(restaurantobj);

		}

		sortList();
	}

	/**
	 * Location.distanceTo returns metres from lat/lng to the given point. The result is rounded to
	 * one decimal with HALF_UP, so 523.46 becomes 523.5. Any exception yields 0.
	 */
	public double distanceFromSource(double Dlat, double Dlng) {

		DecimalFormat formatter = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		formatter.setRoundingMode(RoundingMode.HALF_UP);

		// The provider string only labels the Location objects; the distance does not depend on
		// it.
		Location selected_location = new Location("locationA");
		selected_location.setLatitude(lat);
		selected_location.setLongitude(lng);

		Location near_locations = new Location("locationA");
		near_locations.setLatitude(Dlat);
		near_locations.setLongitude(Dlng);

		double distance = 0;
		try {
			distance = selected_location.distanceTo(near_locations);
			distance = Double.parseDouble(formatter.format(distance));

		} catch (Exception e) {
			e.printStackTrace();
			distance = 0;
		}
		return distance;

	}

	/**
	 * Orders rows by raw metres (getSortDistance), nearest first. Collections.sort is stable, so
	 * equal distances keep tempList order. It then attaches a new adapter built with the current
	 * lat and lng, and hides the progress bar.
	 */
	public void sortList() {

		for (int i = 0; i < restaurantObjList.size(); i++) {

			Collections.sort(restaurantObjList, new Comparator<RestaurantPoJo>() {

				@Override
				public int compare(RestaurantPoJo lhs, RestaurantPoJo rhs) {
					double FirstPrice = lhs.getSortDistance();
					double SecondPrice = rhs.getSortDistance();
					return Double.compare(FirstPrice, SecondPrice);

				}
			});

		}

		restaurantAdapter = new POIItemsListAdapter(getActivity(),
				R.layout.fragment_recomendation_adapter, restaurantObjList,
				lat, lng);

		restaurantList.setAdapter(restaurantAdapter);

		restaurantList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

				GuiddooLog.doLog("AttractionRestAurant", "restaurantListisClicked");

				// position indexes the sorted and possibly filtered rows, so the place is found
				// through the row's stored tempList index, not through position.
				restaurantobj = restaurantObjList.get(position);

				int index = restaurantobj.getPosition();

				AppController.getInstance().trackEvent(
						"Hagia Sophia Tour Guide",
						"PlacesOfInterest." + Attraction.selectedCategory+ "." + restaurantobj.getTitle(),
						" ");

				// The detail fragment receives the place object itself from tempList.
				FragmentUtil.changeFragment(getActivity(),
						new PlacesOfInterestInfo(tempList.get(index)));

			}

		});

		restaurantProgress.setVisibility(View.INVISIBLE);
	}

	/**
	 * Appends rather than replaces, so entries already in the static list stay and the new ones
	 * follow them.
	 */
	public void saveAttractionList() {

		if (Attraction.selectedCategory.equals("Shopping")) {
			FragmentUtil.mallsResultsList.addAll(tempList);
		}

		if (Attraction.selectedCategory.equals("Restaurants")) {

			FragmentUtil.restaurantResultsList.addAll(tempList);

		}

		if (Attraction.selectedCategory.equals("NightLife")) {
			FragmentUtil.nightLifeResultsList.addAll(tempList);
		}

		if (Attraction.selectedCategory.equals("Spa")) {
			FragmentUtil.spaResultsList.addAll(tempList);
		}

	}

	/**
	 * Keeps each place whose name contains the query and stores its tempList index. An empty query
	 * keeps all places. The rows are not sorted here; the caller runs sortList.
	 */
	public void filterList(String value) {

		// Upper-casing both sides with the English locale makes the match case-insensitive
		// regardless of the device locale, so "cafe" matches "Blue CAFE".
		String s = value.toUpperCase(Locale.ENGLISH);

		restaurantObjList.clear();

		for (int i = 0; i < tempList.size(); i++) {

			if (tempList.get(i).getPlaceofInterst()
					.toUpperCase(Locale.ENGLISH).contains(s)) {
				double destLat = tempList.get(i).getLatitude();
				double destLan = tempList.get(i).getLongitude();
				double distance = distanceFromSource(destLat, destLan);

				String distanceFromCityLocation;
				if (distance <= 1000) {
					distanceFromCityLocation = distance + " Meters";

				} else {
					DecimalFormat formatter = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
					formatter.setRoundingMode(RoundingMode.HALF_UP);
					double KmDistance = distance / 1000;
					distanceFromCityLocation = Double.parseDouble(formatter
							.format(KmDistance)) + " Km";
				}

				restaurantobj = new RestaurantPoJo(tempList.get(i)
						.getPhotoURL(), tempList.get(i).getPlaceofInterst(),Float.parseFloat(tempList
								.get(i).getRating()), tempList.get(i)
								.getLatitude(), tempList.get(i).getLongitude(),
						distanceFromCityLocation, distance, i,
						tempList.get(i).getCostForTwoPeople(), tempList.get(i).getCuisine(), 
								tempList.get(i).getMassageType(),
								 tempList.get(i).getMusicType(),
								 tempList.get(i).getCost(),
								 tempList.get(i).getShoppingType());

				restaurantObjList.add(restaurantobj);

			}
		}
	}

	/**
	 * GetLocation
	 */

	public class GetLocationofSearchedCity extends
			AsyncTask<String, Void, Void> {

		InputStream is = null;
		String response = null;
		String URL;

		@Override
		protected void onPreExecute() {
		}

		/**
		 * onPostExecute runs on the UI thread after doInBackground, so getLocation and the request
		 * it starts begin from the main thread.
		 */
		@Override
		protected void onPostExecute(Void result) {
			getLocation();
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(String... params) {
			return null;
		}

	}

}
