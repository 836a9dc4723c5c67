/*
 * Sends the user's email, first name and mobile number, with the bid, bid_e and android_id stored
 * in the preferences, to the userDetails endpoint of IxvoRaApi.SETTINGS_SERVER as a GET request.
 * callApi does this on a plain thread, and HitApiAsync does the same as an AsyncTask, reading its
 * values from the first Bundle it is given. When the JSON reply reports success with a nonzero
 * userID, the returned email, fname and mobile are written back into the preferences and the whole
 * reply is saved through writeToFile. Failures are only logged, and nothing is returned to the
 * caller.
 */
package com.ixvora.ixvora;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
 * UserDetailsAsync Class is responsible for hitting the UserDetails API,
 * storing the returned user details in the preferences and writing the
 * API result to a file.
 */
public class UserDetailsAsync {

	/**
	 * Read for bid, bid_e and android_id, and written with the user details the server returns.
	 */
	SharedPreferences prefs;
	/**
	 * Source of email, fname, mobile and campaignID for callApi only; HitApiAsync reads its own
	 * Bundle instead.
	 */
	Bundle params;
	/**
	 * Used only to open the private output file in writeToFile.
	 */
	Context context;

	/**
	 * Constructor for UserDetailsAsync
	 */
	public UserDetailsAsync(Context context, Bundle params,
			SharedPreferences prefs) {

		this.context = context;
		this.params = params;
		this.prefs = prefs;
	}

