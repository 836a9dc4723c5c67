/*
 * Shows one tour or activity with an image pager, tabbed details, a wishlist icon, a map button
 * and a mini audio-player bar. It also builds a booking dialog that prices adults and children,
 * checks the chosen date against the tour's weekdays and hands the order to a checkout screen. The
 * tour comes in through the constructor and is kept in static fields here and in
 * FragmentUtil.BMGTour, which init, the booking dialog and every price handler read. Booking runs
 * in a fixed order: openBookingWindow fills the day and time lists and the counts, the date picker
 * writes the static selected date, bookNow checks the button texts, and book starts
 * GetCurrencyRate, whose onPostExecute builds the payment entity and opens CheckoutReview.
 * Wishlist entries are rows in Drawer.wishlist_db keyed by Tour_id.
 */
package com.wi.guiddoo.fragments;

import com.wi.guiddoo.utils.AppConstants;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.TabPageIndicator;
import com.wi.guiddoo.adapters.TADetailsImageViewPagerAdapter;
import com.wi.guiddoo.adapters.TADetailsTabAdapter;
import com.wi.guiddoo.entity.BMGToursDayEntity;
import com.wi.guiddoo.entity.BMGToursTimeEntity;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.entity.ToursActivitesPaymentEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.BMGToursandActivities;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class itself is the click listener only for the wishlist icon; every other view gets its own
 * anonymous listener, set in init or openBookingWindow.
 */
@SuppressLint("SimpleDateFormat")
public class BeMyGuideDetail extends Fragment implements OnClickListener {

    private ViewPager imageViewPager;
    private CirclePageIndicator beMyGuideDetailImageIndicator;
    private TADetailsImageViewPagerAdapter tADetailsImageViewPagerAdapter;
    private TADetailsTabAdapter BeMyGuideDetailAdapter;
    private TabPageIndicator beMyGuideDetailIndicator;
    private ViewPager beMyGuideDetailTabViewPager;
    private TextView pageTitle;
    private View view;
    /**
     * These booking views are found in openBookingWindow, not in init, so they are null until that
     * window has opened once, and afterwards they point at the most recent dialog.
     */
    private Button check_in_btn, time_btn, no_of_adults_btn, no_of_child_btn,
            no_of_infant_btn, submit_booking_btn, close_booking_btn;
    private ImageButton mapBtn;
    private RelativeLayout mMiniMediaPlayerLayout;
    private Button mMiniOverLayPlay;
    private ImageView mMiniOverlayImage;
    private TextView mMiniOverlaySongTitle, mMiniOverLaySongGuide,
            mMiniOverLayDismissBtn;

    private Spinner spinner_time;

    private Context context;
    /**
     * Static, so the tour of the last constructed instance is what every instance and the nested
     * date picker see; init reads it without a null check, so the argument constructor must run
     * before the view is created.
     */
    public static ToursAndActivitiesPoJo toursDetailObj;
    public static int index;
    /**
     * wishlist_add is bound in init, while total_price_txt belongs to the booking dialog and is
     * rebound each time that dialog opens.
     */
    private TextView total_price_txt, wishlist_add;
    int isBooking = 0;

    /**
     * Selected and current dates are static so the static DatePickerFragment can write them;
     * months here are 1-based, with January as 1, unlike java.util.Calendar.
     */
    private static int selectedDate;
    private static int selectedMonth;
    private static int selectedYear;
    private static int currentDate;
    private static int currentMonth;
    private static int currentYear;
    /**
     * Head counts for the open booking dialog; every plus and minus handler changes them and then
     * recomputes total_price.
     */
    private int no_of_adults = 0, no_of_child = 0;
    /**
     * Running price shown in the dialog; it is rounded to a whole number both on screen and when
     * passed to checkout.
     */
    public Float total_price = (float) 0.0;
    /**
     * Filled by GetCurrencyRate.doInBackground from the parsed response; it keeps its old value
     * when the request or the parse fails, and onPostExecute only logs it.
     */
    public Float conversionRate;

    /**
     * FromtimeList and TotimeList are parallel arrays filled by createTimelist, where index j of
     * each forms one time range; dayList holds the weekday names the tour runs on and is built
     * only in openBookingWindow, so onDateSet needs that window opened first.
     */
    public String[] FromtimeList, TotimeList, dayList;

    /**
     * Index of the spinner entry last chosen; entry 0 is the "Timing" placeholder.
     */
    public int TimeListPosition;
    // For calendar Spinner
    private List<String> spinnerTimeList;
    /**
     * Set to true at the start of onDateSet and cleared when the picked weekday matches dayList;
     * if it is still true afterwards, the date is rejected.
     */
    Boolean flagDate = true;
    /**
     * Built in GetCurrencyRate.onPostExecute from the dialog's texts and counts and handed to
     * CheckoutReview.
     */
    ToursActivitesPaymentEntity toursActivitesPaymentEntity;
    /**
     * Replaced by the shared tour's day list each time openBookingWindow runs.
     */
    public List<BMGToursDayEntity> bmgTourDayList = new ArrayList<BMGToursDayEntity>();

    /**
     * Action matched by smsBroadcastReceiver, which onCreateView registers.
     */
    IntentFilter filter = new IntentFilter("com.guiddoo.MEDIA_PLAY");

    /**
     * Progress dialog shown by book and dismissed in GetCurrencyRate.onPostExecute, so it stays up
     * for the whole currency request.
     */
    ProgressDialog pd;

    public BeMyGuideDetail() {
    }

    /**
     * Stores the tour in static fields rather than fragment arguments, so the values live only as
     * long as the process. FragmentUtil.BMGTour is the shared entity from which the image count,
     * tabs, prices, days and times are all read.
     */
    public BeMyGuideDetail(ToursAndActivitiesPoJo toursAndActivitiesPoJo,
            int position, BMGToursandActivitiesEntity bmgToursAndActivitesEntity) {
        toursDetailObj = toursAndActivitiesPoJo;
        index = position;
        FragmentUtil.BMGTour = bmgToursAndActivitesEntity;
    }

