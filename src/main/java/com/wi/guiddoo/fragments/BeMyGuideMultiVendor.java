/*
 * Lists the vendors of the tour in FragmentUtil.BMGTour through TAMultiVendorListAdapter, one row
 * per entry in bmgTourVendors.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wi.guiddoo.adapters.TAMultiVendorListAdapter;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.FragmentUtil;

/**
 * The vendors of the tour shown, to compare and book.
 */
public class BeMyGuideMultiVendor extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout's root is the ListView itself, so the inflated view is cast and returned with
		// nothing around it.
		ListView list = (ListView) inflater.inflate(R.layout.fragment_be_my_guide_tab_list, container, false);
		list.setAdapter(new TAMultiVendorListAdapter(getActivity(), R.layout.fragment_be_my_guide_multi_vendor_list_item,
				FragmentUtil.BMGTour.bmgTourVendors));
		return list;
	}
}
