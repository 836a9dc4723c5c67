/*
 * Fetches a thank-you message from the server in the background and saves it to shared
 * preferences. startAsync starts a new ThankAsync task, which reads bid, bid_e and referrer from
 * the preferences passed to the constructor. It sends a GET request only when all three are
 * present. When the server reports success with a non-empty message, it stores that message under
 * thankYouMessage. Errors are only logged and never reach the caller.
 */
package com.ixvora.ixvora;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ThankYouMsgAsync {

    /**
     * Each background run fills these from preferences and the response; because they live on the
     * outer object, a second task started on the same instance overwrites them.
     */
    private int bid;
    private String bid_e;
    private String message;
    private String referrer;
    Context context;
    SharedPreferences prefs;

    public ThankYouMsgAsync(SharedPreferences prefs, Context context) {
        this.prefs = prefs;
        this.context = context;
    }

    /**
     * Builds a fresh task on each call because an AsyncTask instance may be executed only once.
     */
    public void startAsync() {
        ThankAsync asyncT = new ThankAsync();
        asyncT.execute();
    }

    public class ThankAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            //get user data from preferences
            bid = prefs.getInt("bid", 0);
            // A bid of 0 or a null string stands for a missing value, and the check below then
            // skips the request.
            bid_e = prefs.getString("bid_e", null);
            referrer = prefs.getString("referrer", null);

            //if data exists
            if (bid != 0 && bid_e != null && referrer != null) {

                try {
                    // create url to send request at
                    Uri.Builder builtUri = new Uri.Builder()
                            .scheme(IxvoRaApi.SERVER.getScheme())
                            .encodedAuthority(IxvoRaApi.SERVER.getEncodedAuthority())
                            .path("campaign/mobile_app/thankyouMsg")
                            .appendQueryParameter("bid", "" + bid)
                            .appendQueryParameter("bid_e", bid_e)
                            .appendQueryParameter("referrer", referrer);
                    // appendQueryParameter percent-encodes each value, so a referrer containing a
                    // space is sent with %20 in its place.
                    URL url = new URL(builtUri.build().toString());

                    // create http request
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // A connect attempt waits at most 15 seconds and each read at most 10 seconds;
                    // a timeout surfaces as an IOException caught below.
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
                    // Appends only the characters actually read, so a 600-character body arrives
                    // as 256, 256 and 88 characters; read returns -1 at the end of the stream.
                    while ((length = reader.read(buffer)) != -1) {
                        sb.append(buffer, 0, length);
                    }
                    JSONObject json = new JSONObject(sb.toString());
                    String auth_response = json.getString("Authentication");
                    message = json.getString("message");

                    // store the thank-you message
                    if (auth_response.equals("success") && !TextUtils.isEmpty(message)) {
                        SharedPreferences.Editor settings = prefs
                                .edit();
                        settings.putString("thankYouMessage", message);
                        settings.commit();
                    } else {
                        Log.d(getClass().getName(), "IxvoRa Response : " + auth_response);
                    }

                } catch (IOException ex) {
                    // Covers timeouts and HTTP error statuses, since getInputStream throws for
                    // those.
                    Log.w(getClass().getName(), "IOException processing remote request ", ex);
                } catch (Exception ex) {
                    Log.e(getClass().getName(), "Exception processing remote request ", ex);
                }
            }
            return null;
        }
    }
}
