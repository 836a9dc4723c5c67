/*
 * Lists the reviews of the tour in FragmentUtil.BMGTour through TADetailsReviewAdapter, using the
 * same list layout as the vendor tab.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wi.guiddoo.adapters.TADetailsReviewAdapter;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.FragmentUtil;

/**
 * The reviews of the tour shown.
 */
public class BeMyGuideReviews extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// There is one row per entry of bmgTourReviews, read from the tour that is current when
		// the view is built.
		ListView list = (ListView) inflater.inflate(R.layout.fragment_be_my_guide_tab_list, container, false);
		list.setAdapter(new TADetailsReviewAdapter(getActivity(), R.layout.fragment_be_my_guide_review_adapter, FragmentUtil.BMGTour.bmgTourReviews));
		return list;
	}
}
