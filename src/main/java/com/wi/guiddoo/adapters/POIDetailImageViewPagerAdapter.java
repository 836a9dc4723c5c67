/*
 * Feeds a pager with a fixed number of pages, given to the constructor. Each page is an
 * AttractionDetail fragment built for its position, and FragmentStatePagerAdapter creates and
 * drops these fragments as the pages scroll.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.AttractionDetail;

public class POIDetailImageViewPagerAdapter extends FragmentStatePagerAdapter {
	private final int mSize;

	public POIDetailImageViewPagerAdapter(FragmentManager fm, int size) {
		super(fm);
		mSize = size;
	}

	@Override
	public Fragment getItem(int position) {
		return AttractionDetail.newInstance(position);
	}

	@Override
	public int getCount() {
		return mSize;
	}

}
