package com.wi.guiddoo.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Queues files on the system DownloadManager, to a folder under the external storage, and keeps
 * count of the ones still running for BulkDownloadCompleted and OnGoingDownloads.
 */
public class GuiddooDownloadManager {

	/**
	 * Raised by one per enqueue, and used as the key in downloadManagerAudioName.
	 */
	public static int downloadMangerCount;

	/** File names of the queued downloads, keyed by their running count from 1. */
	public static HashMap<Integer, String> downloadManagerAudioName = new HashMap<Integer, String>();

	/** Ids of the queued downloads. */
	public static ArrayList<String> downloadIds = new ArrayList<String>();

	/** File names by download id. */
	public static HashMap<String, String> downloadManagerIdMap = new HashMap<String, String>();

	public static void addAudioDownloadToSDcard(String folder, String url, Context context, String fileName) {
		enqueue(folder, url, context, fileName);
	}

	public static void saveImageToSDCard(String folder, Context context, String url, String fileName) {
		enqueue(folder, url, context, fileName);
	}

	/**
	 * synchronized so the count, the name map and the id list advance together when several
	 * threads queue at once.
	 */
	private static synchronized void enqueue(String folder, String url, Context context, String fileName) {
		// folder is appended to the storage root as given, so it needs a leading separator:
		// "/City/Audio" with "a.mp3" gives <root>/City/Audio/a.mp3.
		File destination = new File(Environment.getExternalStorageDirectory() + folder, fileName);
		// The parent directories are created before queueing; a failed mkdirs is not checked.
		destination.getParentFile().mkdirs();
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(fileName);
		request.setDestinationUri(Uri.fromFile(destination));
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// The id DownloadManager returns is kept as a string, the form that downloadIds and
		// downloadManagerIdMap use.
		String id = String.valueOf(manager.enqueue(request));
		downloadMangerCount++;
		downloadManagerAudioName.put(downloadMangerCount, fileName);
		downloadIds.add(id);
		downloadManagerIdMap.put(id, fileName);
		GuiddooLog.doLog("GuiddooDownloadManager", "queued " + fileName + " as " + id);
	}
}
