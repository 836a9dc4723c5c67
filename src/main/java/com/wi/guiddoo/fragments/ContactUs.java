/*
 * Shows the contact screen, whose button opens an e-mail app addressed to the contact_us_email
 * string.
 */
package com.wi.guiddoo.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.GuiddooLog;

/**
 * How to reach the makers of the guide, with a button that writes to them.
 */
public class ContactUs extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
		view.findViewById(R.id.contact_us_write).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// ACTION_SENDTO with a mailto address lets only e-mail apps answer. When none
					// is installed, startActivity throws ActivityNotFoundException and a toast is
					// shown instead.
					startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_us_email))));
				} catch (ActivityNotFoundException e) {
					GuiddooLog.doToast(getActivity(), "No e-mail app is installed");
				}
			}
		});
		return view;
	}
}
