/*
 * Builds the screen of one place from the static place object: heading and rating text, a picture
 * pager that starts on thumbnails, and a tab pager. The constructor that takes a place stores it
 * in the static field, and the page fragments and tabs then read it from there, so it has to run
 * before any of them create their views. The gallery button swaps the same picture pager over to
 * the larger pictures once.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.TabPageIndicator;
import com.wi.guiddoo.adapters.POIGalleryImagesAdapter;
import com.wi.guiddoo.adapters.POIItemTabAdapter;
import com.wi.guiddoo.adapters.POIThumbnailImageViewPagerAdapter;
import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.hagiasophia.R;

/**
 * One place of interest: its name and rating, its pictures (thumbnails, or the gallery of its
 * larger pictures) and the tabs of POIItemTabAdapter.
 */
public class PlacesOfInterestInfo extends Fragment {

	/** The place shown; the tabs read it. */
	public static GuiddooPlacesOfInterest guiddooPlacesofInterestObj;

	/**
	 * Leaves the static place as it already is.
	 */
	public PlacesOfInterestInfo() {
	}

	/**
	 * Replaces the place for every page and tab that reads the static field, including any still
	 * on screen.
	 */
	public PlacesOfInterestInfo(GuiddooPlacesOfInterest place) {
		guiddooPlacesofInterestObj = place;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_places_of_interest_info, container, false);
		((TextView) view.findViewById(R.id.information_heading)).setText(guiddooPlacesofInterestObj.getPlaceofInterst());
		((TextView) view.findViewById(R.id.places_of_interest_info_rating)).setText("★ " + guiddooPlacesofInterestObj.getRating());
		final ViewPager pictures = (ViewPager) view.findViewById(R.id.places_of_interest_info_pager);
		final CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.places_of_interest_info_indicator);
		// One page per thumbnail path; the indicator draws one dot per page.
		pictures.setAdapter(new POIThumbnailImageViewPagerAdapter(getChildFragmentManager(), guiddooPlacesofInterestObj.thumbnailPath.size()));
		indicator.setViewPager(pictures);
		final Button gallery = (Button) view.findViewById(R.id.places_of_interest_info_gallery);
		// Hidden when the place has no larger pictures, since the gallery would have no pages.
		gallery.setVisibility(guiddooPlacesofInterestObj.backgroundPath.isEmpty() ? View.GONE : View.VISIBLE);
		gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The indicator is bound again so its dots follow the gallery's page count, and
				// the button is hidden so the swap happens once per view.
				pictures.setAdapter(new POIGalleryImagesAdapter(getChildFragmentManager(), guiddooPlacesofInterestObj.backgroundPath.size()));
				indicator.setViewPager(pictures);
				gallery.setVisibility(View.GONE);
			}
		});
		ViewPager tabs = (ViewPager) view.findViewById(R.id.places_of_interest_info_tab_pager);
		// The child fragment manager ties the tab fragments to this fragment's lifecycle.
		tabs.setAdapter(new POIItemTabAdapter(getChildFragmentManager()));
		((TabPageIndicator) view.findViewById(R.id.places_of_interest_info_tabs)).setViewPager(tabs);
		return view;
	}
}
