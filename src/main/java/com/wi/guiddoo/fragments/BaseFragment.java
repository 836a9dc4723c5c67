/*
 * Builds the main tabbed screen for a city: an action bar with the city name, a search field and a
 * wishlist link, a pager of tabs, a first-run help overlay and a mini audio player bar.
 * onCreateView finds the views and sets their listeners. onActivityCreated then calls init, which
 * attaches the pager adapter, hooks completion of the shared AudioPlayer.mp, starts GCM
 * registration and launches a background location lookup. onResume restarts paused audio and
 * refreshes the mini player. Several views, the coordinates, the GCM ID and the preferences sit in
 * public static fields, so each new instance overwrites what the previous one left there.
 */
package com.wi.guiddoo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.viewpagerindicator.TabPageIndicator;
import com.wi.guiddoo.adapters.BaseAdapter;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.interfaces.OnAudioCompleted;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GPSTracker;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.LocalData;

import java.io.IOException;

public class BaseFragment extends Fragment implements OnAudioCompleted {

	private View view;
	/**
	 * Coordinates set by GetCurrentLocation whenever the tracker can supply a location.
	 */
	public static Double currentlat, currentlng;
	private TabPageIndicator basePageIndicator;
	private ViewPager baseViewPager;
	private RelativeLayout mMiniMediaPlayerLayout;
	private Button mMiniOverLayPlay;
	private ImageView mMiniOverlayImage;
	private TextView mMiniOverlaySongTitle;
	public static  RelativeLayout baseMainPagerLayout;
	public static RelativeLayout baseMainFragmentLayout;
	public static FrameLayout baseFragmentLayout;
	public static int baseid;
	private BaseAdapter newAdapter;
	private GPSTracker gps;
	public static RelativeLayout searchLayout;
	private TextView actionBarAppName;
	private ImageButton actionBarDrawer;
	private ImageButton actionBarSearch;
	public static EditText searchEditText;
	public TextView wishlist;
	public static ImageButton searchCancel;
	private TextView mMiniOverLaySongGuide;
	private TextView mMiniOverLayDismissBtn;
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	public String token;
	/**
	 * Registration ID that registerInBackground fills from a new registration or from the value
	 * saved under REG_ID.
	 */
	public static String gcmID;
	private Button letsMeetbtn;
	GoogleCloudMessaging gcmObj;
	private ImageView help_image;
	private TextView help_textview;
	private TextView help_textview_changecity_basefragment;
	public RelativeLayout rl;
	public static Button help_layout_button_basefragment;
	private Typeface typeRobotBold;
	public static SharedPreferences preferences;
	public static final String REG_ID = "regId";
	public static SharedPreferences prefs;
	
	@Override
	public void onResume() {
		super.onResume();
			// The flag is cleared before the shared player restarts, so audio left paused by
			// Drawer resumes here once, and later resumes do not restart it again.
			if(Drawer.isPaused){
			
			Drawer.isPaused=false;
			AudioPlayer.mp.start();
			}
			/*
			 * Show MiniMediaPlayer
			 */
			showMiniAudioPlayer();
			
	}

	/*
	 * show Mini Audio Player
	 */
	private void showMiniAudioPlayer(){
		
		//initializing mini media player overlaylayout items
		MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout
				, mMiniOverLayPlay
				, mMiniOverlayImage
				, mMiniOverlaySongTitle
				, mMiniOverLaySongGuide
				, mMiniOverLayDismissBtn);
		
