/*
 * Shows one attraction's detail screen, built from the LocationEntity held in locationobj: a
 * background image, name, scrollable description, a category list and buttons for audio, check-in,
 * street view and nearby tours. The audio button goes through checkAudioIfAvailable to
 * startDownloadInGuiddooDownloadManager. That method plays the local mp3 through the shared
 * AudioPlayer.mp, or hands off to sendAudioPathToDownloadManager, and the two call each other.
 * Check-in builds a Graph place search from coordinates that init starts fetching by geocoding,
 * then publishes a feed post. A Facebook login goes from onLoginListener to getFacebookProfile to
 * onProfileListener to updateDrawerPersonalInfo, which resumes the action recorded in LogInSection
 * once the profile image loads. Much state is shared through statics here and in Launcher, Drawer,
 * BaseFragment and the LocalData singleton.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Album;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnAlbumsListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnPhotosListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;
import com.wi.guiddoo.adapters.RecomendationListAdapter;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.jsonrespose.JSON;
import com.wi.guiddoo.jsonrespose.SendUserDetails;
import com.wi.guiddoo.letsmeet.utils.LetsMeetClass;
import com.wi.guiddoo.parsing.BulkDownloadParsingChecking;
import com.wi.guiddoo.parsing.FacebookCheckInParsing;
import com.wi.guiddoo.parsing.InformationTransportParsing;
import com.wi.guiddoo.pojo.RecomendationHorizontalListPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.singaporecityguide.SplashScreen;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FileUtil;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooDownloadManager;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.SocialMediaLogin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.Header;

/**
 * Acts as the click listener for the audio and check-in footer buttons through the switch in
 * onClick. As Google ConnectionCallbacks, onConnected reads the current person from
 * Drawer.drawerGoogleApiClient.
 */
