/*
 * Loads the current city's tours and activities from the server and lists them. onCreateView
 * checks the network, then requests GetToursandActivities with LocalData's city id. On success the
 * static FragmentUtil.BMGToursList and positionMap are cleared and the parser's results are read
 * from BMGToursList. showTours turns each entry into a row model in the same order, so one tap
 * position indexes both. Every failure ends in showMessage.
 */
package com.wi.guiddoo.fragments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import com.wi.guiddoo.adapters.ToursActivitiesListAdapter;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.BMGToursandActivities;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

/**
 * The Tours &amp; Activities tab: the city's tours, loaded into FragmentUtil.BMGToursList; a tap
 * opens the tour.
 */
public class BeMyGuide extends Fragment {

	/** Tour name to its index in FragmentUtil.BMGToursList. */
	public static Map<String, String> positionMap = new HashMap<String, String>();

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_be_my_guide, container, false);
		AppController.getInstance().trackScreenView("Tours and Activities");
		// Offline, no request is made and only the message is shown.
		if (!InternetConnection.isNetworkAvailable(getActivity())) {
			showMessage("You are offline. Please check your Internet Connection.");
			return view;
		}
		new AsyncHttpClient().get(AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/GetToursandActivities?cityid="
				+ LocalData.getInstance().getCITY_ID(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Both shared collections are cleared before parsing, so entries from an earlier
				// load cannot remain beside the new ones.
				FragmentUtil.BMGToursList.clear();
				positionMap.clear();
				// A false result from the parser and a parse that yields no tours both give the
				// same no-data message.
				if (!BMGToursandActivities.getBMGToursandActivitiesdata(new String(response)) || FragmentUtil.BMGToursList.isEmpty()) {
					showMessage("No tour or activity found for this city.");
				} else {
					showTours();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				showMessage("The server is not responding at the moment. Please try again later.");
			}
		});
		return view;
	}

	private void showTours() {
		final List<ToursAndActivitiesPoJo> tours = new ArrayList<ToursAndActivitiesPoJo>();
		for (int i = 0; i < FragmentUtil.BMGToursList.size(); i++) {
			BMGToursandActivitiesEntity tour = FragmentUtil.BMGToursList.get(i);
			// Any price containing "Upon Request" becomes "0.00". For example, "Upon Request"
			// shows as "0.00", while "45.00" passes through unchanged.
			String price = tour.getAdultPrice().contains("Upon Request") ? "0.00" : tour.getAdultPrice();
			// An empty rating counts as 0; otherwise the text is parsed as a float, so "4.5" gives
			// 4.5.
			float rating = tour.getRating().isEmpty() ? 0 : Float.parseFloat(tour.getRating());
			tours.add(new ToursAndActivitiesPoJo(tour.getThumbnailImage(), tour.getTourId(), tour.getTourName(), tour.getTourName(),
					tour.getCurrency(), rating, tour.getWebsite(), tour.getThumbnailImage(), price, tour.getMinimum_Adults(),
					tour.getIsFromViator(), tour.getProviderLogo(), ""));
			// Each name maps to its index as a string, so the third tour maps to "2". With
			// duplicate names the later index wins.
			positionMap.put(tour.getTourName(), String.valueOf(i));
		}
		view.findViewById(R.id.fragment_be_my_guide_progress_bar_guiddoo_logo).setVisibility(View.GONE);
		view.findViewById(R.id.be_my_guide_adapter_no_data).setVisibility(View.GONE);
		ListView list = (ListView) view.findViewById(R.id.fragment_be_my_guide_list);
		list.setAdapter(new ToursActivitiesListAdapter(getActivity(), R.layout.fragment_be_my_guide_adapter, tours));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				// Position indexes both tours and BMGToursList, because tours was filled from that
				// list in the same order.
				FragmentUtil.changeFragment(getActivity(), new BeMyGuideDetail(tours.get(position), position, FragmentUtil.BMGToursList.get(position)));
			}
		});
	}

	/**
	 * Hides the loading logo and writes the text into the no-data view; showTours hides that view
	 * instead.
	 */
	private void showMessage(String text) {
		view.findViewById(R.id.fragment_be_my_guide_progress_bar_guiddoo_logo).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.be_my_guide_adapter_no_data)).setText(text);
	}
}
