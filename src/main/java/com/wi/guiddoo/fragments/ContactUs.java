package com.wi.guiddoo.fragments;

import android.support.v4.app.Fragment;

/**
 * Placeholder until its issue (accounts) builds the screen.
 */
public class ContactUs extends Fragment {
}
