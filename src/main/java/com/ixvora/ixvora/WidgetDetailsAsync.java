/*
 * Fetches the settings for the stored bid from the settings endpoint of IxvoRaApi.SETTINGS_SERVER
 * on an AsyncTask and saves the JSON reply in a private file named after the bid. startAsync
 * creates and runs a new WidgetAsync, whose doInBackground copies bid, bid_e and android_id from
 * the preferences into fields of the outer object and then sends the GET request. If
 * Authentication is "success", the body is passed to writeToFile. Errors are logged, and nothing
 * is returned.
 */
package com.ixvora.ixvora;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * WidgetDetailsAsync Class will start async task and responsible for hitting the setting's API
 * and storing result to a file.
 */
public class WidgetDetailsAsync {

	SharedPreferences prefs;
	/**
	 * Set by each WidgetAsync run, so a later run overwrites the values an earlier one stored.
	 */
	private int bid;
	private String bid_e, android_id;
	Context context;

	/**
	 * Constructor for WidgetDetailsAsync
	 */
	public WidgetDetailsAsync(SharedPreferences prefs, Context context) {
		this.prefs = prefs;
		this.context = context;
	}

	/**
	 * Starts the async task
	 */
	public void startAsync() {
		// Each call creates a new task object, because an AsyncTask instance can be executed only
		// once.
		new WidgetAsync().execute();
	}

	/**
	 * WidgetAsync class will start the async task
	 */
	public class WidgetAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... voids) {

			bid = prefs.getInt("bid", 0);
			bid_e = prefs.getString("bid_e", null);
			android_id = prefs.getString("android_id", null);

			// Unlike the user details request, no email is needed; bid and bid_e are enough.
			if (bid != 0 && bid_e != null) {
				URL website;

				try {
					Uri.Builder uri = new Uri.Builder()
							.scheme(IxvoRaApi.SETTINGS_SERVER.getScheme())
							.encodedAuthority(IxvoRaApi.SETTINGS_SERVER.getEncodedAuthority())
							.path("campaign/mobile_app/settings")
							.appendQueryParameter("bid", bid + "")
							.appendQueryParameter("bid_e", bid_e);
					// android_id is added only when it has been stored.
					if (android_id != null) {
						uri.appendQueryParameter("android_id", android_id);
					}
					website = new URL(uri.build().toString());

					HttpURLConnection conn = (HttpURLConnection) website
							.openConnection();
					// Exceeding either limit, 15 s to connect or 10 s without data, throws an
					// IOException caught below.
					conn.setReadTimeout(10000 /* milliseconds */);
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);

					InputStream response = conn.getInputStream();

					// Convert the InputStream into a string
					Reader reader = null;
					reader = new InputStreamReader(response, "UTF-8");
					StringBuilder builder = new StringBuilder();
					char[] buffer = new char[256];
					int numRead = 0;
					// Only the number of chars actually read is appended on each pass.
					while ((numRead = reader.read(buffer)) != -1) {
						builder.append(buffer, 0, numRead);
					}

					JSONObject json = new JSONObject(builder.toString());

					String auth = json.getString("Authentication");

					// Only Authentication is checked; no userID is required and no preferences are
					// written.
					if (json != null && auth.equals("success")) {

						// For example, bid 7 gives ir_widget_7.txt, which is replaced on each
						// successful reply.
						writeToFile(String.valueOf(json), String.valueOf(bid));

					} else {
						Log.d(getClass().getName(), "IxvoRa Response : "
								+ auth);
					}

				} catch (IOException e) {
					// Network and stream errors end the task with a warning.
					Log.w(getClass().getName(), "IOException processing remote request ", e);
				} catch (Exception e) {
					// JSON errors, including a missing Authentication key, are logged here.
					Log.e(getClass().getName(), "Exception processing remote request ", e);
				}
			}
			return null;
		}

	}

	/**
	 * Will store data to a file
	 */
	private void writeToFile(String data, String bid) {
		try {

			// MODE_PRIVATE replaces any earlier content of the same file.
			String fileName = "ir_widget_" + bid + ".txt";
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
					context.openFileOutput(fileName, Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
		} catch (IOException e) {
			// Only IOException is caught here and logged.
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}
}
