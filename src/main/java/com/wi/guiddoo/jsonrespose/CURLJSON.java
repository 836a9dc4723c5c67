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
	static HttpPost CURLhttpPost;
	static OnJsonCallBackResponse callback;

	static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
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
		CURLhttpPost = httppost;
		callback = callbackresponse;
		new fetchCURLResponse().execute();
	}

	public static class fetchCURLResponse extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			InputStream inputStream = null;
			try {

				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(CURLhttpPost);
				inputStream = httpResponse.getEntity().getContent();
				if (inputStream != null)
					convertInputStreamToString(inputStream);
			} catch (Exception e) {
				GuiddooLog.doLog("InputStream", e.getLocalizedMessage());
			}
			return null;
		}
	}
}
