/*
 * Converts player positions between milliseconds, a clock string, and a 0 to 100 percentage for a
 * seek bar.
 */
package com.wi.guiddoo.utils;

public class MusicPlayerUtils {

	/**
	 * "m:ss", or "h:mm:ss" from an hour on.
	 */
	public String milliSecondsToTimer(long milliseconds) {
		// The sub-second remainder is dropped: 3,725,400 ms is 3725 s, that is 1 h, 2 min and 5 s,
		// which gives "1:02:05".
		long seconds = milliseconds / 1000;
		long hours = seconds / 3600;
		long minutes = seconds % 3600 / 60;
		seconds = seconds % 60;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%d:%02d", minutes, seconds);
	}

	public int getProgressPercentage(long currentDuration, long totalDuration) {
		if (totalDuration <= 0) {
			return 0;
		}
		// A zero or negative total gives 0 instead of dividing by zero; 30,000 of 120,000 ms gives
		// 25.
		return (int) (currentDuration * 100 / totalDuration);
	}

	public int progressToTimer(int progress, int totalDuration) {
		// The long arithmetic keeps progress times total from overflowing an int; 50 percent of
		// 240,000 ms gives 120,000.
		return (int) ((long) progress * totalDuration / 100);
	}
}
