package com.wi.guiddoo.fragments;

import android.support.v4.app.Fragment;

/**
 * Placeholder until its issue (tours) builds the screen.
 */
public class BeMyGuideMultiVendor extends Fragment {
}
