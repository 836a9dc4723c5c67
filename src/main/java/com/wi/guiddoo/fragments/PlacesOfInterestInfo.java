package com.wi.guiddoo.fragments;

import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;

import android.support.v4.app.Fragment;

/**
 * Placeholder until its issue (places of interest) builds the screen.
 */
public class PlacesOfInterestInfo extends Fragment {

	public static GuiddooPlacesOfInterest guiddooPlacesofInterestObj;

	public PlacesOfInterestInfo(GuiddooPlacesOfInterest place) {
		guiddooPlacesofInterestObj = place;
	}
}
