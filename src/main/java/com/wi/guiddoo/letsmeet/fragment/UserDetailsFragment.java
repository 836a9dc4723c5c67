/*
 * Shows one nearby person's profile: a swipeable pager of their background images, their name with
 * age, and their distance. For a socially logged-in user, the like button posts a JSON request
 * built when the view was created. On a response containing "SUCCESS" it moves on to
 * MessageFragment, and any other user is sent to LoginFragment. The dislike button fires a GET
 * that records the refusal, then finishes the host activity without waiting for the reply. The
 * fragment removes itself from its manager whenever it pauses.
 */
package com.wi.guiddoo.letsmeet.fragment;

import com.wi.guiddoo.utils.AppConstants;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.letsmeet.adapter.DetailsImagesViewPagerAdapter;
import com.wi.guiddoo.letsmeet.connector.GenericHttpPost;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailsFragment extends Fragment {
    private ImageButton dislikeButton, likeButton;

    private DetailsImagesViewPagerAdapter adapter;

    private TextView pageTitle, profileName, profileDistance;
    View rootView;
    private List<NearbyPeopleProfileModel> nearbyPeopleProfileModelList = new ArrayList<NearbyPeopleProfileModel>();
    private AsyncHttpClient client = new AsyncHttpClient();
    NearbyPeopleProfileModel nearbyPeopleProfileModel;
    /**
     * Built once in onCreateView from the profile's liked state and sent unchanged by each like
     * click.
     */
    private JSONObject requestbody;
    private String isAlreadyLiked;

    public UserDetailsFragment(NearbyPeopleProfileModel mNearbyPeopleProfileModel) {
        nearbyPeopleProfileModel = mNearbyPeopleProfileModel;
    }

    public UserDetailsFragment(String isLikedAlready, NearbyPeopleProfileModel mNearbyPeopleProfileModel) {
        nearbyPeopleProfileModel = mNearbyPeopleProfileModel;
        isAlreadyLiked = isLikedAlready;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lets_meet_user_details, container, false);


        pageTitle = (TextView) rootView.findViewById(R.id.information_heading);
        if (isAlreadyLiked != null) {
            isAlreadyLiked.equalsIgnoreCase("false");
        }
        pageTitle.setTypeface(Drawer.latoRegular);
        pageTitle.setText("Let's Meet");

        // Must run before the block below, which sets text and listeners on the views this call
        // looks up.
        initializeView(nearbyPeopleProfileModel);

        if (nearbyPeopleProfileModel != null) {
            String name;
            // With an age the name reads "Ann Lee, 27"; with a null or empty age it is just "Ann
            // Lee".
            if (nearbyPeopleProfileModel.getAge() != null && !TextUtils.isEmpty(nearbyPeopleProfileModel.getAge()))
                name = nearbyPeopleProfileModel.getFirstname() + " " + nearbyPeopleProfileModel.getLastname() + ", " + nearbyPeopleProfileModel.getAge();
            else
                name = nearbyPeopleProfileModel.getFirstname() + " " + nearbyPeopleProfileModel.getLastname();

            profileName.setText(name);
            // The literal string "null" means no distance and shows "Within 1 km". Any other value
            // is parsed and rounded to two decimals: "3.14159" gives round(314.159) = 314, then
            // 3.14 km away.
            if (!nearbyPeopleProfileModel.getDistance().equalsIgnoreCase("null"))
                profileDistance.setText(Math.round(Double.parseDouble(nearbyPeopleProfileModel.getDistance()) * 100) / 100.0 + " km away");
            else
                profileDistance.setText("Within 1 km");
            // isFirstUser is true when the liked value is empty or "null", false when it is
            // "false", and true for any other value.
            if (TextUtils.isEmpty(nearbyPeopleProfileModel.getIsAlreadyLiked()) || nearbyPeopleProfileModel.getIsAlreadyLiked().equalsIgnoreCase("null"))
                requestbody = generateRequestBodyForPush(true);
            else if (nearbyPeopleProfileModel.getIsAlreadyLiked().equalsIgnoreCase("false"))
                requestbody = generateRequestBodyForPush(false);
            else
                // liked before by this user: the like goes out as the first one did
                requestbody = generateRequestBodyForPush(true);
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a social login may send a like; otherwise a toast explains and the
                    // login screen replaces this one.
                    if(Launcher.isUserLogedinAsSocial) {
                        nearbyPeopleProfileModelList.add(nearbyPeopleProfileModel);
                        PushLikeMessage pushLikeMessage = new PushLikeMessage(AppConstants.SERVER + "/WebServicepublished1/Example_Service.svc/sendRequestToDestUser", requestbody);
                        pushLikeMessage.execute();
                    }else {
                        GuiddooLog.doToast(getActivity(),"You need to login to continue .");
                        FragmentUtil.changeFragment(getActivity(),new LoginFragment(false));
                    }
                }
            });

            dislikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The GET is asynchronous, so the activity finishes right after the request is
                    // queued, and its result never reaches the screen.
                    dislikeButtonClicked(nearbyPeopleProfileModel);
                    getActivity().finish();

                }
            });
        }

        return rootView;
    }

    public void dislikeButtonClicked(NearbyPeopleProfileModel nearbyPeopleProfileModel) {
        // Both emails and the literal false travel as one comma-separated path segment, shaped as
        // "<own email>,<their email>,false".
        String Url = AppConstants.SERVER + "/WebServicepublished1/Example_Service.svc/SaveRequestDetails/" +
                LocalData.getInstance().LOGGED_IN_USER_EMAIL + ","
                + nearbyPeopleProfileModel.getEmail() + ",false";
        // A fresh client is created for each dislike, with a two-second timeout; both handlers
        // ignore the response.
        client = new AsyncHttpClient();
        client.setTimeout(2000);
        client.get(Url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                System.out.print("");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

                System.out.print("");

            }
        });
    }

    /**
     * Puts the own email, the own user id, the other person's trimmed GCM id and user id, the flag
     * as the text "true" or "false", an empty message and the platform. The stored primary user id
     * is itself a JSON string, and its SendUserDetailsResult field is what gets sent; an empty
     * string is sent when nothing is stored. A JSONException is swallowed, so the returned object
     * holds only the fields put before the failure.
     */
    private JSONObject generateRequestBodyForPush(boolean isFirstUserString) {
        JSONObject request = new JSONObject();

        try {
            request.put("primaryEmail", LocalData.getInstance().getLOGGED_IN_USER_EMAIL());
            request.put("primaryuserid", LocalData.getInstance().getPRIMARY_USER_ID() != null ? new JSONObject(LocalData.getInstance().getPRIMARY_USER_ID()).getString("SendUserDetailsResult") : "");
            request.put("secondaryGcmId", nearbyPeopleProfileModel.getGcmId().trim());
            request.put("isFirstUser", isFirstUserString + "");
            request.put("message", "");
            request.put("secondaryuserid", nearbyPeopleProfileModel.getuserId());
            request.put("platform", "Android");
        } catch (JSONException e) {

        }
        return request;
    }

    /**
     * Posts the like through GenericHttpPost with an indeterminate progress dialog shown for the
     * whole request; the dialog is dismissed once the response string arrives.
     */
    private class PushLikeMessage extends GenericHttpPost {
        private ProgressDialog progress;

        private PushLikeMessage(String url, JSONObject data) {
            super(url, data);
            Log.d("REQUEST LIKE", data.toString());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = ProgressDialog.show(getActivity(), "Submitting",
                    "Connecting with your fellow traveller...", true);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("RESPONSE LIKE", s);
            progress.dismiss();
            // Success is any response whose text contains "SUCCESS", which opens MessageFragment
            // for this person; otherwise a toast asks to try again.
            if (s.contains("SUCCESS"))
            FragmentUtil.changeFragment(getActivity(),new MessageFragment(nearbyPeopleProfileModel));
            else
                GuiddooLog.doToast(getActivity(),"Please try again");

        }
    }

    /**
     * Binds the image pager to the profile's background URLs and attaches the circle indicator. It
     * also looks up and styles the name, distance and button views that onCreateView fills in
     * afterwards.
     */
    private void initializeView(NearbyPeopleProfileModel nearbyPeopleProfileModel) {
        adapter = new DetailsImagesViewPagerAdapter(getActivity(), nearbyPeopleProfileModel.getBackgroundUrls());
        ViewPager myPager = (ViewPager) rootView.findViewById(R.id.image_viewpager);

        myPager.setAdapter(adapter);

        myPager.setCurrentItem(0);
        myPager.setOffscreenPageLimit(10);

        CirclePageIndicator titleIndicator = (CirclePageIndicator) rootView.findViewById(R.id.circle_image);
        titleIndicator.setViewPager(myPager);


        profileName = (TextView) rootView.findViewById(R.id.fragment_lets_meet_user_details_name);
        profileDistance = (TextView) rootView.findViewById(R.id.fragment_lets_meet_user_details_distance_km);

        profileName.setTypeface(Drawer.latoRegular);

        profileDistance.setTypeface(Drawer.latoRegular);

        likeButton = (ImageButton) rootView.findViewById(R.id.fragment_lets_meet_user_details_like);

        dislikeButton = (ImageButton) rootView.findViewById(R.id.fragment_lets_meet_user_details_dislike);
        likeButton.setEnabled(true);
        dislikeButton.setEnabled(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Pausing takes the fragment out of its manager, so a paused detail screen is removed rather
     * than resumed later.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Not when the activity itself goes: its fragments go with it.
        if (!getActivity().getSupportFragmentManager().isDestroyed()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
