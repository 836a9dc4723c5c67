/*
 * Shows a list of locations to pick for offline saving and runs the bulk download of their images
 * and audio. The adapter keeps the picked locations in its static location list, which the button
 * handler and both background tasks read. A click first checks the network and that something is
 * picked. Then BulkDownloadChecking runs in the background, and its result decides between a
 * toast, recording the city in a text file, or a permission dialog whose Download button starts
 * BulkDownload. Several fields are static, so the progress bar and flags outlive this instance.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wi.guiddoo.adapters.BulkDownloadOptionsAdapter;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.BulkDownloadParsing;
import com.wi.guiddoo.parsing.BulkDownloadParsingChecking;
import com.wi.guiddoo.pojo.AttractionLocationPoJo;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

public class BulkDownloadOptions extends Fragment {

	View view;
	List<RecomendationPoJo> pojolist;
	List<AttractionLocationPoJo> attractionLocationPoJolist;
	private ListView bulkdownloadOptionsListview;
	private Button bulkdownloadButton;
	private boolean isBulkDownlad = false;
	public TextView heading;
	public static CheckBox bulkDownloadCheckBox;
	/**
	 * Set to true only at the start of BulkDownload.doInBackground; nothing in this class resets
	 * it.
	 */
	public static boolean isBulkDownloadStarted = false;
	/**
	 * Opened on the permission dialog's Download click; its "isComplete" key decides whether the
	 * progress bar is shown.
	 */
	public static SharedPreferences checkBulkDownload;
	BulkDownloadOptionsAdapter listadapter;
	public static ProgressBar progressBar1;
	List<RecomendationPoJo> selectedLocationspojo;

	/**
	 * Stores the lists directly and also puts them in the arguments. The casts throw
	 * ClassCastException if either list's class is not Serializable.
	 */
	public BulkDownloadOptions(List<RecomendationPoJo> recomendationPoJolist,
			List<AttractionLocationPoJo> attractionLocationPoJolist) {
		pojolist = recomendationPoJolist;
		this.attractionLocationPoJolist = attractionLocationPoJolist;
		// kept in the arguments too, for the screen the system creates again
		Bundle arguments = new Bundle();
		arguments.putSerializable("recomendations", (java.io.Serializable) recomendationPoJolist);
		arguments.putSerializable("locations", (java.io.Serializable) attractionLocationPoJolist);
		setArguments(arguments);
	}

	public BulkDownloadOptions() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the lists only when pojolist is still null, which is the case after the
		// no-argument constructor.
		if (pojolist == null && getArguments() != null) {
			pojolist = (List<RecomendationPoJo>) getArguments().getSerializable("recomendations");
			attractionLocationPoJolist = (List<AttractionLocationPoJo>) getArguments().getSerializable("locations");
		}
	}

	/**
	 * Writes RanFirstTime before showing the dialog, so it appears once for as long as the "My
	 * Prefs" file keeps that key. It relies on onCreateView having already set
	 * BaseFragment.preferences.
	 */
	public void openInfoWindow() {

		SharedPreferences.Editor editor = BaseFragment.preferences.edit();
		editor.putBoolean("RanFirstTime", true);
		editor.commit();
		final Dialog customDialog = new Dialog(getActivity());
		/** dialog window animation set here */
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		/** remove title bar from dialog window */
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** set content view to dialog window */
		customDialog.setContentView(R.layout.fragment_recomendation_pager_section_map_info);
		/** make the dialog window background transparent */
		customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		/** initialize the close dialog button */
		Button close = (Button) customDialog.findViewById(R.id.dismiss_dialogue);
		/** initialize the information TextView and set the info */
		TextView info = (TextView) customDialog.findViewById(R.id.custom_dialog_info);
		info.setTypeface(Drawer.latoRegular);
		info.setText("This is where you can save multiple files in bulk for offline use. This will save all the images and audios for the selected location(s) .");
		/**
		 * set onClickListener to the close button for dismiss window
		 * */
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();

			}
		});
		customDialog.show();
		customDialog.setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bulkdownload_options, container, false);
		/** Get the preferences and check if the information window is shown for first time */
		BaseFragment.preferences = getActivity().getSharedPreferences("My Prefs", Context.MODE_PRIVATE);
		boolean firstTime = BaseFragment.preferences.getBoolean("RanFirstTime", false);
		if (firstTime == false) {
			openInfoWindow();
		}
		init();
		return view;
	}

	public void init() {
		bulkdownloadOptionsListview = (ListView) view.findViewById(R.id.fragment_bulkdownload_listview);
		bulkdownloadButton = (Button) view.findViewById(R.id.fragment_bulkdownload_button);

		// The adapter fills BulkDownloadOptionsAdapter.location as the user picks rows;
		// readSelectedLocations and both tasks read that static list, not this fragment.
		listadapter = new BulkDownloadOptionsAdapter(getActivity(), R.layout.fragment_bulk_download_options, pojolist,
				attractionLocationPoJolist);

		bulkdownloadOptionsListview.setAdapter(listadapter);
		heading = (TextView) view.findViewById(R.id.information_heading);
		heading.setText("Choose Locations");
		progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar_bulk_download);
		bulkdownloadButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network is checked here and again in BulkDownloadChecking.onPostExecute,
				// since it can drop while the check runs.
				if (InternetConnection.isNetworkAvailable(getActivity())) {
					readSelectedLocations();
				} else {
					GuiddooLog.doToast(getActivity(), "You need internet to download");
				}
			}
		});
	}

	public void readSelectedLocations() {
		// An empty selection stops here with a toast, so neither task ever runs with no locations.
		if (BulkDownloadOptionsAdapter.location.size() == 0) {
			GuiddooLog.doToast(getActivity(), "Please select location(s) for download.");
		} else {
			bulkDownload();
		}
	}

	public void bulkDownload() {
		// THREAD_POOL_EXECUTOR lets this check run in parallel, instead of queuing behind other
		// AsyncTasks on the default serial executor that BulkDownload uses.
		new BulkDownloadChecking().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}

	public void takeUsersPermissionForBulkDownload() {
		String s = LocalData.getInstance().CITY_NAME;
		final Dialog customDialog = new Dialog(getActivity());
		/** dialog window animation set here */
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		/** remove title bar from dialog window */
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** set content view to dialog view */
		customDialog.setContentView(R.layout.fragment_bulk_download_permission);
		/** initializing the dialog title textView */
		TextView DialogueTitle = (TextView) customDialog.findViewById(R.id.fragment_bulk_download_title);

		Button downloadButton = (Button) customDialog.findViewById(R.id.fragment_fragment_bulk_download_download_button);

		Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_fragment_bulk_download_cancel_button);

		DialogueTitle.setText("Bulk download will download all images and audio for selected locations");

		downloadButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the task starts. The progress bar is then shown unless
				// a stored "isComplete" flag is true.
				customDialog.dismiss();
				new BulkDownload().execute();
				checkBulkDownload = getActivity().getSharedPreferences("CheckBulkDownload", Context.MODE_PRIVATE);
				boolean checkifComplete = checkBulkDownload.getBoolean("isComplete", false);
				if (!checkifComplete) {
					progressBar1.setVisibility(View.VISIBLE);
				}
				GuiddooLog.doToast(getActivity(), "Bulk download has started");
			}
		});

		dismissButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});

		customDialog.show();
		customDialog.setCancelable(true);
	}

	/**
	 * FileOutputStream is opened without append, so each call replaces the file with just the
	 * given city and a comma. For example, "Rome" leaves "Rome,". On an IOException it only logs.
	 */
	private void writeToFile(String data) {

		String fileName = AppConstants.SDCARD_PATH + ".txt";
		File filePathName = new File(fileName);

		String shareCityName = data + ",";

		try {
			FileOutputStream shareCityname = new FileOutputStream(filePathName);
			shareCityname.write(shareCityName.getBytes());
			System.out.println("***shareCityName=" + shareCityName);
			shareCityname.close();

		} catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());

		}

	}

	/**
	 * Joins every line with no separator and splits on commas. It returns true if any piece equals
	 * the current city, ignoring case; for example, "Rome," with city "rome" gives true. Only the
	 * comma is a delimiter, so a piece with a leading space such as " Rome" does not match. A
	 * missing file prints a stack trace and gives false.
	 */
	public static Boolean readFileAsString() {
		Boolean isShareCity = false;
		StringBuilder stringBuilder = new StringBuilder();
		String fileName = AppConstants.SDCARD_PATH + ".txt";

		BufferedReader in;
		try {

			in = new BufferedReader(new FileReader(new File(fileName)));
			String line;
			while ((line = in.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String cityName = LocalData.getInstance().getCITY_NAME();
		StringTokenizer st2 = new StringTokenizer(stringBuilder.toString());
		while (st2.hasMoreTokens()) {

			String nextCity = st2.nextToken(",");
			if (cityName.equalsIgnoreCase(nextCity))
				isShareCity = true;
		}
		System.out.println("***isShareCity=" + isShareCity);
		return isShareCity;
	}

	/**
	 * Not cancelable, so only the OK button closes this alert.
	 */
	private void openAlertDialog(String information) {
		// custom dialog
		final Dialog customDialog = new Dialog(getActivity());
		// dialog window animation set here
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		// remove title bar from dialog window
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set content view to dialog view
		customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
		// initializing the information textView
		TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
		// initializing ok button
		Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
		tvinformation.setText("" + information);
		// set onClickListener to the ok button to hide dialog window
		dismissButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
		customDialog.setCancelable(false);
	}

	/**
	 * Asks BulkDownloadParsingChecking how much is left to fetch for the picked locations, then
	 * chooses the message or next step on the UI thread.
	 */
	public class BulkDownloadChecking extends AsyncTask<Void, Void, Integer> {

		int isListEmpty;
		/**
		 * Set when the check throws, so onPostExecute does not read the default 0 as "everything
		 * is downloaded".
		 */
		boolean failed;

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The progress bar is hidden before any branch, so it never stays up after a check,
			// even a failed one.
			ImageUtil.hideProgressBar(getActivity());
			GuiddooLog.doLog("Recomedation Pager Section", "isListEmpty value is -" + isListEmpty);
			// a check that failed says nothing of what is downloaded
			if (failed) {
				GuiddooLog.doToast(getActivity(), "Something Went Wrong Please Try Again");
				return;
			}
			// A count of 0 means nothing is left for the picked locations. If a download is still
			// flagged as running, the flag is reset to 0 and the user is told it is in progress.
			if (isListEmpty == 0) {
				if (BulkDownloadParsingChecking.audioDownloadinProgress != 0) {
					BulkDownloadParsingChecking.audioDownloadinProgress = 0;
					GuiddooLog.doToast(getActivity(), "Bulk Download is in progress");
				} else {
					GuiddooLog.doToast(getActivity(), "Already downloaded all the contents for selected locations");
				}
			} else {
				// With items still to fetch, audioDownloadSize is zeroed before the in-progress
				// check.
				BulkDownloadParsingChecking.audioDownloadSize = 0;
				GuiddooLog.doLog("Recomedation Pager Section", "download in progress***********"
						+ BulkDownloadParsingChecking.audioDownloadinProgress);
				if (BulkDownloadParsingChecking.audioDownloadinProgress != 0) {
					GuiddooLog.doToast(getActivity(), "Bulk Download is in progress");
				} else {
					GuiddooLog.doLog("Recomedation Pager Section", "isListEmpty != 0");
					if (InternetConnection.isNetworkAvailable(getActivity())) {
						isBulkDownlad = true;
						// Only social-login users go on. If the city is already in the file, the
						// permission dialog opens; otherwise the city is written to the file and
						// no dialog opens on this click.
						if (Launcher.isUserLogedinAsSocial) {
							if (readFileAsString()) {
								takeUsersPermissionForBulkDownload();
							} else {
								writeToFile(LocalData.getInstance().getCITY_NAME());
							}
						} else {
							GuiddooLog.doToast(getActivity(), "Sign In To Continue.");
						}
					} else {
						openAlertDialog("You are offline. Please check your Internet Connection.");
					}
				}
			}
		};

		@Override
		protected Integer doInBackground(Void... params) {
			GuiddooLog.doLog("Recomendation Pager Section Asynch", "BulkDownload");
			try {
				// The returned count is stored in the field so onPostExecute can read it; an
				// exception leaves it at its previous value and sets failed.
				isListEmpty = BulkDownloadParsingChecking.downloadAllMediaForLocation(
						BulkDownloadOptionsAdapter.location, getActivity());
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			return isListEmpty;
		}

	}

	/**
	 * Runs the actual bulk download through BulkDownloadParsing on the default serial executor;
	 * onPostExecute does nothing with the result.
	 */
	public class BulkDownload extends AsyncTask<Void, Void, Boolean> {

		boolean isListEmpty;

		protected void onPreExecute() {
			super.onPreExecute();
		};

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

		};

		@Override
		protected Boolean doInBackground(Void... params) {
			isBulkDownloadStarted = true;
			try {
				// An exception is only printed, and isListEmpty keeps its default false.
				isListEmpty = BulkDownloadParsing.downloadAllMediaForLocation(BulkDownloadOptionsAdapter.location,
						getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return isListEmpty;
		}

	}
}
