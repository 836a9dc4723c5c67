/*
 * Sends a tracking event to the server once a referrer is known. The background task first polls
 * preferences for referrer, a key that other code writes, such as TrackingIosAsync after a success
 * response. It then gathers ids and contact fields from preferences and event details from the
 * Bundle. The request is sent only when bid, bid_e, android_id, referrer and event are all
 * present, and optional parameters are added only when set. The response is only checked and
 * logged; nothing is stored.
 */
package com.ixvora.ixvora;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TrackingAsync {

    private int bid;
    private String bid_e;
    private String event;
    private String referrer;
    private String android_id;
    private String email;
    private String mobile;
    private String fname;
    private String orderID;
    private String networkType;
    private String networkSSID;
    private int purchaseValue;
    SharedPreferences prefs;
    Bundle params;

    public TrackingAsync(SharedPreferences prefs, Bundle params) {
        this.prefs = prefs;
        this.params = params;
    }

    public void startAsync() {
        AsyncClass asyncT = new AsyncClass();
        asyncT.execute();
    }

    public class AsyncClass extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // wait up to 20 seconds for the referrer to become available
            for (int i = 0; i < 20; i++) {
                referrer = prefs.getString("referrer", null);
                if (referrer != null) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            bid = prefs.getInt("bid", 0);
            bid_e = prefs.getString("bid_e", null);
            android_id = prefs.getString("android_id", null);
            // The varargs parameter shadows the Bundle field, hence the TrackingAsync.this
            // qualifier; absent keys give null strings and a purchaseValue of 0.
            networkType = TrackingAsync.this.params.getString("networkType");
            networkSSID = TrackingAsync.this.params.getString("networkSSID");
            event = TrackingAsync.this.params.getString("event");
            orderID = TrackingAsync.this.params.getString("orderID");
            purchaseValue = TrackingAsync.this.params.getInt("purchaseValue");
            // The ir-track debug markers trace progress: 1 after the inputs are read, 2 when the
            // required values are present, 3 on a success response.
            Log.d("ir-track","1");

            if (bid != 0 && bid_e != null && android_id != null && referrer != null && event != null) {
                Log.d("ir-track","2");
                // Contact fields default to empty strings, so they are always sent, possibly as
                // empty values.
                email = prefs.getString("email", "");
                mobile = prefs.getString("mobile", "");
                fname = prefs.getString("fname", "");

                try {
                    // create url to send request at
                    Uri.Builder builtUri = new Uri.Builder()
                            .scheme(IxvoRaApi.SERVER.getScheme())
                            .encodedAuthority(IxvoRaApi.SERVER.getEncodedAuthority())
                            .path("campaign/mobile_app/tracking")
                            .appendQueryParameter("bid", "" + bid)
                            .appendQueryParameter("bid_e", bid_e)
                            .appendQueryParameter("event", event)
                            .appendQueryParameter("referrer", referrer)
                            .appendQueryParameter("android_id", android_id)
                            .appendQueryParameter("email", email)
                            .appendQueryParameter("mobile", mobile)
                            .appendQueryParameter("fname", fname);
                    // orderID is checked only for null, so an empty string is still sent;
                    // networkType and networkSSID below are skipped when null or empty.
                    if (orderID != null)
                        builtUri.appendQueryParameter("orderID", orderID);
                    // Because a missing key reads as 0, a purchase value of exactly 0 is never
                    // sent; a value of 499 goes out as purchaseValue=499.
                    if (purchaseValue != 0)
                        builtUri.appendQueryParameter("purchaseValue", "" + purchaseValue);
                    if (!TextUtils.isEmpty(networkType))
                        builtUri.appendQueryParameter("networkType", networkType);
                    if (!TextUtils.isEmpty(networkSSID))
                        builtUri.appendQueryParameter("networkSSID", networkSSID);

                    URL url = new URL(builtUri.build().toString());

                    // create http request
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000 /* milliseconds */);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);

                    // read the response
                    InputStream input = conn.getInputStream();
                    Reader reader = new InputStreamReader(input, "UTF-8");
                    StringBuilder sb = new StringBuilder();
                    char[] buffer = new char[256];
                    int length = -1;
                    while ((length = reader.read(buffer)) != -1) {
                        sb.append(buffer, 0, length);
                    }
                    JSONObject json = new JSONObject(sb.toString());
                    // A response without Authentication throws JSONException, which the catch
                    // below logs at error level.
                    String auth_response = json.getString("Authentication");

                    if (json != null && auth_response.equals("success")) {
                        Log.d("ir-track","3");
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
