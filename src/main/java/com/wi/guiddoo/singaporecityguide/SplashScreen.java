/*
 * Chains two requests on one client: the suggestions request finishes, successfully or not, before
 * the timestamp request starts, and the timestamp request's finish opens Launcher. Without a
 * network both requests are skipped and Launcher opens at once. The preferences and the search
 * adapter are kept in static fields for later screens.
 */
package com.wi.guiddoo.singaporecityguide;

import org.apache.http.Header;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.adapters.PredictiveSearchAdapter;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.GetTimestampParsing;
import com.wi.guiddoo.parsing.PredictiveSearchParsing;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

/**
 * The app's start: loads the search suggestions the home screen offers and the server's
 * timestamp, then opens the login screen.
 */
public class SplashScreen extends Activity {

	public static SharedPreferences UserDataPersist;

	public static PredictiveSearchAdapter adapter;

	private final AsyncHttpClient client = new AsyncHttpClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		// Set before any request so the timestamp callback can read it.
		UserDataPersist = getSharedPreferences("UserDataPersist", MODE_PRIVATE);
		if (InternetConnection.isNetworkAvailable(this)) {
			loadSuggestions();
		} else {
			openLauncher();
		}
	}

	private void loadSuggestions() {
		client.get(AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/GetPredictiveSearch", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Fills PredictiveSearchParsing's static list, which openLauncher later wraps in
				// the adapter.
				PredictiveSearchParsing.getPredictiveSearchData(new String(response));
			}

			// A failed request leaves that list as it was, and the chain still goes on through
			// onFinish.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
			}

			@Override
			public void onFinish() {
				// onFinish runs after success and after failure alike, so the timestamp request
				// always follows.
				loadTimestamp();
			}
		});
	}

	/**
	 * A timestamp other than the one seen last time marks the cached city data as stale.
	 */
	private void loadTimestamp() {
		client.get(AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/GetTimestamp", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String timestamp = GetTimestampParsing.getCurrentTimeStamp(new String(response));
				// Example: on the first run the stored value is "", so any non-empty timestamp
				// counts as changed; the same timestamp as last run gives false.
				LocalData.getInstance().IS_TIMESTAMP_CHANGED = !timestamp.equals(UserDataPersist.getString("Timestamp", ""));
				// commit writes synchronously, so the value is saved before Launcher starts.
				UserDataPersist.edit().putString("Timestamp", timestamp).commit();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
			}

			@Override
			public void onFinish() {
				openLauncher();
			}
		});
	}

	private void openLauncher() {
		// Built here, after both requests, so it wraps whatever suggestions were parsed.
		adapter = new PredictiveSearchAdapter(getApplicationContext(), PredictiveSearchParsing.finalPredictiveSearchArray);
		startActivity(new Intent(this, Launcher.class));
		// Finishing removes the splash screen from the back stack.
		finish();
	}
}
