/*
 * Shows one picture of the tour in FragmentUtil.BMGTour. newInstance stores the picture's index,
 * and onCreateView loads that entry of bmgTourImages through ImageUtil, with a no-image drawable
 * as the fallback.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;

/**
 * One picture page of the tour shown (FragmentUtil.BMGTour).
 */
public class BeMyGuideDetailState extends Fragment {

	public static BeMyGuideDetailState newInstance(int num) {
		BeMyGuideDetailState fragment = new BeMyGuideDetailState();
		Bundle args = new Bundle();
		args.putInt("num", num);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_location_pager_adapter, container, false);
		// The index is applied to the tour that is current when the view is built, so it must fall
		// within that tour's bmgTourImages.
		ImageUtil.displayImage(FragmentUtil.BMGTour.bmgTourImages.get(getArguments().getInt("num")).getImagePath(),
				(ImageView) view.findViewById(R.id.fragment_location_image_pager_adapter_background), getActivity(), R.drawable.bg_no_img_900dp);
		return view;
	}
}
