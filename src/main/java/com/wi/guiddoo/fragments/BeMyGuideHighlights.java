/*
 * Shows the highlights text of the tour in FragmentUtil.BMGTour in the Lato regular face, reusing
 * the places-of-interest information layout.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;

/**
 * The highlights of the tour shown.
 */
public class BeMyGuideHighlights extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_places_of_interest_information, container, false);
		TextView highlights = (TextView) view.findViewById(R.id.places_of_interest_information_text);
		// FragmentUtil.BMGTour must already hold the chosen tour; it is read each time the view is
		// built.
		highlights.setText(FragmentUtil.BMGTour.getHighlights());
		highlights.setTypeface(Drawer.latoRegular);
		return view;
	}
}
