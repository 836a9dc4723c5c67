package com.wi.guiddoo.fragments;

import java.util.HashMap;
import java.util.Map;

import android.support.v4.app.Fragment;

/**
 * Placeholder for the Tours & Activities tab until its issue (tours) builds the screen.
 */
public class BeMyGuide extends Fragment {

	public static Map<String, String> positionMap = new HashMap<String, String>();
}
