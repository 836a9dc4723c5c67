/*
 * Shows one location's image pager and plays its audio guide through the shared static player in
 * AudioPlayer, keeping the MediaPlayerOverLay controls and seek bar in step with it. The location
 * arrives through a constructor or the saved arguments. onCreateView registers a broadcast
 * receiver and runs init, which binds views and, two seconds later, starts the chain
 * startAudioPlaying, checkifAudioisAvailable, startPlayingAndDownloadingAudio,
 * audioExistsStartAudio. That chain plays a local copy or streams the remote file while a
 * background download runs. onViewCreated fills the static image list off the UI thread and then
 * sets the pager adapter. Facebook login, profile sync and several share actions write login state
 * to LocalData and a small city file.
 */
package com.wi.guiddoo.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.plus.PlusShare;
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
import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.adapters.AttractionViewpagerImagesAdapter;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.interfaces.OnAudioCompleted;
import com.wi.guiddoo.jsonrespose.SendUserDetails;
import com.wi.guiddoo.pojo.LocationImage;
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
import com.wi.guiddoo.utils.MusicPlayerUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LocationImages extends Fragment implements OnAudioCompleted {
	public RelativeLayout LocationImageFragmentLayout;
	private TextView locationImageTitle;
	private ViewPager locationImageViewPager;
	private CirclePageIndicator locationImageIndicator;
	private View view;
	private LocationImage locationPoJo;
	private Bitmap btnbg;
	/**
	 * Progress dialog created in init only when the location has an audio path. It is dismissed by
	 * audioExistsStartAudio or by the offline branch of startPlayingAndDownloadingAudio, both of
	 * which are reached only with a non-empty path.
	 */
	private ProgressDialog d;
	public ImageButton mapAndStreetView;
	private AttractionViewpagerImagesAdapter attractionViewpagerImagesAdapter = null;

	private ImageView nearbyTA;
	private ImageView info_if_audio_not_available;
	public LocationEntity locationobj;
	private boolean isShared = false;
	private boolean isLogedInfromgoogle = false;

	/**
	 * Static, so the static LogoutFromFaceBook can use it. It is reassigned from
	 * SimpleFacebook.getInstance() each time a view is created.
	 */
	public static SimpleFacebook LocationSimpleFacebook;

	/**
	 * Static list of image entries, replaced with a new empty list in onViewCreated and filled by
	 * createLocationList. Its size becomes the pager's page count.
	 */
	public static List<LocationImage> LocationImagePoJolist = null;
	public List<LocationEntity> locationList = new ArrayList<LocationEntity>();
	/**
	 * Static reference to the seek-bar container of the most recently created view. updateSeekBar,
	 * displayMediaPlayerSeekBar and checkifAudioisAvailable toggle its visibility.
	 */
	public static RelativeLayout locationImagesFragmentLayout;
	/**
	 * Bar that mUpdateTimeTask writes to, set by updateProgressBar. progress holds the last value
	 * computed by the task.
	 */
	public static SeekBar appSeekBar;
	public static int progress;

	public OnAudioCompleted onAudioComplete;
	/**
	 * Set by mUpdateTimeTask on each tick and read again by the seek listener when the user
	 * releases the thumb.
	 */
	public static MusicPlayerUtils utils;
	/**
	 * Replaced by a new Handler on each updateProgressBar call. The seek listener removes the
	 * timer task from it, and the task reposts itself on it.
	 */
	public static Handler mHandler;

	/**
	 * Check audio Is playing or not
	 */
	IntentFilter filter = new IntentFilter("com.guiddoo.MEDIA_PLAY");
	/**
	 * On each broadcast that matches the filter, the overlay is re-synced with the player state
	 * through updateSeekBar. It is registered on the activity in onCreateView and unregistered in
	 * onDestroyView.
	 */
	private BroadcastReceiver smsBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("BroadcastReceiver", "onReceive in RecomendationKeySight");
			System.out.println("**onReceive intent=" + intent);

			updateSeekBar();

		}
	};

	/**
	 * A null entity leaves locationobj unset. init() reads locationobj right away, so the view
	 * must not be created in that case. The entity is kept in the arguments too, for the screen
	 * the system creates again.
	 */
	public LocationImages(LocationEntity locationEntity) {
		// With a null entity only a toast is shown and no arguments are stored, so onCreate has
		// nothing to restore either.
		if (locationEntity == null) {
			GuiddooLog.doToast(getActivity(), "Some error occured.Please try again");
		} else {
			locationobj = locationEntity;
			Bundle arguments = new Bundle();
			// The key "location" must match the one onCreate reads back.
			arguments.putSerializable("location", locationEntity);
			setArguments(arguments);
		}

	}

	/**
	 * The system creates the screen again through this constructor; onCreate takes the location
	 * back from the arguments.
	 */
	public LocationImages() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only fills locationobj when the entity constructor did not. After the system recreates
		// the fragment through the empty constructor, the arguments are the only source.
		if (locationobj == null && getArguments() != null) {
			locationobj = (LocationEntity) getArguments().getSerializable("location");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registerReceiver call in onCreateView. Both use the activity, so the
		// receiver lives exactly as long as this view.
		getActivity().unregisterReceiver(smsBroadcastReceiver);
	}

	public void onResume() {
		// Re-syncs the overlay each time the fragment returns to the foreground, for example after
		// audio kept playing while another screen was shown.
		updateSeekBar();
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_location_image, container, false);

		LocationSimpleFacebook = SimpleFacebook.getInstance();
		// The receiver is registered while the view exists, with the filter declared above.
		getActivity().registerReceiver(smsBroadcastReceiver, filter);
		AppController.getInstance().trackScreenView("Keysight Details");

		// init looks up children of view, so view must be inflated and assigned first.
		init();
		return view;
	}

	/**
	 * Shows or hides the media seek bar according to the player state
	 */

	@SuppressLint("NewApi")
	public void updateSeekBar() {
		// Playing: the bar is shown, the timer restarted and the pause icon set. Not playing: the
		// bar is hidden. Then, if the paused flag is set, the bar is shown again with the play
		// icon. For example, a paused track is first hidden by the else branch and then re-shown
		// by the second check. Any exception here is printed and ignored, so the overlay stays as
		// far as it got.
		try {
			if (AudioPlayer.mp.isPlaying()) {

				GuiddooLog.doLog("**RecomendationKeySight", " - In RecomendationKeySight updateSeekBar ");
				displayMediaPlayerSeekBar();
				updateProgressBar(MediaPlayerOverLay.appSeekBar);
				MediaPlayerOverLay.audioTiming(MediaPlayerOverLay.totalTime, MediaPlayerOverLay.currentTime);

				// View.setBackground needs API 16, which the NewApi suppression and the class's
				// JELLY_BEAN target cover.
				MediaPlayerOverLay.overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_pause));

				view.invalidate();
				view.requestLayout();

			} else {
				locationImagesFragmentLayout.setVisibility(View.GONE);
				view.invalidate();
				view.requestLayout();
			}

			if (MediaPlayerOverLay.isAudioPlayerPaused) {
				locationImagesFragmentLayout.setVisibility(View.VISIBLE);
				MediaPlayerOverLay.overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_play));
				MediaPlayerOverLay.audioTiming(MediaPlayerOverLay.totalTime, MediaPlayerOverLay.currentTime);
				view.invalidate();
				view.requestLayout();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update timer on seek bar
	 */
	public static void updateProgressBar(final SeekBar MediasongSeekBar) {
		// Stored statically so the static mUpdateTimeTask can update this bar. The new Handler
		// binds to the calling thread's looper, which here is the UI thread.
		appSeekBar = MediasongSeekBar;

		mHandler = new Handler();

		MediasongSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			/**
			 * When user starts moving the progress handler
			 * */
			public void onStartTrackingTouch(SeekBar seekBar) {
				// remove message Handler from updating progress bar
				mHandler.removeCallbacks(mUpdateTimeTask);
			}

			/**
			 * When user stops moving the progress hanlder
			 * */
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The timer is stopped first so a tick cannot overwrite the thumb position. The
				// bar progress is then converted by utils into a position in milliseconds of the
				// track's duration, the player seeks there, and ticking restarts through a
				// recursive updateProgressBar call.
				mHandler.removeCallbacks(mUpdateTimeTask);
				int totalDuration = AudioPlayer.mp.getDuration();
				int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

				// forward or backward to certain seconds
				AudioPlayer.mp.seekTo(currentPosition);

				// update timer progress again
				updateProgressBar(MediasongSeekBar);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
		});
		// Running this thread after 100 milliseconds
		mHandler.postDelayed(mUpdateTimeTask, 100);

	}

	/**
	 * Updates the playback timer every 100 milliseconds
	 * */
	public static Runnable mUpdateTimeTask = new Runnable() {
		// Each tick reads the player's duration and position, writes both as timer text to the
		// overlay, sets the bar to the computed progress and reposts itself 100 ms later. It keeps
		// running until removeCallbacks is called on mHandler.
		public void run() {

			utils = new MusicPlayerUtils();

			long totalDuration = AudioPlayer.mp.getDuration();
			long currentDuration = AudioPlayer.mp.getCurrentPosition();

			// Updating progress bar
			progress = utils.getProgressPercentage(currentDuration, totalDuration);

			MediaPlayerOverLay.currentTime.setText("" + utils.milliSecondsToTimer(currentDuration));
			MediaPlayerOverLay.totalTime.setText("" + utils.milliSecondsToTimer(totalDuration));

			// Running this thread after 100 milliseconds
			appSeekBar.setProgress(progress);
			mHandler.postDelayed(this, 100);
		}
	};

	/**
	 * This is to display Media Player seekBar
	 */
	public void displayMediaPlayerSeekBar() {
		locationImagesFragmentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Decodes the resource with a requested size of 40 by 40, stores it in btnbg and returns it.
	 */
	private Bitmap getBitmapForButton(int icbutton) {
		btnbg = ImageUtil.decodeSampledBitmapFromResource(getResources(), icbutton, 40, 40);
		return btnbg;
	}

	private void init() {
		// These lookups must run before the listeners below and before updateSeekBar, which relies
		// on locationImagesFragmentLayout set here.
		locationImageViewPager = (ViewPager) view.findViewById(R.id.fragment_location_image_pager_layout_pager);
		locationImageIndicator = (CirclePageIndicator) view.findViewById(R.id.fragment_location_image_pager_layout_pager_indicator);
		locationImageTitle = (TextView) view.findViewById(R.id.information_heading);
		nearbyTA = (ImageView) view.findViewById(R.id.nearby_tours_and_activities);
		info_if_audio_not_available = (ImageView) view.findViewById(R.id.fragment_info_if_audio_not_available);
		locationImagesFragmentLayout = (RelativeLayout) view.findViewById(R.id.location_images_media_seek_bar_layout);

		// An empty path and the literal text "null" both mean the location has no audio. The same
		// two checks recur in checkifAudioisAvailable.
		String AudioPath = locationobj.getAudio_Path();

		// The info button is shown only for locations without audio. With audio, the overlay's
		// info button serves the same purpose.
		if (AudioPath.equals("") || AudioPath.equals("null")) {

			info_if_audio_not_available.setVisibility(View.VISIBLE);

			info_if_audio_not_available.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					checkIfInfoisAvailable(locationobj.getDescription(), locationobj.getLocation_Name(), locationobj.getTourGuide());

				}
			});

		}

		// The nearby tours button stays visible only when the current city name matches this one
		// value, ignoring case. For any other city it is hidden.
		if (!LocalData.getInstance().getCITY_NAME().equalsIgnoreCase("Dubai")) {

			nearbyTA.setVisibility(View.GONE);
		}

		mapAndStreetView = (ImageButton) view.findViewById(R.id.fragment_map_view);

		mapAndStreetView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment fragment = new RecomendationPagerSectionMap(locationobj.getLatitude(), locationobj.getLongitude(), locationobj.getLocation_Name());
				FragmentUtil.changeFragment(getActivity(), fragment);

			}
		});

		// The overlay is static and shared, so this screen hides next and previous for its single
		// track. It also replaces the overlay's play and info listeners with ones tied to this
		// location.
		MediaPlayerOverLay.overLayNext.setVisibility(View.INVISIBLE);
		MediaPlayerOverLay.overLayPrevious.setVisibility(View.INVISIBLE);

		MediaPlayerOverLay.overLayPlay.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				// Toggles the shared player. The paused flag set here is what updateSeekBar checks
				// to keep the bar visible while audio is paused.
				if (AudioPlayer.mp.isPlaying()) {

					MediaPlayerOverLay.overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_play));
					AudioPlayer.mp.pause();
					MediaPlayerOverLay.isAudioPlayerPaused = true;

				} else {
					MediaPlayerOverLay.overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_pause));
					AudioPlayer.mp.start();
					MediaPlayerOverLay.isAudioPlayerPaused = false;
				}

			}
		});

		MediaPlayerOverLay.overLayInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				checkIfInfoisAvailable(locationobj.getDescription(), locationobj.getLocation_Name(), locationobj.getTourGuide());

			}
		});

		// The loading dialog appears only when there is audio to load, and the user can cancel it
		// by touch.
		if (!AudioPath.equals("") && !AudioPath.equalsIgnoreCase("null")) {
			d = ProgressDialog.show(getActivity(), "Please Wait..", "Loading audio");
			d.show();
			d.setCancelable(true);
			d.setCanceledOnTouchOutside(true);
			
		}

		// startAudioPlaying runs 2 seconds later on the main thread whether or not audio exists.
		// Without audio, checkifAudioisAvailable just hides the seek bar.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startAudioPlaying();
			}
		}, 2000L);

		nearbyTA.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment frag = new NearbyToursAndActivities(locationobj.getLatitude(), locationobj.getLongitude());
				FragmentUtil.changeFragment(getActivity(), frag);

			}
		});

		btnbg = getBitmapForButton(R.drawable.ic_audio);

		locationImageTitle.setText(locationobj.getLocation_Name());
		// Publishes the current track's thumbnail and title into FragmentUtil's static fields.
		FragmentUtil.songThumbnail = locationobj.getThumbnail_Path();
		FragmentUtil.songTitle = locationobj.getLocation_Name();

	}

	/**
	 * Starts the audio of the selected location
	 */
	private void startAudioPlaying() {

		// Records title and guide in FragmentUtil before delegating the availability check.
		String AudioPath = locationobj.getAudio_Path();
		System.out.println("In recomendationStateTitle =" + locationobj.getLocation_Name());
		FragmentUtil.songTitle = locationobj.getLocation_Name();
		FragmentUtil.songGuide = locationobj.getTourGuide();

		checkifAudioisAvailable(AudioPath);

	}

	/**
	 * Check that is information available about selected attraction or not
	 */

	public void checkIfInfoisAvailable(String description, String city, String guide) {

		// An empty or "null" description opens a plain alert. Otherwise an event is tracked and
		// the info dialog opens. A guide equal to "null", ignoring case, is passed as an empty
		// string, for example guide "NULL" gives "". Callers pass the location name as the city
		// argument.
		if (description.equals("") || description.equals("null")) {

			openAlertDialog("No description avalaible");
		} else {
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".Info", " ");
			if (!guide.equalsIgnoreCase("null")) {
				FragmentUtil.openInformationDialog(getActivity(), description, city, guide);
			} else {

				FragmentUtil.openInformationDialog(getActivity(), description, city, "");
			}
		}

	}

	/***
	 * Check Audio is present or not, if present then start playing it
	 * 
	 * @param AudioPath
	 * 
	 */
	public void checkifAudioisAvailable(String AudioPath) {
		if (AudioPath.equals("") || AudioPath.equals("null")) {
			locationImagesFragmentLayout.setVisibility(View.GONE);

		} else {
			startPlayingAndDownloadingAudio(AudioPath);

		}
	}

	/**
	 * Builds a file name like "Gate-Rome.mp3" for location "Gate" in city "Rome", stored under
	 * SDCARD_PATH + "Rome/Audio/". A local copy is tried first. When online, a second FileUtil
	 * check is made; failing that, the remote path is streamed and a background download is
	 * queued. Offline with no local copy, the user gets a toast and the dialog is closed.
	 */
	public void startPlayingAndDownloadingAudio(String audioPath) {
		GuiddooLog.doLog("RecomendationPagerSection", "openDialog");

		String cityName = LocalData.getInstance().getCITY_NAME();

		String AudioSourceName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";

		String AudioName = AppConstants.SDCARD_PATH + cityName + "/" + "Audio" + "/" + AudioSourceName;

		if (FileUtil.checkIfAudioExistINSDCARD(AudioName)) {

			audioExistsStartAudio(AudioName, AudioSourceName, "");

		} else {
			if (InternetConnection.isNetworkAvailable(getActivity())) {
				if (FileUtil.checkIfAudioExist(AudioName)) {
					audioExistsStartAudio(AudioName, AudioSourceName, "");
				} else {
					// Empty name and source are passed, so audioExistsStartAudio cannot match a
					// recorded track and always streams from audioPath.
					audioExistsStartAudio("", "", audioPath);

					// Runs after the streaming call has recorded an empty track name. The task
					// then records the real file name, so a later visit to the same location can
					// match it.
					new sendAudioPathToDownloadManager().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
				}

			} else {
				GuiddooLog.doToast(getActivity(), "Audio not available");
				d.dismiss();

			}
		}

	}

	/**
	 * Queues the location's remote audio for download into a per-city Audio folder under the same
	 * name used by startPlayingAndDownloadingAudio, and records that name as the current track.
	 * The work runs off the UI thread.
	 */
	public class sendAudioPathToDownloadManager extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			String cityName = LocalData.getInstance().getCITY_NAME();
			String DOWNLOAD_SEARCH_PATH = "/.Guiddoo/" + cityName + "/Audio";
			AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".AudioDownload ", " ");
			String AudioSourceName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";
			LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(AudioSourceName);

			GuiddooDownloadManager.addAudioDownloadToSDcard(DOWNLOAD_SEARCH_PATH, locationobj.getAudio_Path(), getActivity(), AudioSourceName);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			GuiddooLog.doLog("RecommendedkeySight: Audio download", "Audio saved!");
			super.onPostExecute(result);
		}

	}

	/**
	 * Relies on d being non-null, which holds because callers reach here only with a non-empty
	 * audio path. If the same named track is already playing, nothing changes. If it is recorded
	 * but not playing, it is resumed without reloading. Otherwise the player is reset, given a new
	 * source and prepared.
	 */
	public void audioExistsStartAudio(String AudioName, String AudioSourceName, String audioPath) {
		AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".AudioPlay", " ");
		if (d.isShowing()) {
			d.dismiss();
		}

		Boolean isPlayingSong = false;
		String songPathName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();

		if (AudioPlayer.mp.isPlaying()) {

			System.out.println("** play AudioName=" + AudioSourceName);
			System.out.println("** play songPathName=" + songPathName);
			// Both names must be non-empty, so a streaming call, which passes an empty name, never
			// counts as a match even if the recorded name is empty too.
			if (AudioSourceName.equalsIgnoreCase(songPathName) && !TextUtils.isEmpty(AudioSourceName) && !TextUtils.isEmpty(songPathName)) {
				isPlayingSong = true;
				System.out.println("** Audio is playing." + isPlayingSong);
			}

		}

		if (!isPlayingSong) {

			// Example: "Gate-Rome.mp3" recorded and the player paused gives a plain start(),
			// keeping the current position.
			if (AudioSourceName.equalsIgnoreCase(songPathName) && !TextUtils.isEmpty(AudioSourceName) && !TextUtils.isEmpty(songPathName)) {

				AudioPlayer.mp.start();

				MediaPlayerOverLay.isAudioPlayerPaused = false;

				displayMediaPlayerSeekBar();
				updateSeekBar();

			} else {
				try {

					// reset is needed before setDataSource on a player that already held a track.
					AudioPlayer.mp.reset();
					// local file if known, otherwise the remote stream
					String audioSource = AudioName.equalsIgnoreCase("") ? audioPath : AudioName;
					AudioPlayer.mp.setDataSource(audioSource);
					AudioPlayer.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mediaplayer) {
							AudioPlayer.mp.start();
							updateSeekBar();
							MediaPlayerOverLay.isAudioPlayerPaused = false;
							displayMediaPlayerSeekBar();
						}
					});

					// The icon is swapped only while attached to an activity, because
					// getActivity() is null after detaching.
					AudioPlayer.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							System.out.println("**RecomendationKeySight stop song");
							if (getActivity() != null) {
								MediaPlayerOverLay.overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_play));
							} else {
								view.invalidate();
								view.requestLayout();

							}

						}
					});
					// prepare song off the UI thread; it starts once prepared
					AudioPlayer.mp.prepareAsync();
					// Recording the name is what lets a later call detect the same track. It runs
					// only if setDataSource and prepareAsync did not throw.
					LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(AudioSourceName);
					LocalData.getInstance().setEXISTED_AUDIO_PLAYED(AudioSourceName);
					String songName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();
					// Keeps the part before the first dash. Example: "Gate-Rome.mp3" gives "Gate".
					if (songName.contains("-")) {
						songName = songName.substring(0, songName.indexOf("-"));
						if (songName.contains("--")) {
							songName = songName.substring(0, songName.indexOf("--"));
						}
					}

					LocalData.getInstance().setPlaySongName(songName);

				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			}

		}

	}

	/**
	 * doInBackground copies each image path of the location into the static list. onPostExecute
	 * then runs on the UI thread and builds the pager adapter from the list's size only. It
	 * attaches the circle indicator and keeps one page on each side of the current one.
	 */
	public class createLocationList extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			attractionViewpagerImagesAdapter = new AttractionViewpagerImagesAdapter(getChildFragmentManager(), LocationImagePoJolist.size());
			locationImageViewPager.setAdapter(attractionViewpagerImagesAdapter);

			locationImageIndicator.setViewPager(locationImageViewPager);

			locationImageIndicator.refreshDrawableState();
			locationImageIndicator.invalidate();

			locationImageViewPager.setOffscreenPageLimit(1);
		}

		@Override
		protected Void doInBackground(Void... params) {

			for (int i = 0; i < locationobj.locationImages.size(); i++) {

				locationPoJo = new LocationImage(locationobj.locationImages.get(i).getImage_Path());
				LocationImagePoJolist.add(locationPoJo);
			}

			return null;
		}

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// A fresh list is created before the task starts, so images from a previous view are not
		// appended twice. onViewCreated follows onCreateView, so init has already bound the pager
		// and indicator.
		LocationImagePoJolist = new ArrayList<LocationImage>();

		new createLocationList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

	}

	/**
	 * Facebook login and share
	 */
	/*********** Facebook code Start ***************/

	public void getFacebookProfile() {
		GuiddooLog.doLog("Facebook getFacebookProfile", "getFacebookProfile");

		PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
		pictureAttributes.setHeight(300);
		pictureAttributes.setWidth(300);
		pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);
		Profile.Properties properties = new Profile.Properties.Builder().add(Profile.Properties.ID).add(Profile.Properties.FIRST_NAME).add(Profile.Properties.LAST_NAME)
				.add(Profile.Properties.BIRTHDAY).add(Profile.Properties.EMAIL).add(Profile.Properties.NAME).add(Profile.Properties.GENDER)
				.add(Profile.Properties.PICTURE, pictureAttributes).add(Profile.Properties.HOMETOWN).add(Profile.Properties.LOCATION).add(Profile.Properties.LANGUAGES)
				.add(Profile.Properties.AGE_RANGE).add(Profile.Properties.BIO).build();

		LocationSimpleFacebook.getProfile(properties, onProfileListener);

	}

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

		// The hometown value is parsed as JSON for its "name". The albums are then fetched, and
		// for each album named "Profile Pictures" its photos are joined with a trailing comma, for
		// example two photos give "p1,p2,", and sent with the profile through SendUserDetails. A
		// JSONException skips this whole album and send chain, but the login state below is still
		// saved.
		@Override
		public void onComplete(Profile response) {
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
				JSONObject jobj = new JSONObject(response.getHometown());
				String hometown = jobj.getString("name");

				// send the user details together with the "Profile Pictures" album photos
				LocationSimpleFacebook.getAlbums(response.getId(), new OnAlbumsListener() {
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
							if (album.getName().equalsIgnoreCase("Profile Pictures")) {
								LocationSimpleFacebook.getPhotos(album.getId(), new OnPhotosListener() {

									@Override
									public void onThinking() {
										GuiddooLog.doLog("onPhotosListener", "onThinking");
									}

									@Override
									public void onException(Throwable throwable) {
										GuiddooLog.doLog("onPhotosListener", "onException");
									}

									@Override
									public void onFail(String reason) {
										GuiddooLog.doLog("onPhotosListener", "onFail");
									}

									@Override
									public void onComplete(List<Photo> photos) {
										Log.i("", "Number of photos = " + photos.size());
										StringBuilder s = new StringBuilder();
										for (Photo photo : photos) {
											s.append(photo + ",");
										}

										String background_images = s + "";
										SendUserDetails.sendUserDetail(getActivity(), response.getFirstName(), response.getLastName(), response.getName(), " ",
												response.getEmail(), LocalData.getInstance().getSOCIAL_LOG_IN_VIA(), BaseFragment.gcmID, BaseFragment.currentlat.toString(),
												BaseFragment.currentlng.toString(), response.getPicture(), response.getGender(), hometown, background_images,
												response.getBirthday());

									}
								});

							}
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Login flags, the drawer button, the city file check and token storage all run right
			// away, without waiting for the album callbacks.
			Launcher.isUserLogedinAsSocial = true;
			Launcher.isUserLoggedinViaFacebook = true;
			Drawer.updateLogoutButton();
			// The current city is written to the city file only when readFileAsString does not
			// find it there.
			if (!readFileAsString()) {
				writeToFile(LocalData.getInstance().getCITY_NAME());
			}

			Session session = LocationSimpleFacebook.getSession();
			String AccessToken = session.getAccessToken();
			SocialMediaLogin.saveUserAccessToken(AccessToken);

			LocalData.getInstance().setFACEBOOK_ACCESS_TOKEN(AccessToken);
			LocalData.getInstance().setPROFILE_NAME(response.getFirstName() + " " + response.getLastName());
			LocalData.getInstance().setPROFILE_IMAGE(response.getPicture());
			LocalData.getInstance().setLOGGED_IN_USER_EMAIL(response.getEmail());

			updateDrawerPersonalInfo();

		}
	};

	/**
	 * The drawer name is always set. The picture is loaded and scaled to 150 by 150 only when the
	 * stored name is not "GUEST", and the success toast appears only after the image loads, so a
	 * failed load stays silent.
	 */
	public void updateDrawerPersonalInfo() {

		Drawer.drawerProfileName.setText(LocalData.getInstance().getPROFILE_NAME());

		if (!LocalData.getInstance().getPROFILE_NAME().equals("GUEST")) {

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
	 * Ask user to log in via social sites
	 */
	public void askUserToLoginviaSocialMedia() {
		// The dialog offers a single Facebook button. A click records the login channel, closes
		// the dialog and starts login, whose outcome arrives in onLoginListener.
		final Dialog customDialog = new Dialog(getActivity());
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.recomendation_pager_section_login_through_scial_media);
		ImageButton facebookLoginButton = (ImageButton) customDialog.findViewById(R.id.login_through_social_media_facebook);
		facebookLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AppController.getInstance().trackEvent("Hagia Sophia Tour Guide", "Attraction." + locationobj.getLocation_Name() + ".Login.Facebook", " ");
				LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");
				customDialog.dismiss();

				LocationSimpleFacebook.login(onLoginListener);

			}
		});
		customDialog.show();
		customDialog.setCancelable(true);

	}

	private OnLoginListener onLoginListener = new OnLoginListener() {

		@Override
		public void onNotAcceptingPermissions(Permission.Type type) {
			GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
		}

		// Records which screen started the login and then fetches the profile. The profile
		// callback stores the token and user details.
		@Override
		public void onLogin() {
			GuiddooLog.doLog("OnLoginListener", "onLogin succeeded");
			LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("Location Images");

			getFacebookProfile();
		}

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
	};

	/**
	 * Publishes a fixed message and link as a feed post. Outcomes are only logged by
	 * onPublishListener.
	 */
	public void shareonFacebook() {

		Feed feed = new Feed.Builder().setMessage("Hello, Just started my exploration with Guiddoo World App")
				.setLink("https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en").build();

		LocationSimpleFacebook.publish(feed, true, onPublishListener);

	}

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
	 * Builds a Google+ share intent with fixed text and link, started with request code 0.
	 */
	public void shareonGooglePlus() {
		Intent shareIntent = new PlusShare.Builder(getActivity())

				.setType("text/plain")
				.setText("Hello, Just started my exploration with Guiddoo World App")

				.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en")).getIntent();

		startActivityForResult(shareIntent, 0);

	}

	/**
	 * Offers a chooser for any app handling ACTION_SEND, with fixed subject and body and one fixed
	 * BCC address.
	 */
	public void shareviaMail() {

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Explore Guiddoo World App");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello, Just started my exploration with Guiddoo World App");
		emailIntent.putExtra(android.content.Intent.EXTRA_BCC, new String[] { "support@mail.example" });

		startActivity(Intent.createChooser(emailIntent, "Send mail..."));

	}

	/**
	 * Only when the package is installed does this target its contact picker component directly
	 * with the text and link, and track a share event. Otherwise a toast is shown.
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

			oShareIntent.putExtra(Intent.EXTRA_TEXT,
					"Hello, Just started my exploration with Guiddoo World App -https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en");
			startActivity(oShareIntent);

		} else {
			GuiddooLog.doToast(getActivity(), "WhatsApp not Installed");
		}

	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, which is the only
	 * way this returns false.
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
	 * Static so it can be called without an instance. It uses the shared SimpleFacebook, and only
	 * a successful logout resets the stored login flag to 0.
	 */
	public static void LogoutFromFaceBook() {
		LocationSimpleFacebook.logout(new OnLogoutListener() {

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

	/*********** Facebook code end ***************/

	private void openAlertDialog(String information) {

		// Shows the given text in a dialog that closes on its button or when cancelled.
		final Dialog customDialog = new Dialog(getActivity());
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

		TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);

		Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
		tvinformation.setText(information + "");

		dismissButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();

			}
		});
		customDialog.show();
		customDialog.setCancelable(true);
	}

	@Override
	public void OnAudioCompletion() {
	}

	public static void MediaPlayerStoped() {
	}

	/**
	 * Stores the shared city name in a local text file
	 */
	private void writeToFile(String ShareCityname) {

		// FileOutputStream here replaces the file instead of appending, so the file holds only the
		// latest city followed by a comma, for example "Rome,".
		String fileName = AppConstants.SDCARD_PATH + ".txt";
		File filePathName = new File(fileName);
		ShareCityname = ShareCityname + ',';
		final String shareCityName = ShareCityname;

		try {
			FileOutputStream shareCityname = new FileOutputStream(filePathName);
			shareCityname.write(shareCityName.getBytes());
			System.out.println("***shareCityName=" + shareCityName);
			shareCityname.close();
		} catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		}

	}

	/**
	 * Check that user have to ask for facebook share location or not
	 */
	public static Boolean readFileAsString() {
		// A missing or unreadable file gives an empty string and so false. The first
		// nextToken(",") switches the delimiter to commas, so "Rome," yields the token "Rome", and
		// the current city "rome" matches it because the comparison ignores case.
		Boolean isShareCity = false;
		StringBuilder stringBuilder = new StringBuilder();
		String fileName = AppConstants.SDCARD_PATH + ".txt";
		String line = null;

		try {
			BufferedReader in = new BufferedReader(new FileReader(new File(fileName)));
			while ((line = in.readLine()) != null)
				stringBuilder.append(line);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String cityName = LocalData.getInstance().getCITY_NAME();
		StringTokenizer st2 = new StringTokenizer(stringBuilder.toString());

		while (st2.hasMoreTokens()) {

			String str = st2.nextToken(",");
			if (cityName.equalsIgnoreCase(str)) {

				isShareCity = true;
			}
		}
		System.out.println("***isShareCity=" + isShareCity);
		return isShareCity;
	}

}
