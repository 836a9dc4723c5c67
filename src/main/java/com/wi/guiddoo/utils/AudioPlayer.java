package com.wi.guiddoo.utils;

import android.media.MediaPlayer;

/**
 * The one player every audio guide plays through.
 */
public class AudioPlayer {

	/**
	 * Created once when the class loads; every screen shares this one instance.
	 */
	public static MediaPlayer mp = new MediaPlayer();
}
