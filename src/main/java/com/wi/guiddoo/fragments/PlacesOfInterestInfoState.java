package com.wi.guiddoo.fragments;

import android.support.v4.app.Fragment;

/**
 * Placeholder until its issue (places of interest) builds the screen.
 */
public class PlacesOfInterestInfoState extends Fragment {

	public static PlacesOfInterestInfoState newInstance(int num) {
		return new PlacesOfInterestInfoState();
	}
}
