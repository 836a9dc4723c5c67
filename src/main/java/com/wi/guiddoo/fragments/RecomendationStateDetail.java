/*
 * Shows one picture of the key-sight list that RecomendationKeySight holds statically. The index
 * from newInstance picks an entry, and ImageUtil loads that entry's background URL with the
 * entry's own fallback image.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.RecomendationKeySightPoJo;
import com.wi.guiddoo.utils.ImageUtil;

/**
 * One picture page of RecomendationKeySight.
 */
public class RecomendationStateDetail extends Fragment {

	/** The category row last tapped in RecomendationPagerSection. */
	public static int selectedPosition;

	/**
	 * The index is kept in the arguments under "num", which survive recreation.
	 */
	public static RecomendationStateDetail newInstance(int num) {
		RecomendationStateDetail fragment = new RecomendationStateDetail();
		Bundle args = new Bundle();
		args.putInt("num", num);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_location_pager_adapter, container, false);
		// The static list must be filled, and the index must lie within it, before the pager
		// builds this page.
		RecomendationKeySightPoJo page = RecomendationKeySight.recomendationKeySightPoJolist.get(getArguments().getInt("num"));
		ImageUtil.displayImage(page.getBackgroundURL(), (ImageView) view.findViewById(R.id.fragment_location_image_pager_adapter_background),
				getActivity(), page.getImageBG());
		return view;
	}
}
