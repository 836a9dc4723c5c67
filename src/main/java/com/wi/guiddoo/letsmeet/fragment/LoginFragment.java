package com.wi.guiddoo.letsmeet.fragment;

import android.support.v4.app.Fragment;

/**
 * Placeholder until its issue (Let's Meet) builds the screen.
 */
public class LoginFragment extends Fragment {

	public LoginFragment(boolean callSearch) {
	}
}