	   // A playing track shows the bar with a pause icon; otherwise the bar is hidden. The paused
	   // check below runs afterwards and can make the bar visible again with a play icon, so a
	   // paused track keeps the bar on screen. A guide value equal to the text "null", in any
	   // letter case, is shown as empty.
	   if(AudioPlayer.mp.isPlaying()){
		   
		    mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
		    mMiniOverLayPlay
			.setBackgroundResource(R.drawable.ic_pause_no_circle);
			ImageUtil.displayImage(FragmentUtil.songThumbnail,
					mMiniOverlayImage, getActivity(),R.drawable.bg_no_img_300sqp); 
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			
			if (!FragmentUtil.songGuide.equalsIgnoreCase("null"))
				mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
			else
				mMiniOverLaySongGuide.setText("");
	   }else
		   mMiniMediaPlayerLayout.setVisibility(View.GONE);
	   
	   
	 		if(MediaPlayerOverLay.isAudioPlayerPaused){
		   
		        mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
		   		mMiniOverLayPlay
		   		.setBackgroundResource(R.drawable.ic_play_no_circle);
		   		ImageUtil.displayImage(FragmentUtil.songThumbnail,
		   				mMiniOverlayImage, getActivity(),R.drawable.bg_no_img_300sqp); 
		   		mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
		   		
		   		if (!FragmentUtil.songGuide.equalsIgnoreCase("null"))
					mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
				else
					mMiniOverLaySongGuide.setText("");
	   }
	}
	
	/*
	 * Get font typeface Style
	 */
	@Override
	public void onStart() {
		super.onStart();
		typeRobotBold = Typeface.createFromAsset(getActivity().getAssets(),"System San Francisco Display Bold.ttf");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		GuiddooLog.doLog("BaseFragment", "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
	
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	
	}
/*
 * isFirstTime Shared preferences for the help layout 
 */
	private boolean isFirstTime() {
		// Returns the flag as it was before this call. The first call finds false, stores true
		// with a synchronous commit and shows the help overlay with both texts; every later call
		// returns true.
		preferences = getActivity().getSharedPreferences("My Prefs", Context.MODE_PRIVATE);
	    boolean ranBefore = preferences.getBoolean("RanBeforeBaseFragment", false);
	    
	    if (!ranBefore) {
	         SharedPreferences.Editor editor = preferences.edit();
	         editor.putBoolean("RanBeforeBaseFragment", true);
	         editor.commit();
	    		rl.setVisibility(View.VISIBLE);
	    		help_textview.setVisibility(View.VISIBLE);
	    		help_textview.setTypeface(Drawer.latoRegular);
	    		help_textview_changecity_basefragment.setTypeface(Drawer.latoRegular);
	    		help_textview.setText("Add your favourite activities to your wishlist!");
	    		help_textview_changecity_basefragment.setText("Want to switch to other destinations ? Click here!");
	    		
	    		// Any touch on the help button hides the overlay, its text and its arrow.
	    		// Returning false leaves the touch unconsumed, so the button's own handling still
	    		// runs.
	    		help_layout_button_basefragment.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						rl.setVisibility(View.INVISIBLE);
						help_textview.setVisibility(View.INVISIBLE);
						help_image.setVisibility(View.INVISIBLE);
						return false;
					
					}
				});
	    	
	    }
		return ranBefore;	    
	    
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_base, container, false);
		baseViewPager = (ViewPager) view.findViewById(R.id.base_pager);
		basePageIndicator = (TabPageIndicator) view
				.findViewById(R.id.base_indicator);
		baseMainPagerLayout = (RelativeLayout) view
				.findViewById(R.id.base_relativeViewPager);
		baseMainFragmentLayout = (RelativeLayout) view
				.findViewById(R.id.base_relativeFragment);
		baseFragmentLayout=(FrameLayout) view.findViewById(R.id.base_maincontent_frame);
		help_textview=(TextView)view.findViewById(R.id.help_textview_basefragment);
		help_image=(ImageView)view.findViewById(R.id.arrow_up_wishilist_pointer);
		help_layout_button_basefragment=(Button)view.findViewById(R.id.help_layout_button_basefragment);
		help_textview_changecity_basefragment=(TextView)view.findViewById(R.id.help_textview_changecity_basefragment);
		actionBarDrawer = (ImageButton) view
				.findViewById(R.id.action_bar_drawer_icon);
		actionBarSearch = (ImageButton) view
				.findViewById(R.id.action_bar_search_icon);
		actionBarAppName = (TextView) view.findViewById(R.id.action_bar_app_name);
		actionBarAppName.setTypeface(typeRobotBold);
		searchEditText = (EditText) view.findViewById(R.id.activity_drawer_search_edit_text);
		searchCancel = (ImageButton) view.findViewById(R.id.activity_drawer_search_edit_text_clear);
		searchLayout = (RelativeLayout) view
				.findViewById(R.id.activity_drawer_search_layout);
		
		rl=(RelativeLayout) view.findViewById(R.id.help_layout_basefragment);
		// True means the help was already seen, so the overlay is hidden. On a first run
		// isFirstTime has just made it visible, and it stays shown.
		if(isFirstTime()){
			rl.setVisibility(View.INVISIBLE);

		}
		
		searchEditText.setTypeface(Drawer.latoRegular);
		searchEditText.requestFocus();
		actionBarAppName.setTypeface(Drawer.latoRegular);
		
		// Initializing ActionBar and Search item
		String city_name = LocalData.getInstance().getCITY_NAME();
		actionBarAppName.setText(city_name);
		wishlist = (TextView) view.findViewById(R.id.action_bar_wishlist_icon);
		// The wishlist label takes the fontawesome-webfont asset as its typeface. Tapping it swaps
		// in a new Wishlist fragment through FragmentUtil.
		Typeface fontIcon= Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
		wishlist.setTypeface(fontIcon);
		wishlist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentUtil.changeFragment(getActivity(), new Wishlist());
			}
		});

		actionBarSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Search reveals the search bar, focuses the field and asks the input method to
				// show the keyboard for it. SHOW_IMPLICIT marks the request as not explicitly made
				// by the user.
				searchLayout.setVisibility(View.VISIBLE);
				searchEditText.requestFocus();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

			}
		});

		// initialize mini media player layout items
	
		mMiniOverLayPlay = (Button) view
				.findViewById(R.id.mini_media_player_overlay_play);
		mMiniOverlayImage = (ImageView) view
				.findViewById(R.id.mini_media_player_song_thumbnail);
		mMiniOverlaySongTitle = (TextView) view
				.findViewById(R.id.mini_media_player_song_name);
		mMiniMediaPlayerLayout = (RelativeLayout) view
				.findViewById(R.id.base_mini_media_player_overlay_layout);
		mMiniOverLaySongGuide = (TextView) view
				.findViewById(R.id.mini_media_player_song_guide);
		mMiniOverLayDismissBtn = (TextView) view
				.findViewById(R.id.mini_media_player_song_reomve);
	
		mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggling play and pause is handed to MiniMediaPlayerOverLay, along with the
				// activity and this button.
				MiniMediaPlayerOverLay.toggleMiniMediaPlayer(
						getActivity(), mMiniOverLayPlay);

			}
		});

		mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				 // Dismiss calls MediaPlayerOverLay.MediaPlayerStoped and hides the bar directly,
				 // without waiting for the next onResume to refresh it.
				 MediaPlayerOverLay.MediaPlayerStoped();
				mMiniMediaPlayerLayout.setVisibility(View.GONE);
			}
		});

		return view;
	}

	/**
	 * Needs the views found in onCreateView and an attached activity, which is why it is called
	 * from onActivityCreated.
	 */
	private void init() {
		baseid=baseFragmentLayout.getId();
		newAdapter = new BaseAdapter(getChildFragmentManager());
		baseViewPager.setAdapter(newAdapter);
		basePageIndicator.setViewPager(baseViewPager);
		// Opens on the second tab when the app is a location app or the city is anything other
		// than Dubai, compared ignoring case. Only Dubai in a non-location app leaves the pager on
		// the first tab.
		if((AppConstants.isLocationApp)||(!LocalData.getInstance().getCITY_NAME().equalsIgnoreCase("Dubai"))){
			baseViewPager.setCurrentItem(1);
		}
		// Keeps up to three pages on each side of the current one alive instead of recreating them
		// on swipe.
		baseViewPager.setOffscreenPageLimit(3);
		
		/*
		 * Listener on Audio Player completion to stop the media player
		 */
		AudioPlayer.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
			
				// A MediaPlayer holds one completion listener, so this replaces any listener set
				// earlier on the shared player. When a track ends,
				// MediaPlayerOverLay.MediaPlayerStoped is called.
				System.out.println("***In Base Fragment AudioPlayer OnCompletion");
				MediaPlayerOverLay.MediaPlayerStoped();
			
			}
		});
		
		//G Cloud Messaging
		prefs = getActivity().getSharedPreferences(
				"UserDetails", Context.MODE_PRIVATE);
		// Registration starts only when Play services report SUCCESS. prefs is assigned just
		// before because the background task reads REG_ID from it.
		if (checkPlayServices()) {
			registerInBackground();
		}
		
		gps = new GPSTracker(getActivity());
		// The tracker is created on the UI thread before the task starts, and the task then reads
		// gps from its worker thread.
		new GetCurrentLocation().execute();

	}
	  
	/*
	 * Checking android device for google play services statue
	 */
    private boolean checkPlayServices() {
        // Returns true only for SUCCESS. A user-resolvable error also shows the Play services
        // error dialog with PLAY_SERVICES_RESOLUTION_REQUEST as the request code but still returns
        // false, as does an unresolvable one.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(getActivity(), resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                return false;
            }
            return false;
        }
        return true;
    }

	 /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID in the application's shared preferences.
     */
    private void registerInBackground() {
        // read while the fragment is attached; the task may run after it is detached
        final Context appContext = getActivity().getApplicationContext();
        final String senderId = getResources().getString(R.string.gcmsenderID);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // The GCM instance is created on first use and kept in gcmObj for later runs.
                    if (gcmObj == null) {
                        gcmObj = GoogleCloudMessaging.getInstance(appContext);
                    }
                    String regId = prefs.getString(REG_ID, "");
                    // An empty stored ID means no registration yet. A new token is requested with
                    // the sender ID, saved under REG_ID with a blocking commit and published in
                    // gcmID. Otherwise the saved ID is reused with no network call.
                    if (regId.equals("")) {
                        token = gcmObj.register(senderId);
                        msg = msg + token;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(REG_ID, token).commit();
                        gcmID = token;
                    } else {
                        gcmID = regId;
                    }

                } catch (IOException e) {
                    // A failed registration is only printed. Nothing is saved, so the next run
                    // with an empty REG_ID tries again, and msg stays empty.
                    e.printStackTrace();
                }
                return msg;
            }

        }.execute(null, null, null);
    }

	
	public static void MediaPlayerStoped(){
	
	
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
		isVisible();
	
	}

 
	@Override
	public void OnAudioCompletion() {
		GuiddooLog.doLog("BaseFragment", "Audio Completed");
		
	}

	/*
	 * AsyncTask to get the current user location latitude and longitude
	 * from the GPS tracker
	 */
	public class GetCurrentLocation extends AsyncTask<Void, String, String> {

		@Override
		protected String doInBackground(Void... params) {

			// Runs on a worker thread. It logs an analytics event, then copies the tracker's
			// latitude and longitude into the static fields when a location is available.
			AppController.getInstance().trackEvent(
					"Hagia Sophia Tour Guide", "Search-Current Location", 
					" ");
			
			if (gps != null) {
				if (gps.canGetLocation()) {
					currentlat = gps.getLatitude();
					currentlng = gps.getLongitude();

				} else {
					// The settings dialog must be shown on the UI thread, and only while the
					// fragment is still attached.
					Activity activity = getActivity();
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								gps.showSettingsAlert();

							}
						});
					}

				}
			}

			// The result carries no data, and onPostExecute does nothing beyond the base call.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}
}
