package com.wi.guiddoo.fragments;

import android.support.v4.app.Fragment;

/**
 * Placeholder for the downloaded audio list until its issue (audio) builds the screen.
 */
public class CompletedDownloads extends Fragment {

	public void audioStoppedRefreshList() {
	}
}
