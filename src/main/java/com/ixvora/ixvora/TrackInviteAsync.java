/*
 * Reports a shared invite to the server and caches the returned referral statistics. startAsync
 * runs a TrackAsync task that combines bid and bid_e from preferences with source, userID and
 * campaignID from the Bundle given to the constructor. The request is sent only when none of these
 * is missing. On a success response, the task merges the campaign's stats into a JSON map kept in
 * preferences and saves the returned message under invite_thanks.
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
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TrackInviteAsync {

    private int bid;
    private String bid_e;
    private String source;
    private int userID;
    private int campaignID;
    Context context;
    SharedPreferences prefs;
    /**
     * Supplies source, userID and campaignID; Bundle.getInt returns 0 for an absent key, and the
     * request check treats 0 as missing.
     */
    Bundle params;
    String message;

    public TrackInviteAsync(Context context, SharedPreferences prefs, Bundle params) {
        this.context = context;
        this.prefs = prefs;
        this.params = params;
    }

    public void startAsync() {
        TrackAsync trackAsync = new TrackAsync();
        trackAsync.execute();
    }

    public class TrackAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            bid = prefs.getInt("bid", 0);
            bid_e = prefs.getString("bid_e", null);
            // The varargs parameter is also named params, so the constructor's Bundle has to be
            // reached through TrackInviteAsync.this.
            source = TrackInviteAsync.this.params.getString("source");
            userID = TrackInviteAsync.this.params.getInt("userID");
            campaignID = TrackInviteAsync.this.params.getInt("campaignID");

            // Any zero id or null string skips the network call entirely and leaves preferences
            // unchanged.
            if (bid != 0 && bid_e != null && userID != 0 && campaignID != 0 && source != null) {
                try {

                    Uri.Builder builtUri = new Uri.Builder()
                            .scheme(IxvoRaApi.SERVER.getScheme())
                            .encodedAuthority(IxvoRaApi.SERVER.getEncodedAuthority())
                            .path("campaign/mobile_app/updatePoints")
                            .appendQueryParameter("bid", "" + bid)
                            .appendQueryParameter("bid_e", bid_e)
                            .appendQueryParameter("userID", "" + userID)
                            .appendQueryParameter("campaignID", "" + campaignID)
                            .appendQueryParameter("source", source);
                    URL url = new URL(builtUri.build().toString());

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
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
                    // The value is discarded, but the call still throws JSONException when invites
                    // is absent or not a number, so such a response stores nothing.
                    json.getInt("invites");
                    String referral_stats = json.getString("referral_stats");
                    message = json.getString("message");

                    // store the referral stats for this campaign
                    if (auth_response.equals("success") && message != null) {

                        // Stats are kept as one JSON object keyed by campaign id. With {"7":"a"}
                        // stored and campaignID 12, the result is {"7":"a","12":"b"}; a repeat of
                        // campaign 7 replaces its entry instead.
                        String referral_stats_str = prefs.getString("referral_stats", null);
                        JSONObject referral_stats_arr = new JSONObject();
                        if (referral_stats_str != null)
                            referral_stats_arr = new JSONObject(referral_stats_str);
                        referral_stats_arr.put(String.valueOf(campaignID), referral_stats);

                        SharedPreferences.Editor settings = prefs
                                .edit();
                        settings.putString("referral_stats", referral_stats_arr.toString());
                        settings.putString("invite_thanks", message);
                        // commit writes synchronously, which is acceptable because this runs on
                        // the background thread; both keys are applied in one edit.
                        settings.commit();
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

        /**
         * Runs on the main thread after the background work and adds nothing to the base
         * behaviour.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
