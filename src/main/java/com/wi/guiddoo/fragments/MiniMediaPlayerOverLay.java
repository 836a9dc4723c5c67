/*
 * A compact player bar with a play toggle, a thumbnail, a title, a guide line and a dismiss label.
 * Its views sit in static fields, which are bound either by onCreateView or by
 * initMediaPlayerItems from views the caller already holds. toggleMiniMediaPlayer switches
 * AudioPlayer.mp between playing and paused, swaps the icon, keeps
 * MediaPlayerOverLay.isAudioPlayerPaused in step and logs an analytics event. When inflated from a
 * layout, the fragment asks its manager to remove it.
 */
package com.wi.guiddoo.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.MusicPlayerUtils;

public class MiniMediaPlayerOverLay extends Fragment {
    public Bitmap btnbg;
    private View view;
    public static TextView dismissBtn, miniOverLaySongGuide,
            miniOverlaySongTitle;
    public static ImageView miniOverlayImage;
    public static RelativeLayout miniMediaPlayerLayout;
    public static Button miniOverLayPlay;
    public static Handler mHandler;
    public static int progress = 0;
    public static MusicPlayerUtils utils;
    public static int audiocurrentTime = 0;

    /**
     * The icon follows the player's real state: a stopped or paused player shows the play icon.
     * The caller must make sure miniOverLayPlay is bound and the fragment is attached, because
     * getActivity is used without a null check.
     */
    @SuppressLint("NewApi")
    public void updateMediaButtons() {
        // Set Button Images (playing/paused) depending on current state
        if (!AudioPlayer.mp.isPlaying()) {
            miniOverLayPlay.setBackground(getActivity().getResources()
                    .getDrawable(R.drawable.ic_play_no_circle));
        } else {
            miniOverLayPlay.setBackground(getActivity().getResources()
                    .getDrawable(R.drawable.ic_pause_no_circle));

        }
    }

    /**
     * When a fragment manager is available, a removal of this fragment is committed before the
     * normal inflate handling. The commit runs asynchronously.
     */
    @Override
    public void onInflate(Activity activity, AttributeSet attrs,
                          Bundle savedInstanceState) {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().remove(this).commit();
        }
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mini_media_player_overlay,
                container, false);

        miniOverLayPlay = (Button) view
                .findViewById(R.id.mini_media_player_overlay_play);

        miniOverlayImage = (ImageView) view
                .findViewById(R.id.mini_media_player_song_thumbnail);
        miniOverlaySongTitle = (TextView) view
                .findViewById(R.id.mini_media_player_song_name);
        miniMediaPlayerLayout = (RelativeLayout) view
                .findViewById(R.id.mini_media_player_overlay_layout);
        miniOverLaySongGuide = (TextView) view
                .findViewById(R.id.mini_media_player_song_guide);
        dismissBtn = (TextView) view
                .findViewById(R.id.mini_media_player_song_reomve);

        // The dismiss label is drawn with the icon font, and the title and guide texts use Lato.
        dismissBtn.setTypeface(Drawer.fontIcon);
        miniOverlaySongTitle.setTypeface(Drawer.latoRegular);
        miniOverLaySongGuide.setTypeface(Drawer.latoRegular);

        return view;
    }

    /**
     * Static, so a caller can drive any button with its own context. For example, if audio is
     * playing, the button gets ic_play_no_circle, the shared paused flag becomes true and the
     * player pauses. The next call reverses all three.
     */
    @SuppressLint("NewApi")
    public static void toggleMiniMediaPlayer(Context ctx, Button play) {
        if (AudioPlayer.mp.isPlaying()) {
            play.setBackground(ctx.getResources().getDrawable(
                    R.drawable.ic_play_no_circle));
            MediaPlayerOverLay.isAudioPlayerPaused = true;
            AudioPlayer.mp.pause();
            AppController.getInstance().trackEvent(
                    "Hagia Sophia Tour Guide", "AudioPlayer.Pause",
                    " ");
        } else {
            play.setBackground(ctx.getResources().getDrawable(
                    R.drawable.ic_pause_no_circle));
            MediaPlayerOverLay.isAudioPlayerPaused = false;
            AudioPlayer.mp.start();
            AppController.getInstance().trackEvent(
                    "Hagia Sophia Tour Guide", "AudioPlayer.Play",
                    " ");
        }

    }

    /**
     * Rebinds every static view field to the caller's views, so later calls such as
     * updateMediaButtons act on them instead of on this fragment's own layout.
     */
    public static void initMediaPlayerItems(RelativeLayout mMiniMediaPlayerLayout,
                                            Button mMiniOverLayPlay, ImageView mMiniOverlayImage,
                                            TextView mMiniOverlaySongTitle, TextView mMiniOverLaySongGuide,
                                            TextView mMiniOverLayDismissBtn) {
        miniMediaPlayerLayout = mMiniMediaPlayerLayout;
        miniOverLayPlay = mMiniOverLayPlay;
        miniOverlayImage = mMiniOverlayImage;
        miniOverlaySongTitle = mMiniOverlaySongTitle;
        miniOverLaySongGuide = mMiniOverLaySongGuide;
        dismissBtn = mMiniOverLayDismissBtn;
    }

}
