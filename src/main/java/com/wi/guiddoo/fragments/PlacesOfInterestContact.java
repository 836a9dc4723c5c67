/*
 * Shows the contact number of the place held in PlacesOfInterestInfo.guiddooPlacesofInterestObj,
 * and opens the phone dialer with it when either the call button or the number text is tapped.
 * That object must be set before this fragment builds its view.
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
import com.wi.guiddoo.utils.GuiddooLog;

public class PlacesOfInterestContact extends Fragment {

    private View view;
    private Button contactImage;
    private TextView placesOfInterestInfo,placesOfInterestNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_places_of_interest_contact, container, false);
        init();
        return view;
    }

    private void init() {
        contactImage = (Button)  view.findViewById(R.id.fragment_places_of_interst_info_button);
        placesOfInterestInfo = (TextView) view.findViewById(R.id.fragment_places_of_interest_contact_title);
        placesOfInterestNoData= (TextView) view.findViewById(R.id.fragment_places_of_interest_no_data);
        // A place without a number hides the call button and leaves the number text unset.
        if (PlacesOfInterestInfo.guiddooPlacesofInterestObj.getContactNo().equals("")) {
            placesOfInterestNoData.setVisibility(View.VISIBLE);
            contactImage.setVisibility(View.INVISIBLE);
        }else
        placesOfInterestInfo.setText("   " + PlacesOfInterestInfo.guiddooPlacesofInterestObj.getContactNo());
        // Both listeners are attached even when the button is hidden, so an empty number still
        // reaches forwardCall through the text.
        contactImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                forwardCall();
            }
        });
        placesOfInterestInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardCall();
            }
        });
    }
    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. If no app
     * can handle it, the exception shows a toast instead.
     */
    public void forwardCall() {
        try {

            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + PlacesOfInterestInfo.guiddooPlacesofInterestObj.getContactNo()));
            startActivity(intent);

        }catch (Exception e){
            GuiddooLog.doToast(getActivity(),"Your Device are not supported for calling");
        }

    }
}
