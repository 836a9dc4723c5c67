/*
 * Creates the JSON, Audio and Images folders for a city under the SD card root, and reports
 * whether an audio file is on disk.
 */
package com.wi.guiddoo.utils;

import java.io.File;

import android.os.Environment;

public class FileUtil {

	public static void createCityNameDir(String city) {
		for (String folder : new String[] { "/JSON", "/Audio", "/Images" }) {
			new File(AppConstants.SDCARD_PATH + city + folder).mkdirs();
		}
	}

	/**
	 * True also for a file that is still being downloaded.
	 */
	public static boolean checkIfAudioExist(String path) {
		return new File(path).exists();
	}

	public static boolean checkIfAudioExistINSDCARD(String path) {
		File file = new File(path);
		// This check also needs mounted storage and a non-empty file, so a zero-length file counts
		// as absent.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && file.exists() && file.length() > 0;
	}
}
