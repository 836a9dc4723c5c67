/*
 * Shows one attraction or one of its key sights: a swipeable image pager, a horizontal strip
 * listing the attraction followed by its key sights, and audio playback through the shared player
 * and its overlay controls. The constructor sets attractionObj, and onCreateView then calls init,
 * which wires the overlay buttons, starts the audio two seconds later and fills the pager and
 * strip through background tasks. selectedKeySightIndex is -1 for the attraction itself or a key
 * sight index, and the info, audio and download code all read it. Audio is played from a local
 * file named after the attraction, location and city when that file exists; otherwise the remote
 * path is streamed and a download is queued. The file also holds sharing helpers and a social
 * login flow that saves the user's profile and shows it in the drawer.
 */
package com.wi.guiddoo.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.plus.PlusShare;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Album;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.entities.Profile.Properties;
import com.sromku.simple.fb.listeners.OnAlbumsListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnPhotosListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;
import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.adapters.RecomendationKeySightHorizontalListAdapter;
import com.wi.guiddoo.adapters.RecomendationKeySightPagerAdapter;
import com.wi.guiddoo.adapters.RecomendationKeySightStateAdapter;
import com.wi.guiddoo.entity.AttractionEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.jsonrespose.SendUserDetails;
import com.wi.guiddoo.pojo.RecomendationKeySightHorizontalListPoJo;
import com.wi.guiddoo.pojo.RecomendationKeySightPoJo;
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
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many members are static, so the overlay, seek bar and Facebook helper can be reached from static
 * methods and from other screens; the latest created instance overwrites them.
 */
public class RecomendationKeySight extends Fragment {


	
	/**
	 * Pager that shows the current image set; its adapter is rebuilt each time the image list is
	 * replaced.
	 */
	private ViewPager recomendationKeySightViewPager;
	private CirclePageIndicator recomendationKeySightIndicator;
	private RecomendationKeySightPagerAdapter recomendationKeySightAdapter;
	/**
	 * Image entries for the pager. The adapter is given only the list's size, so the list must be
	 * filled before each new adapter is built. init creates the list and onDestroy sets it back to
	 * null.
	 */
	public static List<RecomendationKeySightPoJo> recomendationKeySightPoJolist = null;
	private RecomendationKeySightPoJo recomendationKeySightPoJo;
	private RecomendationPagerSection objRecomendation;
	private ProgressDialog pd;
	/**
	 * Seek bar container inside this fragment's layout, shown while audio plays or is paused and
	 * hidden otherwise; static so MediaPlayerStoped and the completion callback can reach it.
	 */
	public static RelativeLayout keySightFragmentLayout;
	/**
	 * Seek bar that updateProgressBar last bound; mUpdateTimeTask writes the playback percentage
	 * into it.
	 */
	public static SeekBar appSeekBar;
	/**
	 * Last percentage computed by mUpdateTimeTask.
	 */
	public static int progress;

	private boolean isShared = false;
	private RelativeLayout infoButtonIfAudioNA;
	private ImageButton info_button_if_audio_not_present;
	View view;
	/**
	 * Assigned on every tick of mUpdateTimeTask and used by the seek bar's stop-tracking handler
	 * to turn a progress value into a position.
	 */
	public static MusicPlayerUtils utils;
	private HorizontalListView HLKeySight;
	private RecomendationKeySightHorizontalListAdapter keysightadapter;
	private RecomendationKeySightHorizontalListPoJo objrecomendationHL;
	/**
	 * Entries for the horizontal strip: entry 0 is the attraction, entry n is key sight n-1.
	 */
	private List<RecomendationKeySightHorizontalListPoJo> recomendationHLPoJolist;

	private boolean isLogedInfromgoogle = false;
	private ProgressBar keysightProgress;
	private RelativeLayout RLdetails;
	private Button btnViewMore;
	private LinearLayout viewMoreLayout;
	private TextView pageTitle;
	private RecomendationKeySightStateAdapter recomendationKeySightStateAdapter;
	/**
	 * Key sight index that the latest createKeySightImagesList was started for; each task checks
	 * it on completion to tell whether it is still current.
	 */
	private int index;
	// -1 means the attraction itself is selected, otherwise the index into its key sights
	private int selectedKeySightIndex = -1;
	/**
	 * Empty by default, so with the single-attraction constructor both next and previous only show
	 * their boundary toast (0 < -1 fails, and currentPosition is 0).
	 */
	List<AttractionEntity> mAttractionPoJoList = new ArrayList<>();
	public String LocationName;
	public int currentPosition;
	/**
	 * Every broadcast with this action makes the receiver below refresh the seek bar.
	 */
	IntentFilter filter = new IntentFilter("com.guiddoo.MEDIA_PLAY");

	/**
	 * Kept so the completion callback can still show a toast after getActivity has started
	 * returning null.
	 */
	public static Context contxt;
	/**
	 * Replaced by init and by each updateProgressBar call; the ticker and the seek bar handlers
	 * post to and remove from whichever handler is current.
	 */
	public static Handler mHandler;
	/**
	 * Registered in onCreateView and unregistered in onDestroyView; each broadcast it receives
	 * syncs the overlay with the player state.
	 */
	private BroadcastReceiver smsBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			 Log.e("BroadcastReceiver", "onReceive in RecomendationKeySight");

