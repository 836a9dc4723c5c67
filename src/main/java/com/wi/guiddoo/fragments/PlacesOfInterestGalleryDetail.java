package com.wi.guiddoo.fragments;

import android.support.v4.app.Fragment;

/**
 * Placeholder until its issue (places of interest) builds the screen.
 */
public class PlacesOfInterestGalleryDetail extends Fragment {

	public static PlacesOfInterestGalleryDetail newInstance(int num) {
		return new PlacesOfInterestGalleryDetail();
	}
}
