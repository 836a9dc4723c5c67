/*
 * Pages through a fixed number of images by building a LocationImageStateDetail fragment for each
 * position index. The page count is set once in the constructor. As a FragmentStatePagerAdapter,
 * it may destroy off-screen fragments and keep only their saved state.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.LocationImageStateDetail;

public class AttractionViewpagerImagesAdapter extends FragmentStatePagerAdapter {

	private final int mSize;

	public AttractionViewpagerImagesAdapter(FragmentManager fm, int size) {
		super(fm);
		mSize = size;
	}

	@Override
	public Fragment getItem(int position) {
		return LocationImageStateDetail.newInstance(position);
	}

	@Override
	public int getCount() {
		return mSize;
	}

}
