/*
 * Builds a JSON object of user profile fields and POSTs it to the SendUserDetails service endpoint
 * on a thread-pool AsyncTask, storing the raw response text as the primary user id in LocalData.
 * The object is held in the static userDetails, which postToServer reads in its field initializer.
 * The JSON text is therefore fixed when the task is constructed, right after the object is filled.
 * A later call replaces the static object but does not change a task already created. JSON and I/O
 * failures are only printed, and nothing is stored then.
 */
package com.wi.guiddoo.jsonrespose;

import com.wi.guiddoo.utils.AppConstants;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.wi.guiddoo.utils.LocalData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SendUserDetails {

	/**
	 * Handoff from sendUserDetail to postToServer; it must be filled before a postToServer is
	 * constructed, because the task's data field reads it at that moment.
	 */
	static JSONObject userDetails;

	@SuppressWarnings("deprecation")
	public static void sendUserDetail(Context cntxt, String firstName,
			String lastName, String name, String phone, String emailId,
			String socialNetwork, String gcmRegId, String lat, String lon,
			String profilePic, String gender, String hometown,
			String backgroundImg, String birthday) {

		userDetails = new JSONObject();
		try {
			// Each field maps null or empty input to "", so the server receives every key with a
			// string value.
			userDetails.put("firstname", TextUtils.isEmpty(firstName) ? "" : firstName);
			userDetails.put("lastname", TextUtils.isEmpty(lastName) ? "" : lastName);
			userDetails.put("username", TextUtils.isEmpty(name) ? "" : name);
			userDetails.put("phone", TextUtils.isEmpty(phone) ? "" : phone);
			userDetails.put("email", TextUtils.isEmpty(emailId) ? "" : emailId);
			// The registration id is trimmed before sending, so " abc " is sent as "abc".
			userDetails.put("GCMID", !TextUtils.isEmpty(gcmRegId) ? gcmRegId.trim() : "");
			userDetails.put("Type", "Android");
			userDetails.put("social_network", TextUtils.isEmpty(socialNetwork) ? ""
					: socialNetwork);
			userDetails.put("latitude", TextUtils.isEmpty(lat) ? "" : lat);
			userDetails.put("longitude", TextUtils.isEmpty(lon) ? "" : lon);
			userDetails.put("img_url", TextUtils.isEmpty(profilePic) ? "" : profilePic);
			userDetails.put("gender", TextUtils.isEmpty(gender) ? "" : gender);
			userDetails.put("region", TextUtils.isEmpty(hometown) ? "" : hometown);
			userDetails.put("bg_images", TextUtils.isEmpty(backgroundImg) ? ""
					: backgroundImg);
			// Birthday also treats the literal text "null", in any letter case such as "NULL", as
			// missing.
			userDetails.put(
					"dob",
					TextUtils.isEmpty(birthday)
							|| birthday.equalsIgnoreCase("null") ? "" : birthday);

			// postToServer is an inner class, so a throwaway SendUserDetails instance is needed to
			// construct it; the thread-pool executor lets several sends run in parallel.
			new SendUserDetails().new postToServer().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	class postToServer extends AsyncTask<Void, Void, Void> {

		String url = AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/SendUserDetails";
		/**
		 * Snapshot of the shared JSON, taken when the task object is created.
		 */
		String data = userDetails.toString();
		HttpURLConnection urlConnection;
		String result = null;

		@Override
		protected Void doInBackground(Void... Void) {
			try {

				URL u = new URL(url);
				urlConnection = (HttpURLConnection) u.openConnection();

				urlConnection.setDoOutput(true);
				urlConnection.setRequestProperty("Content-Type",
						"application/json");
				urlConnection.setRequestProperty("Accept", "application/json");
				urlConnection.setRequestMethod("POST");

				// The body is written and closed before getInputStream waits for the reply. A
				// non-success HTTP status makes getInputStream throw an IOException, which is
				// caught below, leaving result null.
				urlConnection.connect();
				OutputStream outputStream = urlConnection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(outputStream, "UTF-8"));
				writer.write(data);
				writer.close();
				outputStream.close();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(urlConnection.getInputStream(),
								"UTF-8"));
				StringBuilder response = new StringBuilder();

				String line;
				// Response lines are joined without separators.
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
				reader.close();
				result = response.toString();
				// The whole response text, unparsed, becomes the primary user id.
				LocalData.getInstance().setPRIMARY_USER_ID(result);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

}
