/*
 * Requests a referrer value from the server's tracking_ios endpoint and, on success, saves it to
 * preferences and asks ixvoRaApi for the thank-you message. The request needs bid and bid_e from
 * preferences; the Bundle's param value is sent as mobile only when present. Failures and
 * non-success responses are logged and change nothing.
 */
package com.ixvora.ixvora;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TrackingIosAsync {

    private int bid;
    private String bid_e;
    private String mobile;
    SharedPreferences prefs;
    Bundle params;
    /**
     * Used only after a successful response, to call thankYouMessage from the background thread.
     */
    IxvoRaApi ixvoRaApi;

    public TrackingIosAsync(IxvoRaApi ixvoRaApi, SharedPreferences prefs, Bundle params) {
        this.ixvoRaApi = ixvoRaApi;
        this.prefs = prefs;
        this.params = params;
    }

    public void startAsync() {
        TrackAsync trackAsync = new TrackAsync();
        trackAsync.execute();
    }

    public class TrackAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... inputs) {

            bid = prefs.getInt("bid", 0);
            bid_e = prefs.getString("bid_e", null);
            // Here the varargs parameter is named inputs, so params refers to the constructor's
            // Bundle directly; a missing param key gives null.
            mobile = params.getString("param");

            // Only bid and bid_e are required here; a bid of 0 or a null bid_e skips the request.
            if (bid != 0 && bid_e != null) {
                try {

                    Uri.Builder builtUri = new Uri.Builder()
                            .scheme(IxvoRaApi.SERVER.getScheme())
                            .encodedAuthority(IxvoRaApi.SERVER.getEncodedAuthority())
                            .path("campaign/mobile_app/tracking_ios")
                            .appendQueryParameter("bid", "" + bid)
                            .appendQueryParameter("bid_e", bid_e);
                    if (mobile != null)
                        builtUri.appendQueryParameter("mobile",mobile);
                    URL url = new URL(builtUri.build().toString());

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Same limits as the other tasks: 15 seconds to connect and 10 seconds per
                    // read.
                    conn.setReadTimeout(10000 /* milliseconds */);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    InputStream input = conn.getInputStream();
                    Reader reader = new InputStreamReader(input, "UTF-8");
                    StringBuilder sb = new StringBuilder();
                    char[] buffer = new char[256];
                    int length = -1;
                    while ((length = reader.read(buffer)) != -1) {
                        sb.append(buffer, 0, length);
                    }
                    JSONObject json = new JSONObject(sb.toString());
                    String auth_response = json.getString("Authentication");
                    // getString throws when ir_ref is absent, so such a response is logged at
                    // error level and stores nothing.
                    String ir_ref = json.getString("ir_ref");

                    if (json != null && auth_response.equals("success") && ir_ref != null) {
                        // store the referrer and fetch the thank-you message

                        SharedPreferences.Editor settings = prefs
                                .edit();
                        settings.putString("referrer", json.getString("ir_ref"));
                        // The commit finishes before thankYouMessage is called, so the new
                        // referrer is already in preferences when that call runs; ThankYouMsgAsync
                        // sends nothing without a stored referrer.
                        settings.commit();
                        ixvoRaApi.thankYouMessage();

                    } else {
                        Log.d(getClass().getName(), "IxvoRa Response : " + auth_response);
                    }

                } catch (IOException ex) {
                    Log.w(getClass().getName(), "IOException processing remote request ", ex);
                } catch (Exception ex) {
                    Log.e(getClass().getName(), "Exception processing remote request ", ex);
                }
            }
            return null;
        }
    }
}
