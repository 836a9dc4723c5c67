/*
 * Drives the shared AudioPlayer.mp from a full overlay with a play/pause button, a seek bar and
 * elapsed/total timing labels. All views and flags are static, so other classes can call into them
 * without holding the fragment. mUpdateTimeTask polls the player every 100 ms through mHandler and
 * writes the percentage to appSeekBar and the times to the timing labels. updateProgressBar wires
 * the bar so a drag stops the polling, seeks the player and restarts the polling.
 * MediaPlayerStoped stops playback, clears the stored audio names, refreshes the downloads list
 * and resets the bars.
 */
package com.wi.guiddoo.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.MusicPlayerUtils;

public class MediaPlayerOverLay extends Fragment implements View.OnClickListener {


    /**
     * appSeekBar is whichever bar was last passed to updateProgressBar; the polling task writes
     * only to it, not to songSeekBar directly.
     */
    public static SeekBar songSeekBar, appSeekBar;
    public static Handler mHandler;
    public static RelativeLayout mediaPlayerLayout;
    public static Button overLayPlay;
    public static Button overLayInfo;
    public static Button overLayNext;
    public static Button overLayPrevious;

    //Current and total timing
    public static TextView totalTime, currentTime;
    // Media Player
    public static MusicPlayerUtils utils;
    /**
     * Holds the last percentage computed by the polling task; init and MediaPlayerStoped test it
     * against zero to decide whether the bars need resetting.
     */
    public static int progress = 0;
    public Bitmap btnbg;
    /**
     * MiniMediaPlayerOverLay.toggleMiniMediaPlayer also writes this flag, so both overlays share
     * one paused state.
     */
    public static boolean isAudioPlayerPaused = false;
    /**
     * Set to the seek target in milliseconds each time the user finishes dragging the bar.
     */
    public static int audiocurrentTime = 0;
    private View view;

    // Updates the timer texts and the progress bar, then reschedules itself

