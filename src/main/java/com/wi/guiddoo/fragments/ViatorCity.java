/*
 * Shows one attraction: its background image, its title and an info button that opens the
 * description dialog, while the audio button starts hidden. Audio requests play a local mp3 when
 * one exists. Otherwise they need a network connection and a social login, then pass a per-city
 * marker file before handing the URL to the download manager. Facebook login continues through a
 * profile, album and photo fetch, stores the access token and resumes whichever flow was pending:
 * a check-in or an audio download. The flags isShared, checkIn and viatorCheckIn carry that
 * pending work across the trip to another activity and are acted on in onResume.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.plus.PlusShare;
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
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.jsonrespose.JSON;
import com.wi.guiddoo.jsonrespose.SendUserDetails;
import com.wi.guiddoo.parsing.FacebookCheckInParsing;
import com.wi.guiddoo.parsing.InformationTransportParsing;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding one LocationEntity; most methods read locationobj, and geocoded coordinates are
 * fetched at view creation so a later check-in can centre its place search on them.
 */
public class ViatorCity extends Fragment {
    /**
     * Name of the SharedPreferences file that keeps the Facebook token under the key "token";
     * checkIn reads it, and the profile callback writes it.
     */
    protected static final String FACEBOOK_ACCESS_TOKEN = "facebook_access_token";
    /**
     * Set just before launching the WhatsApp share, so that returning to this fragment starts the
     * audio download.
     */
    private boolean isShared = false;
    private boolean isLogedInfromgoogle = false;
    /**
     * Marks a Facebook check-in that is waiting for login; cleared at the top of checkIn() so one
     * request triggers one check-in.
     */
    private boolean checkIn = false;
    /**
     * Holds "Facebook" while a check-in waits for login; the profile callback uses it to choose
     * between check-in and audio download.
     */
    private String viatorCheckIn = "";
    /**
     * Static so the static LogoutFromFaceBook can reach it; it is assigned in init, so logout
     * depends on a view having been created first.
     */
    public static SimpleFacebook ViatorCitySimpleFacebook;
    public LocationEntity locationobj;
    private ImageView backgroundViatorImage;
    private View view;
    private Button infoViator, audioViator;
    private TextView viatorTitle;
    /**
     * Latitude at index 0 and longitude at index 1, as strings, filled by the geocode response; it
     * stays empty until that response arrives.
     */
    private List<String> cityLocation;
    private RelativeLayout ViatorCityFragmentLayout;
    private String AccessToken = "";

    public ViatorCity() {

    }

    /**
     * locationobj is set only here; init and every button handler read it.
     */
    public ViatorCity(LocationEntity locationobj) {
        this.locationobj = locationobj;
    }

