package com.wi.guiddoo.adapters;

import java.util.ArrayList;

import android.app.Activity;
import android.widget.ArrayAdapter;

/**
 * Placeholder until its issue (audio) builds the rows.
 */
public class MyAudioOnGoingDownloadListAdapter extends ArrayAdapter<String> {

	public MyAudioOnGoingDownloadListAdapter(Activity activity, ArrayList<String> downloadIds) {
		super(activity, 0, downloadIds);
	}
}
