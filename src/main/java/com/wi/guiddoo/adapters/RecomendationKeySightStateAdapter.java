/*
 * Supplies a ViewPager with size pages, each a RecomendationStateDetail made for its position.
 * FragmentStatePagerAdapter keeps only nearby pages alive and saves the state of the others.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.RecomendationStateDetail;

/**
 * The pictures of an attraction or key sight, one page each.
 */
public class RecomendationKeySightStateAdapter extends FragmentStatePagerAdapter {

	/**
	 * The page count is fixed at construction. Changing the picture list afterwards does not
	 * change it.
	 */
	private final int size;

	public RecomendationKeySightStateAdapter(FragmentManager fm, int size) {
		super(fm);
		this.size = size;
	}

	@Override
	public Fragment getItem(int position) {
		return RecomendationStateDetail.newInstance(position);
	}

	@Override
	public int getCount() {
		return size;
	}
}
