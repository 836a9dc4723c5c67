/*
 * Drives a two-tab pager with a CompletedDownloads page at position 0 and an OnGoingDownloads page
 * at position 1. Any other position also yields CompletedDownloads. Titles come from CONTENT and
 * are upper-cased with Locale.US.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.CompletedDownloads;
import com.wi.guiddoo.fragments.OnGoingDownloads;

import java.util.Locale;

public class MyAudioBaseAdapter extends FragmentStatePagerAdapter {

	private static final String[] CONTENT = new String[] {
			"Completed Downloads", "Ongoing Downloads" };

	public MyAudioBaseAdapter(FragmentManager fm) {
		super(fm);

	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new CompletedDownloads();
			break;
		case 1:
			fragment = new OnGoingDownloads();

			break;
		default:
			fragment = new CompletedDownloads();
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Position 1 gives "ONGOING DOWNLOADS", and the modulo maps position 2 back to "COMPLETED
		// DOWNLOADS".
		return CONTENT[position % CONTENT.length].toUpperCase(Locale.US);
	}
}
