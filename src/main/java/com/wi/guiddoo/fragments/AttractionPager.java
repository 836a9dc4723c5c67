/*
 * Shows a swipeable pager of attraction pages with a circle indicator under it. onCreateView
 * inflates the layout and init looks up the pager and the indicator. onViewCreated then refills
 * the shared static list with two fixed entries and builds the adapter from that list's size.
 * onDestroyView sets the list, the adapter and the root view back to null.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.adapters.POIDetailImageViewPagerAdapter;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.AttractionPagerPoJo;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

public class AttractionPager extends Fragment {

	private View view;
	private ViewPager attractionViewPager;
	/**
	 * Static and public, so other classes can reach it; it is null before onViewCreated runs and
	 * again after onDestroyView.
	 */
	public static List<AttractionPagerPoJo> attractionPoJolist = null;
	private AttractionPagerPoJo attractionPoJo;
	private POIDetailImageViewPagerAdapter myAdapter = null;
	private CirclePageIndicator AttractionIndicator;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_attraction_pager, container,
				false);
		init();
		return view;
	}

	private void init() {

		attractionViewPager = (ViewPager) view
				.findViewById(R.id.fragment_attraction_pager_layout_pager);
		AttractionIndicator = (CirclePageIndicator) view
				.findViewById(R.id.fragment_attraction_pager_layout_pager_indicator);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		attractionPoJolist = new ArrayList<AttractionPagerPoJo>();

		attractionPoJo = new AttractionPagerPoJo("Marina Bay Sands",
				"http://www.google.com", "information",
				R.drawable.bg_no_img_900dp , "5550100000");
		attractionPoJolist.add(attractionPoJo);

		attractionPoJo = new AttractionPagerPoJo("Marina Bay Mountains",
				"http://www.google.com", "information",
				R.drawable.bg_no_img_900dp , "5550100000");
		attractionPoJolist.add(attractionPoJo);

		// The adapter gets only the page count (two here), not the entries themselves; the child
		// fragment manager keeps its pages nested inside this fragment.
		myAdapter = new POIDetailImageViewPagerAdapter(
				getChildFragmentManager(), attractionPoJolist.size());
		attractionViewPager.setAdapter(myAdapter);
		// Bound after setAdapter, because the indicator reads the page count from the pager's
		// adapter.
		AttractionIndicator.setViewPager(attractionViewPager);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		GuiddooLog.doLog("AttractionPager", "AttractionPager-onDestroyView");
		attractionPoJolist = null;
		myAdapter = null;
		view = null;
	}

}
