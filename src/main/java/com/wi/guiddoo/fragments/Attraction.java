/*
 * Shows the city's places-of-interest categories. On creation it checks the network, then asks the
 * GetPlacesOfInterest service about the current city id. On success it clears the place lists kept
 * in LocalData and FragmentUtil and lists the categories parsed from the reply. A tap stores the
 * chosen category in the static selectedCategory and opens AttractionRestaurant. Every message
 * goes to one text view, which is hidden once categories arrive.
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
import com.wi.guiddoo.adapters.PlacesOfInterestListAdapter;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.PlacesOfInterestCategories;
import com.wi.guiddoo.pojo.AttractionPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

/**
 * The Places of Interest tab: the categories of the city's places; a tap opens the places of
 * that category.
 */
public class Attraction extends Fragment {

	/** "Restaurants", "Shopping" (the "Malls" of the data), "NightLife" or "Spa". */
	public static String selectedCategory;

	/**
	 * The root view is kept so that the async callbacks and helpers can find child views after
	 * onCreateView has returned.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_attraction, container, false);
		AppController.getInstance().trackScreenView("Places of Interest");
		// When offline, no request is made, and the layout shows only the message.
		if (!InternetConnection.isNetworkAvailable(getActivity())) {
			showMessage("You are offline. Please check your Internet Connection.");
			return view;
		}
		// The reply arrives later on a callback, while the view is returned at once, so the list
		// stays empty until onSuccess runs.
		new AsyncHttpClient().get(AppConstants.SERVER + "/WebServicepublished1/Service.svc/GetPlacesOfInterest?cityid="
				+ LocalData.getInstance().getCITY_ID(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// the places kept for the previous city are dropped; AttractionRestaurant loads them again
				LocalData.getInstance().setPLACES_OF_INTEREST_JSON("");
				FragmentUtil.restaurantResultsList.clear();
				FragmentUtil.mallsResultsList.clear();
				FragmentUtil.nightLifeResultsList.clear();
				FragmentUtil.spaResultsList.clear();
				showCategories(PlacesOfInterestCategories.getCategories(new String(response)));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				// Every failure shows the same message, whatever its status code.
				showMessage("The server is not responding at the moment. Please try again later.");
			}
		});
		return view;
	}

	private void showCategories(List<String> categories) {
		// An empty category list leaves the message view visible with the no-places text and sets
		// no adapter.
		if (categories.isEmpty()) {
			showMessage("No places of interest found for this city.");
			return;
		}
		view.findViewById(R.id.fragment_attraction_message).setVisibility(View.GONE);
		final List<AttractionPoJo> rows = new ArrayList<AttractionPoJo>();
		for (String category : categories) {
			// The data name "Malls" is shown as "Shopping". Since selectedCategory is read from
			// this text, a tap on that row stores "Shopping", not "Malls".
			rows.add(new AttractionPoJo(category.equals("Malls") ? "Shopping" : category, R.drawable.bg_no_img_300sqp));
		}
		ListView list = (ListView) view.findViewById(R.id.fragment_attraction_list);
		list.setAdapter(new PlacesOfInterestListAdapter(getActivity(), R.layout.fragment_attraction_adapter, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				// selectedCategory is a static field, so the choice outlives this fragment and is
				// shared by every instance.
				selectedCategory = rows.get(position).getStrAttractionText();
				FragmentUtil.changeFragment(getActivity(), new AttractionRestaurant());
			}
		});
	}

	/**
	 * Only the text changes; the message view stays visible unless showCategories has already
	 * hidden it.
	 */
	private void showMessage(String text) {
		((TextView) view.findViewById(R.id.fragment_attraction_message)).setText(text);
	}
}
