/*
 * Queues downloads for every piece of media in a list of locations. For each location it handles
 * the thumbnail and audio, then each category's attractions with their thumbnails, audio and
 * gallery images, then each attraction's key sights with their audio, thumbnail and images. Audio
 * files are named from the item, location and city names, and images from the hash code of their
 * URL. downloadAudio and downloadImages skip files already on the SD card and pass the rest to
 * GuiddooDownloadManager along with the static cntxt, so downloadAllMediaForLocation must set
 * cntxt before it calls them. The result flag and the count of audio files already present are
 * static fields and keep their values between calls.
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

public class BulkDownloadParsing {

	/**
	 * Holds the location being walked; being static, it still refers to the last location in the
	 * list after the method returns.
	 */
	public static LocationEntity locationobj;
	public static boolean downloadAllMediaForLocation(
			List<LocationEntity> locationentitylist,
			FragmentActivity FragmentActivity) {
		// Set before any helper runs, because both download helpers pass this activity to the
		// download manager.
		cntxt = FragmentActivity;
		String cityName;
		String AudioName;
		int imageHashCode;
		String AudioPath;
		String AttractionAudioPath;
		String ImagePath;
		String KeySightAudioPath;

		for (int x = 0; x < locationentitylist.size(); x++) {
			locationobj = locationentitylist.get(x);
			// The city name is part of every audio file name, e.g. location "Fort" in city "Pune"
			// gives "Fort-Pune.mp3".
			cityName = LocalData.getInstance().getCITY_NAME();
			System.out.println("**cityName=" + cityName);

			// Location data
			AudioName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";
			AudioPath = locationobj.getAudio_Path();
			ImagePath = locationobj.getThumbnail_Path();

			// String.hashCode makes the image file name, so the same URL always maps to the same
			// file and is fetched at most once; downloadImages skips a hash of 0, which an empty
			// path gives.
			imageHashCode = ImagePath.hashCode();
			downloadImages(imageHashCode, ImagePath);

			// downloadAudio itself skips a path that is empty or the literal text "null".
			if (!AudioPath.equals("") || !AudioPath.equals("null")) {
					downloadAudio(AudioName, AudioPath);
			}

			// Attractions data - Categories
				for (int i = 0; i < locationobj.categories.size(); i++) {

				for (int j = 0; j < locationobj.categories.get(i).attractionsEntity.size(); j++) {
					AttractionAudioPath = locationobj.categories.get(i).attractionsEntity
							.get(j).getAudio_Path();
						// Attraction audio is named attraction, "--", location, "-", city, e.g.
						// "Museum--Fort-Pune.mp3", so the same attraction under different
						// locations gets separate files.
						String AttractionAudioSourceName = locationobj.categories
								.get(i).attractionsEntity.get(j)
								.getAttraction_Name()
								+ "--"
								+ locationobj.getLocation_Name()
								+ "-"
								+ cityName + ".mp3";
						String AttractionThumbnailImagePath = locationobj.categories
								.get(i).attractionsEntity.get(j)
								.getThumbnail_Path();
					int AttractionThumbnailHashCode = AttractionThumbnailImagePath
							.hashCode();
					downloadImages(AttractionThumbnailHashCode,
							AttractionThumbnailImagePath);
						downloadAudio(AttractionAudioSourceName,
								AttractionAudioPath);

				// Each gallery image of the attraction is stored under its URL's hash, like the
				// thumbnails.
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

						// Key sight audio uses the same "name--location-city.mp3" pattern as
						// attractions.
						String KeySightAudioSourceName = locationobj.categories
								.get(i).attractionsEntity.get(j).keySights
										.get(k).getKeysite_Name()
								+ "--"
								+ locationobj.getLocation_Name()
								+ "-"
								+ cityName + ".mp3";

					KeySightAudioPath = locationobj.categories.get(i).attractionsEntity
							.get(j).keySights.get(k).getAudio_Path();
					downloadAudio(KeySightAudioSourceName, KeySightAudioPath);

					String keySightImagePath = locationobj.categories.get(i).attractionsEntity
							.get(j).keySights.get(k).getThumbnail_Path();
					int keySightHashCode = keySightImagePath.hashCode();
					downloadImages(keySightHashCode, keySightImagePath);

					// attraction keysight images
					for (int m = 0; m < locationobj.categories.get(i).attractionsEntity
							.get(j).keySights.get(k).keysSightsImages.size(); m++) {
							// Each key sight's own gallery images, named by URL hash.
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
		// audioDownloadSize grows only in downloadAudio's else branch, that is, for audio already
		// on disk, so zero means no audio file was found locally; if every file had to be queued,
		// the method returns true.
		if (audioDownloadSize == 0) {
			GuiddooLog.doLog("BulkDownloadParsing", "audioDownloadSize - "
					+ audioDownloadSize);
			isListEmpty = true;
		}
		GuiddooLog.doLog("BulkDownloadParsing", "isListEmpty - " + isListEmpty);
		return isListEmpty;
	}

	/**
	 * Shared by both helpers; null until downloadAllMediaForLocation has been called.
	 */
	static FragmentActivity cntxt;

	static boolean isListEmpty = false;
	static int audioDownloadSize = 0;

	/**
	 * Builds the local file as SDCARD_PATH + city + "/Audio/" + name and queues a download into
	 * "/.Guiddoo/<city>/Audio" when that file is absent. A null path throws NullPointerException
	 * on equals, which the catch below turns into a printed message.
	 */
	public static void downloadAudio(String AudioSourceNameDir,
			String AudioPathDir) {
		String cityName;
		String AudioFolder;
		String AudioName;
		try {
			if (!AudioPathDir.equals("") && !AudioPathDir.equals("null")) {
				cityName = LocalData.getInstance().getCITY_NAME();
				AudioFolder = "/.Guiddoo/" + cityName + "/Audio";
				AudioName = AppConstants.SDCARD_PATH + cityName + "/Audio/"
						+ AudioSourceNameDir;
				if (!FileUtil.checkIfAudioExist(AudioName)) {
					GuiddooLog.doLog("download Audio", "downloading file"
							+ AudioSourceNameDir);
					GuiddooDownloadManager.addAudioDownloadToSDcard(AudioFolder,
							AudioPathDir, cntxt, AudioSourceNameDir);
				} else {
					audioDownloadSize = audioDownloadSize + 1;
				}
			}
		} catch (Exception e) {
			System.out.println("BulkDownload downloadAudio Exception");
		}
			}

	/**
	 * Looks for SDCARD_PATH + city + "/Images/" + hash + ".jpg", using the same existence check as
	 * audio, and queues the URL under that name when missing. A negative hash gives names like
	 * "-123.jpg".
	 */
	public static void downloadImages(int hashCode, String ImagePath) {
		String cityName;
		String ImageFolder;
		String ImageName;
		if (hashCode != 0) {
			try {
				cityName = LocalData.getInstance().getCITY_NAME();
				ImageFolder = "/.Guiddoo/" + cityName + "/Images";
				ImageName = AppConstants.SDCARD_PATH + cityName + "/Images/"
						+ hashCode + ".jpg";
				if (!FileUtil.checkIfAudioExist(ImageName)) {
					GuiddooLog.doLog("download Image", "downloading Image file"
							+ ImageName);
					GuiddooDownloadManager.saveImageToSDCard(ImageFolder,
							cntxt, ImagePath, hashCode + ".jpg");
				}
			} catch (Exception e) {
				System.out.println("BulkDownload downloadImages Exception");
			}
		}
	}
}
