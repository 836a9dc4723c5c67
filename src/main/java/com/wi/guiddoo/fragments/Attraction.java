package com.wi.guiddoo.fragments;

import android.support.v4.app.Fragment;

/**
 * Placeholder for the Places of Interest tab until its issue (places of interest) builds the screen.
 */
public class Attraction extends Fragment {

	public static String selectedCategory;
}
