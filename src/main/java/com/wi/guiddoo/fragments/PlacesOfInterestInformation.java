/*
 * Builds one text block from the shared place's fields, with one labelled line per non-empty
 * value, and shows it in the typeface held by Drawer.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.entity.PlacesOfInterestTimingEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;

/**
 * The Information tab of a place: address, timings, cost and the kind of place, each line only
 * when the place has it.
 */
public class PlacesOfInterestInformation extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_places_of_interest_information, container, false);
		GuiddooPlacesOfInterest place = PlacesOfInterestInfo.guiddooPlacesofInterestObj;
		StringBuilder text = new StringBuilder();
		// The order of these calls is the order of the lines on screen.
		line(text, "Address", place.getAddress());
		line(text, "Timing", place.getTiming());
		// Adds one "Open" line per timing entry; an empty list adds none.
		for (PlacesOfInterestTimingEntity timing : place.timings) {
			line(text, "Open", timing.getTimings());
		}
		line(text, "Cost", place.getCost());
		line(text, "Cost for two", place.getCostForTwoPeople());
		line(text, "Cuisine", place.getCuisine());
		line(text, "Massage type", place.getMassageType());
		line(text, "Music type", place.getMusicType());
		line(text, "Shopping type", place.getShoppingType());
		TextView information = (TextView) view.findViewById(R.id.places_of_interest_information_text);
		// Trim drops the blank line left after the last entry. Example: a place with only the
		// address "1 Main St" gives "Address: 1 Main St".
		information.setText(text.length() == 0 ? "No information available." : text.toString().trim());
		information.setTypeface(Drawer.latoRegular);
		return view;
	}

	/**
	 * Skips null and empty values, so a missing field leaves no label behind; each kept line ends
	 * with a blank line as a separator.
	 */
	private static void line(StringBuilder text, String label, String value) {
		if (value != null && !value.isEmpty()) {
			text.append(label).append(": ").append(value).append("\n\n");
		}
	}
}
