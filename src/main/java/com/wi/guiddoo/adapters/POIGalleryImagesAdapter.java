/*
 * Feeds a pager with a page count fixed at construction. Each page is a
 * PlacesOfInterestGalleryDetail fragment created for its position index, and
 * FragmentStatePagerAdapter creates and releases these fragments as the user pages.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.PlacesOfInterestGalleryDetail;

public class POIGalleryImagesAdapter extends FragmentStatePagerAdapter {

	private final int mSize;

	public POIGalleryImagesAdapter(FragmentManager fm, int size) {
		super(fm);
		mSize = size;
	}

	@Override
	public Fragment getItem(int position) {
		return PlacesOfInterestGalleryDetail.newInstance(position);
	}

	@Override
	public int getCount() {
		return mSize;
	}
}
