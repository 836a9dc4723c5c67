/*
 * Fills a list with the reviews of the place last stored by PlacesOfInterestInfo, one row per
 * review through POIReviewsAdapter.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wi.guiddoo.adapters.POIReviewsAdapter;
import com.wi.guiddoo.hagiasophia.R;

/**
 * The Reviews tab of a place.
 */
public class PlacesOfInterestReviews extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast holds only because the layout's root element is a ListView.
		ListView list = (ListView) inflater.inflate(R.layout.fragment_places_of_interest_reviews, container, false);
		list.setAdapter(new POIReviewsAdapter(getActivity(), R.layout.fragment_places_of_interest_review_adapter,
				PlacesOfInterestInfo.guiddooPlacesofInterestObj.reviews));
		return list;
	}
}
