/*
 * Lists tours and activities within 10 km of a given point, nearest first, and opens the shared
 * tour detail screen when one is tapped. onCreateView reads the coordinates from the arguments and
 * calls init, which wires the views and calls getLocalTA. getLocalTA filters the shared
 * FragmentUtil.BMGToursList through checkLatLongRadius, builds list items into tourspojoList and
 * starts sortToursandActivitiesList, whose onPostExecute fills the list or shows the no-data text.
 * A mini player overlay is refreshed from AudioPlayer and MediaPlayerOverLay state on each resume.
 */
package com.wi.guiddoo.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.wi.guiddoo.adapters.ToursActivitiesListAdapter;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.pojo.ToursAndActivity;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.LocalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NearbyToursAndActivities extends Fragment {

    private View view;

    private TextView headerName;
    private ImageView guiddooLogo;
    private TextView toursAndActivityNoData;
    public static List<ToursAndActivity> toursAndActivityPoJolist;
    public AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Cleared in init, but the item click looks titles up in BeMyGuide.positionMap rather than in
     * this map.
     */
    public Map<String, String> positionMap = new TreeMap<String, String>();
    private ListView nearby_ta_listview;
    private ToursActivitiesListAdapter adapter;
    private ProgressBar beMyGUideProgressBar;
    private List<ToursAndActivitiesPoJo> tourspojoList;
    /**
     * Set in onCreateView so that onPostExecute of the background task can build the list adapter
     * with it.
     */
    public static Context activity;
    private ToursAndActivitiesPoJo pojoTours;
    /**
     * Holds the web view URL of the last tapped item; it is written on each click.
     */
    public static String URL;

    private Button mMiniOverLayPlay;
    private ImageView mMiniOverlayImage;
    private TextView mMiniOverlaySongTitle;
    private TextView mMiniOverLaySongGuide;
    private TextView mMiniOverLayDismissBtn;
    private RelativeLayout mMiniMediaPlayerLayout;
    private String cityName;
    /**
     * Written by checkLatLongRadius and read by getLocalTA straight after, so the two calls must
     * stay paired for each entity.
     */
    double distance;
    /**
     * Built in init from AppConstants.SDCARD_PATH and the city name: for a city X it ends in
     * "X/JSON/JSONXBeMyGuide.txt".
     */
    String beMyGuideFileName;

    private double Latitude;
    private double Longitude;

    /**
     * The coordinates are kept in the arguments too, so a fragment rebuilt by the system through
     * the no-argument constructor has them.
     */
    public NearbyToursAndActivities(double Lat, double Long) {
        // onCreateView reads these values back from the arguments, so the fields set here are
        // replaced there.
        Latitude=Lat;
        Longitude=Long;
        Bundle arguments = new Bundle();
        arguments.putDouble("Latitude", Lat);
        arguments.putDouble("Longitude", Long);
        setArguments(arguments);
    }

    /**
     * Needed so the framework can re-create the fragment; the coordinates then come from the
     * restored arguments.
     */
    public NearbyToursAndActivities() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nearby_tours_and_activities, container, false);
        Latitude = getArguments().getDouble("Latitude");
        Longitude = getArguments().getDouble("Longitude");
        // Kept statically so the background task's onPostExecute can reach a Context.
        activity = getActivity();
        init();
        AppController.getInstance().trackScreenView("Nearby Tours and Activities");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the overlay matches playback that changed while this screen was
        // hidden.
        showMiniAudioPlayer();
    }

    /**
     * A playing track shows the overlay with a pause icon, otherwise it is hidden. The paused
     * check runs afterwards, so a paused track shows the overlay again with a play icon.
     */
    private void showMiniAudioPlayer() {
        MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn);
        if (AudioPlayer.mp.isPlaying()) {
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
            ImageUtil.displayImage(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            // A guide stored as the text "null", in any letter case, is shown as an empty line.
            if (!FragmentUtil.songGuide.equalsIgnoreCase("null")) {
                mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
            } else {
                mMiniOverLaySongGuide.setText("");
            }
        } else {
            mMiniMediaPlayerLayout.setVisibility(View.GONE);
        }
        if (MediaPlayerOverLay.isAudioPlayerPaused) {
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
            ImageUtil.displayImage(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            if (!FragmentUtil.songGuide.equalsIgnoreCase("null")) {
                mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
            } else {
                mMiniOverLaySongGuide.setText("");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears this screen's list and the shared FragmentUtil.BMGcityList.
        // FragmentUtil.BMGToursList, which getLocalTA reads, is left as it is.
        tourspojoList.clear();
        FragmentUtil.BMGcityList.clear();
        super.onDestroy();
    }

    private void init() {
        String CityName = LocalData.getInstance().getCITY_NAME();
        beMyGuideFileName = new StringBuilder().append(AppConstants.SDCARD_PATH).append(CityName).append("/JSON/").append("JSON").append(CityName).append("BeMyGuide.txt").toString();
        headerName = (TextView) view.findViewById(R.id.information_heading);
        headerName.setText("Nearby Tours and Activities");

        tourspojoList = new ArrayList<ToursAndActivitiesPoJo>();
        positionMap.clear();
        beMyGUideProgressBar = (ProgressBar) view.findViewById(R.id.be_my_guide_progress_bar);
        nearby_ta_listview = (ListView) view.findViewById(R.id.fragment_be_my_guide_list);

        toursAndActivityNoData = (TextView) view.findViewById(R.id.be_my_guide_adapter_no_data);

        toursAndActivityNoData.setTypeface(Drawer.latoRegular);
        headerName.setTypeface(Drawer.latoRegular);
        guiddooLogo = (ImageView) view.findViewById(R.id.fragment_be_my_guide_progress_bar_guiddoo_logo);
        // Spins the logo one full turn every 3600 ms, repeating with no end, as a loading sign
        // until onPostExecute hides it.
        ObjectAnimator animation = ObjectAnimator.ofFloat(guiddooLogo, "rotationY", 0.0f, 360f);
        animation.setDuration(3600);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();
        beMyGUideProgressBar.setProgress(0);
        beMyGUideProgressBar.setMax(100);
        cityName = LocalData.getInstance().getCITY_NAME();
        // Runs before the mini player views below are looked up. This is fine because those views
        // are used only in onResume, which comes after onCreateView.
        getLocalTA();
        nearby_ta_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Closes any open keyboard before the detail screen replaces this one.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                pojoTours = tourspojoList.get(position);
                URL = pojoTours.getWebViewURL();
                AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "ToursAndActivites." + tourspojoList.get(position).getTitle(), " ");

                // The tapped title must be a key in BeMyGuide.positionMap. Its value is parsed to
                // an int and used as the index into FragmentUtil.BMGToursList for the detail
                // screen.
                String index = BeMyGuide.positionMap.get(pojoTours.getTitle());
                FragmentUtil.changeFragment(getActivity(), new BeMyGuideDetail(pojoTours, Integer.parseInt(index), FragmentUtil.BMGToursList.get(Integer.parseInt(index))));

            }
        });
        mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
        mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
        mMiniMediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.fragment_near_by_mini_media_player_overlay_layout);
        mMiniOverLaySongGuide = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
        mMiniOverLayDismissBtn = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);
        mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(), mMiniOverLayPlay);
            }
        });
        mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback through the full player and hides this overlay at the same time.
                MediaPlayerOverLay.MediaPlayerStoped();
                mMiniMediaPlayerLayout.setVisibility(View.GONE);

            }
        });

    }


    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    public void nearbyTa() {
        new sortToursandActivitiesList().execute();
    }
    /**
     * Location.distanceTo gives the distance in metres and also stores it in the distance field.
     * Only 0 < d ≤ 10000 passes: a tour 5 km away gives 5000 and is kept, while identical
     * coordinates give 0 and are dropped. Coordinate strings that are not numbers make
     * Double.parseDouble throw.
     */
    public boolean checkLatLongRadius(BMGToursandActivitiesEntity bmgTAEntity) {
        Location mylocation = new Location("");
        Location nearbylocation = new Location("");
        mylocation.setLatitude(Latitude);
        mylocation.setLongitude(Longitude);
        nearbylocation.setLatitude(Double.parseDouble(bmgTAEntity.getLatitude()));
        nearbylocation.setLongitude(Double.parseDouble(bmgTAEntity.getLongitude()));
        distance = mylocation.distanceTo(nearbylocation);
        return distance <= 10000 && distance != 0;
    }
    protected void getLocalTA() {
        tourspojoList.clear();
        for (int i = 0; i < FragmentUtil.BMGToursList.size(); i++) {

            BMGToursandActivitiesEntity entity = FragmentUtil.BMGToursList.get(i);
            if(checkLatLongRadius(entity)){
                // Stores the distance on the shared entity as text, such as "5000.0". getDistance
                // then carries it into the list item, where the sort parses it.
                FragmentUtil.BMGToursList.get(i).setDistance(distance+"");
                BMGToursandActivitiesEntity bmgTours = FragmentUtil.BMGToursList.get(i);
                String Title = bmgTours.getTourName();
                String imageUrl = bmgTours.getThumbnailImage();
                String price = bmgTours.getAdultPrice();
                Float rating;
                // A missing or empty rating is shown as 0.
                if (bmgTours.getRating() != null && !bmgTours.getRating().equalsIgnoreCase("")) {
                    rating = Float.parseFloat(bmgTours.getRating());
                } else {
                    rating = Float.parseFloat("0.00");
                }
                String Currency = bmgTours.getCurrency();
                // Prices containing "Upon Request" are shown as "0.00".
                if (price.contains("Upon Request")) {
                    price = "0.00";
                }
                pojoTours = new ToursAndActivitiesPoJo(imageUrl, bmgTours.getTourId(), bmgTours.getTourName(), Title, "" + Currency, rating, bmgTours.getWebsite(), imageUrl, price, bmgTours.getMinimum_Adults(), bmgTours.getIsFromViator(), bmgTours.getProviderLogo(), bmgTours.getDistance());
                tourspojoList.add(pojoTours);
            }
        }
        // Sorting starts only after the whole list is filtered, so the task sees every kept item.
        nearbyTa();
    }

    /**
     * Sorts tourspojoList in place on a worker thread. Then, on the UI thread, it either binds the
     * list or shows the no-data message.
     */
    public class sortToursandActivitiesList extends AsyncTask<Void, Void, List<ToursAndActivitiesPoJo>> {

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected List<ToursAndActivitiesPoJo> doInBackground(Void... params) {
            System.out.println("Test in sortList");
            System.out.println("Test in sortList");
            try {
                System.out.println("Test in sortList try");
                try {
                    System.out.println("Test in sortList try");
                    for (int i = 0; i < tourspojoList.size(); i++) {
                        // Distances are compared as floats, not as text: "12.5" sorts before
                        // "5000.0", although in text order "5000.0" would come first.
                        Collections.sort(tourspojoList, new Comparator<ToursAndActivitiesPoJo>() {
                            @Override
                            public int compare(ToursAndActivitiesPoJo lhs, ToursAndActivitiesPoJo rhs) {
                                Float FirstDistance= Float.parseFloat(lhs.getDistance());
                                Float SecondDistance=Float.parseFloat(rhs.getDistance());
                                return FirstDistance.compareTo(SecondDistance);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Test in sortList catch");
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Test in sortList catch");
            }
            // Returns the same list object that onPostExecute then reads through the field.
            return tourspojoList;
        }

        @Override
        protected void onPostExecute(List<ToursAndActivitiesPoJo> result) {
            super.onPostExecute(result);
            System.out.println("Test in sortList onPostExecute");
            // For Dubai the adapter is set whenever there are tours nearby.
            if (cityName.equalsIgnoreCase("Dubai") && tourspojoList.size() != 0) {

                adapter = new ToursActivitiesListAdapter(activity,
                        R.layout.fragment_be_my_guide_adapter, tourspojoList);

                nearby_ta_listview.setAdapter(adapter);
                // Called right after setAdapter on the new adapter.
                adapter.notifyDataSetInvalidated();
                nearby_ta_listview.setVisibility(View.VISIBLE);
                beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                guiddooLogo.setVisibility(View.INVISIBLE);
                toursAndActivityNoData.setVisibility(View.INVISIBLE);
            } else {
                System.out.println("Test in sortList onPostExecute else");
                // For other cities the list is bound in the same way whenever it has items.
                if (tourspojoList.size() != 0) {
                    System.out.println("Test in sortList onPostExecute tourspojoList.size()="+tourspojoList.size());
                    adapter = new ToursActivitiesListAdapter(activity,
                            R.layout.fragment_be_my_guide_adapter, tourspojoList);

                    nearby_ta_listview.setAdapter(adapter);
                    adapter.notifyDataSetInvalidated();
                    nearby_ta_listview.setVisibility(View.VISIBLE);
                    beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                    guiddooLogo.setVisibility(View.INVISIBLE);
                    toursAndActivityNoData.setVisibility(View.INVISIBLE);
                } else {
                    // With no tour in range, the loading views are hidden and only the message
                    // stays visible.
                    beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                    guiddooLogo.setVisibility(View.INVISIBLE);
                    toursAndActivityNoData.setVisibility(View.VISIBLE);
                    toursAndActivityNoData.setText("No tour or activity found nearby!");
                }
            }
        }
    }

}
