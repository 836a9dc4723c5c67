/*
 * Shows the current city's attractions as a searchable list. City data comes from a JSON file
 * cached on external storage, or from the city-data web service when that file is missing or the
 * shared timestamp flag is set. TopRecomendationParsing fills FragmentUtil.city.recomendation, and
 * loadRecomendationList flattens its nested recommendation and location lists on a background
 * thread into two static lists filled in step. recomendationPoJolist feeds the adapter, while
 * attractionLocationPoJolist keeps each row's (i, j) indices so a tap can find the original
 * location entity. Typing in the shared BaseFragment search box rebuilds both lists through
 * filterList, and onDestroy clears the shared city lists.
 */
package com.wi.guiddoo.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.adapters.AttractionListAdapter;
import com.wi.guiddoo.entity.ViatorLocationListEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.TopRecomendationParsing;
import com.wi.guiddoo.pojo.AttractionLocationPoJo;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.TimeStamp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

public class Recomendation extends Fragment
{
	/**
	 * Rows given to AttractionListAdapter; each load or filter replaces it with a new list, and
	 * index k here always describes the same location as index k in attractionLocationPoJolist.
	 */
	public static List<RecomendationPoJo> recomendationPoJolist = null;
	/**
	 * For each row, the recommendation index i and location index j inside
	 * FragmentUtil.city.recomendation, in the same order and count as recomendationPoJolist.
	 */
	public static List<AttractionLocationPoJo> attractionLocationPoJolist = null;
	private ListView recomedationList = null;
	private AttractionListAdapter listadapter;
	private View view;
	private RecomendationPoJo objRecomedation;
	private TimeStamp objTimeStamp;
	private ProgressBar recomendationProgressBar;
	public Button bulkdownload;
	private TextView noDataAvailable, noCityData;
	private Button beMyGuideRefresh;
	private TextWatcher searchWatcher;
	private ImageView guiddooLogo;
	private AttractionLocationPoJo objAttractionLocation;
	/**
	 * Set to the tapped row's position in the item click handler, before navigation starts.
	 */
	public static int selectedPosotion;
	/**
	 * deleteUnusedImages appends the absolute paths of the files it finds in the city Images
	 * folder; nothing in this class clears it.
	 */
	ArrayList<String> imagePathList = new ArrayList<String>();
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Relies on view having been set in onCreateView, since its window token is what the
		// keyboard is hidden from.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Kept in a field because init, the listeners and the keyboard calls all look up widgets
		// or the window token through it.
		view = inflater.inflate(R.layout.fragment_recomendation, container, false);
		// init also starts loading the city data, so the fetch or cache read begins as soon as the
		// view is created.
		init();
		AppController.getInstance().trackScreenView("Attraction");
		return view;
	}

	private void init()
	{
		// Used to read the cached JSON file and to compare timestamps carried in a server
		// response.
		objTimeStamp = new TimeStamp();
		GuiddooLog.doLog("Recomendation", "onCreate");
		noDataAvailable = (TextView) view.findViewById(R.id.fragment_recommendation_data_not_available);
		beMyGuideRefresh = (Button) view.findViewById(R.id.be_my_guide_refresh);
		recomedationList = (ListView) view.findViewById(R.id.fragment_recommendation_list);
		recomendationProgressBar = (ProgressBar) view.findViewById(R.id.fragment_recommendation_progress_bar);
		noCityData = (TextView) view.findViewById(R.id.fragment_recomendation_no_data_for_selected_city);
		guiddooLogo = (ImageView) view.findViewById(R.id.fragment_recomendation_progress_bar_guiddoo_logo);
		noDataAvailable.setTypeface(Drawer.latoRegular);
		noCityData.setTypeface(Drawer.latoRegular);
		
		// Spins the logo around the Y axis, one full turn every 3.6 seconds, forever; the loading
		// code shows or hides the logo instead of stopping the animation.
		ObjectAnimator animation = ObjectAnimator.ofFloat(guiddooLogo, "rotationY", 0.0f, 360f);
		animation.setDuration(3600);
		animation.setRepeatCount(ObjectAnimator.INFINITE);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.start();
		
		// Stays visible until loadRecomendationList hides it; the refresh and error paths reuse it
		// for status text.
		noDataAvailable.setVisibility(View.VISIBLE);
		// A 0 to 100 range matches the percentage computed in onProgress.
		recomendationProgressBar.setProgress(0);
		recomendationProgressBar.setMax(100);
		
		getResponseFromGuiddoocity();
		
		beMyGuideRefresh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Refresh resets the loading widgets and repeats the whole cache-or-server
				// decision in getResponseFromGuiddoocity.
				if (InternetConnection.isNetworkAvailable(getActivity()))
				{
					GuiddooLog.doToast(getActivity(), "Refresh");
					recomendationProgressBar.setVisibility(View.VISIBLE);
					guiddooLogo.setVisibility(View.VISIBLE);
					noDataAvailable.setText("Please wait while we prepare your in-destination experience...");
					beMyGuideRefresh.setVisibility(View.INVISIBLE);
					getResponseFromGuiddoocity();
				}
				else
				{
					openAlertDialog("You are offline. Please check your internet connection.");
				}
			}
		});
		
		// the shared search box keeps this watcher while this list's view exists
		BaseFragment.searchEditText.addTextChangedListener(searchWatcher = new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// before > 0 means characters were removed and count > 0 means characters were
				// added, so a change that does neither causes no refilter. Clearing "abc" gives
				// before 3 and count 0, and filterList("") then matches every location, bringing
				// back the full list.
				if (before > 0 || count > 0)
				{
					filterList(s.toString());
					// An empty result only shows the no-data message while the search box is on
					// screen; otherwise the list view is left as it was.
					if (recomendationPoJolist.size() != 0)
					{
						noCityData.setVisibility(View.INVISIBLE);
						recomedationList.setVisibility(View.VISIBLE);
						// A new adapter is built for every change, not an update of the existing
						// one.
						listadapter = new AttractionListAdapter(getActivity().getApplicationContext(),
								R.layout.fragment_recomendation_adapter, recomendationPoJolist);
						recomedationList.setAdapter(listadapter);
					}
					else
					{
						if (BaseFragment.searchEditText.isShown())
						{
							recomedationList.setVisibility(View.INVISIBLE);
							System.out.println("searchEditText.isShown In Attrection");
							noCityData.setVisibility(View.VISIBLE);
						}
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
		});
		
		BaseFragment.searchCancel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Clearing non-empty text fires onTextChanged with before > 0, which restores the
				// unfiltered list before the box is hidden.
				BaseFragment.searchEditText.setText("");
				BaseFragment.searchLayout.setVisibility(View.INVISIBLE);
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		});
		
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	public void getResponseFromGuiddoocity()
	{
		// Shown here first; every branch that succeeds hides them again before calling
		// loadRecomendationList.
		recomendationProgressBar.setVisibility(View.VISIBLE);
		guiddooLogo.setVisibility(View.VISIBLE);
		
		// Online: reuse the cached city JSON unless the timestamp changed; offline: only the cache is used
		if (InternetConnection.isNetworkAvailable(getActivity()))
		{
			// When the flag is false the cached file counts as current, and the server is only
			// asked if no file exists.
			if (!LocalData.getInstance().IS_TIMESTAMP_CHANGED)
			{
				GuiddooLog.doLog("Recomedation", "time stamp value" + LocalData.getInstance().IS_TIMESTAMP_CHANGED);
				String CityName = LocalData.getInstance().getCITY_NAME();
				// For a city named Paris this builds SDCARD_PATH + "Paris/JSON/JSONParis.txt"; the
				// same pattern is built again in the other two branches.
				String fileName = AppConstants.SDCARD_PATH + CityName + "/JSON/" + "JSON" + CityName + ".txt";
				File cityDataJson = new File(fileName);
				
				if (cityDataJson.exists())
				{
					GuiddooLog.doLog("getResponseFromGuiddoocity", "File Exists");
					
					Boolean status = TopRecomendationParsing.cityDataParsing(objTimeStamp.readJSONFromSDcard(fileName,""));
					// If parsing fails, the progress bar and logo stay visible and nothing else
					// changes.
					if (status)
					{
						recomendationProgressBar.setVisibility(View.INVISIBLE);
						guiddooLogo.setVisibility(View.INVISIBLE);
						loadRecomendationList();
					}
				}
				else
				{
					getCityDataFromServer();
				}
			}
			else
			{
				String CityName = LocalData.getInstance().getCITY_NAME();
				String fileName = AppConstants.SDCARD_PATH + CityName + "/JSON/" + "JSON" + CityName + ".txt";
				File cityDataJson = new File(fileName);
				
				if (cityDataJson.exists())
				{
					// The old file is deleted before the new download, so a failed request leaves
					// no cached copy for later offline use.
					cityDataJson.delete();
					getCityDataFromServer();
					
				}
				else
				{
					getCityDataFromServer();
					
				}
			}
		}
		else
		{
			String CityName = LocalData.getInstance().getCITY_NAME();
			String fileName = AppConstants.SDCARD_PATH + CityName + "/JSON/" + "JSON" + CityName + ".txt";
			File cityDataJson = new File(fileName);
			
			if (cityDataJson.exists())
			{
				Boolean status = TopRecomendationParsing.cityDataParsing(objTimeStamp.readJSONFromSDcard(fileName,""));
				if (status)
				{
					recomendationProgressBar.setVisibility(View.INVISIBLE);
					guiddooLogo.setVisibility(View.INVISIBLE);
					
					loadRecomendationList();
				}
			}
			else
			{
				
				// Offline with no cached file: the loading widgets give way to the offline message
				// and the refresh button.
				recomendationProgressBar.setVisibility(View.INVISIBLE);
				guiddooLogo.setVisibility(View.INVISIBLE);
				
				noDataAvailable.setVisibility(View.VISIBLE);
				beMyGuideRefresh.setVisibility(View.VISIBLE);
				noDataAvailable.setText("You are offline. Please check your Internet Connection.");
				
			}
		}
	}

	public void getCityDataFromServer()
	{
		String SEARCH_CITY_ID = AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/GetCityData?cityid=SEARCH_CITY_ID";
		// The placeholder token in the URL is replaced by the city id; CITY_ID 12 gives
		// "...GetCityData?cityid=12". replaceAll reads its first argument as a regex, which here
		// holds only plain letters and underscores.
		SEARCH_CITY_ID = SEARCH_CITY_ID.replaceAll("SEARCH_CITY_ID", "" + LocalData.getInstance().CITY_ID);
		// 60 * 1000 milliseconds, a one-minute timeout.
		int DEFAULT_TIMEOUT = 60 * 1000;
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(DEFAULT_TIMEOUT);
		client.get(SEARCH_CITY_ID, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				String JSONResponse = new String(response);
				// A response that arrives while the fragment is not visible is dropped: nothing is
				// parsed and no views are touched.
				if (Recomendation.this.isVisible())
				{
					objTimeStamp.compareTimeStamp(JSONResponse, getActivity());
					// Parsing runs on the thread pool; getCityDataParsing.onPostExecute returns to
					// the main thread to build the list.
					new getCityDataParsing().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]
					{ JSONResponse });
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				if (Recomendation.this.isVisible())
				{
					openAlertDialog("The server is not responding at the moment. Please try again later.");
				}
			}
			
			@Override
			public void onProgress(int bytesWritten, int totalSize)
			{
				// For example 2500 of 10000 bytes gives 25.0, cast down to 25 for the progress
				// bar.
				double progress = (double) bytesWritten / totalSize * 100.0;
				int currentProgress = (int) progress;
				recomendationProgressBar.setProgress(currentProgress);
				super.onProgress(bytesWritten, totalSize);
			}
			
		});
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Detaches the watcher so the shared search box stops calling into this fragment once its
		// view is gone.
		BaseFragment.searchEditText.removeTextChangedListener(searchWatcher);
	}

	@Override
	public void setMenuVisibility(boolean visible)
	{
		super.setMenuVisibility(visible);
		// When the fragment becomes visible, this resets search state: it hides the no-city-data
		// text, clears the shared search text and hides the keyboard. The try block swallows any
		// exception, such as a call made before onCreateView has set the views or while no
		// activity is attached.
		if (visible)
		{
			try
			{
				noCityData.setVisibility(View.INVISIBLE);
				BaseFragment.searchEditText.setText("");
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			catch (Exception e)
			{
			}
			FragmentUtil.isDialogVisible();
			
		}
	}

	private void loadRecomendationList()
	{
		noDataAvailable.setVisibility(View.INVISIBLE);
		// deleteUnusedImages runs on the default executor while the list builder below runs on the
		// thread pool, so the two can run at once.
		new deleteUnusedImages().execute();
		new loadRecomendationList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		// The click listener is only attached once data has loaded, so taps before then do
		// nothing.
		recomedationList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				try
				{
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					// position indexes attractionLocationPoJolist, which matches the adapter's
					// rows because filterList and the list builder always add to both lists
					// together.
					selectedPosotion = position;
					objAttractionLocation = attractionLocationPoJolist.get(position);
					AppController.getInstance().trackEvent(
							"Hagia Sophia Tour Guide",
							"Attraction"
									+ "."
									+ FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location
											.get(objAttractionLocation.getLocationPosition()).getLocation_Name(), " ");
					
					// With no viator data, the choice depends on the location. A location with no
					// images and at least one category opens RecomendationPagerSection, and one
					// with images opens LocationImages. Non-empty viator data opens a ViatorCity
					// with no location.
					if (FragmentUtil.city.viatorData.size() == 0)
					{
						if (FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location
								.get(objAttractionLocation.getLocationPosition()).locationImages.size() == 0)
						{
							if (FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location
									.get(objAttractionLocation.getLocationPosition()).categories.size() != 0)
							{
								RecomendationStateDetail.selectedPosition = objAttractionLocation.getLocationPosition();
								if (FragmentUtil.city.recomendation.size() != 0)
								{
									FragmentUtil.changeFragment(
											getActivity(),
											new RecomendationPagerSection(
													FragmentUtil.city.recomendation
															.get(objAttractionLocation.getRecomendationPosition()).location
															.get(objAttractionLocation.getLocationPosition())));
								}
								else
								{
									GuiddooLog.doToast(getActivity(), "Some Error Occured. Please try again.");
								}
								
							}
						}
						else
						{
							if (FragmentUtil.city.recomendation.size() != 0)
							{
								FragmentUtil.changeFragment(
										getActivity(),
										new LocationImages(FragmentUtil.city.recomendation
												.get(objAttractionLocation.getRecomendationPosition()).location
												.get(objAttractionLocation.getLocationPosition())));
							}
							else
							{
								GuiddooLog.doToast(getActivity(), "Some Error Occured. Please try again.");
							}
						}
						// This check runs after the image and category branch, whatever that
						// branch did, and opens ViatorCity when the location's flag string
						// contains "true".
						if (FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location
								.get(objAttractionLocation.getLocationPosition()).getIsFromViator().contains("true"))
						{
							if (FragmentUtil.city.recomendation.size() != 0)
							{
								FragmentUtil.changeFragment(
										getActivity(),
										new ViatorCity(FragmentUtil.city.recomendation
												.get(objAttractionLocation.getRecomendationPosition()).location
												.get(objAttractionLocation.getLocationPosition())));
							}
							else
							{
								GuiddooLog.doToast(getActivity(), "Some Error Occured. Please try again.");
							}
						}
					}
					else
					{
						FragmentUtil.changeFragment(getActivity(), new ViatorCity());
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
			
		});
		
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Clears the static row list and empties the shared city recommendation and viator lists,
		// so any other code reading them afterwards sees them empty.
		recomedationList = null;
		listadapter = null;
		recomendationPoJolist = null;
		FragmentUtil.city.recomendation.clear();
		FragmentUtil.city.viatorData.clear();
	}

	/**
	 * Compares positions as strings, so the order is lexicographic: position 10 sorts before 2
	 * because "10" < "2".
	 */
	public void sortList()
	{
		
		for (int i = 0; i < FragmentUtil.city.viatorData.size(); i++)
		{
			Collections.sort(FragmentUtil.city.viatorData, new Comparator<ViatorLocationListEntity>()
			{
				
				@Override
				public int compare(ViatorLocationListEntity lhs, ViatorLocationListEntity rhs)
				{
					String FirstPrice = "" + lhs.getPosition();
					String SecondPrice = "" + rhs.getPosition();
					return FirstPrice.compareTo(SecondPrice);
				}
			});
		}
	}
	
	/**
	 * Adds the attraction counts of at most the first two categories. Categories holding 4, 3 and
	 * 5 attractions give "7", one category with 4 gives "4", and no categories give "0".
	 */
	private String getKeysightsCount(int i,int j)
	{
		int count = 0;
		if (FragmentUtil.city.recomendation.get(i).location.get(j).getCategories().size() > 0)
		{
			count = FragmentUtil.city.recomendation.get(i).location.get(j).getCategories().get(0).getAttractionsEntity().size();
			if (FragmentUtil.city.recomendation.get(i).location.get(j).getCategories().size() >1)
			{
				count += FragmentUtil.city.recomendation.get(i).location.get(j).getCategories().get(1).getAttractionsEntity().size();
			}
		}
		return String.valueOf(count);
	}

	/**
	 * The dialog cannot be dismissed by back or outside taps. Its OK button hides the loading
	 * widgets and shows the offline text, whichever message was passed in.
	 */
	private void openAlertDialog(String information)
	{
		final Dialog customDialog = new Dialog(getActivity());
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
		TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
		Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
		tvinformation.setText("" + information);
		dismissButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				customDialog.dismiss();
				recomendationProgressBar.setVisibility(View.INVISIBLE);
				guiddooLogo.setVisibility(View.INVISIBLE);
				noDataAvailable.setVisibility(View.VISIBLE);
				noDataAvailable.setText("You are offline. Please check your Internet Connection.");
			}
		});
		customDialog.show();
		customDialog.setCancelable(false);
	}
	
	/**
	 * Case-insensitive substring match on location names, with both sides uppercased in
	 * Locale.ENGLISH. "sophia" becomes "SOPHIA" and matches "Hagia Sophia"; an empty string
	 * matches every location.
	 */
	public void filterList(String value)
	{
		try
		{
			String s = value.toUpperCase(Locale.ENGLISH);
			
			// Both static lists are replaced with new lists. An exception partway through leaves
			// them holding only the matches found so far.
			recomendationPoJolist = new ArrayList<RecomendationPoJo>();
			recomendationPoJolist.clear();
			attractionLocationPoJolist = new ArrayList<AttractionLocationPoJo>();
			attractionLocationPoJolist.clear();
			
			for (int i = 0; i < FragmentUtil.city.recomendation.size(); i++)
			{
				for (int j = 0; j < FragmentUtil.city.recomendation.get(i).location.size(); j++)
				{
					AttractionLocationPoJo objAttractionLocation = new AttractionLocationPoJo();
					if (FragmentUtil.city.recomendation.get(i).location.get(j).getLocation_Name()
							.toUpperCase(Locale.ENGLISH).contains(s))
					{
						objRecomedation = new RecomendationPoJo(FragmentUtil.city.recomendation.get(i).location.get(j).getLocation_Name(),
								FragmentUtil.city.recomendation.get(i).location.get(j).getThumbnail_Path(), getKeysightsCount(i, j),
								FragmentUtil.city.recomendation.get(i).location.get(j).getIsFromViator(), FragmentUtil.city.recomendation
										.get(i).location.get(j).getAudio_Path());
						
						recomendationPoJolist.add(objRecomedation);
						objAttractionLocation.setRecomendationPosition(i);
						objAttractionLocation.setLocationPosition(j);
						attractionLocationPoJolist.add(objAttractionLocation);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Parses a server response off the main thread; the list is built only if
	 * TopRecomendationParsing reports success.
	 */
	public class getCityDataParsing extends AsyncTask<String, Void, Boolean>
	{
		String Response;
		
		@Override
		protected Boolean doInBackground(String... params)
		{
			// Keeps the last argument; the caller passes exactly one response string.
			for (String JSON : params)
			{
				Response = JSON;
			}
			objTimeStamp.compareTimeStamp(Response, getActivity());
			boolean status = TopRecomendationParsing.cityDataParsing(Response);
			return status;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			if (result)
			{
				recomendationProgressBar.setVisibility(View.INVISIBLE);
				guiddooLogo.setVisibility(View.INVISIBLE);
				loadRecomendationList();
			}
			super.onPostExecute(result);
		}
	}
	
	public class loadRecomendationList extends AsyncTask<Void, Void, Void>
	{
		
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// An empty city gives no adapter; the no-city-data message is shown instead.
			if (recomendationPoJolist.size() != 0)
			{
				listadapter = new AttractionListAdapter(getActivity().getApplicationContext(),
						R.layout.fragment_recomendation_adapter, recomendationPoJolist);
				recomedationList.setAdapter(listadapter);
				noCityData.setVisibility(View.INVISIBLE);
			}
			else
			{
				noCityData.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected Void doInBackground(Void... params)
		{
			// Builds the unfiltered list: every location of every recommendation, in nested (i, j)
			// order.
			recomendationPoJolist = new ArrayList<RecomendationPoJo>();
			attractionLocationPoJolist = new ArrayList<AttractionLocationPoJo>();
			
			for (int i = 0; i < FragmentUtil.city.recomendation.size(); i++)
			{
				for (int j = 0; j < FragmentUtil.city.recomendation.get(i).location.size(); j++)
				{
					AttractionLocationPoJo objAttractionLocation = new AttractionLocationPoJo();
					objRecomedation = new RecomendationPoJo(FragmentUtil.city.recomendation.get(i).location.get(j).getLocation_Name(),
							FragmentUtil.city.recomendation.get(i).location.get(j).getThumbnail_Path(), getKeysightsCount(i, j),
							FragmentUtil.city.recomendation.get(i).location.get(j).getIsFromViator(), FragmentUtil.city.recomendation
									.get(i).location.get(j).getAudio_Path());
					
					recomendationPoJolist.add(objRecomedation);
					objAttractionLocation.setRecomendationPosition(i);
					objAttractionLocation.setLocationPosition(j);
					attractionLocationPoJolist.add(objAttractionLocation);
				}
				
			}
			return null;
		}
	}
	
	/**
	 * Collects two sets of image paths. One set is the files in the city's Images folder, added to
	 * imagePathList. The other is every image path the parsed city data refers to: the background,
	 * place-of-interest icons, recommendation icons and location backgrounds. It then prints the
	 * size of each set.
	 */
	public class deleteUnusedImages extends AsyncTask<Void, Void, Void>
	{
		File[] listFile;
		ArrayList<String> serverImagelist = new ArrayList<String>();
		
		@Override
		protected Void doInBackground(Void... params)
		{
			String cityName = LocalData.getInstance().getCITY_NAME();
			String ImageFolder = AppConstants.SDCARD_PATH + cityName + "/Images";
			File imageFile = new File(ImageFolder);
			int i;
			// If the folder is missing or is not a directory, imagePathList is left unchanged.
			if (imageFile.isDirectory())
			{
				listFile = imageFile.listFiles();
				
				for (i = 0; i < listFile.length; i++)
				{
					
					imagePathList.add(listFile[i].getAbsolutePath());
					System.out.println("**imagePath=" + listFile[i].getAbsolutePath());
				}
			}
			System.out.println("**imagePathList size =" + imagePathList.size());
			
			serverImagelist.add(FragmentUtil.city.getBackground_Image_Path());
			for (i = 0; i < FragmentUtil.city.placesOfInterest.size(); i++)
			{
				
				serverImagelist.add(FragmentUtil.city.placesOfInterest.get(i).getIcon_Path());
			}
			for (i = 0; i < FragmentUtil.city.recomendation.size(); i++)
			{
				serverImagelist.add(FragmentUtil.city.recomendation.get(i).getIcon_Path());
				for (int j = 0; j < FragmentUtil.city.recomendation.get(i).location.size(); j++)
				{
					serverImagelist.add(FragmentUtil.city.recomendation.get(i).location.get(j).getBackground_Path());
				}
				
			}
			System.out.println("**serverImagelist size =" + serverImagelist.size());
			return null;
		}
		
	}
	
}
