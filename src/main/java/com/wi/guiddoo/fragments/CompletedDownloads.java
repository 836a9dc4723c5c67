/*
 * Lists the .mp3 files in the current city's Audio folder under AppConstants.SDCARD_PATH, sorted
 * by name, and plays one on tap through the shared AudioPlayer.mp. Playing a file records its name
 * in LocalData and FragmentUtil.songTitle, then refreshes the list. The list's getView marks the
 * file matching LocalData's last played name with a play sign. The file list and adapter are
 * static, so all instances share them and the latest onCreateView refills them.
 */
package com.wi.guiddoo.fragments;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

/**
 * The audio guides of the city that are on the device (SDCARD_PATH/<City>/Audio). A tap plays
 * one; the one playing is marked.
 */
public class CompletedDownloads extends Fragment {

	/**
	 * Static, so the click listener of any instance indexes the list as last filled by any
	 * onCreateView.
	 */
	private static final List<String> files = new ArrayList<String>();
	private static ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_completed_downloads, container, false);
		final File folder = new File(AppConstants.SDCARD_PATH + LocalData.getInstance().getCITY_NAME() + "/Audio");
		String[] names = folder.list();
		files.clear();
		// File.list returns null when the folder does not exist or cannot be read; the list then
		// stays empty and the empty view shows.
		if (names != null) {
			// File.list gives no order, so sorting keeps the rows alphabetical.
			Arrays.sort(names);
			for (String name : names) {
				if (name.endsWith(".mp3")) {
					files.add(name);
				}
			}
		}
		view.findViewById(R.id.completed_downloads_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.translator_spinner_text, files) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				android.widget.TextView row = (android.widget.TextView) super.getView(position, convertView, parent);
				String file = getItem(position);
				// The mark is recomputed for each row drawn, by comparing the row's file name with
				// LocalData's last played name.
				row.setText((file.equals(LocalData.getInstance().getEXISTED_AUDIO_PLAYED()) ? "▶ " : "") + displayName(file));
				return row;
			}
		};
		ListView list = (ListView) view.findViewById(R.id.completed_downloads_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				play(new File(folder, files.get(position)));
			}
		});
		return view;
	}

	/** "Nave-Istanbul.mp3" and "Gate--Nave-Istanbul.mp3" show as "Nave" and "Gate". */
	static String displayName(String file) {
		// A name without a hyphen, such as "Intro.mp3", is shown whole, extension included.
		return file.contains("-") ? file.substring(0, file.indexOf("-")) : file;
	}

	private void play(File file) {
		try {
			// reset returns the shared player to idle so a new source can be set whatever was
			// playing before; prepare loads the file before start runs.
			AudioPlayer.mp.reset();
			AudioPlayer.mp.setDataSource(file.getPath());
			AudioPlayer.mp.prepare();
			AudioPlayer.mp.start();
			MediaPlayerOverLay.isAudioPlayerPaused = false;
			LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(file.getName());
			LocalData.getInstance().setEXISTED_AUDIO_PLAYED(file.getName());
			FragmentUtil.songTitle = displayName(file.getName());
			// The refresh moves the play mark to the new file.
			audioStoppedRefreshList();
		} catch (IOException e) {
			GuiddooLog.doToast(getActivity(), "Audio not available");
		}
	}

	/** Refreshes the list shown, if any; the instance need not be the one shown. */
	public void audioStoppedRefreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
