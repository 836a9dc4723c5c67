/*
 * Geocodes the current city's name and shows the address found and its latitude and longitude. It
 * adds the local transport text when FragmentUtil.city has one. The parser's list is read as
 * latitude, longitude and address at positions 0, 1 and 2.
 */
package com.wi.guiddoo.fragments;

import java.util.List;

import org.apache.http.Header;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.InformationTransportParsing;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.LocalData;

/**
 * Where the current city is: its address and position, found by geocoding, and how to get
 * around in it when the city's data tells.
 */
public class InformationTransport extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_information_transport, container, false);
		String city = LocalData.getInstance().getCITY_NAME();
		((TextView) view.findViewById(R.id.information_heading)).setText("Transport");
		final TextView details = (TextView) view.findViewById(R.id.information_transport_details);
		// The request starts at once, and the details view stays empty until an answer or a
		// failure arrives.
		new AsyncHttpClient().get(AppConstants.GEOCODE + "/maps/api/geocode/json?sensor=false&address=" + Uri.encode(city),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						List<String> place = InformationTransportParsing.getTransportLocation(new String(response));
						// With fewer than three values the city counts as not found, so nothing is
						// read by index.
						if (place.size() < 3) {
							details.setText("This city could not be found on the map.");
							return;
						}
						// Null and empty transport text both leave the suffix out, so the text
						// then ends at the longitude.
						String transport = FragmentUtil.city.getLocal_Transport();
						details.setText(place.get(2) + "\n\nLatitude " + place.get(0) + ", longitude " + place.get(1)
								+ (transport == null || transport.isEmpty() ? "" : "\n\n" + transport));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
						details.setText("The server is not responding at the moment. Please try again later.");
					}
				});
		return view;
	}
}