    public static Runnable mUpdateTimeTask = new Runnable() {

        // Each tick reads the duration and position straight from the shared player, so the labels
        // follow playback even when it was started elsewhere. It also assigns utils, which
        // onStopTrackingTouch later reuses.
        public void run() {

            utils = new MusicPlayerUtils();


            long totalDuration = AudioPlayer.mp.getDuration();
            long currentDuration = AudioPlayer.mp.getCurrentPosition();

            // The percentage is meant for a bar whose max is 100, the value init gives the bar
            // when progress is still zero.
            progress = utils.getProgressPercentage(currentDuration,
                    totalDuration);

            currentTime.setText("" + utils.milliSecondsToTimer(currentDuration));
            totalTime.setText("" + utils.milliSecondsToTimer(totalDuration));

            appSeekBar.setProgress(progress);
            // Run again after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Always shows the pause icon, without checking AudioPlayer.mp. Nothing happens while the
     * fragment is detached, because getActivity then returns null.
     */
    @SuppressLint("NewApi")
    public void updateMediaButtons() {
        // Show the pause icon on the play button
        if (getActivity() != null) {
            overLayPlay.setBackground(getActivity().getResources().getDrawable(
                    R.drawable.ic_pause));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_media_player_overlay,
                container, false);

        songSeekBar = (SeekBar) view.findViewById(R.id.song_player_song_seekBar);
        overLayPlay = (Button) view.findViewById(R.id.media_player_overlay_play);
        overLayNext = (Button) view.findViewById(R.id.media_player_overlay_next);
        overLayPrevious = (Button) view.findViewById(R.id.media_player_overlay_previous);
        overLayInfo = (Button) view.findViewById(R.id.media_player_overlay_info);
        mediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.media_player_overlay_layout);


        currentTime = (TextView) view
                .findViewById(R.id.media_player_overlay_current_timing);
        totalTime = (TextView) view
                .findViewById(R.id.media_player_overlay_total_duration);

        overLayNext.setOnClickListener(this);
        overLayPlay.setOnClickListener(this);
        overLayPrevious.setOnClickListener(this);
        overLayInfo.setOnClickListener(this);

        overLayNext.setTypeface(Drawer.fontIcon);
        overLayPlay.setTypeface(Drawer.fontIcon);
        overLayPrevious.setTypeface(Drawer.fontIcon);

        // init runs only after every view is bound, because updateMediaButtons and
        // updateProgressBar use overLayPlay and songSeekBar.
        init();

        return view;
    }

    public void init() {
        updateMediaButtons();
        mHandler = new Handler();
        // Zero means no tick has stored a position yet, so the bar is cleared and its max set to
        // 100 before polling starts. Otherwise the bar keeps its state and polling simply resumes.
        if (progress == 0) {
            songSeekBar.setProgress(0);
            songSeekBar.setMax(100);
            updateProgressBar(songSeekBar);
        } else {
            updateProgressBar(songSeekBar);
        }

    }

    /**
     * Makes the given bar the polling target, creates a new mHandler and schedules the first tick.
     * It is called again after every drag, which re-attaches the listener and restarts the loop.
     */
    public static void updateProgressBar(final SeekBar MediasongSeekBar) {
        appSeekBar = MediasongSeekBar;
        mHandler = new Handler();
        MediasongSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Polling stays stopped from touch start until here, so a tick cannot move the
                // thumb while the user drags it.
                mHandler.removeCallbacks(mUpdateTimeTask);
                int totalDuration = AudioPlayer.mp.getDuration();
                // Turns the bar's percentage back into a millisecond position within the track's
                // total duration.
                int currentPosition = utils.progressToTimer(
                        seekBar.getProgress(), totalDuration);
                audiocurrentTime = currentPosition;
                // forward or backward to certain second
                AudioPlayer.mp.seekTo(currentPosition);
                // update timer progress again
                updateProgressBar(MediasongSeekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                mHandler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });
        // Start updating after 100 milliseconds
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Lets another screen point the polling task at its own timing labels; the task writes to
     * whichever pair was set last.
     */
    public static void audioTiming(TextView totalDuration, TextView currentDuration) {
        totalTime = totalDuration;
        currentTime = currentDuration;

    }


    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the play button's id has a case. While audio plays, the tap shows ic_play,
            // marks the player paused and pauses it, then breaks. Otherwise it falls through to
            // the start path, which shows ic_pause, clears the flag and starts playback.
            case R.id.media_player_overlay_play:
                // a tap while the audio plays pauses it
                if (AudioPlayer.mp.isPlaying()) {
                    overLayPlay.setBackground(getActivity().getResources().getDrawable(
                            R.drawable.ic_play));
                    isAudioPlayerPaused = true;
                    AudioPlayer.mp.pause();
                    AppController.getInstance().trackEvent(
                            "Hagia Sophia Tour Guide", "AudioPlayer.Pause",
                            " ");
                    break;
                }
                overLayPlay.setBackground(getActivity().getResources().getDrawable(
                        R.drawable.ic_pause));
                isAudioPlayerPaused = false;
                AudioPlayer.mp.start();
                AppController.getInstance().trackEvent(
                        "Hagia Sophia Tour Guide", "AudioPlayer.Play",
                        " ");
                break;
            default:
                break;
        }

    }

    /**
     * The stored audio names are cleared before audioStoppedRefreshList runs on a fresh
     * CompletedDownloads instance. Polling is then cancelled so the task stops reading the stopped
     * player.
     */
    public static void MediaPlayerStoped() {
        GuiddooLog.doLog("MediaPlayerOverLay", "MediaPlayerStoped");
        isAudioPlayerPaused = false;
        AudioPlayer.mp.stop();
        CompletedDownloads objCompletedDownloads = new CompletedDownloads();
        LocalData.getInstance().setEXISTED_AUDIO_PLAYED("");
        LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME("");
        objCompletedDownloads.audioStoppedRefreshList();
        // create the handler if needed to avoid a NullPointerException
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.removeCallbacksAndMessages(mUpdateTimeTask);
        mHandler.removeCallbacks(mUpdateTimeTask);
        // reset the seek bars
        if (progress > 0) {
            appSeekBar.setProgress(0);
            appSeekBar.setMax(100);
            songSeekBar.setProgress(0);
            songSeekBar.setMax(100);
        }

    }

}