public class RecomendationPagerSection extends Fragment implements OnClickListener,
        GoogleApiClient.ConnectionCallbacks {
    /**
     * Set to true by BulkDownload.doInBackground; nothing in this class sets it back to false.
     */
    public static boolean isBulkDownloadStarted = false;

    /**
     * Static, and reassigned by every init, so it refers to the layout of the most recently
     * created view of this fragment.
     */
    public static RelativeLayout keySightFragmentLayout;

    /**
     * Index of the last tapped category row, written only by the list's item click listener set in
     * loadCategoryList.
     */
    public static int selectedPosition;
    /**
     * Static handle to the mini player overlay of the latest view. The dismiss button hides it,
     * and showMiniAudioPlayer shows or hides it on each resume.
     */
    public static RelativeLayout mMiniMediaPlayerLayout;
    public static int infoflag = 0;
    private RecomendationHorizontalListPoJo objrecomendationHL;
    /**
     * Filled on a background thread by createList with one entry per kept category, then handed to
     * the adapter in onPostExecute; onDestroy nulls it.
     */
    private List<RecomendationHorizontalListPoJo> recomendationHLPoJolist = null;
    private RecomendationListAdapter listAdapter = null;
    private ImageButton mapAndStreetView;
    private View view;
    private ListView RecomendationList;
    private ImageView recomendationSectionImagebg, nearbyTABtn,help_nearby_image;
    private Button mMiniOverLayPlay;
    private ImageView mMiniOverlayImage;
    private TextView help_map,help_nearby,help_textview_keySights,mMiniOverlaySongTitle, locationName, recommendaionInfo, mMiniOverLaySongGuide, mMiniOverLayDismissBtn;
    public Button help_layout_dismiss_rec_pagersection;

    /**
     * Set by askUserToLoginviaSocialMedia and logInwithFacebook. onProfileListener uses it for
     * SharedPreferences, and the image-loading callback uses it for the toast and fragment
     * changes, so it must be set before a Facebook login reaches its profile step.
     */
    private Context context;
    private Bitmap btnbg;
    /**
     * onGoogleProfileListener takes its session from this instance rather than from
     * recomendationSimpleFacebook.
     */
    public static SimpleFacebook keySightSimpleFacebook;
    private Drawer objDrawer;
    /**
     * Help overlay, looked up in onCreateView after init and before isFirstTime, which toggles it.
     */
    public RelativeLayout rl;

    /**
     * Geocode result for the attraction: index 0 is latitude and index 1 longitude, as strings.
     * The async callback replaces the whole list, and checkinViaFaceBook reads it.
     */
    private List<String> cityLocation;
    /**
     * Static so the static LogoutFromFaceBook can reach it. onCreateView sets it, and the login
     * paths fetch it again if it is null.
     */
    public static SimpleFacebook recomendationSimpleFacebook;
    public String AccessToken;
    /**
     * Names the action to resume after login. updateDrawerPersonalInfo compares it
     * case-insensitively against "checkIn", "Let's Meet", "Checkout" and "My Booking", so
     * "CheckIn" from checkinViaFaceBook matches too.
     */
    private String LogInSection = "";
    Boolean b;
    /**
     * Read and cleared in onResume before acting, so each pending action runs at most once per
     * time it is set.
     */
    private boolean isShared = false;
    private boolean isLogedInFromGoogle = false;
    private boolean isCheckinUsingGoogle = false;
    /**
     * Set by BulkDownloadChecking when media is missing and the device is online; onResume uses it
     * to choose bulk over single audio download.
     */
    private boolean isBulkDownlad = false;
    /**
     * Whether a "Let's Meet" login should open the search screen once the profile image loads.
     */
    private boolean mCallSearch = false;
    private Permission[] permissions = new Permission[]{
            Permission.EMAIL
            , Permission.PUBLISH_ACTION,
            Permission.USER_ABOUT_ME,
            Permission.USER_BIRTHDAY,
            Permission.USER_RELATIONSHIP_DETAILS,
            Permission.USER_FRIENDS,
            Permission.USER_RELATIONSHIPS,
            Permission.USER_LOCATION,
            Permission.USER_STATUS,
            Permission.USER_LIKES,
            Permission.USER_FRIENDS,
            Permission.USER_INTERESTS
    };
    /**
     * A successful login records the source screen and requests the profile. Failure and exception
     * hide the progress bar that check-in may have shown.
     */
    private OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onFail(String reason) {
            ImageUtil.hideProgressBar(getActivity());
            GuiddooLog.doLog("OnLoginListener", "Facebook");
        }

        @Override
        public void onException(Throwable throwable) {
            ImageUtil.hideProgressBar(getActivity());
            GuiddooLog.doLog("Bad thing happened1" + throwable.getMessage(), "facebbok");
        }

        @Override
        public void onThinking() {
            GuiddooLog.doLog("OnLoginListener", "onThinking");
        }

        @Override
        public void onLogin() {

            GuiddooLog.doLog("OnLoginListener", "onLogin succeeded");
            LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("Recomendation Pager Section");
            // Continues the chain: the profile request reports to onProfileListener.
            getFacebookProfile();
        }

        @Override
        public void onNotAcceptingPermissions(Permission.Type type) {
            GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
        }
    };
    private boolean isSlideDown = true;
    /**
     * On completion it marks the user as socially logged in, stores the access token and profile
     * fields in LocalData, refreshes the drawer and sends the details to the server.
     */
    public OnProfileListener onGoogleProfileListener = new OnProfileListener() {

        @Override
        public void onThinking() {
            GuiddooLog.doLog("OnProfileListener", "onThinking");
        }

        @Override
        public void onFail(String reason) {
            GuiddooLog.doLog("OnProfileListener", "onFail");

        }

        @Override
        public void onException(Throwable throwable) {
            GuiddooLog.doLog("OnProfileListener", "onException");
        }

        @Override
        public void onComplete(Profile response) {

            // Builds a readable dump of the profile for the log only; nothing else uses it.
            String data = "";
            data += "FNAME: " + response.getFirstName();
            data += "\nLNAME: " + response.getLastName();
            data += "\nEMAIL: " + response.getEmail();
            data += "\nID: " + response.getId();
            data += "\nUserName: " + response.getUsername();
            data += "\nGender: " + response.getGender();
            data += "\nHometown: " + response.getHometown();
            data += "\nName: " + response.getName();
            data += "\nBirdthDate: " + response.getBirthday();
            data += "\nProfilePic: " + response.getPicture();

            GuiddooLog.doLog("onComplete", "Data is - \n " + data);
            Launcher.isUserLogedinAsSocial = true;
            Drawer.updateLogoutButton();
            Session session = keySightSimpleFacebook.getSession();

            String AccessToken = session.getAccessToken();
            SocialMediaLogin.saveUserAccessToken(AccessToken);
            LocalData.getInstance().setFACEBOOK_ACCESS_TOKEN(AccessToken);
            LocalData.getInstance().setPROFILE_NAME(response.getFirstName() + " " + response.getLastName());
            LocalData.getInstance().setPROFILE_IMAGE(response.getPicture());
            LocalData.getInstance().setLOGGED_IN_USER_EMAIL(response.getEmail());
            updateDrawerPersonalInfo();
            // The fourth argument is a single space; the hometown and background-image arguments
            // are empty here.
            SendUserDetails.sendUserDetail(getActivity(),
                    response.getFirstName(),
                    response.getLastName(),
                    response.getName(),
                    " ",
                    response.getEmail(),
                    LocalData.getInstance().getSOCIAL_LOG_IN_VIA(),
                    BaseFragment.gcmID, BaseFragment.currentlat.toString(),
                    BaseFragment.currentlng.toString(),
                    response.getPicture(),
                    response.getGender(), "", "", response.getBirthday());

        }
    };
    /**
     * Receives the profile requested by getFacebookProfile. It sends the user details, looks for a
     * profile picture album to resend them with photo URLs, then saves the token and profile and
     * refreshes the drawer.
     */
    public OnProfileListener onProfileListener = new OnProfileListener() {

        @Override
        public void onThinking() {
            GuiddooLog.doLog("OnProfileListener", "onThinking");
        }

        @Override
        public void onFail(String reason) {
            GuiddooLog.doLog("OnProfileListener", "onFail");

        }

        @Override
        public void onException(Throwable throwable) {
            GuiddooLog.doLog("OnProfileListener", "onException");
        }

        @Override
        public void onComplete(final Profile response) {

            String data = "";
            data += "FNAME: " + response.getFirstName();
            data += "\nLNAME: " + response.getLastName();
            data += "\nEMAIL: " + response.getEmail();
            data += "\nID: " + response.getId();
            data += "\nUserName: " + response.getUsername();
            data += "\nGender: " + response.getGender();
            data += "\nHometown: " + response.getHometown();
            data += "\nName: " + response.getName();
            data += "\nBirdthDate: " + response.getBirthday();
            data += "\nProfilePic: " + response.getPicture();
            GuiddooLog.doLog("onComplete", "Data is - \n " + data);

            try {
                // If the profile has no location this throws. The catch below then skips both the
                // send and the album lookup, but the token and profile storage after the try still
                // runs.
                final String hometown = response.getLocation().getName();

                // First send, with empty background images. The album callbacks below may send the
                // same user a second time, with or without photo URLs, so the server can get up to
                // two sends per login.
                SendUserDetails.sendUserDetail(getActivity(),
                        response.getFirstName(),
                        response.getLastName(),
                        response.getName(),
                        " ",
                        response.getEmail(),
                        LocalData.getInstance().getSOCIAL_LOG_IN_VIA(),
                        BaseFragment.gcmID == null ? "" : BaseFragment.gcmID, BaseFragment.currentlat == null ? "" : BaseFragment.currentlat.toString(),
                        BaseFragment.currentlng == null ? "" : BaseFragment.currentlng.toString(),
                        response.getPicture(),
                        response.getGender(), hometown, "", response.getBirthday());

                // Looks up the user's albums to find the profile pictures album; onFail only logs,
                // leaving the first send as the only one.
                recomendationSimpleFacebook.getAlbums(response.getId(), new OnAlbumsListener() {

                    @Override
                    public void onThinking() {
                        GuiddooLog.doLog("onAlbumsListener", "onThinking");
                    }

                    @Override
                    public void onFail(String reason) {
                        GuiddooLog.doLog("onAlbumsListener", "onFail");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        GuiddooLog.doLog("onAlbumsListener", "onException");
                        // On an album lookup exception the details are sent again, identical to
                        // the first send.
                        SendUserDetails.sendUserDetail(getActivity(),
                                response.getFirstName(),
                                response.getLastName(),
                                response.getName(),
                                " ",
                                response.getEmail(),
                                LocalData.getInstance().getSOCIAL_LOG_IN_VIA(),
                                BaseFragment.gcmID == null ? "" : BaseFragment.gcmID, BaseFragment.currentlat == null ? "" : BaseFragment.currentlat.toString(),
                                BaseFragment.currentlng == null ? "" : BaseFragment.currentlng.toString(),
                                response.getPicture(),
                                response.getGender(), hometown, "", response.getBirthday());
                    }

                    @Override
                    public void onComplete(List<Album> albums) {
                        Log.i("", "Number of albums = " + albums.size());
                        // The album name is matched without regard to case, and the break below
                        // stops at the first match, so only one album's photos are fetched.
                        for (Album album : albums) {
                            if (album.getName().equalsIgnoreCase("Profile Pictures")) {
                                recomendationSimpleFacebook.getPhotos(album.getId(), new OnPhotosListener() {

                                    @Override
                                    public void onThinking() {
                                        GuiddooLog.doLog("onPhotosListener", "onThinking");
                                    }

                                    @Override
                                    public void onFail(String reason) {
                                        GuiddooLog.doLog("onPhotosListener", "onFail");
                                    }

                                    @Override
                                    public void onException(
                                            Throwable throwable) {
                                        GuiddooLog.doLog("onPhotosListener", "onException");
                                        SendUserDetails.sendUserDetail(getActivity(),
                                                response.getFirstName(),
                                                response.getLastName(),
                                                response.getName(),
                                                " ",
                                                response.getEmail(),
                                                LocalData.getInstance().getSOCIAL_LOG_IN_VIA(),
                                                BaseFragment.gcmID, BaseFragment.currentlat != null ? BaseFragment.currentlat.toString() : "",
                                                BaseFragment.currentlng != null ? BaseFragment.currentlng.toString() : "",
                                                response.getPicture(),
                                                response.getGender(), hometown, "", response.getBirthday());
                                    }

                                    @Override
                                    public void onComplete(
                                            List<Photo> photos) {

                                        Log.i("", "Number of photos = " + photos.size());
                                        // Joins the photo source URLs: sources a and b give "a,b,"
                                        // before the trailing comma is trimmed.
                                        StringBuilder s = new StringBuilder();
                                        for (Photo photo : photos) {
                                            s.append(photo.getSource() + ",");
                                        }

                                        // Concatenating with "" turns the builder into a String;
                                        // with no photos it is empty and the trim is skipped.
                                        String background_images = "" + s;
                                        // Drops the trailing comma left by the loop, when the album
                                        // holds photos.
                                        if (background_images.length() > 0) {
                                            background_images = background_images.substring(0, background_images.length() - 1);
                                        }

                                        SendUserDetails.sendUserDetail(getActivity(),
                                                response.getFirstName(),
                                                response.getLastName(),
                                                response.getName(),
                                                " ",
                                                response.getEmail(),
                                                LocalData.getInstance().getSOCIAL_LOG_IN_VIA(),
                                                BaseFragment.gcmID, BaseFragment.currentlat != null ? BaseFragment.currentlat.toString() : "",
                                                BaseFragment.currentlng != null ? BaseFragment.currentlng.toString() : "",
                                                response.getPicture(),
                                                response.getGender(), hometown, background_images, response.getBirthday());

                                    }
                                });
                                // Leaves the loop after the first matching album, so at most one
                                // photo request is made.
                                break;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Only prints the failure; the storage steps below run regardless.
                e.printStackTrace();
            }
            // Runs on every profile completion, even when the try block failed.
            Launcher.isUserLogedinAsSocial = true;
            Launcher.isUserLoggedinViaFacebook = true;
            Drawer.updateLogoutButton();
            // The token comes from the live session of the shared SimpleFacebook instance.
            Session session = recomendationSimpleFacebook.getSession();

            AccessToken = session.getAccessToken();
            SocialMediaLogin.saveUserAccessToken(AccessToken);
            LocalData.getInstance().setFACEBOOK_ACCESS_TOKEN(AccessToken);

            // Persists the token and profile under "facebook_access_token". checkinViaFaceBook
            // reads the "token" key from this file as a fallback when LocalData has no token.
            SharedPreferences preferences = context.getSharedPreferences("facebook_access_token", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
            prefsPrivateEditor.putString("token", AccessToken);
            prefsPrivateEditor.putString("profileName", response.getFirstName() + " " + response.getLastName());
            prefsPrivateEditor.putString("profileImage", response.getPicture());
            prefsPrivateEditor.putString("profileEmail", response.getEmail());
            // commit writes synchronously on the calling thread and returns only when the write is
            // done.
            prefsPrivateEditor.commit();
            GuiddooLog.doLog("RecomendationPagerSection", "AccessToken received");

            LocalData.getInstance().setPROFILE_NAME(response.getFirstName() + " " + response.getLastName());
            LocalData.getInstance().setPROFILE_IMAGE(response.getPicture());
            LocalData.getInstance().setLOGGED_IN_USER_EMAIL(response.getEmail());
            GuiddooLog.doLog("RecomedationPagerSection", "LogInSection is -" + LogInSection);


            // The pending action in LogInSection is resumed from inside this call, once the
            // profile image has loaded.
            updateDrawerPersonalInfo();
        }
    };
    /**
     * Passed to publish by checkinViaFaceBook. Each callback calls the library's default first and
     * then logs the outcome.
     */
    public OnPublishListener onPublishListener = new OnPublishListener() {

        @Override
        public void onComplete(String response) {
            super.onComplete(response);
            GuiddooLog.doLog("onPublishListener", "onComplete");
        }

        @Override
        public void onException(Throwable throwable) {
            super.onException(throwable);
            GuiddooLog.doLog("onPublishListener", "onException" + throwable);
        }

        @Override
        public void onFail(String reason) {
            super.onFail(reason);
            GuiddooLog.doLog("onPublishListener", "onFail" + reason);
        }

        @Override
        public void onThinking() {
            super.onThinking();
            GuiddooLog.doLog("onPublishListener", "onThinking");
        }
    };
    /**
     * The attraction shown. Nearly every method dereferences it. It is set by the one-argument
     * constructor, or restored from the arguments in onCreate.
     */
    public LocationEntity locationobj;

    /**
     * A public no-argument constructor is what the framework uses when it recreates a fragment;
     * locationobj then comes back from the arguments in onCreate.
     */
    public RecomendationPagerSection() {

    }

    /**
     * If locationobj is null, it is left unset; the toast runs before the fragment is attached,
     * and init later dereferences the field. The location is kept in the arguments too, and
     * onCreate takes it back when the system creates the screen again.
     */
    public RecomendationPagerSection(LocationEntity locationobj) {
        if (locationobj == null) {
            GuiddooLog.doToast(getActivity(), "Some Error Occured. Please try again.");

        } else {
            this.locationobj = locationobj;
            Bundle arguments = new Bundle();
            // Stored under "location", the same key onCreate reads back.
            arguments.putSerializable("location", locationobj);
            setArguments(arguments);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fills the field when it is empty, which is the case for a fragment the system
        // recreated from its arguments.
        if (locationobj == null && getArguments() != null) {
            locationobj = (LocationEntity) getArguments().getSerializable("location");
        }
    }

    /**
     * Returns whether the help overlay was shown before. On the first run it stores the flag at
     * once, shows and fills the overlay, and returns false; every later call returns true. It also
     * replaces the static BaseFragment.preferences with the "My Prefs" file.
     */
    private boolean isFirstTime() {
        BaseFragment.preferences = getActivity().getSharedPreferences("My Prefs",
                Context.MODE_PRIVATE);
        boolean ranBefore = BaseFragment.preferences.getBoolean("RanBeforePagerSection", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = BaseFragment.preferences.edit();
            editor.putBoolean("RanBeforePagerSection", true);
            editor.commit();
            // The help text views used below are found in init, so init must already have run.
            rl.setVisibility(View.VISIBLE);
            this.help_map.setTypeface(Drawer.latoRegular);
            this.help_nearby.setTypeface(Drawer.latoRegular);
            this.help_textview_keySights.setTypeface(Drawer.latoRegular);
            help_map.setText("Indulge in a virtual experience with StreetView!");
            // The nearby hint and its arrow appear only when the city name equals "Dubai",
            // ignoring case, matching the rule for nearbyTABtn in init.
            if(!LocalData.getInstance().getCITY_NAME().equalsIgnoreCase("Dubai")){
                this.help_nearby.setVisibility(View.GONE);
                this.help_nearby_image.setVisibility(View.GONE);

            }
            help_nearby.setText("Checkout Nearby Tours & Activities here.");
            help_textview_keySights.setText("Step By Step Audio-Visual Tour.");
            // Dismissing only makes the overlay invisible; the stored flag keeps it from being
            // shown again.
            this.help_layout_dismiss_rec_pagersection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rl.setVisibility(View.INVISIBLE);

                }
            });

        }
        // Returns the value read before the update, so the first run returns false.
        return ranBefore;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recomendation_pager_section, container,
                false);
        // Set before init so the login and check-in paths have an instance.
        recomendationSimpleFacebook = SimpleFacebook.getInstance();
        AppController.getInstance().trackScreenView("Location Details");
        // init must come before isFirstTime, which uses the help views that init looks up.
        init();
        rl = (RelativeLayout) view.findViewById(R.id.help_layout);
        // A true result means the overlay was seen before, so it is hidden; on the first run
        // isFirstTime has already made it visible.
        if (isFirstTime())
            rl.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * An empty audio path shows an alert. Otherwise the audio is played from local storage or sent
     * to the download manager. When the file already exists, sendAudioPathToDownloadManager calls
     * back into this method.
     */
    public void checkAudioIfAvailable() {
        String AudioPath = locationobj.getAudio_Path();
        System.out.println("Check checkAudioIfAvailable");
        if (AudioPath.equals("")) {
            openAlertDialog("Audio Not Available");
        } else {
            startDownloadInGuiddooDownloadManager();

        }

    }

    /**
     * Looks up and fills the views, starts the geocode request, wires the buttons and starts the
     * category list task. The geocode call comes first so its reply has the most time to arrive
     * before a check-in.
     */
    private void init() {
        this.objDrawer = new Drawer();
        getLocationFromAttractionName();
        this.locationName = (TextView) view
                .findViewById(R.id.information_heading);
        this.RecomendationList = (ListView) view
                .findViewById(R.id.fragment_recomendation_pager_keysight_container_module_section_list);
        this.recommendaionInfo = (TextView) view.findViewById(R.id.fragment_recomendation_pager_keysight_footer_info);
        this.recomendationSectionImagebg = (ImageView) view
                .findViewById(R.id.fragment_recomendation_pager_background_image);

        this.mapAndStreetView = (ImageButton) view.findViewById(R.id.fragment_map_view);

        keySightFragmentLayout = (RelativeLayout) view.findViewById(R.id.fragment_recomendation_pager_keysight_container_module_section);
        // Loads the thumbnail into the background image, with the placeholder drawable shown when
        // there is none.
        ImageUtil.displayImagePicasso(this.locationobj.getThumbnail_Path(),
                this.recomendationSectionImagebg, getActivity(),
                R.drawable.bg_no_img_300p);
        this.locationName.setText(this.locationobj.getLocation_Name() + "");

        // The count is only logged here; createList may shrink the list later.
        int size = locationobj.categories.size();
        GuiddooLog.doLog("RecomendatioPagerSection", "size is - " + size);

        help_map = (TextView) view.findViewById(R.id.help_textview);
        help_nearby = (TextView) view.findViewById(R.id.help_textview_nearby);
        help_layout_dismiss_rec_pagersection = (Button) view.findViewById(R.id.help_layout_dismiss_rec_pagersection);
        help_textview_keySights = (TextView) view.findViewById(R.id.help_textview_keySights);
        help_nearby_image   = (ImageView) view.findViewById(R.id.help_image_nearby);

        recommendaionInfo.setText(this.locationobj.getDescription());
        // Lets the description scroll inside its own TextView.
        recommendaionInfo.setMovementMethod(new ScrollingMovementMethod());
        recommendaionInfo.setTypeface(Drawer.latoRegular);

        // Both footer buttons are handled by this fragment's onClick.
        view.findViewById(R.id.fragment_recomendation_pager_keysight_footer_audio).setOnClickListener(this);
        view.findViewById(R.id.fragment_recomendation_pager_keysight_footer_checkin).setOnClickListener(this);
        nearbyTABtn = (ImageView) view.findViewById(R.id.nearby_tours_and_activities);
        // The nearby button is hidden for every city except "Dubai", ignoring case, so
        // sendLatLong's listener is only reachable there.
        if(!LocalData.getInstance().getCITY_NAME().equalsIgnoreCase("Dubai")){
            this.nearbyTABtn.setVisibility(View.GONE);
        }
        // Starts the background list build; the adapter and the street view listener are set only
        // when it finishes.
        loadCategoryList();

        this.locationName.setTypeface(Drawer.latoRegular);

        mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
        mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
        mMiniMediaPlayerLayout = (RelativeLayout) view.findViewById(
                R.id.fragment_recomendation_pager_keysight_mini_media_player_overlay_layout);
        mMiniOverLaySongGuide = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
        mMiniOverLayDismissBtn = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);
        // Delegates play and pause of the shared player to MiniMediaPlayerOverLay.
        mMiniOverLayPlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(), mMiniOverLayPlay);

            }
        });
        // Stops playback and hides the overlay.
        mMiniOverLayDismissBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MediaPlayerOverLay.MediaPlayerStoped();
                mMiniMediaPlayerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the street view button to open a map fragment at the given point. Called from
     * createList.onPostExecute, so the button has no listener until the list is built.
     */
    public void sendLatLongtoMap(final double lati, final double loni, final String name) {

        mapAndStreetView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "StreetView for " + locationobj.getLocation_Name(), " ");
                FragmentUtil.changeFragment(getActivity(), new RecomendationPagerSectionMap(lati, loni,
                        name));

            }
        });

    }

    /**
     * Binds the nearby button to open the tours fragment at the given point. createList calls it
     * once per kept category with the same values, so each call replaces the listener with an
     * equal one; with no kept categories it is never bound.
     */
    public void sendLatLong(final double lat, final double lon) {
        nearbyTABtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("Hagia Sophia Tour Guide",
                        "Nearby Tours And Activities for " + locationobj.getLocation_Name(), " ");
                FragmentUtil.changeFragment(getActivity(), new NearbyToursAndActivities(lat, lon));

            }
        });

    }

    /**
     * Starts createList with a fresh list and wires row taps to record selectedPosition only.
     */
    public void loadCategoryList() {
        this.recomendationHLPoJolist = new ArrayList<RecomendationHorizontalListPoJo>();

        // Running on the thread pool executor lets this task run alongside other AsyncTasks
        // instead of waiting in the default serial queue.
        new createList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

        this.RecomendationList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GuiddooLog.doLog("RecomendationPagerSection ", "RecomendationPagerSection List position is - " + position);
                selectedPosition = position;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Audio: when online and not logged in it asks for login; when online and logged in it pauses
     * any playing audio or else plays or downloads this one; when offline it still tries to play
     * or download. Check-in needs a network; otherwise an offline alert is shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_recomendation_pager_keysight_footer_audio:
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    if (!Launcher.isUserLogedinAsSocial) {
                        askUserToLoginviaSocialMedia("", getActivity(), false);
                    } else {
                        // Pauses whatever the shared player is playing, even another attraction's
                        // audio.
                        if (AudioPlayer.mp.isPlaying()) {
                            AudioPlayer.mp.pause();
                        } else {
                            checkAudioIfAvailable();
                        }

                    }
                } else {
                    checkAudioIfAvailable();
                }

                break;
            case R.id.fragment_recomendation_pager_keysight_footer_checkin:
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    checkinViaFaceBook();
                } else
                    openAlertDialog("You are offline. Please check your Internet Connection.");
                break;
        }
    }

    /**
     * Makes the category list visible.
     */
    public void showKeySights() {
        this.RecomendationList.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the progress bar, which BulkDownloadChecking.onPostExecute hides.
     */
    public void bulkDownload() {
        ImageUtil.showProgressBar(getActivity());
        new BulkDownloadChecking().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    /**
     * Shows a confirmation dialog. Download dismisses it, starts BulkDownload and toasts; cancel
     * only dismisses.
     */
    public void takeUsersPermissionForBulkDownload() {
        String LocationName = locationobj.getLocation_Name();
        final Dialog customDialog;
        customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_bulk_download_permission);

        TextView DialogueTitle = (TextView) customDialog.findViewById(R.id.fragment_bulk_download_title);
        final Button downloadButton = (Button) customDialog.findViewById(R.id.fragment_fragment_bulk_download_download_button);
        final Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_fragment_bulk_download_cancel_button);

        DialogueTitle.setText("Bulk download will download all images and audio for " + LocationName);
        downloadButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Plain execute, so this task waits in the default serial queue behind other
                // serial AsyncTasks.
                new BulkDownload().execute();
                GuiddooLog.doToast(getActivity(), "Bulk download has started");
            }
        });
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        customDialog.setCancelable(true);
    }


    /**
     * For a Facebook login, it searches Graph places within 1000 around the attraction, then posts
     * a feed at the first place parsed, or logs in again if the session is gone. A non-Facebook
     * login only records an event, and no login opens the login dialog.
     */
    public void checkinViaFaceBook() {
        // The progress bar is hidden in the JSON callback, or directly in the non-Facebook and
        // not-logged-in branches.
        ImageUtil.showProgressBar(getActivity());
        if (Launcher.isUserLogedinAsSocial) {
            // Any login source other than exactly "Facebook" goes to the else branch, which posts
            // nothing.
            if (LocalData.getInstance().getSOCIAL_LOG_IN_VIA().equals("Facebook")) {
                AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".Checkin.Facebook", " ");
                // CITY_NAME, LAT, LAN and TOKEN_ID are placeholders that the replaceAll calls
                // below fill in.
                String CheckInURL = AppConstants.GRAPH + "/search?q=CITY_NAME&type=place&center=LAT,LAN&distance=1000&access_token=TOKEN_ID";
                CheckInURL = CheckInURL.replaceAll("CITY_NAME", LocalData.getInstance().getCITY_NAME());
                // Filled in asynchronously by getLocationFromAttractionName. Until that geocode
                // reply arrives, or if it never comes, the LAT/LAN placeholders stay in the URL.
                if (cityLocation != null && cityLocation.size() > 1) {
                    // Parsing and re-printing normalises the number: "41.00850" becomes "41.0085"
                    // in the URL.
                    CheckInURL = CheckInURL.replaceAll("LAT",
                            "" + Double.parseDouble(cityLocation.get(0)));
                    CheckInURL = CheckInURL.replaceAll("LAN",
                            "" + Double.parseDouble((cityLocation.get(1))));
                }
                // Uses LocalData's token or falls back to the one saved by onProfileListener.
                // Every space in the finished URL then becomes %20, so a city like "New York"
                // becomes "New%20York".
                CheckInURL = CheckInURL.replaceAll("TOKEN_ID",
                        LocalData.getInstance().getFACEBOOK_ACCESS_TOKEN() != "" ? LocalData
                                .getInstance().getFACEBOOK_ACCESS_TOKEN() : getActivity()
                                .getSharedPreferences("facebook_access_token",
                                        Context.MODE_PRIVATE)
                                .getString("token", null))
                        .replaceAll(" ", "%20");
                GuiddooLog.doLog("accessToken", "checkinFacebookURL built");
                JSON.JSONReply(CheckInURL, new OnJsonCallBackResponse() {

                    @Override
                    public void onJSONResponse(boolean success, String response) {
                        // The place id comes from the search reply and is attached to the feed
                        // below.
                        String placeId = FacebookCheckInParsing.getFacebookPlaceId(response);
                        ImageUtil.hideProgressBar(getActivity());
                        GuiddooLog.doLog("checkinViaFaceBook", "placeId is - " + placeId);
                        // The message is the stored profile name; the description joins the
                        // attraction, city and country from FragmentUtil.city.
                        Feed feedplace = new Feed.Builder()
                                .setMessage(LocalData.getInstance().getPROFILE_NAME())
                                .setDescription(
                                        "Hello Travelers !!! Just started exploring the" + locationobj.getLocation_Name()
                                                + " in " + FragmentUtil.city.getCity_Name() + " , "
                                                + FragmentUtil.city.getCountry())
                                .setLink("https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en").setPlace(placeId).build();
                        // Uses the active session or reopens one from the cache. If neither is
                        // open, the check-in is retried after a fresh login, because LogInSection
                        // is "checkIn".
                        Session s = Session.getActiveSession();
                        if (s == null) {

                            s = Session
                                    .openActiveSessionFromCache(getActivity());
                        }
                        if (s == null || !s.isOpened()) {
                            GuiddooLog.doToast(getActivity(),
                                    "Session lost! Please login again.");
                            LogInSection = "checkIn";
                            logInwithFacebook();
                        } else {
                            recomendationSimpleFacebook.publish(feedplace, true,
                                    onPublishListener);
                        }

                    }
                });
            } else {

                AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".Checkin.GooglePlus", " ");
                ImageUtil.hideProgressBar(getActivity());
            }
        } else {
            // askUserToLoginviaSocialMedia overwrites this with "CheckIn", which still matches
            // "checkIn" without regard to case when the login finishes.
            LogInSection = "checkIn";
            askUserToLoginviaSocialMedia("CheckIn", getActivity(), false);
            ImageUtil.hideProgressBar(getActivity());
        }
    }


    /**
     * Used by check-in when the session is lost; LogInSection keeps whatever the caller set.
     */
    public void logInwithFacebook() {
        // the login's end stores the token through context, which no login dialog has set here
        context = getActivity();
        recomendationSimpleFacebook.login(this.onLoginListener);
    }

    /**
     * Records the context, the section to resume and the search flag. "Let's Meet" starts a
     * Facebook login directly; any other section shows the login dialog.
     * Launcher.isUserLogedinAsSocial is set when the login starts, not when it finishes.
     */
    public void askUserToLoginviaSocialMedia(final String section, Context context, boolean callSearch) {
        GuiddooLog.doLog("RecomendationPagerSection", "askUserToLoginviaSocialMedia");
        this.context = context;
        LogInSection = section;
        mCallSearch = callSearch;
        if (section.equalsIgnoreCase("Let's Meet")) {
            LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");

            if (recomendationSimpleFacebook == null) {
                recomendationSimpleFacebook = SimpleFacebook.getInstance();
            }

            // The event label uses the attraction name, or the city name when no location is set.
            AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + (locationobj != null ? locationobj.getLocation_Name() : LocalData.getInstance().getCITY_NAME()) + ".Login." + "Facebook", " ");
            recomendationSimpleFacebook.login(this.onLoginListener);
            Launcher.isUserLogedinAsSocial = true;
            Drawer.updateLogoutButton();
        } else {

            // The dialog is built on the passed context rather than getActivity.
            final Dialog customDialog = new Dialog(context);
            customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.recomendation_pager_section_login_through_scial_media);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView close = (TextView) customDialog.findViewById(R.id.login_text_not_now);
            close.setTypeface(Drawer.latoBold);
            // ORing in the underline flag keeps the paint flags already set.
            close.setPaintFlags(close.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            TextView info_text = (TextView) customDialog.findViewById(R.id.login_text);
            info_text.setTypeface(Drawer.latoRegular);
            TextView info_text_1 = (TextView) customDialog.findViewById(R.id.login_text_1);
            info_text_1.setTypeface(Drawer.latoRegular);
            TextView textview = (TextView) customDialog.findViewById(R.id.login_through_social_media_onestopshop);
            textview.setTypeface(Drawer.latoRegular);
            // signInHeader and title refer to the same view, found twice by one id.
            final TextView signInHeader = (TextView) customDialog.findViewById(R.id.login_through_social_media);
            signInHeader.setTypeface(Drawer.latoBold);
            final ImageButton facebookLoginButton = (ImageButton) customDialog.findViewById(R.id.login_through_social_media_facebook);
            TextView title = (TextView) customDialog.findViewById(R.id.login_through_social_media);
            // Any section containing "CheckIn", case-sensitive, gets the not-logged-in heading.
            if (section.contains("CheckIn")) {
                title.setText("You are not logged in. Please login via Facebook or Gmail");
            }
            // The Facebook button sets the login source, starts the login with onLoginListener and
            // closes the dialog.
            facebookLoginButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");

                    if (recomendationSimpleFacebook == null) {
                        recomendationSimpleFacebook = SimpleFacebook.getInstance();
                    }

                    AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + (locationobj != null ? locationobj.getLocation_Name() : LocalData.getInstance().getCITY_NAME()) + ".Login." + "Facebook", " ");
                    recomendationSimpleFacebook.login(onLoginListener);
                    Launcher.isUserLogedinAsSocial = true;
                    customDialog.dismiss();
                }
            });
            customDialog.show();
            // Sized to fill the window after it is shown.
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            customDialog.setCancelable(true);
        }
    }

    /**
     * Reads the signed-in Google person from the Drawer's client, stores name and image in
     * LocalData, sends the details and refreshes the drawer. If there is no current person it only
     * logs.
     */
    public void getGoogleProfile() {
        if (Plus.PeopleApi.getCurrentPerson(Drawer.drawerGoogleApiClient) != null) {

            Person currentPerson = Plus.PeopleApi
                    .getCurrentPerson(Drawer.drawerGoogleApiClient);

            String ID = currentPerson.getId();
            String personName = currentPerson.getDisplayName();
            String personPhoto = currentPerson.getImage().getUrl();
            String personGooglePlusProfile = currentPerson.getUrl();
            String givenName = currentPerson.getName().getGivenName();
            String Lastname = currentPerson.getName().getFamilyName();
            int gender = currentPerson.getGender();
            System.out.println("onConnected personName=" + personName);
            GuiddooLog.doLog("Launcher", "gmail data is - " + personName + "\n" +
                    personPhoto + "\n" + personGooglePlusProfile);

            LocalData.getInstance().setPROFILE_NAME(
                    currentPerson.getDisplayName());
            LocalData.getInstance().setPROFILE_IMAGE(
                    currentPerson.getImage().getUrl());
            LocalData.getInstance().setGOOGLE_LOGEDIN("Yes");
            // Passes null for the fourth and email arguments, where onConnected passes single
            // spaces.
            SendUserDetails.sendUserDetail(getActivity(), givenName, Lastname, personName, null, null, LocalData.getInstance().getSOCIAL_LOG_IN_VIA(), BaseFragment.gcmID, BaseFragment.currentlat.toString(), BaseFragment.currentlng.toString(), personPhoto, gender + "", "", "", "");
            //congratulate user for login
            GuiddooLog.doToast(getActivity(), "Log in successful");

            // Puts the id into the SplashScreen.UserDataPersist editor.
            SharedPreferences.Editor UsereditorGoogle = SplashScreen.UserDataPersist.edit();

            UsereditorGoogle.putString("Google Id", ID);
            Drawer.updateLogoutButton();
            updateDrawerPersonalInfo();
        } else {

            System.out.println("onConnected GoogleId is-NUll ");
            GuiddooLog.doLog("Drawer", "GoogleId is-NUll");

        }
    }

    /**
     * Starts the connection; profile reading happens in onConnected once it connects.
     */
    public void signInWithGooglePlus() {
        // Signing In
        Drawer.drawerGoogleApiClient.connect();

    }


    /**
     * Drops the list and adapter references and recycles btnbg if it was ever set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.recomendationHLPoJolist = null;
        this.listAdapter = null;
        if (btnbg != null)
            btnbg.recycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        GuiddooLog.doLog("RecomendationPagerSection", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs any pending actions in order: shared, Google login, then check-in. Each flag is cleared
     * before its action so it cannot repeat. The mini player is refreshed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        GuiddooLog.doLog("RecomendationPagerSection", "onResume");
        if (this.isShared) {
            this.isShared = false;
            System.out.println("AudioDownload in isShared ");
            GuiddooLog.doLog("LocationImages", "isShared true");
            // Bulk takes priority; otherwise only this attraction's audio is queued.
            if (this.isBulkDownlad) {
                System.out.println("AudioDownload in isShared isBulkDownlad");
                this.isBulkDownlad = false;
                bulkDownload();
            } else {
                sendAudioPathToDownloadManager();
            }
        }

        if (this.isLogedInFromGoogle) {
            this.isLogedInFromGoogle = false;
            System.out.println("AudioDownload in isLogedInFromGoogle ");
            // If the current city is already in the shared-cities file, the download proceeds.
            // Otherwise the city is written, and writeToFile itself starts the single-audio
            // download even when bulk was pending.
            if (readFileAsString()) {
                System.out.println("AudioDownload in isLogedInFromGoogle readFileAsString");
                if (this.isBulkDownlad) {
                    this.isBulkDownlad = false;
                    bulkDownload();
                } else {
                    System.out.println("AudioDownload in isLogedInFromGoogle readFileAsString single ");

                    sendAudioPathToDownloadManager();
                }
            } else {
                System.out.println("AudioDownload in isLogedInFromGoogle onShareLink");
                writeToFile(LocalData.getInstance().getCITY_NAME());
            }
        }
        if (this.isCheckinUsingGoogle) {
            this.isCheckinUsingGoogle = false;
            checkinViaFaceBook();
        }
        showMiniAudioPlayer();
    }

    /**
     * Binds the overlay views into MiniMediaPlayerOverLay, then shows a pause icon while playing
     * or hides the overlay. A paused player reshows it with a play icon, since the second check
     * runs after the first.
     */
    private void showMiniAudioPlayer(){
        MiniMediaPlayerOverLay.initMediaPlayerItems(
                mMiniMediaPlayerLayout, mMiniOverLayPlay,
                mMiniOverlayImage, mMiniOverlaySongTitle,
                mMiniOverLaySongGuide, mMiniOverLayDismissBtn);
        if (AudioPlayer.mp.isPlaying()) {
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
            ImageUtil.displayImage(FragmentUtil.songThumbnail,
                    mMiniOverlayImage, getActivity(),
                    R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            // A guide equal to the text "null", ignoring case, is shown as blank.
            if (!FragmentUtil.songGuide.equalsIgnoreCase("null")) {
                mMiniOverLaySongGuide
                        .setText(FragmentUtil.songGuide);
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
            ImageUtil.displayImage(FragmentUtil.songThumbnail,
                    mMiniOverlayImage, getActivity(),
                    R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            if (!FragmentUtil.songGuide.equalsIgnoreCase("null")) {
                mMiniOverLaySongGuide
                        .setText(FragmentUtil.songGuide);
            } else {
                mMiniOverLaySongGuide.setText("");
            }
        }
    }
    /**
     * The file name is "<location>-<city>.mp3" under the city's Audio folder. If the file exists:
     * the same audio playing is paused, the same audio stopped is resumed, and other audio is
     * replaced by loading this file. If it is missing, it goes to the download manager.
     */
    public void startDownloadInGuiddooDownloadManager() {
        System.out.println("Check startDownloadInGuiddooDownloadManager");
        GuiddooLog.doLog("RecomendationPagerSection", "openDialog");
        String SdcardPath = AppConstants.SDCARD_PATH;
        Boolean isPlayingSong = false;
        final String cityName = LocalData.getInstance().getCITY_NAME();
        // For location "Main Hall" and city "X" this gives "Main Hall-X.mp3".
        String AudioSourceName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";
        String AudioName = SdcardPath + cityName + "/Audio/" + AudioSourceName;
        String songPathName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();
        if (FileUtil.checkIfAudioExistINSDCARD(AudioName)) {
            System.out.println("Check checkIfAudioExistINSDCARD");
            AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".AudioPlay", " ");
            if (AudioPlayer.mp.isPlaying()) {
                System.out.println("** play AudioName=" + AudioSourceName);
                System.out.println("** play songPathName=" + songPathName);
                // isPlayingSong is true only when this very file is the one playing.
                if (AudioSourceName.equalsIgnoreCase(songPathName)) {
                    isPlayingSong = true;
                    System.out.println("** Audio is playing." + isPlayingSong);
                }
            }

            if (!isPlayingSong) {
                // Same file but not playing means it was paused, so start resumes from where it
                // stopped.
                if (AudioSourceName
                        .equalsIgnoreCase(songPathName)) {
                    System.out.println("Check AudioSourceName equals songPathName");
                    AudioPlayer.mp.start();
                    MediaPlayerOverLay.isAudioPlayerPaused = false;
                } else {
                    System.out.println("Check else");
                    try {
                        // reset returns the shared player to its idle state, from which a new data
                        // source can be set.
                        AudioPlayer.mp.reset();
                        AudioPlayer.mp.setDataSource(AudioName);

                        AudioPlayer.mp.setOnPreparedListener(new OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                            }
                        });
                        AudioPlayer.mp.setOnCompletionListener(new OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                System.out.println("**RecomendationPagerSection stop song");

                            }
                        });
                        // prepare is synchronous, so playback starts right after on this thread;
                        // the prepared listener is empty.
                        AudioPlayer.mp.prepare();
                        AudioPlayer.mp.start();
                        // Recording the name lets a later tap recognise this file and toggle it
                        // instead of reloading it.
                        LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(AudioSourceName);
                        LocalData.getInstance().setEXISTED_AUDIO_PLAYED(AudioSourceName);
                        String songName = LocalData.getInstance()
                                .getMEDIA_PLAYER_AUDIO_NAME();
                        // Keeps the text before the first "-": "Main Hall-X.mp3" becomes "Main
                        // Hall".
                        if (songName.contains("-")) {
                            songName = songName.substring(0, songName.indexOf("-"));
                            if (songName.contains("--")) {
                                songName = songName.substring(0, songName.indexOf("--"));
                            }
                        }
                        LocalData.getInstance().setPlaySongName(songName);
                        MediaPlayerOverLay.isAudioPlayerPaused = false;
                    } catch (IllegalArgumentException e) {
                        System.out.println("Check IllegalArgumentException");
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        System.out.println("Check SecurityException");
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        System.out.println("Check IllegalStateException");
                        e.printStackTrace();
                    } catch (IOException e) {
                        System.out.println("Check IOException");
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached only when this same file is playing, so the tap pauses it.
                if (AudioPlayer.mp.isPlaying()) {
                    AudioPlayer.mp.pause();
                } else {
                    AudioPlayer.mp.start();
                }
            }
        } else {
            sendAudioPathToDownloadManager();
        }

    }

    /**
     * If the file is missing from the city's hidden Audio folder, the download is queued, with an
     * extra toast when offline. If it exists, checkAudioIfAvailable plays it.
     */
    public void sendAudioPathToDownloadManager() {
        long TIME = 3000;
        AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".AudioDownload", " ");
        String cityName = LocalData.getInstance().getCITY_NAME();
        String Audiofolder = "/.Guiddoo/" + cityName + "/Audio";
        String AudioSourceName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";
        if (!FileUtil.checkIfAudioExist(Audiofolder + "/" + AudioSourceName)) {
            // The toast does not stop the request; the download manager call below still runs
            // offline.
            if (!InternetConnection.isNetworkAvailable(getActivity())) {
                GuiddooLog.doToast(getActivity(), "Audio not available");
            }
            GuiddooDownloadManager.addAudioDownloadToSDcard(Audiofolder,
                    locationobj.getAudio_Path(), getActivity(), AudioSourceName);


        } else {
            checkAudioIfAvailable();
            System.out.println("download ongoing");
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, TIME);
    }

    /**
     * Requests the listed profile fields, with a 320 by 320 square picture, and delivers them to
     * onProfileListener.
     */
    public void getFacebookProfile() {
        GuiddooLog.doLog("Facebook getFacebookProfile", "getFacebookProfile");
        PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
        pictureAttributes.setHeight(320);
        pictureAttributes.setWidth(320);
        pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);

        Profile.Properties properties = new Profile.Properties.Builder()
                .add(Profile.Properties.ID)
                .add(Profile.Properties.FIRST_NAME)
                .add(Profile.Properties.LAST_NAME)
                .add(Profile.Properties.BIRTHDAY)
                .add(Profile.Properties.EMAIL)
                .add(Profile.Properties.NAME)
                .add(Profile.Properties.GENDER)
                .add(Profile.Properties.PICTURE, pictureAttributes)
                .add(Profile.Properties.HOMETOWN)
                .add(Profile.Properties.LOCATION)
                .add(Profile.Properties.LANGUAGES)
                .add(Profile.Properties.AGE_RANGE)
                .add(Profile.Properties.BIO)
                .build();
        recomendationSimpleFacebook.getProfile(properties, this.onProfileListener);
    }

    /**
     * Static so other screens can log out through the shared instance. Only a successful logout
     * clears the stored login flag; the other callbacks do nothing.
     */
    public static void LogoutFromFaceBook() {
        recomendationSimpleFacebook.logout(new OnLogoutListener() {

            @Override
            public void onFail(String reason) {
            }

            @Override
            public void onException(Throwable throwable) {
            }

            @Override
            public void onThinking() {
            }

            @Override
            public void onLogout() {
                LocalData.getInstance().setIsFacebookLogedInFromRecomendationPagerSection(0);
                GuiddooLog.doLog("Launcher", "LogOut From FaceBook from RecomendationPagerSection");
            }
        });
    }

    /**
     * Shows the stored name in the drawer. Unless the name is "GuestLogin", it loads the profile
     * image. When the load completes it sets a 150 by 150 scaled copy, toasts and runs the pending
     * LogInSection action.
     */
    public void updateDrawerPersonalInfo() {
        Drawer.drawerProfileName.setText(LocalData.getInstance().getPROFILE_NAME());
        if (!LocalData.getInstance().getPROFILE_NAME().equals("GuestLogin")) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.loadImage(LocalData.getInstance().getPROFILE_IMAGE(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    Bitmap circleBitmap = Bitmap.createScaledBitmap(loadedImage, 150, 150, true);
                    Drawer.drawerProfileImage.setImageBitmap(circleBitmap);
                    GuiddooLog.doToast(context, "Log in successful");
                    // The pending action runs only from a completed image load; a failed or
                    // cancelled load leaves LogInSection unchanged.
                    if (LogInSection.equalsIgnoreCase("checkIn")) {
                        System.out.println("AudioDownload in OnProfileListene checkIn");

                        // Cleared before calling checkinViaFaceBook so the check-in is not
                        // repeated by a later profile load.
                        LogInSection = "";
                        ImageUtil.hideProgressBar(getActivity());
                        GuiddooLog.doLog("RecomendationPagerSection", "check in");
                        checkinViaFaceBook();
                    } else if (LogInSection.equalsIgnoreCase("Let's Meet")) {
                        if (mCallSearch)
                            new LetsMeetClass((FragmentActivity) context).callSearchFragment();
                    } else if (LogInSection.equalsIgnoreCase("Checkout")) {
                        FragmentUtil.changeFragment((FragmentActivity) context, new BeMyGuidePayment(CheckoutReview.toursActivitiesConfirmation));
                    } else if (LogInSection.equalsIgnoreCase("My Booking")) {
                        FragmentUtil.changeFragment((FragmentActivity) context, new MyBookings(LocalData.getInstance().LOGGED_IN_USER_EMAIL));
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * Geocodes "<location>,<city>" asynchronously and replaces cityLocation with the parsed
     * coordinates on success. On failure the list stays empty, so check-in keeps its LAT and LAN
     * placeholders.
     */
    public void getLocationFromAttractionName() {
        cityLocation = new ArrayList<String>();
        cityLocation.clear();

        try {
            String LocationName = locationobj.getLocation_Name();
            String URL = AppConstants.GEOCODE + "/maps/api/geocode/json?sensor=false&address=city";
            // Fills the placeholder and encodes spaces: "Main Hall" in city "X" gives
            // "address=Main%20Hall,X".
            URL = URL.replaceAll("city", LocationName + "," + LocalData.getInstance().getCITY_NAME()).replaceAll(" ", "%20");
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(URL, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // Decodes the reply bytes with the platform default charset.
                    String JSONResponse = new String(response);
                    cityLocation = InformationTransportParsing.getTransportLocation(JSONResponse);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                }

                @Override
                public void onRetry(int retryNo) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

            if (getActivity() != null)
                GuiddooLog.doToast(getActivity(), "Some error occured. Please try again.");
        }
    }

    /**
     * Shows a one-button message dialog with the given text; the button only dismisses it.
     */
    private void openAlertDialog(String information) {
        final Dialog customDialog;
        customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

        TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
        final Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);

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

    /**
     * Overwrites the shared-cities file with "<city>," (for example "Paris,"), so only the current
     * city is listed afterwards. It then starts the single-audio download. A write failure is
     * logged and no download starts.
     */
    private void writeToFile(String data) {

        String path = AppConstants.SDCARD_PATH + ".txt";
        File filePathName = new File(path);
        String shareCityName = data + ",";


        try {
            // The FileOutputStream(File) constructor truncates an existing file rather than
            // appending.
            FileOutputStream shareCityname = new FileOutputStream(filePathName);
            shareCityname.write(shareCityName.getBytes());
            System.out.println("***shareCityName=" + shareCityName);
            shareCityname.close();
            sendAudioPathToDownloadManager();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    // Checks whether the current city is listed in the comma-separated shared-cities file
    public static Boolean readFileAsString() {
        Boolean isShareCity = false;
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        BufferedReader in = null;
        String path = AppConstants.SDCARD_PATH + ".txt";
        // A missing file leaves the builder empty, so the method returns false. Lines are joined
        // with no separator.
        try {
            in = new BufferedReader(new FileReader(new File(path)));
            while ((line = in.readLine()) != null) stringBuilder.append(line);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String cityName = LocalData.getInstance().getCITY_NAME();
        // The default delimiters are whitespace until nextToken(",") switches the set to comma
        // alone for all later calls.
        StringTokenizer st2 = new StringTokenizer(stringBuilder.toString());

        while (st2.hasMoreTokens()) {

            // With file "Paris,Rome," and city "rome" the tokens are "Paris" and "Rome", and the
            // second matches regardless of case. A token with a surrounding space would not match.
            String nextCity = st2.nextToken(",");
            if (cityName.equalsIgnoreCase(nextCity)) {
                isShareCity = true;
            }
        }
        System.out.println("***isShareCity=" + isShareCity);
        return isShareCity;
    }

    /**
     * Same profile handling as getGoogleProfile, without saving the id, and with single spaces for
     * the fourth and email arguments.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (Plus.PeopleApi.getCurrentPerson(Drawer.drawerGoogleApiClient) != null) {

            Person currentPerson = Plus.PeopleApi
                    .getCurrentPerson(Drawer.drawerGoogleApiClient);

            String personName = currentPerson.getDisplayName();
            String personPhoto = currentPerson.getImage().getUrl();
            String personGooglePlusProfile = currentPerson.getUrl();
            String givenName = currentPerson.getName().getGivenName();
            String Lastname = currentPerson.getName().getFamilyName();
            int gender = currentPerson.getGender();
            System.out.println("onConnected personName=" + personName);
            GuiddooLog.doLog("Launcher", "gmail data is - " + personName + "\n" +
                    personPhoto + "\n" + personGooglePlusProfile);
            LocalData.getInstance().setPROFILE_NAME(
                    currentPerson.getDisplayName());
            LocalData.getInstance().setPROFILE_IMAGE(
                    currentPerson.getImage().getUrl());
            LocalData.getInstance().setGOOGLE_LOGEDIN("Yes");

            SendUserDetails.sendUserDetail(getActivity(), givenName, Lastname, personName, " ", " ", LocalData.getInstance().getSOCIAL_LOG_IN_VIA(), BaseFragment.gcmID, BaseFragment.currentlat.toString(), BaseFragment.currentlng.toString(), personPhoto, gender + "", "", "", "");
            //congratulate user for login
            GuiddooLog.doToast(getActivity(), "Log in successful");
            Drawer.updateLogoutButton();
            updateDrawerPersonalInfo();
        } else {

            System.out.println("onConnected GoogleId is-NUll ");
            GuiddooLog.doLog("Drawer", "GoogleId is-NUll");

        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Runs on a worker thread and drops categories that have neither attractions nor key sights.
     * It adds one placeholder entry per kept category, then builds the adapter and binds the
     * street view button on the main thread.
     */
    public class createList extends AsyncTask<Void, Void, Void> {

        public createList() {
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The adapter receives the placeholder list and the filtered categories, which have
            // the same length and order.
            listAdapter = new RecomendationListAdapter(getActivity(),
                    R.layout.fragment_recomendation_pager_section_list,
                    recomendationHLPoJolist, locationobj.categories, locationobj
                    .getLocation_Name(), locationobj.getLatitude(),
                    locationobj.getLongitude());
            sendLatLongtoMap(locationobj.getLatitude(),
                    locationobj.getLongitude(), locationobj.getLocation_Name());
            RecomendationList.setAdapter(listAdapter);

        }

        @Override
        protected Void doInBackground(Void... params) {
            int size = locationobj.categories.size();
            for (int i = 0; i < size; i++) {
                if (locationobj.categories.get(i).attractionsEntity.size() == 0
                        && locationobj.categories.get(i).locationKeySight
                        .size() == 0) {
                    // Removes from locationobj.categories itself, so the filtering stays on the
                    // shared entity.
                    locationobj.categories.remove(i);
                    // the list shifted after removal, so recheck this index
                    i--;
                    size--;
                } else {
                    sendLatLong(locationobj.getLatitude(),
                            locationobj.getLongitude());
                    // Each entry only carries the placeholder drawable.
                    objrecomendationHL = new RecomendationHorizontalListPoJo(
                            R.drawable.bg_no_img_300sqp);
                    recomendationHLPoJolist.add(objrecomendationHL);
                }
            }
            return null;
        }

    }
    /**
     * Counts, off the main thread, what is still to download for this one location, recording a
     * thrown error in failed. onPostExecute hides the progress bar and then reports that all is
     * downloaded, that a download is running, or starts the permission, login or shared-city
     * steps.
     */
    public class BulkDownloadChecking extends AsyncTask<Void, Void, Integer> {
        int isListEmpty;
        boolean failed;

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            ImageUtil.hideProgressBar(getActivity());
            GuiddooLog.doLog("Recomedation Pager Section", "isListEmpty value is -" + isListEmpty);
            // a check that failed says nothing of what is downloaded
            if (failed) {
                GuiddooLog.doToast(getActivity(), "Something Went Wrong Please Try Again");
                return;
            }
            // isListEmpty counts the location's media still to download.
            if (isListEmpty == 0) {
                if (BulkDownloadParsingChecking.audioDownloadinProgress != 0)//if download is in progress then even isListEmpty==0, show download in progress.
                {
                    // Reset after reporting, so the next check with nothing left reports
                    // everything as downloaded unless something sets the counter again.
                    BulkDownloadParsingChecking.audioDownloadinProgress = 0;
                    GuiddooLog.doToast(getActivity(), "Bulk Download is in progress");
                } else {
                    GuiddooLog.doToast(getActivity(), "Already downloaded all the contents for " + locationobj.getLocation_Name());
                }
            } else {
                // Resets the shared size counter before deciding how to proceed.
                BulkDownloadParsingChecking.audioDownloadSize = 0;
                GuiddooLog.doLog("Recomedation Pager Section", "download in progress***********" + BulkDownloadParsingChecking.audioDownloadinProgress);
                if (BulkDownloadParsingChecking.audioDownloadinProgress != 0) {
                    GuiddooLog.doToast(getActivity(), "Bulk Download is in progress");
                } else {
                    GuiddooLog.doLog("Recomedation Pager Section", "isListEmpty != 0");
                    if (InternetConnection.isNetworkAvailable(getActivity())) {
                        // Set before the login or share steps so that onResume picks bulk download
                        // once they finish.
                        isBulkDownlad = true;
                        if (Launcher.isUserLogedinAsSocial) {
                            // City already in the shared-cities file: ask for confirmation.
                            // Otherwise writeToFile records it and starts only this attraction's
                            // audio.
                            if (readFileAsString()) {
                                takeUsersPermissionForBulkDownload();
                            } else {
                                writeToFile(LocalData.getInstance().getCITY_NAME());
                            }
                        } else {
                            askUserToLoginviaSocialMedia("Bulk download", getActivity(), false);
                        }
                    } else {
                        openAlertDialog("You are offline. Please check your Internet Connection.");
                    }
                }
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            GuiddooLog.doLog("Recomendation Pager Section Asynch", "BulkDownload");
            try {
                // The location is wrapped in a one-element list; the returned count is what
                // onPostExecute tests.
                isListEmpty = BulkDownloadParsingChecking.downloadAllMediaForLocation(
                        java.util.Collections.singletonList(locationobj), getActivity());
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            return isListEmpty;
        }
    }

    /**
     * Records the start as an event in onPreExecute and sets the static isBulkDownloadStarted in
     * the background. The result is the field isListEmpty, which stays at its default false.
     */
    public class BulkDownload extends AsyncTask<Void, Void, Boolean> {

        boolean isListEmpty;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".BulkDownload", " ");
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            isBulkDownloadStarted = true;

            return isListEmpty;
        }
    }
}
