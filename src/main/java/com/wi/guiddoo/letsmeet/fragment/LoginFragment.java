package com.wi.guiddoo.letsmeet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wi.guiddoo.fragments.RecomendationPagerSection;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.FragmentUtil;

/**
 * Asks a guest to log in before meeting other travellers; the login is the Let's Meet one, which
 * then opens the search when callSearch is set.
 */
public class LoginFragment extends Fragment {

	private boolean callSearch;

	/**
	 * The system uses this constructor on recreation. It leaves callSearch false.
	 */
	public LoginFragment() {
	}

	public LoginFragment(boolean callSearch) {
		this.callSearch = callSearch;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		((TextView) view.findViewById(R.id.information_heading)).setText("Let's Meet");
		view.findViewById(R.id.login_facebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is read here and passed on along with callSearch. A new
				// RecomendationPagerSection is made only to run its login prompt.
				FragmentActivity activity = getActivity();
				FragmentUtil.fragmentBackStackNavigation(activity);
				new RecomendationPagerSection().askUserToLoginviaSocialMedia("Let's Meet", activity, callSearch);
			}
		});
		return view;
	}
}
