/*
 * Builds one page of the attraction pager. A fragment made with an index shows the picture of the
 * entry at that index in AttractionPager.attractionPoJolist. Its text view shows that entry's
 * text, information, link and contact, one per line.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.AttractionPagerPoJo;

/**
 * One page of AttractionPager: the attraction's picture, name, information, link and phone.
 */
public class AttractionDetail extends Fragment {

	/**
	 * The index goes into the arguments bundle under "num", so a fragment that the system
	 * recreates with the no-argument constructor still finds its entry.
	 */
	public static AttractionDetail newInstance(int num) {
		AttractionDetail fragment = new AttractionDetail();
		Bundle args = new Bundle();
		args.putInt("num", num);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_attraction_detail, container, false);
		// The shared list is read here, when the view is built, so the index must be within the
		// list's size at that moment.
		AttractionPagerPoJo attraction = AttractionPager.attractionPoJolist.get(getArguments().getInt("num"));
		((ImageView) view.findViewById(R.id.attraction_detail_image)).setImageResource(attraction.getImageId());
		((TextView) view.findViewById(R.id.attraction_detail_text)).setText(attraction.getStrAttractionText() + "\n"
				+ attraction.getStrInfo() + "\n" + attraction.getStrURL() + "\n" + attraction.getContact());
		return view;
	}
}
