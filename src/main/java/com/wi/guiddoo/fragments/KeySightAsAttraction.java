/*
 * Fetches the current city's data, finds the location named AppConstants.LOCATION_NAME in it and
 * shows that location. After TopRecomendationParsing.cityDataParsing succeeds, findLocation
 * searches FragmentUtil.city. showLocation lists one horizontal strip per category, and a location
 * with no categories goes to showSoloSight as one tappable row. Being offline, a failed request, a
 * failed parse and an unknown name all end in showMessage, which hides both progress views.
 */
package com.wi.guiddoo.fragments;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.adapters.AttractionListAdapter;
import com.wi.guiddoo.adapters.RecomendationListAdapter;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.entity.RecomendationEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.TopRecomendationParsing;
import com.wi.guiddoo.pojo.RecomendationHorizontalListPoJo;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

/**
 * The Travel Guides tab of a location search (AppConstants.LOCATION_NAME): the searched
 * location's categories, each with a strip of its attractions and key sights; a location without
 * categories is one row, as the city's Travel Guides list shows it.
 */
public class KeySightAsAttraction extends Fragment {

	private View view;
	private TextView message;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_recomendation, container, false);
		message = (TextView) view.findViewById(R.id.fragment_recommendation_data_not_available);
		message.setTypeface(Drawer.latoRegular);
		// Offline, no request starts and only the message is shown.
		if (!InternetConnection.isNetworkAvailable(getActivity())) {
			showMessage("You are offline. Please check your Internet Connection.");
			return view;
		}
		// The request uses LocalData's city id, so the searched location is found only if it
		// belongs to that city.
		new AsyncHttpClient().get(AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/GetCityData?cityid="
				+ LocalData.getInstance().getCITY_ID(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// A failed parse and an unknown name both become null here and show the same
				// no-data message.
				LocationEntity location = TopRecomendationParsing.cityDataParsing(new String(response)) ? findLocation() : null;
				if (location == null) {
					showMessage("No data found for " + AppConstants.LOCATION_NAME + ".");
				} else {
					showLocation(location);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				showMessage("The server is not responding at the moment. Please try again later.");
			}
		});
		return view;
	}

	private LocationEntity findLocation() {
		for (RecomendationEntity recomendation : FragmentUtil.city.recomendation) {
			for (LocationEntity location : recomendation.location) {
				// The first match in recommendation order wins, ignoring case, so "old town"
				// matches "Old Town" and later locations with that name are never reached.
				if (location.getLocation_Name().equalsIgnoreCase(AppConstants.LOCATION_NAME)) {
					return location;
				}
			}
		}
		// Returns null when no recommendation holds a location with that name.
		return null;
	}

	private void showLocation(LocationEntity location) {
		view.findViewById(R.id.fragment_recommendation_progress_bar).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.fragment_recomendation_progress_bar_guiddoo_logo).setVisibility(View.INVISIBLE);
		message.setVisibility(View.INVISIBLE);
		// With no categories there are no strips to show, so the location falls back to the single
		// row.
		if (location.categories.size() == 0) {
			showSoloSight(location);
			return;
		}
		List<RecomendationHorizontalListPoJo> rows = new ArrayList<RecomendationHorizontalListPoJo>();
		// Adds one placeholder row per category, so rows and location.categories have the same
		// size when both go to the adapter.
		for (int i = 0; i < location.categories.size(); i++) {
			rows.add(new RecomendationHorizontalListPoJo(R.drawable.bg_no_img_300sqp));
		}
		((ListView) view.findViewById(R.id.fragment_recommendation_list)).setAdapter(new RecomendationListAdapter(getActivity(),
				R.layout.fragment_recomendation_pager_section_list, rows, location.categories, location.getLocation_Name(),
				location.getLatitude(), location.getLongitude()));
	}

	/**
	 * The row and its tap are those of the city's Travel Guides list (Recomendation): the
	 * location's photos, and its Viator page when it comes from Viator.
	 */
	private void showSoloSight(final LocationEntity location) {
		// The single row is built from the location's own name, thumbnail, Viator flag and audio
		// path.
		List<RecomendationPoJo> rows = new ArrayList<RecomendationPoJo>();
		rows.add(new RecomendationPoJo(location.getLocation_Name(), location.getThumbnail_Path(), "0", location.getIsFromViator(),
				location.getAudio_Path()));
		ListView list = (ListView) view.findViewById(R.id.fragment_recommendation_list);
		list.setAdapter(new AttractionListAdapter(getActivity().getApplicationContext(), R.layout.fragment_recomendation_adapter, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				// When the city has any Viator data, the tap opens the city's ViatorCity screen
				// and stops there, whatever the location holds.
				if (FragmentUtil.city.viatorData.size() != 0) {
					FragmentUtil.changeFragment(getActivity(), new ViatorCity());
					return;
				}
				// Otherwise both checks run independently: a location with pictures opens
				// LocationImages, and one whose flag contains "true" then opens ViatorCity for it.
				// With neither, the tap does nothing.
				if (location.locationImages.size() != 0) {
					FragmentUtil.changeFragment(getActivity(), new LocationImages(location));
				}
				if (location.getIsFromViator().contains("true")) {
					FragmentUtil.changeFragment(getActivity(), new ViatorCity(location));
				}
			}
		});
	}

	/**
	 * Hides both progress views and shows the text; the list is left as it is.
	 */
	private void showMessage(String text) {
		view.findViewById(R.id.fragment_recommendation_progress_bar).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.fragment_recomendation_progress_bar_guiddoo_logo).setVisibility(View.INVISIBLE);
		message.setText(text);
	}
}
