package com.wi.guiddoo.fragments;

import android.support.v4.app.Fragment;

/**
 * Placeholder until its issue (travel tools) builds the screen.
 */
public class InformationWeather extends Fragment {
}
