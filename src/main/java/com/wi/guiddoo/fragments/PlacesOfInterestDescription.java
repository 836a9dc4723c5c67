/*
 * Shows the description of the place held in PlacesOfInterestInfo.guiddooPlacesofInterestObj, or a
 * no-data label when that description is empty.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;

public class PlacesOfInterestDescription extends Fragment {

    private View view;
    private TextView placesOfInterestInfo,placesOfInterestDescHeader,placesOfInterestNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_places_of_interest_dscrption, container, false);
        init();
        return view;
    }

    private void init() {
        placesOfInterestDescHeader = (TextView)  view.findViewById(R.id.fragment_places_of_interest_info_address_header);
        placesOfInterestInfo = (TextView)  view.findViewById(R.id.fragment_places_of_interest_dscrp);
        placesOfInterestNoData= (TextView) view.findViewById(R.id.fragment_places_of_interest_no_data);

        // The same typeface as the rest of the app's screens, taken from Drawer.
        placesOfInterestInfo.setTypeface(Drawer.latoRegular);
        placesOfInterestDescHeader.setTypeface(Drawer.latoRegular);
        placesOfInterestNoData.setTypeface(Drawer.latoRegular);

        // Only an exactly empty string counts as no data; text made only of spaces is still shown.
        if (PlacesOfInterestInfo.guiddooPlacesofInterestObj.getDescription().equals("")) {
            placesOfInterestNoData.setVisibility(View.VISIBLE);
        }else
        placesOfInterestInfo.setText(PlacesOfInterestInfo.guiddooPlacesofInterestObj.getDescription());
    }
}
