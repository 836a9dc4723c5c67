package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Placeholder until its issue (travel guides) builds the rows.
 */
public class RecomendationKeySightStateAdapter extends FragmentStatePagerAdapter {

	private final int size;

	public RecomendationKeySightStateAdapter(FragmentManager fm, int size) {
		super(fm);
		this.size = size;
	}

	@Override
	public Fragment getItem(int position) {
		return new Fragment();
	}

	@Override
	public int getCount() {
		return size;
	}
}