    /**
     * Runs the work left pending before another activity took focus: a download after a WhatsApp
     * share, a city-gated download, and a pending check-in.
     */
    @Override
    public void onResume() {
        if (isShared) {
            isShared = false;
            GuiddooLog.doLog("ViatorCity", "isShared true");
            sendAudioPathToDownloadManager();
        }
        if (isLogedInfromgoogle&&!checkIn) {
            isLogedInfromgoogle = false;
            GuiddooLog.doLog("ViatorCity", "LogedInviaGoogle");
            // The marker file lists cities already unlocked; a match downloads directly, otherwise
            // writeToFile records the city and then starts the download itself.
            if (readFileAsString()) {
                sendAudioPathToDownloadManager();
            } else {
                writeToFile(LocalData.getInstance().getCITY_NAME());
            }
        }
        // checkIn() clears this flag before doing anything else, so a resume that fires it does
        // not fire it again on the next resume.
        if (checkIn) {
            checkIn();
        }
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_viator_city, container, false);
        init();
        return view;
    }

    /**
     * Binds the views, loads the image and title from locationobj, and starts the asynchronous
     * geocode lookup that check-ins use later.
     */
    private void init() {
        ViatorCitySimpleFacebook = SimpleFacebook.getInstance();
        backgroundViatorImage = (ImageView) view.findViewById(R.id.fragment_viator_city_background);
        infoViator = (Button) view.findViewById(R.id.fragment_viator_info);
        audioViator = (Button) view.findViewById(R.id.fragment_viator_audio);
        audioViator.setVisibility(View.GONE);

        // Use the background image only when it is a remote URL, otherwise fall back to the thumbnail
        try {
            if (locationobj.getBackground_Path().toString().startsWith("http")) {              
            	System.out.println("**check if Background_Path="+locationobj.getBackground_Path());
                ImageUtil.displayImageWithoutSaving(locationobj.getBackground_Path(), backgroundViatorImage, getActivity(), R.drawable.bg_no_img_900dp);
                } else {
                System.out.println("**check else Background_Path="+locationobj.getBackground_Path());
                ImageUtil.displayImageWithoutSaving(locationobj.getThumbnail_Path(), backgroundViatorImage, getActivity(), R.drawable.bg_no_img_900dp);
            }
        } catch (Exception e) {
        	System.out.println("**check else catch");
            ImageUtil.displayImageWithoutSaving(locationobj.getBackground_Path(), backgroundViatorImage, getActivity(), R.drawable.bg_no_img_900dp);
        }
        viatorTitle = (TextView) view.findViewById(R.id.information_heading);
        viatorTitle.setText(locationobj.getLocation_Name());

        ViatorCityFragmentLayout = (RelativeLayout) view.findViewById(R.id.viator_city_seek_bar_layout);
        getLocationFromAttractionName();
        infoViator.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                checkIfInfoIsAvailable();
            }
        });
    }

    /**
     * Both an empty string and the literal text "null" count as no description and produce an
     * alert instead of the information dialog.
     */
    public void checkIfInfoIsAvailable() {
        String description = locationobj.getDescription();
        GuiddooLog.doLog("LocationImages", "description is -" + description);
        if (description.equals("") || description.equals("null")) {
            openAlertDialog("No description avalaible");
        } else {
            FragmentUtil.openInformationDialog(getActivity(), locationobj.getDescription(), locationobj.getLocation_Name(), null);

        }

    }

    /**
     * Applies the same empty or "null" test to the audio URL before the play-or-download logic in
     * downloadAudio.
     */
    public void checkIfAudioIsAvailable() {
        String audioPath = locationobj.getAudio_Path();
        if (audioPath.equals("") || audioPath.equals("null")) {
            openAlertDialog("Audio not available");
        } else {
            downloadAudio();

        }

    }

    /**
     * Users already logged in socially check in at once; others are marked pending and shown the
     * login dialog, and the profile callback finishes the check-in after login.
     */
    public void checkInViaFacebook() {
        if (Launcher.isUserLogedinAsSocial) {
            checkIn();
        } else {
        	checkIn = true;
        	viatorCheckIn = "Facebook";
        	GuiddooLog.doLog("ViatorCity", "checkInViaFacebook-isCheckingIn-"+checkIn);
            askUserToLoginviaSocialMedia("checkIn");
        }

    }

    /**
     * Facebook users get a Graph place search near the attraction, and the first place id is
     * attached to a published feed; any other login goes to the Google+ share. For example, with
     * city "Istanbul" and cityLocation ["41","28.9"], the URL gets q=Istanbul and
     * center=41.0,28.9, because parseDouble reformats "41" as 41.0.
     */
    public void checkIn() {
    	checkIn = false;
        ImageUtil.showProgressBar(getActivity());
        if (LocalData.getInstance().getSOCIAL_LOG_IN_VIA().equals("Facebook")) {
            AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".Checkin.Facebook", " ");
            String checkinFacebookURL = AppConstants.GRAPH + "/search?q=CITY_NAME&type=place&center=LAT,LAN&distance=1000&access_token=TOKEN_ID";
            checkinFacebookURL = checkinFacebookURL.replaceAll("CITY_NAME", LocalData.getInstance().getCITY_NAME());
            // If the geocode reply has not arrived or failed, the list holds fewer than two
            // entries and the LAT and LAN placeholders stay in the URL.
            if (cityLocation != null && cityLocation.size() >= 2) {
                checkinFacebookURL = checkinFacebookURL.replaceAll("LAT", "" + Double.parseDouble(cityLocation.get(0)));
                checkinFacebookURL = checkinFacebookURL.replaceAll("LAN", "" + Double.parseDouble(cityLocation.get(1)));
            }
            // Uses the in-memory token when present, or else the one saved in preferences; spaces
            // are encoded last so that substituted values such as a two-word city name become
            // valid URL text.
            checkinFacebookURL = checkinFacebookURL.replaceAll("TOKEN_ID", LocalData.getInstance().getFACEBOOK_ACCESS_TOKEN() != "" ? LocalData.getInstance().getFACEBOOK_ACCESS_TOKEN() : getActivity().getSharedPreferences(FACEBOOK_ACCESS_TOKEN, Context.MODE_PRIVATE)
                            .getString("token", "")
            ).replaceAll(" ", "%20");
            // The regex masks the token value before logging, so the log shows access_token=***
            // instead of the real token.
            GuiddooLog.doLog("accessToken", "checkinFacebookURL is " + checkinFacebookURL.replaceAll("access_token=[^&]*", "access_token=***"));

            JSON.JSONReply(checkinFacebookURL, new OnJsonCallBackResponse() {

                @Override
                public void onJSONResponse(boolean isSuccess, String response) {

                    // The place id is parsed from whatever response came back; the success flag is
                    // not checked before parsing.
                    String placeId = FacebookCheckInParsing.getFacebookPlaceId(response);
                    ImageUtil.hideProgressBar(getActivity());
                    GuiddooLog.doLog("checkinViaFaceBook", "placeId is - " + placeId);

                    Feed feedplace = new Feed.Builder()
                            .setMessage(LocalData
                                    .getInstance().getPROFILE_NAME())
                            .setDescription("Hello Travelers !!! Just started exploring the" + locationobj.getLocation_Name() + " in " + FragmentUtil.city.getCity_Name() + " , " + FragmentUtil.city.getCountry())
                            .setLink
                                    ("https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en")
                            .setPlace(placeId)
                            .build();

                    // Falls back to the cached session when none is active; the feed is published
                    // only with an opened session, so otherwise the check-in ends silently after
                    // the progress bar hides.
                    Session session = Session.getActiveSession();
                    if (session == null) {
                        session = Session.openActiveSessionFromCache(getActivity());
                    }

                    if (session != null && session.isOpened()) {
                        ViatorCitySimpleFacebook.publish(feedplace, true, onPublishListener);
                    }

                }
            });
        } else {
            // Starting the share intent returns at once, so the progress bar shown above is hidden
            // straight after launch.
            AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".Checkin.GooglePlus", " ");
            isLogedInfromgoogle = false;
            shareonGooglePlus();
            ImageUtil.hideProgressBar(getActivity());
        }

    }

    /**
     * Shows a one-button message dialog; requestWindowFeature must come before setContentView,
     * because Android rejects feature requests once content has been added.
     */
    private void openAlertDialog(String information) {

        final Dialog customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

        TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);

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
     * Only the Facebook button is wired; picking it records Facebook as the login route and starts
     * login, which continues in onLoginListener and then in the profile callback.
     */
    public void askUserToLoginviaSocialMedia(String login) {

        final Dialog customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.recomendation_pager_section_login_through_scial_media);

        ImageButton facebookLoginButton = (ImageButton) customDialog.findViewById(R.id.login_through_social_media_facebook);
        TextView title=(TextView)customDialog.findViewById(R.id.login_through_social_media);
        // Only the check-in flow changes the dialog title; the audio flow keeps the layout's
        // default text.
        if(login.contains("checkIn")){
            title.setText("You are not logged in. Please login via Facebook or Gmail");
        }
        facebookLoginButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".Login.Facebook", " ");
                LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");
                customDialog.dismiss();
                ViatorCitySimpleFacebook.login(onLoginListener);
            }
        });

        customDialog.show();
        customDialog.setCancelable(true);
    }

    /**
     * Failure paths only hide the progress bar and log; success goes on to fetch the profile,
     * where pending work resumes.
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
            LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("Viator City");
            getFacebookProfile();
        }

        @Override
        public void onNotAcceptingPermissions(Permission.Type type) {
            GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");

        }
    };

    /**
     * Only logs each publish outcome after the base implementation runs; neither check-in nor
     * sharing reacts to the result.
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
     * Publishes a fixed promotional feed through the shared Facebook instance, without a place and
     * without a session check.
     */
    public void shareonFacebook() {

        Feed feed = new Feed.Builder()
                .setMessage("Hello, Just started my exploration with Guiddoo World App")
                .setLink
                        ("https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en")
                .build();
        ViatorCitySimpleFacebook.publish(feed, true, onPublishListener);

    }

    /**
     * Builds the Google+ share intent with fixed text and the store link, and starts it for a
     * result with request code 0.
     */
    public void shareonGooglePlus() {
        Intent shareIntent = new PlusShare.Builder(getActivity())
                .setType("text/plain")
                .setText("Hello, Just started my exploration with Guiddoo World App")
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en"))

                .getIntent();

        startActivityForResult(shareIntent, 0);
    }

    /**
     * Opens the system chooser for a plain-text email with fixed subject, body and BCC.
     */
    public void shareviaMail() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Explore Guiddoo World App");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello, Just started my exploration with Guiddoo World App");
        emailIntent.putExtra(android.content.Intent.EXTRA_BCC, new String[] {
                "support@travelapp.example"
        });

        getActivity().startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /**
     * Launches the WhatsApp contact picker directly with the share text; isShared makes the next
     * onResume start the audio download as the reward for sharing.
     */
    public void shareonWhatsapp() {

        boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
        if (isWhatsappInstalled) {
            AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".Share.WhatsApp", " ");
            isShared = true;
            ComponentName name = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
            Intent oShareIntent = new Intent();
            oShareIntent.setComponent(name);
            oShareIntent.setType("text/plain");
            oShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello, Just started my exploration with Guiddoo World App -https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en");
            startActivity(oShareIntent);

        } else {
            GuiddooLog.doToast(getActivity(), "WhatsApp not Installed");
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, so reaching the next line
     * means the app is installed.
     */
    private boolean whatsappInstalledOrNot(String uri) {
        PackageManager packageManager = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Plays the mp3 when it already sits under SDCARD_PATH/city/Audio. Otherwise it needs a
     * network connection and then a social login, and a logged-in user downloads once the city is
     * in the marker file (or after writing it there).
     */
    public void downloadAudio() {

        String cityName = LocalData.getInstance().getCITY_NAME();
        String audioFolder = "/Guiddoo/" + cityName + "/Audio";
        String AudioSourceName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";

        // -Check and play file if Exist

        String AudioName = AppConstants.SDCARD_PATH + cityName + "/Audio/" + AudioSourceName;
        boolean checkIfExist = FileUtil.checkIfAudioExist(AudioName);

        if (checkIfExist) {

            try {
                // reset returns the shared player to its idle state, which setDataSource requires,
                // even if another track was playing.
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
                        MediaPlayerOverLay.MediaPlayerStoped();
                    }
                });

                // The synchronous prepare must finish before start; the empty prepared listener is
                // not relied on.
                AudioPlayer.mp.prepare();
                AudioPlayer.mp.start();

                // Records the played file, then derives a display name from the part before the
                // first hyphen, e.g. "Blue Mosque-Istanbul.mp3" becomes "Blue Mosque".
                LocalData.getInstance().setEXISTED_AUDIO_PLAYED(AudioSourceName);
                LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(AudioSourceName);
                String songPathName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME(); // "Folk HIGHWAY-aaa-bbb.mp3"
                if (songPathName.contains("-")) {
                    songPathName = songPathName.substring(0, songPathName.indexOf("-")); // "Folk HIGHWAY"
                    if (songPathName.contains("--")) {
                        songPathName = songPathName.substring(0, songPathName.indexOf("--")); // "Folk HIGHWAY"
                    }
                }
                LocalData.getInstance().setPlaySongName(songPathName);

            }

            catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {

            if (InternetConnection.isNetworkAvailable(getActivity())) {
                if (Launcher.isUserLogedinAsSocial) {
				      if (readFileAsString()) {
                          sendAudioPathToDownloadManager();
                      } else {
                          writeToFile(LocalData.getInstance().getCITY_NAME());
                      }
                } else {
                    // Not logged in: the login dialog takes over, and the profile callback resumes
                    // the download after a successful login.
                    askUserToLoginviaSocialMedia("Audio");
                }
            } else {
                openAlertDialog("You are offline. Please check your Internet Connection.");
            }
        }

    }

    /**
     * Queues the attraction's audio URL into a dot-prefixed folder under the city; the audio
     * button is disabled for one second (1000 ms) so repeated taps cannot queue duplicates.
     */
    public void sendAudioPathToDownloadManager() {
        String cityName = LocalData.getInstance().getCITY_NAME();
        // -Add Download to Downloadmanager
        String audioFolder = "/.Guiddoo/" + cityName + "/Audio";
        String AudioSourceName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";

        long TIME = 1000; // 1000 ms 1 sec
        audioViator.setEnabled(false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                audioViator.setEnabled(true);
            }
        }, TIME);

        GuiddooLog.doToast(getActivity(), "Your download has started");
        GuiddooDownloadManager.addAudioDownloadToSDcard(audioFolder, locationobj.getAudio_Path(), getActivity(), AudioSourceName);

    }

    /**
     * Requests the listed profile fields, with the picture as a 300 by 300 square; the result
     * arrives in onProfileListener.
     */
    public void getFacebookProfile() {
        GuiddooLog.doLog("Facebook getFacebookProfile", "getFacebookProfile");

        PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
        pictureAttributes.setHeight(300);
        pictureAttributes.setWidth(300);
        pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);

        Profile.Properties properties = new Profile.Properties.Builder()
                .add("id")
                .add("first_name")
                .add("last_name")
                .add("birthday")
                .add("email")
                .add("name")
                .add("gender")
                .add("picture", pictureAttributes)
                .add("hometown")
                .add("location")
                .add("languages")
                .add("age_range")
                .add("bio")
                .build();

        ViatorCitySimpleFacebook.getProfile(properties, onProfileListener);
    }

    /**
     * Only onComplete acts; the other callbacks log, so a failed profile fetch leaves the token
     * unsaved and the pending work not resumed.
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

            GuiddooLog.doLog("onComplete", "Data is - " + "\n " + data);

            try {
                JSONObject jobj;
                // Hometown arrives as JSON text and only its "name" is kept; a JSONException skips
                // the album and photo upload, but execution continues to the token saving below.
                jobj = new JSONObject(response.getHometown());
                final String hometown = jobj.getString("name");

                ViatorCitySimpleFacebook.getAlbums(response.getId(), new OnAlbumsListener() {

                    @Override
                    public void onThinking() {
                        GuiddooLog.doLog("onPhotosListener", "onThinking");

                    }

                    @Override
                    public void onFail(String reason) {
                        GuiddooLog.doLog("onPhotosListener", "onFail");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        GuiddooLog.doLog("onPhotosListener", "onException");
                    }

                    @Override
                    public void onComplete(List<Album> albums) {
                        Log.i("", "Number of albums = " + albums.size());
                        for (Album album : albums) {

                            // Only albums named "Profile Pictures", in any letter case, are read;
                            // each one found triggers its own photo fetch and user-details upload.
                            if (album.getName().equalsIgnoreCase("Profile Pictures")) {
                                ViatorCitySimpleFacebook.getPhotos(album.getId(), new OnPhotosListener() {

                                    @Override
                                    public void onThinking() {
                                        GuiddooLog.doLog("onPhotosListener", "onThinking");
                                    }

                                    @Override
                                    public void onFail(String reason) {
                                        GuiddooLog.doLog("onPhotosListener", "onFail");
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        GuiddooLog.doLog("onPhotosListener", "onException");
                                    }

                                    @Override
                                    public void onComplete(List<Photo> photos) {
                                        Log.i("", "Number of photos = " + photos.size());
                                        StringBuilder s = new StringBuilder();

                                        // Joins the photos with a trailing comma, e.g. two photos
                                        // give "p1,p2,", and sends them with the profile fields
                                        // and BaseFragment's device id and coordinates.
                                        for (Photo photo : photos) {
                                            s.append(photo + ",");
                                        }
                                        String background_images = "" + s;
                                        SendUserDetails.sendUserDetail(getActivity(), response.getFirstName(), response.getLastName(), response.getName(), " ",
                                                response.getEmail(), LocalData.getInstance().getSOCIAL_LOG_IN_VIA(), BaseFragment.gcmID, BaseFragment.currentlat.toString(),
                                                BaseFragment.currentlng.toString(), response.getPicture(), response.getGender(), hometown, background_images, response.getBirthday()
                                        );

                                    }
                                });

                            }
                        }

                    }
                });

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // The token is stored three ways: through SocialMediaLogin, in LocalData for this run,
            // and in preferences, which checkIn reads when LocalData has none.
            Session session = ViatorCitySimpleFacebook.getSession();
            AccessToken = session.getAccessToken();
            SocialMediaLogin.saveUserAccessToken(AccessToken);

            LocalData.getInstance().setFACEBOOK_ACCESS_TOKEN(AccessToken);
            getActivity().getSharedPreferences(FACEBOOK_ACCESS_TOKEN, Context.MODE_PRIVATE).edit()
                    .putString("token", AccessToken)
                    .apply();
            Launcher.isUserLogedinAsSocial = true;
            Launcher.isUserLoggedinViaFacebook = true;
            Drawer.updateLogoutButton();
            GuiddooLog.doLog("Viator City", "isCheckingIn - "+checkIn);
			// A login started by check-in resumes the check-in; any other login here came from the
			// audio flow, so the city-gated download runs instead.
			if(viatorCheckIn.contains("Facebook")){
                checkIn = false;   
                viatorCheckIn = "";
                checkIn();
            }else{

                if (readFileAsString()) {
                    sendAudioPathToDownloadManager();
                } else {
                    writeToFile(LocalData.getInstance().getCITY_NAME());
                }
			}

            // First and last names are joined with no space, e.g. "Ada" and "Lovelace" give
            // "AdaLovelace"; the drawer is refreshed from these values.
            LocalData.getInstance().setPROFILE_NAME(response.getFirstName() + response.getLastName());
            LocalData.getInstance().setPROFILE_IMAGE(response.getPicture());
            LocalData.getInstance().setLOGGED_IN_USER_EMAIL(response.getEmail());
            updateDrawerPersonalInfo();

        }
    };

    /**
     * Geocodes "attraction,city", e.g. "Blue Mosque" in "Istanbul" gives
     * address=Blue%20Mosque,Istanbul; the reply replaces cityLocation asynchronously, and failures
     * leave it empty.
     */
    public void getLocationFromAttractionName() {
        cityLocation = new ArrayList<String>();
        cityLocation.clear();
        String LocationName = locationobj.getLocation_Name();
        String URL = AppConstants.GEOCODE + "/maps/api/geocode/json?sensor=false&address=city";
        URL = URL.replaceAll("city", LocationName + "," + LocalData.getInstance().getCITY_NAME());
        URL = URL.replaceAll(" ", "%20");
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                String JSONResponse = new String(response);
                cityLocation = InformationTransportParsing.getTransportLocation(JSONResponse);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }

            @Override
            public void onRetry(int retryNo) {

            }

        });
    }

    /**
     * Static so other screens can log out; on success it resets the recommendation-pager login
     * flag to 0, and every other outcome is ignored.
     */
    public static void LogoutFromFaceBook() {
        ViatorCitySimpleFacebook.logout(new OnLogoutListener() {

            @Override
            public void onThinking() {
            }

            @Override
            public void onException(Throwable throwable) {
            }

            @Override
            public void onFail(String reason) {
            }

            @Override
            public void onLogout() {
                LocalData.getInstance().setIsFacebookLogedInFromRecomendationPagerSection(0);
                GuiddooLog.doLog("Launcher", "LogOut From FaceBook from RecomendationPagerSection");
            }
        });
    }

    /**
     * Writes the profile name into the drawer's static view; except for "GuestLogin" it loads the
     * picture, scales it to 150 by 150, and shows the success toast only once the image has
     * loaded.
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
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Drawer.drawerProfileImage.setImageBitmap(Bitmap.createScaledBitmap(loadedImage, 150, 150, true));
                    GuiddooLog.doToast(getActivity(), "Log in successful");
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

    }

    /**
     * Opens the marker file without append, so it is rewritten to hold only this city plus a
     * comma, e.g. "Istanbul,"; the download starts only if the write succeeds.
     */
    private void writeToFile(String data) {
        String fileName = AppConstants.SDCARD_PATH + ".txt";
        File filePathName = new File(fileName);
        String shareCityname = data + ",";
        try {
            FileOutputStream shareCityName = new FileOutputStream(filePathName);
            shareCityName.write(shareCityname.getBytes());
            System.out.println("***shareCityName="+shareCityname);
            shareCityName.close();
            sendAudioPathToDownloadManager();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

	
	/**
	 * Returns true when any comma-separated entry in the marker file equals the current city,
	 * ignoring letter case, e.g. "Istanbul," matches "istanbul"; a missing or unreadable file
	 * leaves the text empty, so the result is false.
	 */
	public static Boolean readFileAsString()
    {
        Boolean isShareCity = false;
        StringBuilder stringBuilder = new StringBuilder();
        String fileName = AppConstants.SDCARD_PATH+ ".txt";
        try
        {
            BufferedReader in = new BufferedReader(new FileReader(new File(fileName)));
            String line;
            while ((line = in.readLine()) != null)

                stringBuilder.append(line);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        
        String cityName = LocalData.getInstance().getCITY_NAME();
        StringTokenizer st2 = new StringTokenizer(stringBuilder.toString());
        while (st2.hasMoreTokens()) {
        // Passing "," switches the tokenizer's delimiter to a comma from this token on, so entries
        // can contain spaces.
        String nextCity = st2.nextToken(",");
            if (cityName.equalsIgnoreCase(nextCity)) {
                isShareCity = true;
            }    
        }
        System.out.println("***isShareCity="+isShareCity);
        return isShareCity ;
    }
    
}
