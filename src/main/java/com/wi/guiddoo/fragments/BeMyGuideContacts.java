/*
 * Shows the contact number of the tour at BeMyGuideDetail.index in FragmentUtil.BMGToursList.
 * Tapping the call button or the number text opens the phone dialer with that number.
 */
package com.wi.guiddoo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;

public class BeMyGuideContacts extends Fragment {

	private View view;
	private Button contactImage;
	private TextView beMyGuideInfo;
	private TextView placesOfInterestNoData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_places_of_interest_contact,
				container, false);
		init();
		return view;
	}

	private void init() {

		contactImage = (Button) view
				.findViewById(R.id.fragment_places_of_interst_info_button);
		beMyGuideInfo = (TextView) view
				.findViewById(R.id.fragment_places_of_interest_contact_title);
		placesOfInterestNoData = (TextView) view
				.findViewById(R.id.fragment_places_of_interest_no_data);

		// An empty contact shows the no-data message and hides the call button. Otherwise the
		// title shows the number after two spaces of padding.
		if (FragmentUtil.BMGToursList.get(BeMyGuideDetail.index).getContact()
				.equals("")) {
			placesOfInterestNoData.setVisibility(View.VISIBLE);
			contactImage.setVisibility(View.INVISIBLE);
		} else {
			beMyGuideInfo
					.setText("  " + FragmentUtil.BMGToursList.get(BeMyGuideDetail.index)
							.getContact());
		}

		contactImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				forwardCall();

			}
		});

		beMyGuideInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				forwardCall();
			}
		});

	}

	// Calling method
	public void forwardCall() {
		try {
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			// The URI uses the raw contact, not the padded title text. Any exception, such as no
			// app able to handle the intent, becomes a toast instead.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ FragmentUtil.BMGToursList.get(BeMyGuideDetail.index).getContact()));
			startActivity(intent);
		} catch (Exception e) {
			GuiddooLog.doToast(getActivity(),
					"Your Device are not supported for calling");
		}
	}

}
