/*
 * Turns a JSON array of nearby people into profile models and shows them one per page in a
 * ViewPager, with a circle indicator tracking the page. The adapter calls back on like or dislike.
 * Either way, the current person is removed from the shared list and a new adapter is set. The
 * list button reads the latest message profiles from the local database at click time and hands
 * them, with the trimmed search list, to HomeFragment. The raw JSON is also kept in the arguments,
 * so an instance the system creates again can parse it in onCreate.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.letsmeet.adapter.SearchFriendResultAdapter;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.letsmeet.utils.DatabaseHelper;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class SearchFriendFragment extends Fragment implements SearchFriendResultAdapter.OnLikeOrDislike{
    /**
     * Host activity, set in onAttach; the parse helper passes it to its "No Friends Found." toast.
     */
    private Activity act;
    private Button listChats, activityPool;

    private TextView pageTitle, noFriendsTxt,noFriendsSign;

    private SearchFriendResultAdapter adapter;
    /**
     * One list instance is shared by the adapter, by removeCurrentItem and by the HomeFragment
     * opened from the list button, so HomeFragment receives the list with the removals made here.
     */
    private ArrayList<NearbyPeopleProfileModel> searchFriendList;
    private ViewPager myPager;

    private DatabaseHelper d;
    private ArrayList<UserMessageProfileModel> arraylist;

    public SearchFriendFragment(String searchFriends) {
        searchFriendList=constructSearchFriendModelList(searchFriends);
        // kept in the arguments too, for the screen the system creates again
        Bundle arguments = new Bundle();
        arguments.putString("searchFriends", searchFriends);
        setArguments(arguments);
    }

    /**
     * Used when the system recreates the fragment; the list stays null until onCreate rebuilds it
     * from the arguments.
     */
    public SearchFriendFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The string constructor has already filled the list, so only an instance made through the
        // no-arg constructor parses here.
        if (searchFriendList == null && getArguments() != null) {
            searchFriendList = constructSearchFriendModelList(getArguments().getString("searchFriends"));
        }
    }

    /**
     * Returns an empty list for an empty array. On a JSONException it returns every profile read
     * before the bad entry: if the third object lacks "email", two profiles come back.
     */
    private ArrayList<NearbyPeopleProfileModel> constructSearchFriendModelList(String result) {
        ArrayList<NearbyPeopleProfileModel> searchList = null;
        try {
            searchList=new ArrayList<NearbyPeopleProfileModel>();
            JSONArray searchFriendData = new JSONArray(result);

            if (searchFriendData.length() > 0) {
                for (int i = 0; i < searchFriendData.length(); i++) {
                    NearbyPeopleProfileModel profileModel = new NearbyPeopleProfileModel();
                    ArrayList<String> backGroundUrls=new ArrayList<String>();

                    JSONObject data = searchFriendData.getJSONObject(i);

                    profileModel.setRegion(data.getString("region"));
                    profileModel.setLongitude(data.getString("longitude"));
                    profileModel.setDistance(data.getString("distance"));
                    profileModel.setIsAlreadyLiked(data.getString("isAlreadyLiked"));
                    profileModel.setLatitude(data.getString("latitude"));
                    profileModel.setEmail(data.getString("email"));
                    profileModel.setFirstname(data.getString("firstname"));
                    profileModel.setLastname(data.getString("lastname"));
                    profileModel.setGender(data.getString("gender"));
                    profileModel.setAage(data.getString("age"));
                    profileModel.setuserId(data.getString("userid"));

                    // Comma-separated URLs become one entry each: "a.jpg,b.jpg" gives two, and an
                    // empty string gives one empty entry.
                    String[] background = data.getString("background_urls").split(",");
                    for(int j = 0 ; j < background.length ; j++){
                        String backImage = background[j];
                        backGroundUrls.add(backImage);
                        Log.d("TAG","Back Image: "+backImage);
                    }
                    profileModel.setBackgroundUrls(backGroundUrls);
                    profileModel.setImageUrl(data.getString("imageUrl"));
                    profileModel.setGcmId(data.getString("gcmId"));

                    searchList.add(profileModel);
                }

            } else {
                // The toast is wrapped so any failure while showing it is printed and the empty
                // list is still returned.
                try {
                    Toast.makeText(act, "No Friends Found.", Toast.LENGTH_SHORT)
                            .show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchList;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_lets_meet_search_friend,
                container, false);

        pageTitle = (TextView) rootView.findViewById(R.id.information_heading);
        noFriendsTxt=(TextView)rootView.findViewById(R.id.no__friend_txt);
        noFriendsTxt.setTypeface(Drawer.latoRegular);
        noFriendsSign=(TextView)rootView.findViewById(R.id.no_friend_sign);
        noFriendsSign.setTypeface(Drawer.fontIcon);

        pageTitle = (TextView) rootView.findViewById(R.id.information_heading);
        pageTitle.setTypeface(Drawer.latoRegular);
        pageTitle.setText("Let's Meet");
        adapter=new SearchFriendResultAdapter(getActivity(),searchFriendList,this);
        myPager = (ViewPager) rootView.findViewById(R.id.reviewpager);

        myPager.setAdapter(adapter);

        myPager.setCurrentItem(0);
        // Keeps up to ten pages on each side of the current one built, rather than recreating them
        // while swiping.
        myPager.setOffscreenPageLimit(10);
        d=new DatabaseHelper(getActivity());
        arraylist=new ArrayList<UserMessageProfileModel>();

        listChats = (Button) rootView.findViewById(R.id.list_button);
        listChats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so HomeFragment sees messages stored after this view was
                // made.
                arraylist = d.retrieveAllUselastMsgTimeStamprMsgProfile();
                FragmentUtil.changeFragment(getActivity(),
                        new HomeFragment(arraylist,searchFriendList));
            }
        });

        CirclePageIndicator titleIndicator = (CirclePageIndicator) rootView.findViewById(R.id.titles);
        titleIndicator.setViewPager(myPager);



        activityPool = (Button) rootView.findViewById(R.id.activity_pool_button);
        activityPool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        return rootView;
    }



    /**
     * Drops the person on the page now showing and sets a fresh adapter over the shortened list,
     * so the pager builds its pages again from it. Example: on page 2 of 5, the third profile is
     * removed and four remain.
     */
    private void removeCurrentItem(){
        int position = myPager.getCurrentItem();
        Log.d("TAG","Position :"+position);
        searchFriendList.remove(position);
        Log.d("TAG","List size :"+searchFriendList.size());
        adapter=new SearchFriendResultAdapter(getActivity(),searchFriendList,this);
        myPager.setAdapter(adapter);
    }



    /**
     * Like and dislike end the same way here: the current card is removed.
     */
    @Override
    public void onLikeClicked() {

        removeCurrentItem();
    }

    @Override
    public void onDislikeClicked() {
        removeCurrentItem();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
