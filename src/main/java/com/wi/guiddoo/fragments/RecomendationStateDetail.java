package com.wi.guiddoo.fragments;

import android.support.v4.app.Fragment;

/**
 * Placeholder until its issue (travel guides) builds the screen.
 */
public class RecomendationStateDetail extends Fragment {

	public static int selectedPosition;
}
