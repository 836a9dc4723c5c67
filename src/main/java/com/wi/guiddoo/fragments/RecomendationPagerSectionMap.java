/*
 * Shows a name and a latitude, longitude pair, and on a tap hands a geo URI to whichever app
 * handles it.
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
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.GuiddooLog;

/**
 * Where a place is: its name and position, and a button that shows it in the device's maps app.
 */
public class RecomendationPagerSectionMap extends Fragment {

	/**
	 * Set only by the three-argument constructor; the no-argument one leaves 0.0, 0.0 and a null
	 * name.
	 */
	private double latitude;
	private double longitude;
	private String name;

	public RecomendationPagerSectionMap() {
	}

	public RecomendationPagerSectionMap(double latitude, double longitude, String name) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recomendation_pager_section_map, container, false);
		((TextView) view.findViewById(R.id.information_heading)).setText(name);
		((TextView) view.findViewById(R.id.map_position)).setText(latitude + ", " + longitude);
		view.findViewById(R.id.map_open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Example: 1.29, 103.85 and "Map" give "geo:1.29,103.85?q=1.29,103.85(Map)".
					// The q part places a labelled pin, and Uri.encode escapes spaces or brackets
					// in the name.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + ","
							+ longitude + "(" + Uri.encode(name) + ")")));
				} catch (ActivityNotFoundException e) {
					// Thrown when no installed app handles the geo intent; a toast is shown
					// instead of a crash.
					GuiddooLog.doToast(getActivity(), "No maps app is installed");
				}
			}
		});
		return view;
	}
}
