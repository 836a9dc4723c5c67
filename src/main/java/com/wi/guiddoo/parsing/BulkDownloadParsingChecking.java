/*
 * Walks the same location, category, attraction and key-sight tree as the bulk download, but only
 * checks audio files and queues nothing. A missing audio file raises audioDownloadSize. An audio
 * file already on disk whose name appears in GuiddooDownloadManager.downloadManagerAudioName
 * raises audioDownloadinProgress. downloadImages has an empty body, so image paths are hashed but
 * never checked. The counters are public static and are only increased in this class, so callers
 * read them after downloadAllMediaForLocation returns the missing-audio count.
 */
package com.wi.guiddoo.parsing;

import android.support.v4.app.FragmentActivity;

import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FileUtil;
import com.wi.guiddoo.utils.GuiddooDownloadManager;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import java.util.List;

public class BulkDownloadParsingChecking {

	public static LocationEntity locationobj;
	/**
	 * Number of audio files, across all calls, that were not found on the SD card.
	 */
	public static int audioDownloadSize=0;
	/**
	 * Number of audio files found on disk whose names also appear in the download manager's list
	 * of audio names.
	 */
	public static int audioDownloadinProgress = 0;

	public static int downloadAllMediaForLocation(
			List<LocationEntity> locationentitylist,
			FragmentActivity FragmentActivity) {

		cntxt = FragmentActivity;
		String cityName;
		String AudioName;
		int imageHashCode;
		String AudioPath;
		String AttractionAudioPath;
		String ImagePath;

		for (int x = 0; x < locationentitylist.size(); x++) {
			locationobj = locationentitylist.get(x);
			// The city name read here becomes part of every audio name, e.g. "Fort-Pune.mp3".
			cityName = LocalData.getInstance().getCITY_NAME();
			System.out.println("**cityName=" + cityName);

			// Location data
			AudioName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";
			AudioPath = locationobj.getAudio_Path();
			ImagePath = locationobj.getThumbnail_Path();

			imageHashCode = ImagePath.hashCode();
			downloadImages(imageHashCode, ImagePath);

			if (!AudioPath.equals("") || !AudioPath.equals("null")) {
				downloadAudio(AudioName, AudioPath);
			}

			// Attractions data - Categories
			for (int i = 0; i < locationobj.categories.size(); i++) {

				for (int j = 0; j < locationobj.categories.get(i).attractionsEntity.size(); j++) {
					AttractionAudioPath = locationobj.categories.get(i).attractionsEntity.get(j).getAudio_Path();
						// Same naming as the download pass, "attraction--location-city.mp3", so
						// the existence check looks for the exact file that pass would create.
						String AttractionAudioSourceName = locationobj.categories
								.get(i).attractionsEntity.get(j)
								.getAttraction_Name()
								+ "--"
								+ locationobj.getLocation_Name()
								+ "-"
								+ cityName + ".mp3";

						downloadAudio(AttractionAudioSourceName,
								AttractionAudioPath);

				// These image paths reach downloadImages, which does nothing here.
				for (int l = 0; l < locationobj.categories.get(i).attractionsEntity
						.get(j).attractionImages.size(); l++) {
							String AttractionImagePath = locationobj.categories
							.get(i).attractionsEntity.get(j).attractionImages
									.get(l).getImage_Path();
					int AttractionImageHashCode = AttractionImagePath
							.hashCode();
					downloadImages(AttractionImageHashCode, AttractionImagePath);
			}
						GuiddooLog.doLog("BulkDownloadParsing attractions",
								AttractionAudioPath);

					for (int k = 0; k < locationobj.categories.get(i).attractionsEntity
							.get(j).keySights.size(); k++) {

						// Key sight audio is checked under "keysight--location-city.mp3".
						String KeySightAudioSourceName = locationobj.categories
								.get(i).attractionsEntity.get(j).keySights
										.get(k).getKeysite_Name()
								+ "--"
								+ locationobj.getLocation_Name()
								+ "-"
								+ cityName + ".mp3";

					String KeySightAudioPath = locationobj.categories.get(i).attractionsEntity
							.get(j).keySights.get(k).getAudio_Path();
					downloadAudio(KeySightAudioSourceName, KeySightAudioPath);

					String keySightImagePath = locationobj.categories.get(i).attractionsEntity
							.get(j).keySights.get(k).getThumbnail_Path();
					int keySightHashCode = keySightImagePath.hashCode();
					downloadImages(keySightHashCode, keySightImagePath);

					// attraction keysight images
					for (int m = 0; m < locationobj.categories.get(i).attractionsEntity
							.get(j).keySights.get(k).keysSightsImages.size(); m++) {
							String AttractionkeySightImagePath = locationobj.categories
								.get(i).attractionsEntity.get(j).keySights
										.get(k).keysSightsImages.get(m)
								.getImage_Path();
						int AttractionkeySightHashCode = AttractionkeySightImagePath
								.hashCode();
						downloadImages(AttractionkeySightHashCode,
								AttractionkeySightImagePath);
					}
				}
							}

				}
			}
		
		// The flag is set only when nothing is missing. For example, three missing audio files
		// return 3 and leave isListEmpty as it was before the call.
		if (audioDownloadSize == 0) {
			isListEmpty = true;
		}
		GuiddooLog.doLog("BulkDownloadParsing", "isListEmpty - " + isListEmpty);
		
		return audioDownloadSize;
	}

	// Images are not checked in this pass
	public static void downloadImages(int imageHashCode, String imagePath2) {
	}

	static FragmentActivity cntxt;
	static boolean isListEmpty = false;

	/**
	 * The empty and "null" path check matches the download pass, so only items that pass would
	 * queue are counted. A null path throws NullPointerException, which the outer catch handles.
	 */
	public static void downloadAudio(String AudioSourceNameDir,
			String AudioPathDir) {
		GuiddooLog.doLog("BulkDownloadParsing", "AudioSourceName-"+AudioSourceNameDir);
		String cityName;
		String AudioFolder;
		String AudioName;
		try {
			if (!AudioPathDir.equals("") && !AudioPathDir.equals("null")) {
				cityName = LocalData.getInstance().getCITY_NAME();
				AudioFolder = "/.Guiddoo/" + cityName + "/Audio";
				AudioName = AppConstants.SDCARD_PATH + cityName + "/Audio/"
						+ AudioSourceNameDir;
				// A file that is absent on disk is counted as still to download.
				if (!FileUtil.checkIfAudioExist(AudioName)) {
					GuiddooLog.doLog("download Audio", "downloading file"
							+ AudioSourceNameDir);
					audioDownloadSize++;
				} else {
					
					// Compares every listed name from index 1 onward with the exact file name, and
					// each equal entry counts once. A null entry throws NullPointerException,
					// which is caught per element, so the scan goes on.
					for(int i=1;i<GuiddooDownloadManager.downloadManagerAudioName.size();i++){
						GuiddooLog.doLog("GuiddooDownloadManager.downloadManagerAudioName- "+GuiddooDownloadManager.downloadManagerAudioName.get(i), "AudioSourceName is -"+AudioSourceNameDir);
						try {
							if(GuiddooDownloadManager.downloadManagerAudioName.get(i).equals(AudioSourceNameDir)){
								audioDownloadinProgress++;
							}
						} catch(NullPointerException ne){
							ne.printStackTrace();
						}
					}
					}
			}
		} catch (Exception e) {
			System.out.println("BulkDownload Exception");
		}
	}
}