			System.out.println("**onReceive intent=" + intent);
			updateSeekBar();
		}
	};
	public AttractionEntity attractionObj;

	/**
	 * Single-attraction screen: currentPosition stays 0 and mAttractionPoJoList stays empty, so
	 * next and previous do not move.
	 */
	public RecomendationKeySight(AttractionEntity objStates2, String locationName) {
		attractionObj = objStates2;
		LocationName = locationName;

	}

	/**
	 * Keeps the given list itself for next and previous. position must be a valid index into it,
	 * because get throws otherwise.
	 */
	public RecomendationKeySight(
			List<AttractionEntity> attractionPoJoList, int position, String locationName) {
		mAttractionPoJoList = attractionPoJoList;
		attractionObj = attractionPoJoList.get(position);
		LocationName = locationName;
		currentPosition = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view has to exist before init runs, since init looks up all of its widgets in it.
		view = inflater.inflate(R.layout.fragment_recomendation_kesight,
				container, false);
		
		AppController.getInstance()
		.trackScreenView("Keysight Details");
		// The receiver is registered with the activity while the view exists.
		getActivity().registerReceiver(smsBroadcastReceiver, filter);

		// init calls the view-dependent setup and also starts the first audio and the image
		// loading.
		init();

		return view;

	}

	/**
	 * Brings the overlay in line with the player, which may have changed while this screen was not
	 * in front.
	 */
	@Override
	public void onResume() {
		updateSeekBar();

		super.onResume();
	}

	/**
	 * A playing player shows the seek bar layout, starts the progress ticker on the overlay's bar
	 * and shows the pause icon; a stopped player hides the layout. The paused check comes second
	 * so a paused player, which is not playing and was just hidden, is shown again with the play
	 * icon. Any exception, for example from getActivity being null while detached, is printed and
	 * ignored.
	 */
	@SuppressLint("NewApi")
	public void updateSeekBar() {
		try {
			if (AudioPlayer.mp.isPlaying()) {

				GuiddooLog.doLog("**RecomendationKeySight",
						" - In RecomendationKeySight updateSeekBar ");

				displayMediaPlayerSeekBar();
				updateProgressBar(MediaPlayerOverLay.appSeekBar);
				MediaPlayerOverLay.audioTiming(MediaPlayerOverLay.totalTime,
						MediaPlayerOverLay.currentTime);
				MediaPlayerOverLay.overLayPlay.setBackground(getActivity()
						.getResources().getDrawable(R.drawable.ic_pause));
				view.invalidate();
				view.requestLayout();
			} else {
				keySightFragmentLayout.setVisibility(View.GONE);

				view.invalidate();
				view.requestLayout();
			}

			if (MediaPlayerOverLay.isAudioPlayerPaused) {
				keySightFragmentLayout.setVisibility(View.VISIBLE);
				MediaPlayerOverLay.overLayPlay
						.setBackground(getActivity()
								.getResources()
								.getDrawable(R.drawable.ic_play));
				MediaPlayerOverLay.audioTiming(MediaPlayerOverLay.totalTime,
						MediaPlayerOverLay.currentTime);
				view.invalidate();
				view.requestLayout();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Binds the given bar as appSeekBar, makes a fresh handler and schedules the ticker 100 ms
	 * later. While the user drags, the ticker is removed so it does not move the thumb; on release
	 * the player seeks and this method runs again, which restarts the ticker.
	 */
	public static void updateProgressBar(final SeekBar MediasongSeekBar) {

		appSeekBar = MediasongSeekBar;
		mHandler = new Handler();
		appSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// remove message Handler from updating progress bar
				mHandler.removeCallbacks(mUpdateTimeTask);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mHandler.removeCallbacks(mUpdateTimeTask);
				// progressToTimer maps the bar's progress and the total duration to a millisecond
				// position, which is the unit MediaPlayer.seekTo takes.
				int totalDuration = AudioPlayer.mp.getDuration();
				int currentPosition = utils.progressToTimer(
						seekBar.getProgress(), totalDuration);

				// forward or backward to certain seconds
				AudioPlayer.mp.seekTo(currentPosition);

				updateProgressBar(MediasongSeekBar);

			}
		});
		mHandler.postDelayed(mUpdateTimeTask, 100);

	}

	/**
	 * Each tick reads the player's duration and position, converts them to a percentage and two
	 * time strings on the overlay, then posts itself again after 100 ms, so it keeps running until
	 * one of the touch handlers above removes it.
	 */
	public static Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			utils = new MusicPlayerUtils();
			long totalDuration = AudioPlayer.mp.getDuration();
			long currentDuration = AudioPlayer.mp.getCurrentPosition();

			// Updating progress bar
			progress = utils.getProgressPercentage(currentDuration,
					totalDuration);
			MediaPlayerOverLay.currentTime.setText(""
					+ utils.milliSecondsToTimer(currentDuration));
			MediaPlayerOverLay.totalTime.setText(""
					+ utils.milliSecondsToTimer(totalDuration));

			// Run again after 100 milliseconds
			appSeekBar.setProgress(progress);
			// Rescheduling from inside run is what makes the update repeat.
			mHandler.postDelayed(this, 100);

		}
	};

	/**
	 * Called after playback starts or resumes so the seek bar area is visible.
	 */
	public void displayMediaPlayerSeekBar() {
		keySightFragmentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Empties the shared list at once so the pager does not keep the previous images. It records
	 * the key sight index before starting the task, because the task copies index and
	 * attractionObj when it is created.
	 */
	public void createKeySightImagesAdapter(int position) {
		recomendationKeySightPoJolist.clear();
		index = position;
		new createKeySightImagesList().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

		GuiddooLog.doLog("RecomendationKeySight",
				"recomendationKeySightStateAdapter position is " + position);
	}

	/**
	 * Builds one pager entry per image of a single key sight. The final fields are set when the
	 * task object is created on the UI thread, so later changes to attractionObj or index do not
	 * affect what it builds.
	 */
	public class createKeySightImagesList extends
			AsyncTask<Void, Void, Void> {
		// the key sight this task was started for, and its images, built apart from the shared list
		final AttractionEntity attraction = attractionObj;
		final int keySight = index;
		final List<RecomendationKeySightPoJo> images = new ArrayList<RecomendationKeySightPoJo>();

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// the screen was left, or a later key sight was picked meanwhile
			if (getActivity() == null || keySight != index || attraction != attractionObj) {
				return;
			}
			// Clearing before addAll replaces the contents rather than appending to what another
			// task may have left.
			recomendationKeySightPoJolist.clear();
			recomendationKeySightPoJolist.addAll(images);

			// A new adapter sized from the refreshed list is required, because the adapter knows
			// only the count it was built with.
			recomendationKeySightStateAdapter = new RecomendationKeySightStateAdapter(
					getChildFragmentManager(),
					recomendationKeySightPoJolist.size());
			recomendationKeySightViewPager
					.setAdapter(recomendationKeySightStateAdapter);
			recomendationKeySightIndicator
					.setViewPager(recomendationKeySightViewPager);
			recomendationKeySightIndicator.refreshDrawableState();
			recomendationKeySightIndicator.invalidate();

			// Keeps one page on each side of the current page in memory.
			recomendationKeySightViewPager.setOffscreenPageLimit(1);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// This runs off the UI thread, so it fills the task's own list; onPostExecute hands it
			// to the static list that the pager adapter is sized from, on the UI thread.
			for (int i = 0; i < attraction.keySights.get(keySight).keysSightsImages
					.size(); i++) {
				String Title = attraction.keySights.get(keySight)
						.getKeysite_Name();
				// Every entry carries the key sight's name as its title and a fixed placeholder
				// drawable; only the image path changes per entry.
				recomendationKeySightPoJo = new RecomendationKeySightPoJo(
						R.drawable.bg_information_weather,
						Title,
						""
								+ attraction.keySights.get(keySight).keysSightsImages
										.get(i).getImage_Path());
				images.add(recomendationKeySightPoJo);

			}
			return null;
		}
	}

	/**
	 * Sets up the widgets, the overlay buttons and the delayed audio start, then loads the image
	 * list. The static list must be created before loadRecommendationKeysightList, which clears
	 * and fills it.
	 */
	private void init() {

		String AudioPath = "";

		// A null audio path would make isEmpty treat it as empty below, but the later equals check
		// at the ribbon would throw.
		AudioPath = attractionObj.getAudio_Path();
		contxt = getActivity();
		mHandler = new Handler();

		objRecomendation = new RecomendationPagerSection();

		keySightSimpleFacebook = SimpleFacebook.getInstance();

		recomendationKeySightPoJolist = new ArrayList<RecomendationKeySightPoJo>();
		recomendationKeySightViewPager = (ViewPager) view
				.findViewById(R.id.fragment_recomendation_keysight_layout_pager);
		recomendationKeySightIndicator = (CirclePageIndicator) view
				.findViewById(R.id.fragment_recomendation_keysight_layout_pager_indicator);

		infoButtonIfAudioNA = (RelativeLayout) view
				.findViewById(R.id.fragment_recomendation_pager_keysight_container_ribbon);
		info_button_if_audio_not_present = (ImageButton) view
				.findViewById(R.id.info_button_if_audio_not_present);

		HLKeySight = (HorizontalListView) view
				.findViewById(R.id.fragment_recomendation_key_sight_details_horizontal_list_module);

		btnViewMore = (Button) view
				.findViewById(R.id.fragment_recomendation_key_sight_show_key_shighths_button);
		RLdetails = (RelativeLayout) view
				.findViewById(R.id.fragment_recomendation_key_sight_details);
		keySightFragmentLayout = (RelativeLayout) view
				.findViewById(R.id.key_sight_media_seek_bar_layout);

		pageTitle = (TextView) view.findViewById(R.id.information_heading);
		pageTitle.setTypeface(Drawer.sanReg);
		// The overlay buttons are static and shared, so setting their listeners here means the
		// newest fragment handles them.
		MediaPlayerOverLay.overLayPlay.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Toggles between pause and start and records the pause in isAudioPlayerPaused,
				// which updateSeekBar uses to keep the bar visible with a play icon.
				if (AudioPlayer.mp.isPlaying()) {
					MediaPlayerOverLay.overLayPlay.setBackground(getActivity()
							.getResources().getDrawable(R.drawable.ic_play));
					AudioPlayer.mp.pause();
					MediaPlayerOverLay.isAudioPlayerPaused = true;
				} else {
					MediaPlayerOverLay.overLayPlay.setBackground(getActivity()
							.getResources().getDrawable(R.drawable.ic_pause));
					AudioPlayer.mp.start();
					MediaPlayerOverLay.isAudioPlayerPaused = false;
				}

			}
		});
		MediaPlayerOverLay.overLayNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playNextAudio();
			}
		});
		MediaPlayerOverLay.overLayPrevious
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						playPreviousAudio();
					}
				});

		// The string "null" counts as missing as well as the empty string.
		if (!TextUtils.isEmpty(AudioPath) && !AudioPath.equalsIgnoreCase("null")) {

			// The dialog is dismissed in audioExistsStartAudio before a new source is set, or in
			// the offline branch of startPlayingAndDownloadingAudio.
			pd = ProgressDialog.show(getActivity(), "", "Please Wait....");
			pd.show();
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(true);

			Handler h = new Handler();
			// The 2000 ms delay gives the screen time to show before playback starts.
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					// not once the screen has been left
					if (getActivity() != null) {
						startAudioPlaying();
					}
				}
			}, 2000);
		}

		// Runs after the audio is scheduled, so the images load while the delay counts down.
		loadRecommendationKeysightList();

		// Shows the description, title and guide text of whatever is currently selected.
		MediaPlayerOverLay.overLayInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// selectedKeySightIndex is -1 for the attraction itself, otherwise an index into keySights.
				// Info is read from whichever is currently selected.
				if (selectedKeySightIndex == -1) {

					checkIfInfoisAvailable(
							attractionObj.getDescription(),
							attractionObj.getAttraction_Name(),
							attractionObj.getGuides());
				} else {
					checkIfInfoisAvailable(
							attractionObj.keySights.get(selectedKeySightIndex)
									.getDescription(),
							attractionObj.keySights.get(selectedKeySightIndex)
									.getKeysite_Name(),
							attractionObj.keySights.get(selectedKeySightIndex).getGuides());

				}
			}
		});

		// The ribbon with its own info button appears only when the attraction has no audio, since
		// the overlay's info button comes with playback.
		if (AudioPath.equals("") || AudioPath.equalsIgnoreCase("null")) {
			infoButtonIfAudioNA.setVisibility(View.VISIBLE);
		}

		// Same selection lookup as the overlay info button, for the case without audio.
		info_button_if_audio_not_present
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (selectedKeySightIndex == -1) {
							checkIfInfoisAvailable(
									attractionObj.getDescription(),
									attractionObj.getAttraction_Name(),
									attractionObj.getGuides());
						} else {
							checkIfInfoisAvailable(
									attractionObj.keySights.get(selectedKeySightIndex)
											.getDescription(),
									attractionObj.keySights.get(selectedKeySightIndex)
											.getKeysite_Name(),
									attractionObj.keySights.get(selectedKeySightIndex)
											.getGuides());

						}
					}
				});

	}

	/**
	 * An attraction with its own images fills the pager from them in a background task and hides
	 * View More. Otherwise the horizontal strip is built, the pager shows one page with the
	 * background image, and the strip's item click and the View More toggle are attached. Those
	 * two listeners are set only in that second branch.
	 */
	private void loadRecommendationKeysightList() {
		if (attractionObj.attractionImages.size() != 0) {

			 new createLocationList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
			 (Void[]) null);
			// Hidden because this branch never builds the key sight strip that View More reveals.
			btnViewMore.setVisibility(View.GONE);

		} else {
			createList();
			btnViewMore.setVisibility(View.VISIBLE);
			// Example: with no attraction images the pager gets exactly one page, titled with the
			// attraction name and showing its background path.
			recomendationKeySightPoJolist.clear();
			recomendationKeySightPoJo = new RecomendationKeySightPoJo(
					R.drawable.bg_no_img_900dp,
					attractionObj.getAttraction_Name(),
					attractionObj.getBackground_Path());
			recomendationKeySightPoJolist.add(recomendationKeySightPoJo);
			recomendationKeySightStateAdapter = new RecomendationKeySightStateAdapter(
					getChildFragmentManager(),
					recomendationKeySightPoJolist.size());
			recomendationKeySightViewPager
					.setAdapter(recomendationKeySightStateAdapter);
			recomendationKeySightIndicator
					.setViewPager(recomendationKeySightViewPager);
			recomendationKeySightIndicator.refreshDrawableState();
			recomendationKeySightIndicator.invalidate();

			recomendationKeySightViewPager.setOffscreenPageLimit(1);
			// Position 0 is the attraction and position n is key sight n-1, matching the order in
			// createKeySightList. Example: tapping position 3 sets selectedKeySightIndex to 2 and
			// loads the images of the third key sight.
			HLKeySight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 resets selectedKeySightIndex to -1, so the info button and audio lookups go
					// back to the attraction's own description and audio.
					if(position==0)
					{
						AppController.getInstance()
						.trackEvent("Hagia Sophia Tour Guide","Attraction."+LocationName+"."+attractionObj.getAttraction_Name()+".Login.Facebook", " ");
						selectedKeySightIndex = -1;
						recomendationKeySightPoJolist.clear();
						attractionObj.getAudio_Path();

						// In both cases the details panel slides out and the button goes back to
						// View More, so picking an item always closes the panel.
						Animation bottomDown = AnimationUtils.loadAnimation(getActivity(),
								R.anim.fragment_recomendation_key_sight_view_out_animation);
						RLdetails.startAnimation(bottomDown);
						RLdetails.setVisibility(View.GONE);
						btnViewMore.setText("View More");
						recomendationKeySightPoJo = new RecomendationKeySightPoJo(
								R.drawable.bg_no_img_900dp,
								attractionObj.getAttraction_Name(),
								attractionObj.getBackground_Path());
						// Rebuilds the single background page the way the no-images branch did on
						// first load.
						recomendationKeySightPoJolist.add(recomendationKeySightPoJo);
						recomendationKeySightStateAdapter = new RecomendationKeySightStateAdapter(
								getChildFragmentManager(),
								recomendationKeySightPoJolist.size());
						recomendationKeySightViewPager
						.setAdapter(recomendationKeySightStateAdapter);
						recomendationKeySightIndicator
						.setViewPager(recomendationKeySightViewPager);
						recomendationKeySightIndicator.refreshDrawableState();
						recomendationKeySightIndicator.invalidate();

						recomendationKeySightViewPager.setOffscreenPageLimit(1);
						pageTitle.setText(attractionObj.getAttraction_Name());

					}
					else{
						// The strip position is turned into a key sight index before anything
						// reads it.
						selectedKeySightIndex = position - 1;

						Animation bottomDown = AnimationUtils.loadAnimation(getActivity(),
								R.anim.fragment_recomendation_key_sight_view_out_animation);
						RLdetails.startAnimation(bottomDown);
						RLdetails.setVisibility(View.GONE);
						btnViewMore.setText("View More");
						// Setting the title right away means the header changes before the images
						// arrive.
						pageTitle.setText(attractionObj.keySights.get(selectedKeySightIndex)
								.getKeysite_Name());
						// This passes the key sight index rather than the list position, matching
						// the selectedKeySightIndex set above.
						createKeySightImagesAdapter(position - 1);

					}
				}
			});
			// Toggles the details panel. Hiding it animates out immediately; showing it makes it
			// visible first, so the slide-in animation can be seen.
			btnViewMore.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (RLdetails.getVisibility() == View.VISIBLE) {
						Animation bottomDown = AnimationUtils.loadAnimation(getActivity(),
								R.anim.fragment_recomendation_key_sight_view_out_animation);
						RLdetails.startAnimation(bottomDown);
						RLdetails.setVisibility(View.GONE);
						btnViewMore.setText("View More");
					} else {
						Animation bottomUp = AnimationUtils.loadAnimation(getActivity(),
								R.anim.fragment_recomendation_key_sight_view_in_animation);
						RLdetails.setVisibility(View.VISIBLE);
						// The button text and color change only when the slide-in ends, not when
						// it starts.
						bottomUp.setAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								btnViewMore.setText("Hide View");
								btnViewMore.setBackgroundColor(Color.parseColor("#D3D3D3"));

							}
						});
						RLdetails.startAnimation(bottomUp);
					}
				}
			});

		}

	}

	/**
	 * Updates the page title and the shared song title and guide before checking the audio, so the
	 * overlay shows the right names once playback starts.
	 */
	private void startAudioPlaying() {
		String AudioPath = "";

		// This plays the attraction's audio when selectedKeySightIndex is -1, otherwise the selected key
		// sight's audio. The guide text always comes from the attraction.
		if (selectedKeySightIndex == -1) {
			System.out
					.println("In recomendationStateTitle ="
							+ attractionObj.getAttraction_Name());

			pageTitle.setText(attractionObj.getAttraction_Name());

			FragmentUtil.songTitle = attractionObj.getAttraction_Name();
			FragmentUtil.songGuide = attractionObj.getGuides();
			AudioPath = attractionObj.getAudio_Path();
			checkifAudioisAvailable(AudioPath);
		} else {
			System.out.println("In recomendation else");
			System.out
					.println("In recomendationStateTitle ="
							+ attractionObj.keySights.get(selectedKeySightIndex)
									.getKeysite_Name());
			pageTitle.setText(attractionObj.keySights.get(selectedKeySightIndex)
					.getKeysite_Name());
			FragmentUtil.songTitle = attractionObj.keySights.get(selectedKeySightIndex)
					.getKeysite_Name();
			FragmentUtil.songGuide = attractionObj.getGuides();
			AudioPath = attractionObj.keySights.get(selectedKeySightIndex).getAudio_Path();
			checkifAudioisAvailable(AudioPath);
		}
	}

	/**
	 * A description that is empty or the string "null" gets an alert instead of the dialog. A
	 * guide of "null" in any letter case is passed on as an empty string.
	 */
	public void checkIfInfoisAvailable(String desc, String title, String guides) {

		if (desc.equals("") || desc.equals("null")) {
			openAlertDialog("No description avalaible");

		} else {

			AppController
					.getInstance()
					.trackEvent(
							"Hagia Sophia Tour Guide",
							"Attraction."+LocationName+"."+attractionObj.getAttraction_Name()+".Info",
							" ");

			if (guides.equalsIgnoreCase("null") == false) {

				FragmentUtil.openInformationDialog(getActivity(), desc, title,
						guides);

			} else {
				FragmentUtil.openInformationDialog(getActivity(), desc, title,
						"");

			}
		}
	}

	/**
	 * With no audio the seek bar layout is hidden and a toast is shown if the fragment is still
	 * attached; otherwise the path goes on to the local-file or streaming logic.
	 */
	public void checkifAudioisAvailable(String audioPath) {
		if (audioPath.equals("") || audioPath.equals("null")) {
			if (getActivity() != null) {
				GuiddooLog.doToast(getActivity(), "Audio not available");
			}
			keySightFragmentLayout.setVisibility(View.GONE);
		} else {

			startPlayingAndDownloadingAudio(audioPath);
		}
	}

	/**
	 * AudioName is a local file path or empty, AudioSourceName is the file name used as the
	 * playback key, and audioPath is the remote path used when AudioName is empty. If the same key
	 * is already playing nothing changes; if it is the saved key but not playing, the paused
	 * player resumes; anything else resets the player and prepares the new source.
	 */
	public void audioExistsStartAudio(String AudioName, String AudioSourceName,
			String audioPath) {

		AppController
				.getInstance()
				.trackEvent(
						"Hagia Sophia Tour Guide",
						"Attraction."+LocationName+"."+attractionObj.getAttraction_Name()+".AudioPlay",
						" ");

		Boolean isPlayingSong = false;
		// Name of the audio the shared player was last given, stored in LocalData.
		String songPathName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();
		
		if(AudioPlayer.mp.isPlaying()){
			System.out.println("** play AudioName=" + AudioSourceName);
			System.out.println("** play songPathName=" + songPathName);
			// Both names must be non-empty, so a stream started with an empty key is never treated
			// as the same song.
			if (AudioSourceName
					.equalsIgnoreCase(songPathName)
					&& TextUtils.isEmpty(AudioSourceName) == false
					&& TextUtils.isEmpty(songPathName) == false) {
				isPlayingSong= true;
				System.out.println("** Audio is playing." + isPlayingSong);
			}
		}

		
		if (isPlayingSong == false) {

			// Example: the saved key equals AudioSourceName but the player is paused, so it starts
			// again from where it stopped instead of reloading.
			if (AudioSourceName.equalsIgnoreCase(songPathName) 
					&& TextUtils.isEmpty(AudioSourceName) == false
					&& TextUtils.isEmpty(songPathName) == false
					) {

				AudioPlayer.mp.start();
				MediaPlayerOverLay.isAudioPlayerPaused = false;
				displayMediaPlayerSeekBar();
				updateSeekBar();

			} else {
				try {
					// reset is required before setDataSource, because a player that already holds
					// a source refuses a new one.
					AudioPlayer.mp.reset();
					// When streaming, the caller passes an empty AudioName and this falls back to
					// the remote path.
					if (AudioName.equalsIgnoreCase("")) {
						AudioName = audioPath;
					}
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					AudioPlayer.mp.setDataSource(AudioName);

					AudioPlayer.mp
							.setOnPreparedListener(new OnPreparedListener() {

								@Override
								public void onPrepared(MediaPlayer mp) {
									AudioPlayer.mp.start();
									updateSeekBar();
									MediaPlayerOverLay.isAudioPlayerPaused = false;
									displayMediaPlayerSeekBar();
								}
							});
					// When a track ends, the next attraction plays if the fragment is attached;
					// otherwise the overlay and mini player are hidden and a toast goes through
					// the saved context.
					AudioPlayer.mp
							.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {

									System.out
											.println("**RecomendationKeySight stop song");

									if (getActivity() != null) {
										playNextAudio();
									} else {
										keySightFragmentLayout
												.setVisibility(View.GONE);
										view.invalidate();
										view.requestLayout();

										GuiddooLog.doToast(contxt,
												"Audio Completed");
										RecomendationPagerSection.mMiniMediaPlayerLayout
												.setVisibility(View.GONE);
									}

								}
							});
					// The file or stream is prepared off the UI thread and starts once it is ready.
					// A failure to set the source is caught below, and the overlay is left
					// unchanged.
					AudioPlayer.mp.prepareAsync();
					// The key is saved right after prepareAsync. For a stream it is empty here,
					// and sendAudioPathToDownloadManager then stores the real file name in the
					// background.
					LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(
							AudioSourceName);
					LocalData.getInstance().setEXISTED_AUDIO_PLAYED(
							AudioSourceName);
					String songName = LocalData.getInstance()
							.getMEDIA_PLAYER_AUDIO_NAME();
					// Keeps the text before the first hyphen as the display name. Example:
					// "Gate--Square-City.mp3" has its first hyphen at index 4, so the name becomes
					// "Gate".
					if (songName.contains("-")) {
						songName = songName.substring(0, songName.indexOf("-"));

						if (songName.contains("--")) {
							songName = songName.substring(0,
									songName.indexOf("--"));
						}
					}

					LocalData.getInstance().setPlaySongName(songName);

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Moves to the next attraction in the list, resets the selection to the attraction itself,
	 * then starts its audio and reloads its images. Example: with 3 attractions at position 2, 2 <
	 * 2 fails and only the toast is shown.
	 */
	protected void playNextAudio() {
		if (currentPosition < mAttractionPoJoList.size() - 1) {
			currentPosition = currentPosition + 1;
			attractionObj = mAttractionPoJoList.get(currentPosition);
			selectedKeySightIndex = -1;
			startAudioPlaying();
			loadRecommendationKeysightList();

		} else {
			GuiddooLog.doToast(getActivity(), "Last keysight!");
		}

	}

	/**
	 * Mirror of playNextAudio: position 0 only shows the toast, and any other position steps back
	 * by one.
	 */
	protected void playPreviousAudio() {
		if (currentPosition != 0) {
			currentPosition = currentPosition - 1;
			attractionObj = mAttractionPoJoList.get(currentPosition);
			selectedKeySightIndex = -1;
			startAudioPlaying();
			loadRecommendationKeysightList();

		} else {
			GuiddooLog.doToast(getActivity(), "First keysight!");
		}

	}

	/**
	 * Builds the file name as name--location-city.mp3 and the local path under the city's Audio
	 * folder. Example: attraction "Gate", location "Square" and city "City" give
	 * "Gate--Square-City.mp3" under SDCARD_PATH + "City/Audio/". A file on the SD card plays
	 * first. Online, a file found by the second check plays next, and otherwise the remote path
	 * streams while a download is queued. Offline with no file, the user sees a toast and the
	 * dialog is dismissed.
	 */
	public void startPlayingAndDownloadingAudio(String AudioPath) {

		GuiddooLog.doLog("RecomendationPagerSection", "openDialog");
		String AudioSourceName = "";
		String AudioName = "";
		String cityname = LocalData.getInstance().getCITY_NAME();

		if (selectedKeySightIndex == -1) {
			AudioSourceName = attractionObj.getAttraction_Name() + "--"
					+ LocationName + "-" + cityname + ".mp3";
			AudioName = "" + AppConstants.SDCARD_PATH + cityname
					+ "/Audio/" + AudioSourceName;

		} else {
			AudioSourceName = attractionObj.keySights.get(selectedKeySightIndex)
					.getKeysite_Name()
					+ "--"
					+ LocationName
					+ "-"
					+ cityname
					+ ".mp3";
			AudioName = "" +AppConstants.SDCARD_PATH+ cityname
					+ "/Audio/" + AudioSourceName;

		}
		if (FileUtil.checkIfAudioExistINSDCARD(AudioName)) {
			audioExistsStartAudio(AudioName, AudioSourceName, "");
		} else if (InternetConnection.isNetworkAvailable(getActivity()) == true) {
			if (FileUtil.checkIfAudioExist(AudioName)) {
				audioExistsStartAudio(AudioName, AudioSourceName, "");
			} else {
				// Empty names make audioExistsStartAudio stream audioPath and keep the empty key
				// for now.
				audioExistsStartAudio("", "", AudioPath);

				// Started after the stream, so the download runs alongside playback.
				new sendAudioPathToDownloadManager().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

			}
		} else {
			if (getActivity() != null) {
				GuiddooLog.doToast(getActivity(), "Audio not available");
			}
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}
	}

	/**
	 * Queues the current selection's audio for download into the city's Audio folder under the
	 * same file name that startPlayingAndDownloadingAudio looks for. Unlike the image tasks, it
	 * reads attractionObj and selectedKeySightIndex when it runs, not when it is created.
	 */
	public class sendAudioPathToDownloadManager extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			String cityname = LocalData.getInstance().getCITY_NAME();

			String folderPath = "/.Guiddoo/" + cityname + "/Audio";
			if (selectedKeySightIndex == -1) {
				AppController
						.getInstance()
						.trackEvent(
								"Hagia Sophia Tour Guide",
								"Attraction."+LocationName+"."+attractionObj.getAttraction_Name()+".AudioDownload ",
								" ");

				String AudioSourceName = attractionObj.getAttraction_Name()
						+ "--" + LocationName + "-" + cityname + ".mp3";
				// Saving the file name as the current key lets a later play of this item be
				// recognised as the song already loaded.
				LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(AudioSourceName);
				GuiddooDownloadManager.addAudioDownloadToSDcard(folderPath,
						attractionObj.getAudio_Path(), getActivity(),
						AudioSourceName);
			} else {
				String AudioSourceName = attractionObj.keySights.get(selectedKeySightIndex)
						.getKeysite_Name()
						+ "--"
						+ LocationName
						+ "-"
						+ cityname
						+ ".mp3";

				LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(AudioSourceName);
				GuiddooDownloadManager.addAudioDownloadToSDcard(folderPath,
						attractionObj.keySights.get(selectedKeySightIndex).getAudio_Path(),
						getActivity(), AudioSourceName);

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			GuiddooLog.doLog("RecommendedkeySight: Audio download", "Audio saved!");
			super.onPostExecute(result);
		}

	}

	/**
	 * Only the Facebook button is wired. The login channel is stored before login starts, because
	 * the profile upload reads it when the profile arrives.
	 */
	public void askUserToLoginviaSocialMedia() {
		final Dialog customDialog = new Dialog(getActivity());

		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog
				.setContentView(R.layout.recomendation_pager_section_login_through_scial_media);

		ImageButton facebookLoginButton = (ImageButton) customDialog
				.findViewById(R.id.login_through_social_media_facebook);
		facebookLoginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AppController.getInstance().trackEvent( "Hagia Sophia Tour Guide",
						"Attraction."+LocationName+"."+attractionObj.getAttraction_Name()+".Login.Facebook"," ");
				LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");
				customDialog.dismiss();
				keySightSimpleFacebook.login(onLoginListener);
			}
		});

		customDialog.show();
		customDialog.setCancelable(true);
	}



	/**
	 * A new list on each call means a rerun does not add to the previous strip entries.
	 */
	private void createList() {

		recomendationHLPoJolist = new ArrayList<RecomendationKeySightHorizontalListPoJo>();
		new createKeySightList().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

	}

	/**
	 * Fills the strip with the attraction first and then one entry per key sight, so 2 key sights
	 * give 3 entries. It reads attractionObj when it runs, and the adapter is built on the UI
	 * thread once the list is complete.
	 */
	public class createKeySightList extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			keysightadapter = new RecomendationKeySightHorizontalListAdapter(
					getActivity(),
					R.id.fragment_recomendation_horizontal_list_image,
					recomendationHLPoJolist);
			HLKeySight.setAdapter(keysightadapter);
			// objrecomendationHL holds the last entry built, so the song title becomes the last
			// key sight's name, or the attraction's name when there are no key sights.
			FragmentUtil.songTitle = objrecomendationHL.getFooterName();

		}

		@Override
		protected Void doInBackground(Void... params) {

			objrecomendationHL = new RecomendationKeySightHorizontalListPoJo(
					attractionObj.getAttraction_Name(),
					attractionObj.getThumbnail_Path(), R.drawable.bg_no_img_300p);
			recomendationHLPoJolist.add(objrecomendationHL);

			for (int i = 0; i < attractionObj.keySights.size(); i++) {
				FragmentUtil.songThumbnail = attractionObj.getThumbnail_Path();
				objrecomendationHL = new RecomendationKeySightHorizontalListPoJo(
						attractionObj.keySights.get(i).getKeysite_Name(),
						attractionObj.keySights.get(i).getThumbnail_Path(),
						R.drawable.bg_no_img_300p);
				recomendationHLPoJolist.add(objrecomendationHL);


			}
			return null;
		}
	}

	/**
	 * Builds one pager entry per image of the attraction. The final fields capture the attraction
	 * when the task is created, and onPostExecute drops the result if the fragment is detached or
	 * another attraction was chosen meanwhile.
	 */
	public class createLocationList extends AsyncTask<Void, Void, Void> {
		// the attraction this task was started for, and its images, built apart from the shared list
		final AttractionEntity attraction = attractionObj;
		final List<RecomendationKeySightPoJo> images = new ArrayList<RecomendationKeySightPoJo>();

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// the screen was left, or a later attraction was picked meanwhile
			if (getActivity() == null || attraction != attractionObj) {
				return;
			}
			recomendationKeySightPoJolist.clear();
			recomendationKeySightPoJolist.addAll(images);
			recomendationKeySightStateAdapter = new RecomendationKeySightStateAdapter(
					getChildFragmentManager(),
					recomendationKeySightPoJolist.size());
			recomendationKeySightViewPager
					.setAdapter(recomendationKeySightStateAdapter);
			recomendationKeySightIndicator
					.setViewPager(recomendationKeySightViewPager);
			recomendationKeySightIndicator.refreshDrawableState();
			recomendationKeySightIndicator.invalidate();

			recomendationKeySightViewPager.setOffscreenPageLimit(1);
			// recomendationKeySightPoJo holds the last entry built, and every entry carries the
			// attraction name, so the header and song title become that name.
			pageTitle.setText(recomendationKeySightPoJo.getTitle());
			FragmentUtil.songTitle = recomendationKeySightPoJo.getTitle();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// The task fills its own list; the shared list is replaced on the UI thread, so
			// prev/next can reuse it for a different attraction.
			for (int i = 0; i < attraction.attractionImages.size(); i++) {
				// The attraction's thumbnail is written to the shared song thumbnail, the same
				// value on every pass.
				FragmentUtil.songThumbnail = attraction.getThumbnail_Path();
				recomendationKeySightPoJo = new RecomendationKeySightPoJo(
						R.drawable.bg_no_img_300p,
						attraction.getAttraction_Name(),
						attraction.attractionImages.get(i).getImage_Path());
				GuiddooLog.doLog("KeySightImage",
						"ImageURL is- "
								+ attraction.attractionImages.get(i)
										.getImage_Path());
				images.add(recomendationKeySightPoJo);
			}

			return null;
		}
	}


	/**
	 * Pairs with the registration in onCreateView, so the receiver is active only while this view
	 * exists.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(smsBroadcastReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static list is cleared to null; tasks still running keep their images to
		// themselves and hand them on only while the fragment is attached.
		recomendationKeySightPoJolist = null;
		// The next onCreateView builds a new adapter after the images load again.
		recomendationKeySightStateAdapter = null;
	}

	/**
	 * Only a successful login continues: it records this screen as the login source and requests
	 * the profile. Failures hide the progress bar and log.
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
			GuiddooLog.doLog("Bad thing happened1" + throwable.getMessage(),
					"facebbok");
		}

		@Override
		public void onThinking() {
			GuiddooLog.doLog("OnLoginListener", "onThinking");
		}

		@Override
		public void onLogin() {
			GuiddooLog.doLog("OnLoginListener", "onLogin succeeded");
			LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM(
					"Recomendation Key Sight");
			getFacebookProfile();
		}

		@Override
		public void onNotAcceptingPermissions(Permission.Type type) {
			GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
		}
	};

	/**
	 * Set in init; static so LogoutFromFaceBook can use it without an instance.
	 */
	public static SimpleFacebook keySightSimpleFacebook;

	/**
	 * Posts a fixed message and store link as a feed item through the helper; the outcome only
	 * reaches onPublishListener, which logs it.
	 */
	public void shareonFacebook() {

		String message = "Hello, Just started my exploration with Guiddoo World App";
		String link = "https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en";

		Feed feed = new Feed.Builder().setMessage(message).setLink(link)

		.build();

		keySightSimpleFacebook.publish(feed, true, onPublishListener);

	}

	/**
	 * Opens the Google+ share sheet with the same message and link, using request code 0.
	 */
	public void shareonGooglePlus() {
		Intent shareIntent = new PlusShare.Builder(getActivity())
				.setType("text/plain")
				.setText(
						"Hello, Just started my exploration with Guiddoo World App")
				.setContentUrl(
						Uri.parse("https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en"))
				.getIntent();
		startActivityForResult(shareIntent, 0);

	}

	/**
	 * Offers every app that handles ACTION_SEND for this type through a chooser, with a fixed
	 * subject, body and blind-copy address.
	 */
	public void shareviaMail() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Explore Guiddoo World App");
		emailIntent
				.putExtra(android.content.Intent.EXTRA_TEXT,
						"Hello, Just started my exploration with Guiddoo World App");
		emailIntent.putExtra(android.content.Intent.EXTRA_BCC,
				new String[] { "support@tourapp.example" });

		getActivity().startActivity(
				Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Targets the app's contact picker directly through a component name, so the installed check
	 * must pass first or the activity could not be found.
	 */
	public void shareonWhatsapp() {

		boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");

		if (isWhatsappInstalled) {
			AppController
					.getInstance()
					.trackEvent(
							"Hagia Sophia Tour Guide",
							"Attraction."+LocationName+"."+attractionObj.getAttraction_Name()+".Share.WhatsApp",
							" ");
			isShared = true;
			ComponentName comp = new ComponentName("com.whatsapp",
					"com.whatsapp.ContactPicker");
			Intent oShareIntent = new Intent();
			oShareIntent.setComponent(comp);
			oShareIntent.setType("text/plain");
			oShareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Hello, Just started my exploration with Guiddoo World App -https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en");

			getActivity().startActivity(oShareIntent);
		} else {
			GuiddooLog.doToast(getActivity(), "WhatsApp not Installed");
		}

	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is not installed, and that
	 * exception decides the result.
	 */
	private boolean whatsappInstalledOrNot(String uri) {
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Shows the given message in a title-less dialog whose OK button closes it; tapping outside
	 * also closes it because it is cancelable.
	 */
	private void openAlertDialog(String string) {
		final Dialog customDialog = new Dialog(getActivity());

		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog
				.setContentView(R.layout.fragment_home_screen_validation_alert);

		TextView tvinformation = (TextView) customDialog
				.findViewById(R.id.fragment_home_screen_alert_title);
		Button dismissButton = (Button) customDialog
				.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
		tvinformation.setText("" + string);

		dismissButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});

		customDialog.show();
		customDialog.setCancelable(true);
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
	 * Profile fields must be listed explicitly; the picture is requested as a 300 by 300 square.
	 */
	public void getFacebookProfile() {

		GuiddooLog
				.doLog("Facebook getFacebookProfile", "getFacebookProfile");

		// the attributes have to be requested explicitly,
		// by default only the basic info is returned.
		PictureAttributes pictureAttributes = Attributes
				.createPictureAttributes();
		pictureAttributes.setHeight(300);
		pictureAttributes.setWidth(300);
		pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);

		Properties properties = new Properties.Builder()
				.add(Properties.ID).add(Properties.FIRST_NAME)
				.add(Properties.LAST_NAME).add(Properties.BIRTHDAY)
				.add(Properties.EMAIL).add(Properties.NAME)
				.add(Properties.GENDER)
				.add(Properties.PICTURE, pictureAttributes)
				.add(Properties.HOMETOWN).add(Properties.LOCATION)
				.add(Properties.LANGUAGES).add(Properties.AGE_RANGE)
				.add(Properties.BIO)

				.build();

		keySightSimpleFacebook.getProfile(properties, onProfileListener);

	}

	/**
	 * On success the profile is logged and, when the hometown parses as JSON, the user's
	 * profile-picture album photos are gathered and sent with the profile. The login flags, access
	 * token and profile fields are then stored and the drawer is refreshed.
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

		@SuppressWarnings("null")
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
				// If the hometown is not valid JSON, the catch skips the album lookup and upload,
				// but the login state below is still saved.
				JSONObject jsonObject = new JSONObject(response.getHometown());
				final String City = jsonObject.getString("name");

				keySightSimpleFacebook.getAlbums(response.getId(),
						new OnAlbumsListener() {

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
								GuiddooLog.doLog("onPhotosListener",
										"onException");
							}

							@Override
							public void onComplete(List<Album> albums) {
								Log.i("", "Number of albums = " + albums.size());

								for (com.sromku.simple.fb.entities.Album album : albums) {
									// only the profile pictures album is used
									if (album.getName().equalsIgnoreCase(
											"Profile Pictures")) {
										keySightSimpleFacebook.getPhotos(
												album.getId(),
												new OnPhotosListener() {

													@Override
													public void onThinking() {
														GuiddooLog.doLog(
																"onPhotosListener",
																"onThinking");
													}

													@Override
													public void onFail(
															String reason) {
														GuiddooLog.doLog(
																"onPhotosListener",
																"onFail");
													}

													@Override
													public void onException(
															Throwable throwable) {
														GuiddooLog
																.doLog(
																		"onPhotosListener",
																		"onException");

													}

													@Override
													public void onComplete(
															List<Photo> photos) {
														Log.i("",
																"Number of photos = "
																		+ photos.size());
														String background_images = "";

														StringBuilder s = new StringBuilder();
														// Each photo's string form is followed by a comma,
														// so two photos give "p1,p2," including the trailing
														// comma.
														for (Photo photo : photos) {
															s.append(photo + ",");
														}
														background_images = s + "";

														// The user's first, last and full name, email, login
														// channel, device ID, current coordinates, picture,
														// gender, city, photos and birthday go out together
														// in one call.
														SendUserDetails.sendUserDetail(getActivity(), response.getFirstName(), response.getLastName(), response.getName(), " ", response.getEmail(), LocalData.getInstance().getSOCIAL_LOG_IN_VIA(), BaseFragment.gcmID, BaseFragment.currentlat.toString(), BaseFragment.currentlng.toString(), response.getPicture(), response.getGender(), City, background_images, response.getBirthday());

													}
												});
									}
								}
							}
						});
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			Launcher.isUserLogedinAsSocial = true;
			Launcher.isUserLoggedinViaFacebook = true;
			Drawer.updateLogoutButton();

			// The access token is saved in two places: the social login helper and LocalData.
			Session session = keySightSimpleFacebook.getSession();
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
	 * Updates the drawer name. For any name other than "GuestLogin" it loads the profile image,
	 * scales it to 150 by 150 and shows it, and the success toast appears only once that image has
	 * loaded.
	 */
	public void updateDrawerPersonalInfo() {
		Drawer.drawerProfileName.setText(LocalData.getInstance().getPROFILE_NAME());
		if(!LocalData.getInstance().getPROFILE_NAME().equals("GuestLogin")){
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
	 * Logs out through the shared helper; the stored flag is reset only when logout succeeds.
	 */
	public static void LogoutFromFaceBook() {

		keySightSimpleFacebook.logout(new OnLogoutListener() {

			@Override
			public void onThinking() {

			}

			@Override
			public void onLogout() {

				LocalData.getInstance()
						.setIsFacebookLogedInFromRecomendationPagerSection(0);
				GuiddooLog.doLog("Launcher",
						"LogOut From FaceBook from RecomendationPagerSection");

			}

			@Override
			public void onFail(String reason) {

			}

			@Override
			public void onException(Throwable throwable) {

			}
		});
	}

	/**
	 * Joins every line of the file with no separator, then splits on commas and returns true when
	 * any piece equals the current city, ignoring case. Example: content "Alpha,Beta" with city
	 * "beta" returns true. A missing file leaves the text empty and returns false.
	 */
	public static Boolean readFileAsString() {

		StringBuilder sb = new StringBuilder();
		Boolean isShareCity = false;

		BufferedReader br;
		String fName = "" + AppConstants.SDCARD_PATH + ".txt";

		try {
			br = new BufferedReader(new FileReader(new File(fName)));
			String s;
			while ((s = br.readLine()) != null) {
				sb.append(s);

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String cityName = LocalData.getInstance().getCITY_NAME();

		StringTokenizer st2 = new StringTokenizer(sb.toString());

		while (st2.hasMoreTokens()) {
			// Passing "," makes the comma the delimiter from here on, so tokens are whole
			// comma-separated names.
			String cityFromFile = st2.nextToken(",");
			if (cityName.equalsIgnoreCase(cityFromFile)) {
				isShareCity = true;
			}
		}
		System.out.println("***isShareCity=" + isShareCity);
		return isShareCity;

	}

	/**
	 * Hides the seek bar layout; if no fragment has set it yet, the resulting exception is caught
	 * and printed.
	 */
	public static void MediaPlayerStoped() {
		try {
			keySightFragmentLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
