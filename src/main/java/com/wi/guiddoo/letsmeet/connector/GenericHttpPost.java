/*
 * Sends one POST, on AsyncTask's background thread, to the address given at construction. The body
 * is the JSON object's text in UTF-8, and the whole reply is read into a string.
 */
package com.wi.guiddoo.letsmeet.connector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Posts a JSON body to the service and hands the reply text to onPostExecute, or "" when the
 * post fails.
 */
public class GenericHttpPost extends AsyncTask<String, Void, String> {

	private final String url;
	private final JSONObject data;

	public GenericHttpPost(String url, JSONObject data) {
		this.url = url;
		this.data = data;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			// Needed before getOutputStream, which otherwise refuses to open a body for writing.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Accept", "application/json");
			OutputStream out = connection.getOutputStream();
			// The body is written and closed before the reply is read, since reading the input
			// stream completes the request.
			out.write(data.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies up to 4096 bytes at a time until read returns -1 at the end of the reply.
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			Log.d("GenericHttpPost", "post to " + url + " failed: " + e);
			// Callers get "" for any failure, so a failed post reads the same as an empty reply.
			return "";
		}
	}
}
