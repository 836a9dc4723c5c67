/*
 * Builds the description of the tour held in FragmentUtil.BMGTour, which must be set before this
 * view is built. The text is the description, then the duration if there is one, then each
 * itinerary step as "title: description", with blank lines between them. The tour's days are
 * listed below the text.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.adapters.TADetailsDayListAdapter;
import com.wi.guiddoo.entity.BMGToursItineraryEntity;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;

/**
 * The description of the tour shown: what it is, how long it takes, its itinerary, and the days
 * and times it runs.
 */
public class BeMyGuideDescription extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_be_my_guide_description, container, false);
		BMGToursandActivitiesEntity tour = FragmentUtil.BMGTour;
		StringBuilder text = new StringBuilder(tour.getDescription());
		// An empty duration adds nothing, so no bare "Duration:" line appears.
		if (!tour.getDuration().isEmpty()) {
			text.append("\n\nDuration: ").append(tour.getDuration());
		}
		for (BMGToursItineraryEntity step : tour.bmgTourItinerary) {
			text.append("\n\n").append(step.getItinerary_title()).append(": ").append(step.getItinerary_description());
		}
		TextView description = (TextView) view.findViewById(R.id.fragment_be_my_guide_description_text);
		// trim drops the leading blank lines when the description is empty. For example, an empty
		// description with one step gives just "Title: text".
		description.setText(text.toString().trim());
		description.setTypeface(Drawer.latoRegular);
		((ListView) view.findViewById(R.id.fragment_be_my_guide_description_days)).setAdapter(new TADetailsDayListAdapter(getActivity(),
				R.layout.be_my_guide_detail_day_list_item, tour.bmgTourDay));
		return view;
	}
}
