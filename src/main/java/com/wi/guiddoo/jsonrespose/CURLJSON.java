/*
 * Executes a prepared HttpPost off the UI thread and hands the response body to an
 * OnJsonCallBackResponse. getRespose starts a fresh fetchCURLResponse task. Its doInBackground
 * runs the request and passes the content stream to convertInputStreamToString, which reads the
 * stream and reports success. Any exception during the request or the reading is logged and
 * reported as failure with a null body. Both outcomes reach the callback on the task's background
 * thread, not the UI thread.
 */
package com.wi.guiddoo.jsonrespose;

import android.os.AsyncTask;

import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.utils.GuiddooLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class CURLJSON {

	/**
	 * Lines are joined without separators, so a body of "a\nb" yields "ab". The callback's own
	 * exceptions are swallowed; otherwise they would reach doInBackground's catch and the same
	 * request would also be reported as a failure.
	 */
	static String convertInputStreamToString(InputStream inputStream,
			OnJsonCallBackResponse callback) throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;
		inputStream.close();
		try {
			callback.onJSONResponse(true, result);
		} catch (Exception ex) {

		}
		return result;
	}

	// **Just call this method to get json response.**//
	public static void getRespose(HttpPost httppost,
			OnJsonCallBackResponse callbackresponse) {
		// Each call builds a new task because an AsyncTask instance can be executed only once.
		new fetchCURLResponse(httppost, callbackresponse).execute();
	}

	/** Sends its own request and answers its own caller. */
	public static class fetchCURLResponse extends AsyncTask<Void, Void, Void> {
		final HttpPost CURLhttpPost;
		final OnJsonCallBackResponse callback;

		fetchCURLResponse(HttpPost httppost, OnJsonCallBackResponse callbackresponse) {
			CURLhttpPost = httppost;
			callback = callbackresponse;
		}

		@Override
		protected Void doInBackground(Void... params) {

			InputStream inputStream = null;
			try {

				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(CURLhttpPost);
				inputStream = httpResponse.getEntity().getContent();
				// A null content stream skips conversion, and in that case the callback is never
				// invoked.
				if (inputStream != null)
					convertInputStreamToString(inputStream, callback);
			} catch (Exception e) {
				GuiddooLog.doLog("InputStream", e.getLocalizedMessage());
				// the caller learns of the failure
				try {
					callback.onJSONResponse(false, null);
				} catch (Exception ex) {

				}
			}
			return null;
		}
	}
}