    /**
     * Refreshes the mini player on every return to this screen, because audio may have been
     * started, paused or stopped elsewhere; the views it touches are found in init, which runs
     * from onCreateView before onResume.
     */
    @Override
    public void onResume() {
        GuiddooLog.doLog("**BeMyGuideDetail", "onResume");
        super.onResume();
        showMiniAudioPlayer();
    }

    /**
     * Hands the mini-player views to MiniMediaPlayerOverLay and then picks the bar's state. While
     * AudioPlayer.mp plays, the bar is visible with a pause icon; otherwise it is hidden. When
     * MediaPlayerOverLay marks audio as paused, the bar is visible with a play icon. The paused
     * check runs second, so it can show a bar that the first check has just hidden.
     */
    private void showMiniAudioPlayer() {
        MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout,
                mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle,
                mMiniOverLaySongGuide, mMiniOverLayDismissBtn);
        if (AudioPlayer.mp.isPlaying()) {
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay
                    .setBackgroundResource(R.drawable.ic_pause_no_circle);
            ImageUtil.displayImage(FragmentUtil.songThumbnail, mMiniOverlayImage,
                    getActivity(), R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);

            // The guide name may arrive as the literal text "null", case ignored; it is shown as
            // empty instead.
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
            mMiniOverLayPlay
                    .setBackgroundResource(R.drawable.ic_play_no_circle);
            ImageUtil.displayImage(FragmentUtil.songThumbnail, mMiniOverlayImage,
                    getActivity(), R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);

            if (!FragmentUtil.songGuide.equalsIgnoreCase("null")) {
                mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
            } else {
                mMiniOverLaySongGuide.setText("");
            }

        }
    }

    /**
     * Inflates the layout, logs the screen view, keeps the activity as context and registers the
     * media receiver before init binds the views; init and the later dialogs all use this context
     * field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater
                .inflate(R.layout.fragment_be_my_guide_detail, container, false);

        AppController.getInstance().trackScreenView(
                "Tours and Activities Details");

        context = getActivity();
        context.registerReceiver(smsBroadcastReceiver, filter);
        init();
        return view;
    }

    private RelativeLayout rl;
    private ImageView help_image_bmgDetail;
    private TextView help_textview_bmgDetail;
    public Button help_layout_dismiss_bmgDetail;

    /**
     * Returns whether the wishlist hint has been shown before. On the first call it saves the flag
     * and shows the hint overlay with a dismiss button. Because the method returns the old value,
     * init hides the overlay when the result is true, so the hint appears once unless the
     * preferences are cleared. As a side effect, the preferences object is stored in
     * BaseFragment's static field.
     */
    private boolean isFirstTime() {
        BaseFragment.preferences = getActivity().getSharedPreferences("My Prefs", Context.MODE_PRIVATE);
        boolean ranBefore = BaseFragment.preferences.getBoolean("RanBeforeBMGDetail", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = BaseFragment.preferences.edit();
            editor.putBoolean("RanBeforeBMGDetail", true);
            editor.commit();
            rl.setVisibility(View.VISIBLE);
            help_textview_bmgDetail.setTypeface(Drawer.latoRegular);
            help_textview_bmgDetail
                    .setText("You can add this Tour/Activity to your wishlist here!");

            help_layout_dismiss_bmgDetail
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rl.setVisibility(View.INVISIBLE);
                        }
                    });
        }
        return ranBefore;
    }

    private TextView help_multivendor_textview;

    /**
     * Binds the views, colours the wishlist icon, sets the title, and builds the image and tab
     * pagers and the map and mini-player listeners. It depends on toursDetailObj and
     * FragmentUtil.BMGTour being set. The help views must be found before isFirstTime runs,
     * because that method touches them.
     */
    private void init() {
        imageViewPager = (ViewPager) view
                .findViewById(R.id.fragment_be_my_guide_detail_layout_pager);
        beMyGuideDetailImageIndicator = (CirclePageIndicator) view
                .findViewById(R.id.fragment_be_my_guide_detail_layout_pager_indicator);
        beMyGuideDetailIndicator = (TabPageIndicator) view
                .findViewById(R.id.fragment_be_my_guide_detail_indicator);
        beMyGuideDetailTabViewPager = (ViewPager) view
                .findViewById(R.id.my_audio_base_pager);
        pageTitle = (TextView) view.findViewById(R.id.information_heading);
        mapBtn = (ImageButton) view
                .findViewById(R.id.fragment_be_my_guide_map);

        help_textview_bmgDetail = (TextView) view
                .findViewById(R.id.help_textview_bmgDetail);
        help_image_bmgDetail = (ImageView) view
                .findViewById(R.id.help_imageview_bmgDetail);
        rl = (RelativeLayout) view.findViewById(R.id.help_layout_bmgDetail);
        help_layout_dismiss_bmgDetail = (Button) view
                .findViewById(R.id.help_layout_dismiss_bmgDetail);
        if (isFirstTime()) {
            rl.setVisibility(View.INVISIBLE);
        }

        wishlist_add = (TextView) view.findViewById(R.id.wishlist_add_item);
        wishlist_add.setTypeface(Drawer.fontIcon);
        // The icon colour shows whether a row with this tour id already exists; any match gives
        // the wishlist colour, and an empty result gives grey.
        Cursor result = Drawer.wishlist_db
                .rawQuery(
                        "Select * from " + "Wishlist" + " where "
                                + "Tour_id" + "=?",
                        new String[] { String.valueOf(toursDetailObj.getTourId()) });
        if (result.getCount() != 0) {
            wishlist_add.setTextColor(context.getResources().getColor(
                    R.color.wishlist_add_color));
        } else {
            wishlist_add.setTextColor(Color.parseColor("#A4A4A4"));
        }
        // Taps on the icon go to this class's onClick, which switches on the view id.
        wishlist_add.setOnClickListener(this);

        pageTitle.setText(toursDetailObj.getTitle());
        pageTitle.setTypeface(Drawer.latoRegular);
        float price = Float.parseFloat(toursDetailObj.getPrice());
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.format(price);

        // The image adapter gets only a page count, the number of images on the shared tour
        // entity; an entity with no images gives an empty pager.
        tADetailsImageViewPagerAdapter = new TADetailsImageViewPagerAdapter(
                getChildFragmentManager(),
                FragmentUtil.BMGTour.bmgTourImages.size());
        imageViewPager.setAdapter(tADetailsImageViewPagerAdapter);
        beMyGuideDetailImageIndicator.setViewPager(imageViewPager);
        // Keeps one image page loaded on each side of the current one.
        imageViewPager.setOffscreenPageLimit(1);
        setViewPagerAdapter();

        // Create an anonymous implementation of
        // OnPageChangeListener
        imageViewPager
                .addOnPageChangeListener(new OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }
                });
        // Opens the map at the tour's coordinates only when a network is available; otherwise it
        // shows the offline alert. The latitude and longitude strings must parse as doubles, or
        // parseDouble throws.
        mapBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetConnection.isNetworkAvailable(context)) {
                    AppController
                            .getInstance()
                            .trackEvent(
                                    "Hagia Sophia Tour Guide",
                                    "ToursAndActivites."
                                            + toursDetailObj.getTitle() + "Map",
                                    " ");

                    changeFragment(new PlacesOfInterestMaps(Double
                            .parseDouble(FragmentUtil.BMGTour.getLatitude()), Double
                            .parseDouble(FragmentUtil.BMGTour.getLongitude())));
                } else {
                    openAlertDialog(
                            "You are offline. Please check your Internet Connection.",
                            context);
                }
            }

        });

        // Initialize the View objects for mini audio player.
        mMiniOverLayPlay = (Button) view
                .findViewById(R.id.mini_media_player_overlay_play);
        mMiniOverlayImage = (ImageView) view
                .findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle = (TextView) view
                .findViewById(R.id.mini_media_player_song_name);
        mMiniMediaPlayerLayout = (RelativeLayout) view
                .findViewById(R.id.fragment_be_my_guide_detail_mini_media_player_overlay_layout);
        mMiniOverLaySongGuide = (TextView) view
                .findViewById(R.id.mini_media_player_song_guide);
        mMiniOverLayDismissBtn = (TextView) view
                .findViewById(R.id.mini_media_player_song_reomve);

        // Toggles playback through MiniMediaPlayerOverLay, which receives the button so it can
        // change its icon.
        mMiniOverLayPlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(),
                        mMiniOverLayPlay);
            }
        });

        // Stops playback and hides the bar at once, rather than waiting for the next onResume.
        mMiniOverLayDismissBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MediaPlayerOverLay.MediaPlayerStoped();
                mMiniMediaPlayerLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fills spinnerTimeList, which must already exist: first a "Timing" placeholder, then, for
     * each range, its start time and hourly slots up to but not including the end.
     * openBookingWindow creates a new list just before calling this, so each dialog starts from a
     * fresh list.
     */
    private void createTimelist() {

        List<BMGToursTimeEntity> dayTimeList = new ArrayList<BMGToursTimeEntity>();
        ArrayList<String> times = new ArrayList<String>();
        int daylistSize = FragmentUtil.BMGTour.bmgTourDay.size();

        if (daylistSize > 0) {
            for (int i = 0; i < daylistSize; i++) {
                dayTimeList = FragmentUtil.BMGTour.bmgTourDay.get(i).bmgTourTime;
            }
        }
        // Both arrays are sized from the time list picked above, one entry per range.
        FromtimeList = new String[dayTimeList.size()];
        TotimeList = new String[dayTimeList.size()];
        spinnerTimeList.add("Timing");
        for (int j = 0; j < dayTimeList.size(); j++) {
            FromtimeList[j] = dayTimeList.get(j).getFromTime();
            TotimeList[j] = dayTimeList.get(j).getToTime();
        }
        for (int j = 0; j < dayTimeList.size(); j++) {
            // Each time is read as 12-hour text with AM or PM, reformatted as 24-hour text and
            // read back, which gives a Date carrying only the time of day, so start and end
            // compare by clock time alone.
            DateFormat df = new SimpleDateFormat("hh:mm aa");
            DateFormat outputformat = new SimpleDateFormat("HH:mm");
            try {

                // FromTime To 24 Hrs
                Date startTime = outputformat.parse(outputformat
                        .format(df.parse(FromtimeList[j])));

                // An empty end time means a single start time; it is added on its own and no slots
                // are built.
                if (!TotimeList[j].equalsIgnoreCase("")) {
                    Date endTime = outputformat.parse(outputformat
                            .format(df.parse(TotimeList[j])));

                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                    Calendar calendar = GregorianCalendar.getInstance();

                    calendar.setTime(startTime);
                    times.clear();

                    // For example, a range from "09:00 AM" to "12:00 PM" collects 10:00 AM, 11:00
                    // AM and 12:00 PM, because the loop adds 60 minutes while still before the
                    // end. The loop below skips the last slot, so the spinner gets 09:00 AM, 10:00
                    // AM and 11:00 AM. An end that is not after the start leaves times empty, and
                    // only the start is added.
                    while (calendar.getTime().before(endTime)) {
                        calendar.add(Calendar.MINUTE, 60);
                        times.add(sdf.format(calendar.getTime()));

                    }
                    spinnerTimeList.add(FromtimeList[j]);
                    // The times list holds this range's slots only.
                    for (int i = 0; i < times.size() - 1; i++) {
                        spinnerTimeList.add(times.get(i).toUpperCase(
                                Locale.US));
                    }
                } else {
                    spinnerTimeList
                            .add(FromtimeList[j].toUpperCase(Locale.US));
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Handles only the wishlist icon; any other view id falls through to the default case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.wishlist_add_item:

            // Queries again before inserting, so a second tap cannot add a duplicate row for the
            // same tour id.
            Cursor result = Drawer.wishlist_db.rawQuery(
                    "Select * from " + "Wishlist" + " where "
                            + "Tour_id" + "=?",
                    new String[] { String.valueOf(toursDetailObj.getTourId()) });
            // A count of zero means the tour is not saved yet; the insert binds both values as
            // parameters, so quotes inside the JSON need no escaping.
            if (result.getCount() == 0) {
                try {

                    String sql = "INSERT INTO "
                            + "Wishlist"
                            + " (Tour_id, Tour_JSON) VALUES (?, ?)";
                    SQLiteStatement statement = Drawer.wishlist_db
                            .compileStatement(sql);
                    statement.bindString(1, toursDetailObj.getTourId());

                    // The stored JSON is the raw tour object cached in
                    // BMGToursandActivities.tourObjJSONMap under the same id. If that map has no
                    // entry, get returns null, toString throws, and the catch shows the error
                    // toast.
                    statement
                            .bindString(
                                    2,
                                    BMGToursandActivities.tourObjJSONMap
                                            .get(
                                                    toursDetailObj
                                                            .getTourId())
                                            .toString());
                    statement.executeInsert();

                    AppController.getInstance().trackEvent(
                            "Hagia Sophia Tour Guide",
                            "WishList Added Item ="
                                    + toursDetailObj.getTourName(), " ");
                    GuiddooLog.doToast(context,
                            "Activity added to Wishlist");

                    wishlist_add.setTextColor(context.getResources()
                            .getColor(R.color.wishlist_add_color));
                    // After a successful insert the icon stops taking clicks for the life of this
                    // view; a reopened screen colours it again from the query in init.
                    wishlist_add.setClickable(false);

                } catch (Exception e) {
                    e.printStackTrace();
                    GuiddooLog.doToast(context,
                            "Oops! Error adding item to wishlist");

                }
            } else {
                GuiddooLog.doToast(context,
                        "Activity already added to Wishlist");

            }
            break;

        default:
            break;
        }
    }

    /**
     * Validates by the buttons' placeholder texts. The date button reads "Activity Date" until a
     * valid date is picked, and onDateSet writes that text back when it rejects a date. The time
     * button reads "Timing" while the spinner's placeholder entry is chosen. Only when both texts
     * have been replaced does it book.
     */
    private void bookNow(Dialog customDialog) {

        if (check_in_btn.getText().toString().contains("Activity Date")) {
            GuiddooLog.doToast(context, "Please Select Check in Date");
        } else if (time_btn.getText().toString().contains("Timing")) {
            GuiddooLog.doToast(context, "Please Select Time");
        } else {
            book(customDialog);
        }
    }

    /**
     * With a network, it logs the event, shows a progress dialog, starts the currency request and
     * closes the booking dialog; the rest of the booking runs in GetCurrencyRate.onPostExecute.
     * The dialog's views stay referenced in fields, so their texts can still be read after the
     * dismiss. Without a network, the dialog stays open and an alert is shown.
     */
    private void book(Dialog customDialog) {
        if (InternetConnection.isNetworkAvailable(context)) {

            AppController.getInstance().trackEvent("Hagia Sophia Tour Guide",
                    "ToursAndActivites." + toursDetailObj.getTitle() + "BookNow", " ");

            pd = ProgressDialog.show(context, "",
                    "Please wait ...", true);
            // The request URL is AppConstants.YQL followed by a fixed query path; getUSDRate
            // parses the response.
            new GetCurrencyRate()
                    .execute(AppConstants.YQL + "/v1/public/yql?q=select%20*%20from%20yahoo.finance.xchange%20where%20pair%20in%20(%22USDINR%22)&format=json&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys&callback=");
            customDialog.dismiss();
        } else {
            openAlertDialog(
                    "You are offline. Please check your Internet Connection.",
                    context);

        }

    }

    /**
     * Opens the device calendar's event editor for the selected date with the tour title as the
     * event title, taking the hour and minute from the time text "14:00" split on the colon.
     * selectedMonth is 1-based, so 1 is subtracted for Calendar; for example, a selectedMonth of 3
     * becomes Calendar month 2, which is March.
     */
    public void createReminderInCalendar() {

        // get time in Hours and Minutes
        String time = ("14:00");

        String hour = "";
        String min = "";

        if (!time.contains("Upon")) {
            StringTokenizer st = new StringTokenizer(time, ":");
            hour = st.nextToken();
            min = st.nextToken();
            if (hour.startsWith("0")) {
                hour.substring(0);
            }
        }

        Calendar cal = Calendar.getInstance();
        cal.set(selectedYear, selectedMonth - 1, selectedDate,
                Integer.parseInt(hour), Integer.parseInt(min));

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", cal.getTimeInMillis());
        intent.putExtra("title", toursDetailObj.getTitle());

        startActivity(intent);

    }

    /**
     * Tab pages come from TADetailsTabAdapter, built on the shared tour entity; up to three pages
     * on each side stay loaded, so switching tabs does not rebuild them.
     */
    private void setViewPagerAdapter() {
        BeMyGuideDetailAdapter = new TADetailsTabAdapter(
                getChildFragmentManager(), FragmentUtil.BMGTour);
        beMyGuideDetailTabViewPager.setAdapter(BeMyGuideDetailAdapter);
        beMyGuideDetailIndicator
                .setViewPager(beMyGuideDetailTabViewPager);
        beMyGuideDetailTabViewPager.setOffscreenPageLimit(3);

    }

    /**
     * Stores today's date in the static fields, with the month shifted to 1-based so it compares
     * directly with selectedMonth.
     */
    public void getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        currentDate = calendar.get(Calendar.DATE);
        currentMonth = calendar.get(Calendar.MONTH);
        currentMonth += 1;
        currentYear = calendar.get(Calendar.YEAR);
    }

    // calendar dialog set date on textview; static, so that the system can create it again
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        // the booking window whose date it sets
        static BeMyGuideDetail booking;

        /**
         * Opens the picker on today's date, using the booking fragment's context.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(booking.context, this, year, month, day);
        }

        /**
         * Receives a 0-based month from the picker, stores the 1-based date in the static fields
         * and writes it to check_in_btn as year-month-day without zero padding. It then accepts
         * the date in two stages: first the weekday must be one of the tour's days, then the date
         * must lie after today. Any rejection resets the button to "Activity Date", which bookNow
         * treats as no date.
         */
        @Override
        public void onDateSet(DatePicker view, int Syear, int Smonth,
                int Sday) {
            int month = Smonth + 1;
            String finalDay = " ";
            selectedDate = Sday;
            selectedMonth = Smonth + 1;
            selectedYear = Syear;
            String calendarDate = Sday + "/" + month + "/" + Syear;

            booking.check_in_btn.setText(Syear + "-" + month + "-" + Sday);
            booking.getCurrentDate();
            try {
                // The button text is parsed back with yyyy-MM-dd, which also reads unpadded
                // numbers, and the full weekday name in the default locale is cut to three
                // letters, so "Monday" becomes "Mon". If parsing fails, finalDay stays " ", which
                // matches no day name.
                SimpleDateFormat format1 = new SimpleDateFormat(
                        "yyyy-MM-dd");
                Date dt1 = format1.parse(booking.check_in_btn.getText()
                        .toString());
                DateFormat format2 = new SimpleDateFormat("EEEE");
                finalDay = format2.format(dt1).substring(0, 3);
                System.out.println("************** calendarDate="
                        + booking.check_in_btn.getText().toString());
                System.out.println("************** finalDay=" + finalDay);
            } catch (Exception e) {

            }
            System.out.println("************** check_in_btn="
                    + booking.check_in_btn.getText().toString());

            // The weekday passes when any dayList entry equals its three-letter name, ignoring
            // case, or is "Daily"; an empty dayList leaves flagDate true and rejects every date.
            booking.flagDate = true;
            if (booking.dayList.length > 0) {
                GuiddooLog.doLog("*******************length=", " "
                        + booking.dayList.length);
                for (int i = 0; i < booking.dayList.length; i++) {
                    System.out
                            .println("************** finalDay dayList="
                                    + booking.dayList[i]);
                    if (finalDay.equalsIgnoreCase(booking.dayList[i])
                            || booking.dayList[i].equalsIgnoreCase("Daily")) {
                        System.out.println("************** finalDay="
                                + booking.dayList[i]);
                        booking.flagDate = false;

                    }
                }
            }

            if (booking.flagDate) {
                booking.check_in_btn.setText("Activity Date");
                booking.openAlertDialog(
                        "This activity is not available for this date. Please check the timing section.",
                        booking.context);
            } else {

                // This check rejects an earlier year, an earlier month in the current year, and
                // any day in the current month that is not after today; a later year passes
                // whatever its month and day. For example, when today is the 10th, picking the
                // 10th is rejected, because 10 < 10 + 1, while picking the 11th is accepted.
                if (!calendarDate.equals("")) {
                    if (selectedYear >= currentYear) {
                        if (selectedYear == currentYear) {
                            if (selectedMonth >= currentMonth) {
                                if ((selectedMonth == currentMonth)
                                        && (selectedDate < (currentDate + 1))) {
                                    booking.check_in_btn.setText("Activity Date");
                                    GuiddooLog.doToast(booking.context,
                                            "Invalid date. Please select a date minimum 48 hrs from now.");
                                    System.out
                                            .println("**************selectedDate >= currentDate");
                                }
                            } else {
                                booking.check_in_btn.setText("Activity Date");
                                GuiddooLog.doToast(booking.context,
                                        "Invalid date. Please select a date minimum 48 hrs from now.");
                                System.out
                                        .println("**************selectedMonth >= currentMonth");
                            }
                        }
                    } else {
                        booking.check_in_btn.setText("Activity Date");
                        GuiddooLog.doToast(booking.context,
                                "Invalid date. Please select a date minimum 48 hrs from now.");
                        System.out
                                .println("**************selectedYear >= currentYear");
                    }
                } else {
                    booking.check_in_btn.setText("Activity Date");
                    GuiddooLog.doToast(booking.context,
                            "Invalid date. Please select a date minimum 48 hrs from now.");
                }
            }
        }
    }

    /**
     * Points the static DatePickerFragment.booking at this instance before showing the picker,
     * because the picker has no other link back to the booking dialog's buttons.
     */
    private void selectDate() {
        FragmentManager activity = ((FragmentActivity) context)
                .getSupportFragmentManager();
        DialogFragment newFragment = new DatePickerFragment();
        DatePickerFragment.booking = this;
        newFragment.show(activity, "datePicker");
    }

    /**
     * Shows a one-button alert with the given text. It also replaces the context field with ctx,
     * so later dialogs, toasts and fragment changes use that context.
     */
    public void openAlertDialog(String information, Context ctx) {

        context = ctx;

        final Dialog customDialog = new Dialog(context);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

        TextView tvinformation;
        Button dismissButton;
        tvinformation = (TextView) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title);
        dismissButton = (Button) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title_ok_button);
        tvinformation.setText("" + information);

        dismissButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        customDialog.setCancelable(true);

    }

    // This class to fetch currency rate
    public class GetCurrencyRate extends AsyncTask<String, Void, Void> {
        String URL;
        InputStream is = null;
        String response = null;

        @Override
        protected void onPreExecute() {
        }

        /**
         * Builds the payment entity from the booking dialog's current texts and counts and opens
         * CheckoutReview through FragmentUtil. The amount is the rounded running price; for
         * example, 149.6 becomes 150. Any exception along the way shows the server alert instead
         * of navigating.
         */
        @Override
        protected void onPostExecute(Void result) {

            ImageUtil.hideProgressBar((FragmentActivity) context);
            pd.dismiss();
            String couponcode = (FragmentUtil.BMGTour.getCouponCode());
            String couponvalue = (FragmentUtil.BMGTour.getCouponValue());

            try {
                GuiddooLog.doLog("BMG", "Currency Rate is - "
                        + conversionRate);

                String check_in_time = time_btn.getText()
                        .toString();
                // The person count sent to checkout is adults plus children, so 2 adults and 1
                // child give "3".
                int no_of_persons = no_of_adults + no_of_child;
                String checkInDate = check_in_btn.getText()
                        .toString();
                Float amount = total_price;
                int totalAmount = Math.round(amount);

                // This will hold payment values and being passed to
                // checkout
                // page
                toursActivitesPaymentEntity = new ToursActivitesPaymentEntity(
                        toursDetailObj.getTourId(),
                        toursDetailObj.getTourName(), check_in_time,
                        String.valueOf(no_of_persons), totalAmount,
                        checkInDate, String.valueOf(no_of_child),
                        String.valueOf(no_of_adults), toursDetailObj.getCurrency());

                // Coupon fields become empty strings only when both are null; if just one of them
                // is null, that null is passed on as it is.
                if ((FragmentUtil.BMGTour.getCouponCode() == null)
                        && (FragmentUtil.BMGTour
                                .getCouponValue() == null)) {
                    couponcode = "";
                    couponvalue = "";
                }
                AppController
                        .getInstance()
                        .trackEvent(
                                "Hagia Sophia Tour Guide",
                                "Location Search"
                                        + toursDetailObj.getTourName(),
                                " ");

                FragmentUtil
                        .changeFragment(
                                (FragmentActivity) context,
                                new CheckoutReview(
                                        toursActivitesPaymentEntity,
                                        toursDetailObj.getImageURL(),
                                        toursDetailObj.getCurrency(),
                                        no_of_adults, no_of_child,
                                        couponcode, couponvalue));

                super.onPostExecute(result);
            } catch (Exception e) {
                e.printStackTrace();
                openAlertDialog(
                        "The server is not responding at the moment. Please try again later.",
                        context);
            }
        }

        /**
         * Uses the last URL passed (book passes exactly one), sends it as a POST and reads the
         * whole body as ISO-8859-1 text. If the request fails, is stays null, so reading it
         * throws; the second catch swallows that, and conversionRate keeps its old value.
         */
        @Override
        protected Void doInBackground(String... params) {
            try {

                for (String currencyURL : params) {

                    URL = currencyURL;
                }
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(URL);

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                is = httpEntity.getContent();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                response = sb.toString();
                conversionRate = getUSDRate(response);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reads query.results.rate.Rate from the JSON and parses it as a float. A missing key or bad
     * JSON makes it return null, while a Rate text that is not a number throws
     * NumberFormatException to the caller.
     */
    public Float getUSDRate(String Response) {
        Float current_rate = null;
        try {
            String current_rate_str = new JSONObject(Response)
                    .getJSONObject("query").getJSONObject("results")
                    .getJSONObject("rate").getString("Rate");
            current_rate = Float.parseFloat(current_rate_str);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return current_rate;
    }

    /**
     * Adds the new fragment over Drawer.id without removing this one, so Back returns here;
     * executePendingTransactions runs the commit at once instead of on a later main-thread pass.
     */
    public void changeFragment(Fragment fragmentName) {

        FragmentManager manager = ((FragmentActivity) context)
                .getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction
                .setCustomAnimations(
                        R.anim.fragment_choose_city_in_view,
                        R.anim.fragment_recomendation_key_sight_view_out_animation);

        transaction.addToBackStack(null);
        transaction.add(Drawer.id, fragmentName).commit();
        manager.executePendingTransactions();

    }

    /**
     * Builds and shows the booking dialog for the given vendor prices and sets the starting head
     * counts and price. The click handlers set up here change no_of_adults, no_of_child and
     * total_price and rewrite the count and price texts. The spinner and the date picker fill
     * time_btn and check_in_btn, which bookNow checks later. Opening the window again rebinds all
     * these fields to the new dialog.
     */
    public void openBookingWindow(String vendorAdultPrice, String vendorChildPrice,
            Context mContext) {
        // an empty price counts as 0
        final String adultPrice = TextUtils.isEmpty(vendorAdultPrice) ? "0" : vendorAdultPrice;
        final String childPrice = TextUtils.isEmpty(vendorChildPrice) ? "0" : vendorChildPrice;
        context = mContext;
        final Dialog customDialog = new Dialog(context);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_be_my_guide_book_tour);

        // Layout Components
        check_in_btn = (Button) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_calendar);
        time_btn = (Button) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_timing);
        total_price_txt = (TextView) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_calculation_text);

        close_booking_btn = (Button) customDialog.findViewById(R.id.dismiss_dialogue);
        submit_booking_btn = (Button) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_submit);
        spinner_time = (Spinner) customDialog
                .findViewById(R.id.fragment_time_from_spinner);

        // Fonts
        TextView adultLbl = (TextView) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_number_of_adults_txt);
        TextView adultTxt = (TextView) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_number_of_adults);
        TextView childLbl = (TextView) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_number_of_child_txt);
        TextView childTxt = (TextView) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_number_of_child);

        total_price_txt.setText("0.00");
        adultLbl.setTypeface(Drawer.latoRegular);
        adultTxt.setTypeface(Drawer.latoRegular);
        childLbl.setTypeface(Drawer.latoRegular);
        childTxt.setTypeface(Drawer.latoRegular);
        total_price_txt.setTypeface(Drawer.latoBold);

        Button adultPlus = (Button) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_number_of_adults_plus);
        final Button adultMinus = (Button) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_number_of_adults_minus);
        final Button childPlus = (Button) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_number_of_child_plus);
        final Button childMinus = (Button) customDialog
                .findViewById(R.id.fragment_be_my_guide_detail_number_of_child_minus);

        // An empty adult price is stored as "0" on the shared tour too.
        if (TextUtils.isEmpty(vendorAdultPrice)) {
            FragmentUtil.BMGTour.setAdultPrice("0");
        }

        // With no child price, the child counter reads "NA" and its buttons are hidden, so
        // no_of_child keeps whatever value it already had.
        if (TextUtils.isEmpty(vendorChildPrice)) {
            FragmentUtil.BMGTour.setChildPrice("0");
            childTxt.setText("NA");
            childPlus.setVisibility(View.INVISIBLE);
            childMinus.setVisibility(View.INVISIBLE);
        } else {
            childPlus.setVisibility(View.VISIBLE);
            childMinus.setVisibility(View.VISIBLE);
        }

        // The starting adult count is the tour's minimum when that is set and non-zero; otherwise
        // it is the number the layout puts in the adult text, which must be numeric.
        if (FragmentUtil.BMGTour.getMinimum_Adults() != null) {

            if (Integer.parseInt(FragmentUtil.BMGTour.getMinimum_Adults()) != 0) {

                no_of_adults = Integer.parseInt(FragmentUtil.BMGTour
                        .getMinimum_Adults());
                adultTxt.setText(no_of_adults + "");
            } else {
                no_of_adults = Integer.parseInt(adultTxt.getText().toString());

            }
        } else {
            no_of_adults = Integer.parseInt(adultTxt.getText().toString());

        }

        if (!childTxt.getText().toString().equalsIgnoreCase("NA")) {
            no_of_child = Integer.parseInt(childTxt.getText().toString());
        }

        // Per-person pricing with 2 adults at "50" and 1 child at "20" gives 2 × 50 + 1 × 20 =
        // 120. In the group branch with a Max_person of "4", 2 people give ceil(0.5) = 1 and 2^0 =
        // 1 times the adult price, while 5 people give ceil(1.25) = 2 and twice the adult price.
        if (FragmentUtil.BMGTour.getActivityPerPerson().equalsIgnoreCase("true")) {
            total_price = no_of_adults * (Float.parseFloat(adultPrice)) + no_of_child
                    * (Float.parseFloat(childPrice));
        } else {
            // a group tour starts at the price of the groups its head count fills
            total_price = (float) (Math.pow(2, Math.ceil((no_of_adults + no_of_child)
                    / Float.parseFloat(FragmentUtil.BMGTour.getMax_person())) - 1) * Float.parseFloat(adultPrice));
        }

        // The displayed total is rounded to a whole number with Math.round; for example, 99.5
        // shows as 100.
        total_price_txt.setText(FragmentUtil.BMGTour.getCurrency() + " "
                + Math.round(total_price));

        // In per-person mode, adults rise until Max_person, and a Max_person of 0 or null removes
        // the cap; with a cap of 4, a fourth adult is allowed and a fifth is refused. In group
        // mode there is no cap. The price is recomputed from the group count, and a toast appears
        // whenever the total head count is one more than a multiple of Max_person, such as the 5th
        // or 9th person when it is 4.
        adultPlus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (FragmentUtil.BMGTour.getActivityPerPerson()
                        .equalsIgnoreCase("true")) {// Business Logics If
                                                    // true then
                                                    // makes ticket count +
                                                    // Price
                    if (FragmentUtil.BMGTour.getMax_person() != null) {
                        if ((no_of_adults < Integer
                                .parseInt(FragmentUtil.BMGTour
                                        .getMax_person()))
                                || (Integer
                                        .parseInt(FragmentUtil.BMGTour
                                                .getMax_person()) == 0)) {
                            no_of_adults += 1;

                        }
                    } else {
                        no_of_adults += 1;

                    }
                    total_price = no_of_adults
                            * (Float.parseFloat(adultPrice)) + no_of_child
                            * (Float.parseFloat(childPrice));

                } else {
                    no_of_adults += 1;
                    float temp = (no_of_adults + no_of_child)
                            / Float.parseFloat(FragmentUtil.BMGTour
                                    .getMax_person());

                    total_price = (float) (Math.pow(2,
                            Math.ceil(temp) - 1) * (Float
                            .parseFloat(adultPrice)));

                    if ((no_of_adults + no_of_child)
                            % Integer.parseInt(FragmentUtil.BMGTour
                                    .getMax_person()) == 1) {
                        GuiddooLog.doToast(
                                context,
                                "Maximum person size exceeds limit. Adding one more booking.");

                    }

                }

                adultTxt.setText(no_of_adults + "");
                total_price_txt.setText(FragmentUtil.BMGTour.getCurrency()
                        + " " + Math.round(total_price));
            }
        });

        // In per-person mode, the count drops only while it is above the minimum, or the minimum
        // is 0, and above one; the price is then recomputed. In group mode with a minimum set, a
        // count at or below a non-zero minimum still drops while above one, any other count drops
        // by one, and the price is recomputed from the group count. With no minimum set, group
        // mode changes neither count nor price.
        adultMinus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (FragmentUtil.BMGTour.getActivityPerPerson()
                        .equalsIgnoreCase("true")) {// Business Logics If true
                                                    // then makes ticket count +
                                                    // Price
                    if (FragmentUtil.BMGTour.getMinimum_Adults() != null) {
                        // Adults can go down to the minimum, or to one when the minimum is 0.
                        if (((no_of_adults > Integer
                                .parseInt(FragmentUtil.BMGTour
                                        .getMinimum_Adults()))
                                || (Integer
                                        .parseInt(FragmentUtil.BMGTour
                                                .getMinimum_Adults()) == 0)) && no_of_adults > 1) {
                            no_of_adults = no_of_adults-1;

                        }
                    } else {
                        if (no_of_adults > 1) {
                            no_of_adults = no_of_adults-1;
                        }

                    }

                    total_price = no_of_adults
                            * (Float.parseFloat(adultPrice)) + no_of_child
                            * (Float.parseFloat(childPrice));

                } else {
                    if (FragmentUtil.BMGTour.getMinimum_Adults() != null) {
                        if ((no_of_adults <= Integer
                                .parseInt(FragmentUtil.BMGTour
                                        .getMinimum_Adults()))
                                && (Integer
                                        .parseInt(FragmentUtil.BMGTour
                                                .getMinimum_Adults()) != 0)) {
                            if (no_of_adults > 1) {
                                no_of_adults = no_of_adults-1;
                            }
                        } else {
                            no_of_adults = no_of_adults-1;

                        }

                        float temp = (no_of_adults + no_of_child)
                                / Float.parseFloat(FragmentUtil.BMGTour
                                        .getMax_person());

                        total_price = (float) (Math
                                .pow(2,
                                        Math.ceil(temp)
                                                - 1) * (Float
                                .parseFloat(adultPrice)));

                    }

                }

                adultTxt.setText(no_of_adults + "");
                total_price_txt.setText(FragmentUtil.BMGTour.getCurrency()
                        + " " + Math.round(total_price));
            }
        });

        // Children have no upper limit in either mode; otherwise the handler follows adultPlus,
        // with the same group price and toast rule.
        childPlus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FragmentUtil.BMGTour.getActivityPerPerson()
                        .equalsIgnoreCase("true")) {

                    no_of_child += 1;

                    total_price = no_of_adults
                            * (Float.parseFloat(adultPrice)) + no_of_child
                            * (Float.parseFloat(childPrice));

                } else {

                    no_of_child += 1;

                    float temp = (no_of_adults + no_of_child)
                            / Float.parseFloat(FragmentUtil.BMGTour
                                    .getMax_person());

                    total_price = (float) (Math
                            .pow(2,
                                    Math.ceil(temp)
                                            - 1) * (Float
                            .parseFloat(adultPrice)));

                    if ((no_of_adults + no_of_child)
                            % Integer.parseInt(FragmentUtil.BMGTour
                                    .getMax_person()) == 1) {
                        GuiddooLog.doToast(
                                context,
                                "Maximum person size exceeds limit. Adding one more booking.");

                    }

                }

                childTxt.setText(no_of_child + "");
                total_price_txt.setText(FragmentUtil.BMGTour.getCurrency()
                        + " " + Math.round(total_price));
            }
        });

        // Children stop at 0 in both modes; in group mode, the price is then recomputed from the
        // remaining head count.
        childMinus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (FragmentUtil.BMGTour.getActivityPerPerson()
                        .equalsIgnoreCase("true")) {

                    if (no_of_child != 0) {
                        no_of_child = no_of_child-1;
                    }

                    total_price = no_of_adults
                            * (Float.parseFloat(adultPrice)) + no_of_child
                            * (Float.parseFloat(childPrice));

                } else {

                    if (no_of_child != 0) {
                        no_of_child = no_of_child-1;
                    }

                    float temp = (no_of_adults + no_of_child)
                            / Float.parseFloat(FragmentUtil.BMGTour
                                    .getMax_person());
                    total_price = (float) (Math
                            .pow(2,
                                    Math.ceil(temp)
                                            - 1) * (Float
                            .parseFloat(adultPrice)));

                }
                childTxt.setText(no_of_child + "");
                total_price_txt.setText(FragmentUtil.BMGTour.getCurrency()
                        + " " + Math.round(total_price));
            }
        });

        // bmgTourDayList
        bmgTourDayList = FragmentUtil.BMGTour.bmgTourDay;

        // One weekday name per tour day entry, read by onDateSet to accept or reject the picked
        // date; a tour with no day entries gives an empty array.
        dayList = new String[bmgTourDayList.size()];
        System.out.println("**************bmgTourDayList length="
                + bmgTourDayList.size());
        if (bmgTourDayList.size() > 0) {
            System.out.println("************** if bmgTourDayList length="
                    + bmgTourDayList.size());
            for (int i = 0; i < bmgTourDayList.size(); i++) {
                dayList[i] = bmgTourDayList.get(i).getDay();
            }
        }

        // Set Current date to Calendar
        getCurrentDate();
        // create spinnerTimeList
        spinnerTimeList = new ArrayList<String>();

        // Runs right after the new list is made, so the spinner's index 0 is always the "Timing"
        // placeholder that bookNow rejects.
        createTimelist();

        // End of create spinnerTimeList
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(
                context, R.layout.translator_spinner_text, spinnerTimeList);
        spinner_time.setAdapter(dataAdapter2);

        // Click Events
        check_in_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // when set is clicked
                selectDate();

            }
        });

        // The spinner is opened from time_btn through performClick, and the item listener below
        // copies the chosen text back onto the button.
        time_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                spinner_time.performClick();

            }
        });

        close_booking_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                customDialog.dismiss();
            }
        });

        // Submit goes through bookNow, which closes the dialog only when both fields are filled
        // and a network is available.
        submit_booking_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                bookNow(customDialog);

            }
        });

        spinner_time
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int index, long id) {

                        // Choosing the first entry puts "Timing" on the button, which keeps
                        // bookNow from booking.
                        time_btn.setText(spinnerTimeList.get(index));
                        TimeListPosition = index;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        customDialog.show();
        customDialog.setCancelable(true);
    }

    /**
     * Registered in onCreateView for the "com.guiddoo.MEDIA_PLAY" action; it only logs what it
     * receives and changes no state.
     */
    private BroadcastReceiver smsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("BroadcastReceiver", "onReceive");
            System.out.println("**onReceive intent=" + intent);
        }
    };
}
