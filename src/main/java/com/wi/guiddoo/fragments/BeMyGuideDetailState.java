package com.wi.guiddoo.fragments;

import android.support.v4.app.Fragment;

/**
 * Placeholder until its issue (tours) builds the screen.
 */
public class BeMyGuideDetailState extends Fragment {

	public static BeMyGuideDetailState newInstance(int num) {
		return new BeMyGuideDetailState();
	}
}