	/**
	 * Calls the UserDetails API on a background thread.
	 */
	public void callApi()
	{

	
		new Thread(){ 
			public void run()
			{
				// Raises the priority of this new worker thread only, not of the thread that
				// called callApi.
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				super.run();
			
		String email = params.getString("email");
		String fname = params.getString("fname");
		String mobile = params.getString("mobile");
		// Bundle.getInt gives 0 for a missing key, which later keeps campaignID out of the query.
		int campaignID = params.getInt("campaignID");

		// The defaults of 0 and null make the guard below skip the request when nothing has been
		// stored.
		int bid = prefs.getInt("bid", 0);
		String bid_e = prefs.getString("bid_e", null);
		String android_id = prefs.getString("android_id", null);

		// Without bid, bid_e and an email, no request is sent and nothing is logged.
		if (bid != 0 && bid_e != null && email != null) {

			// Create URL
			URL website;

			try {
				Uri.Builder uri = new Uri.Builder()
						.scheme(IxvoRaApi.SETTINGS_SERVER.getScheme())
						.encodedAuthority(IxvoRaApi.SETTINGS_SERVER.getEncodedAuthority())
						.path("campaign/mobile_app/userDetails")
						.appendQueryParameter("bid", bid + "")
						.appendQueryParameter("bid_e", bid_e)
						.appendQueryParameter("email", email)
						.appendQueryParameter("mobile", mobile)
						.appendQueryParameter("fname", fname);
				// campaignID is sent only when nonzero and android_id only when stored, so the
				// smallest query carries just bid, bid_e, email, mobile and fname.
				if (campaignID != 0) {
					uri.appendQueryParameter("campaignID", campaignID + "");
				}
				if (android_id != null) {
					uri.appendQueryParameter("android_id", android_id);
				}

				website = new URL(uri.build().toString());

				HttpURLConnection conn = (HttpURLConnection) website
						.openConnection();
				// Exceeding either limit, 15 s to connect or 10 s without data, throws
				// SocketTimeoutException, which is an IOException.
				conn.setReadTimeout(10000 /* milliseconds */);
				conn.setConnectTimeout(15000 /* milliseconds */);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);

				// An HTTP status of 400 or above makes getInputStream throw an IOException,
				// handled by the first catch.
				InputStream response = conn.getInputStream();

				// Convert the InputStream into a string
				Reader reader = null;
				reader = new InputStreamReader(response, "UTF-8");
				StringBuilder builder = new StringBuilder();
				char[] buffer = new char[256];
				int numRead = 0;
				// Up to 256 chars are read per pass, and only the count actually read is appended,
				// so a short last chunk adds no leftover characters.
				while ((numRead = reader.read(buffer)) != -1) {
					builder.append(buffer, 0, numRead);
				}

				// A body that is not a JSON object throws JSONException, which falls to the
				// generic catch below.
				JSONObject json = new JSONObject(builder.toString());

				// Both keys are required; if either is missing the getter throws and nothing is
				// stored.
				String auth = json.getString("Authentication");
				int userID = json.getInt("userID");

				// Success needs Authentication to equal "success" exactly and a nonzero userID; a
				// reply of {"Authentication":"success","userID":0} is logged, not stored.
				if (json != null && auth.equals("success") && userID != 0) {

					// If the reply lacks email, fname or mobile, getString throws before commit,
					// so none of the three values is saved.
					SharedPreferences.Editor settings = prefs.edit();
					settings.putString("email", json.getString("email"));
					settings.putString("fname", json.getString("fname"));
					settings.putString("mobile", json.getString("mobile"));
					// commit writes synchronously, which does not block the UI here because this
					// code runs off the main thread.
					settings.commit();

					// The file is written after the preferences, so a failed file write still
					// leaves the stored details in place.
					writeToFile(String.valueOf(json), String.valueOf(bid));

				} else {

					Log.d(getClass().getName(), "IxvoRa Response : "
							+ auth);
				}

			} catch (IOException e) {
				// Network and stream errors are logged as warnings, and the thread then ends.
				Log.w(getClass().getName(), "IOException processing remote request ", e);

			} catch (Exception e) {
				// JSON errors and any other exceptions are logged here at error level.
				Log.e(getClass().getName(), "Exception processing remote request ", e);
			}
		}
			}
		}.start();

	}

	/**
	 * Repeats the callApi flow as an AsyncTask, sharing the outer object's prefs and writeToFile;
	 * it produces no result.
	 */
	public class HitApiAsync extends AsyncTask<Bundle, Void, Void> {

		// Calls the UserDetails API with the details from the given bundle
		@Override
		protected Void doInBackground(Bundle... bundles) {
			// Precondition: execute must receive at least one Bundle, since with none bundles[0]
			// throws before the try block is reached.
			String email = bundles[0].getString("email");
			String fname = bundles[0].getString("fname");
			String mobile = bundles[0].getString("mobile");
			int campaignID = bundles[0].getInt("campaignID");

			int bid = prefs.getInt("bid", 0);
			String bid_e = prefs.getString("bid_e", null);
			String android_id = prefs.getString("android_id", null);

			// Same guard as in callApi: bid, bid_e and email must all be present.
			if (bid != 0 && bid_e != null && email != null) {

				// Create URL
				URL website;

				try {
					Uri.Builder uri = new Uri.Builder()
							.scheme(IxvoRaApi.SETTINGS_SERVER.getScheme())
							.encodedAuthority(IxvoRaApi.SETTINGS_SERVER.getEncodedAuthority())
							.path("campaign/mobile_app/userDetails")
							.appendQueryParameter("bid", bid + "")
							.appendQueryParameter("bid_e", bid_e)
							.appendQueryParameter("email", email)
							.appendQueryParameter("mobile", mobile)
							.appendQueryParameter("fname", fname);
					if (campaignID != 0) {
						uri.appendQueryParameter("campaignID", campaignID + "");
					}
					if (android_id != null) {
						uri.appendQueryParameter("android_id", android_id);
					}

					website = new URL(uri.build().toString());

					HttpURLConnection conn = (HttpURLConnection) website
							.openConnection();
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
					while ((numRead = reader.read(buffer)) != -1) {
						builder.append(buffer, 0, numRead);
					}

					JSONObject json = new JSONObject(builder.toString());

					String auth = json.getString("Authentication");
					int userID = json.getInt("userID");

					// Same success test as in callApi, followed by the same stores.
					if (json != null && auth.equals("success") && userID != 0) {

						SharedPreferences.Editor settings = prefs.edit();
						settings.putString("email", json.getString("email"));
						settings.putString("fname", json.getString("fname"));
						settings.putString("mobile", json.getString("mobile"));
						settings.commit();

						writeToFile(String.valueOf(json), String.valueOf(bid));

					} else {

						Log.d(getClass().getName(), "IxvoRa Response : "
								+ auth);
					}

				} catch (IOException e) {
					Log.w(getClass().getName(), "IOException processing remote request ", e);

				} catch (Exception e) {
					Log.e(getClass().getName(), "Exception processing remote request ", e);
				}
			}
			// The task has no result, so onPostExecute receives null.
			return null;
		}
	}

	/**
	 * Used by both request paths; data becomes the entire file content.
	 */
	private void writeToFile(String data, String bid) {
		try {

			// One file per bid; for example, bid 42 gives ir_user_42.txt.
			String fileName = "ir_user_" + bid + ".txt";
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
					context.openFileOutput(fileName, Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
		} catch (Exception e) {
			// Errors are only logged, and the caller is not told that the file was not written.
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}

}
