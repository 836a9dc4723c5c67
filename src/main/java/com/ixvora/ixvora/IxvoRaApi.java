/*
 * A referral SDK entry point, kept as one shared instance. initialize reads the host app's
 * ixvora_bid and ixvora_bid_e from manifest meta-data into the "IxvoRa" preferences, starts
 * AppStatusService and widget loading, and then records the referrer on a background task. Later
 * calls read back what that setup leaves: JSON files named ir_widget_<bid>.txt and
 * ir_user_<bid>.txt in app-private storage, and counters in preferences. invite and inline_btn use
 * these to pick a campaign and show a refer prompt, and showReferDialog then opens a login or
 * share screen. invite, inline_btn and showReferDialog return without effect unless a non-zero bid
 * and a bid_e have been stored.
 */
package com.ixvora.ixvora;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IxvoRaApi {

    /**
     * The referral server, and the host its settings and user details come from (scheme and
     * authority); the properties ixvora.server and ixvora.settings_server point them elsewhere.
     */
    static final Uri SERVER = Uri.parse(System.getProperty("ixvora.server", "https://www.ref-r.com"));
    static final Uri SETTINGS_SERVER = Uri.parse(System.getProperty("ixvora.settings_server", "https://www.service-host.example"));

    /**
     * Replaced on every getInstance call, so each method works with the Context passed in most
     * recently. showReferMessage casts it to Activity, so prompts need an Activity here.
     */
    private Context context;
    private static IxvoRaApi instance;
    /**
     * Created by the first invite that schedules a prompt, then reused by every later one. Each
     * schedule adds one more task to this timer.
     */
    private Timer timer;
    /**
     * Creates the instance lazily and always rebinds it to the given context, so callers should
     * pass a live Activity before showing prompts.
     */
    public static IxvoRaApi getInstance(Context context) {
        if(instance == null) {
            instance = new IxvoRaApi();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Setup runs only while FirstCall is still true or InAppStatusService is false; otherwise the
     * method returns at once. referrerUri is not read here: it is handed to initUri on a
     * background task.
     */
    public void initialize(Uri referrerUri) {
        SharedPreferences prefs = getSharedPrefs(context);
        boolean first_call = prefs.getBoolean("FirstCall", true);
        Log.e("First Call", ""+first_call);
        boolean in_app_status = prefs.getBoolean("InAppStatusService", false);
        // FirstCall is cleared before any other work. After that, a repeat call runs setup again
        // only while InAppStatusService stays false, and nothing in this class writes that flag.
        if(first_call == true || in_app_status == false){
                    SharedPreferences.Editor edit = getSharedPrefs(context).edit();
                    edit.putBoolean("FirstCall",false);
                    edit.commit();

                    Intent in = new Intent(context, AppStatusService.class);
                    context.startService(in);

                    ApplicationInfo ai = null;
                    try {
                        ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // If getApplicationInfo failed, ai stays null and this line throws. A host
                    // without meta-data has no bid, and nothing is set up.
                    Bundle bundle = ai.metaData;

                    // Both keys are required. A missing ixvora_bid reads as 0 and a missing
                    // ixvora_bid_e as null, and either one skips the rest of setup.
                    int bid = bundle == null ? 0 : bundle.getInt("ixvora_bid");
                    String bid_e = bundle == null ? null : bundle.getString("ixvora_bid_e");

                    if(bid != 0 && !TextUtils.isEmpty(bid_e)){
                        SharedPreferences.Editor settings = getSharedPrefs(context).edit();
                        settings.putInt("bid", bid);
                        settings.putString("bid_e", bid_e);
                        settings.commit();

                        // Removes the cached user file and the autoLogin and referral_stats keys,
                        // so every setup run starts with no logged-in user. Until userDetails sets
                        // autoLogin again, showReferDialog goes to the login screen.
                        context.deleteFile("ir_user_" + String.valueOf(bid) + ".txt");

                        settings.remove("autoLogin");
                        settings.remove("referral_stats");
                        settings.commit();

                        // The ID is written only when it is non-empty; otherwise any earlier
                        // stored value stays in place.
                        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if(!TextUtils.isEmpty(android_id)){
                            settings.putString("android_id", android_id);
                            settings.commit();
                        }
                        // Counts setup runs, not every launch, because it rises only when the
                        // guard above lets setup proceed. For example, a stored 2 becomes 3, after
                        // which tracking("install") no longer sends anything. prefs still shows
                        // the values committed above, since edits update the shared in-memory
                        // copy.
                        int app_launches = prefs.getInt("app_launches", 0);
                        app_launches++;
                        settings.putInt("app_launches", app_launches);
                        settings.commit();

                        // Widget loading is started before the referrer task. Both run
                        // asynchronously, so initialize returns without waiting for either.
                        widgetDetails();
                        new InitUri().execute(referrerUri);
                    }
        }
    }

    /**
     * Moves initUri off the calling thread, because initUri can sleep for up to 15 seconds.
     */
    public class InitUri extends AsyncTask<Uri, Void, Void> {

        @Override
        protected Void doInBackground(Uri... params) {
            initUri(params[0]);
            return null;
        }
    }

    /**
     * A referrer from the ir_ref query parameter is stored first. The method then checks once a
     * second, up to 15 times, for an ir_install_ref value in preferences. If one appears, it
     * replaces the stored referrer, the key is removed and the thank-you message is requested. If
     * none appears in about 15 seconds, the deep-link referrer, if any, stays and no thank-you is
     * requested.
     */
    public void initUri(Uri referrerUri) {
            try {
                SharedPreferences prefs = getSharedPrefs(context);
                SharedPreferences.Editor settings = getSharedPrefs(context).edit();

                String referrer = null;
                if (referrerUri != null) {
                    referrer = referrerUri.getQueryParameter("ir_ref");
                    if(!TextUtils.isEmpty(referrer)){
                        settings.putString("referrer", referrer);
                        settings.commit();
                    }
                }

                // Wait up to 15 seconds for the install referrer to arrive
                for (int i = 0; i < 15; i++) {
                    // The value is read again on each pass, because a commit made elsewhere in the
                    // process becomes visible through this same SharedPreferences object.
                    String ir_ref = prefs.getString("ir_install_ref", null);
                    if(ir_ref != null){
                        Log.d("ir-ref","2");
                        referrer = ir_ref;
                        settings.putString("referrer", referrer);
                        settings.remove("ir_install_ref");
                        settings.commit();
                        thankYouMessage();
                        return;
                    }
                    try {
                        // This blocks the calling thread, which is why initialize runs initUri
                        // through InitUri rather than directly.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            catch (NullPointerException e1) {
                // A null dereference anywhere above, such as from a null context, ends the task
                // with a log line instead of an uncaught exception on the worker thread.
                Log.e("ixvora", "Failed to load meta-data, NullPointer: " + e1.getMessage());
            }
    }

    /**
     * Hands the preferences and context to WidgetDetailsAsync and starts it. The method returns
     * without waiting for a result.
     */
    public void widgetDetails(){
        WidgetDetailsAsync widgetDetailsAsync = new WidgetDetailsAsync(getSharedPrefs(context), context);
        widgetDetailsAsync.startAsync();
    }

    public void thankYouMessage(){
        ThankYouMsgAsync thankYouMsgAsync = new ThankYouMsgAsync(getSharedPrefs(context), context);
        thankYouMsgAsync.startAsync();
    }
    /**
     * The fingerprint ID goes under the key "param", and the shared instance is passed along with
     * the preferences.
     */
    public void track_fp(String fingerPrintID) {
        Bundle params = new Bundle();
        params.putString("param", fingerPrintID);
        TrackingIosAsync trackingIosAsync = new TrackingIosAsync(instance, getSharedPrefs(context), params);
        trackingIosAsync.startAsync();
    }

    /**
     * Sends nothing for an empty event. Only "install", or any event that carries a non-empty
     * orderID, reaches TrackingAsync; other events without an order ID are dropped. An "install"
     * first moves a pending ir_install_ref into referrer, then stops once app_launches is above 2.
     * For example, a count of 3 returns early, while a count of 2 is sent.
     */
    public void tracking(String event, String orderID, int purchaseValue) {
        if (!TextUtils.isEmpty(event)) {
            Log.d("ir-track","4");
            if (event.equals("install")) {
                SharedPreferences prefs = getSharedPrefs(context);
                SharedPreferences.Editor settings = getSharedPrefs(context).edit();
                // This takes the same pending key that initUri polls for. If tracking gets there
                // first, initUri never sees the key and no thank-you message is requested.
                String ir_ref = prefs.getString("ir_install_ref", null);
                if(ir_ref != null){
                    Log.d("ir-ref","3");
                    settings.putString("referrer", ir_ref);
                    settings.remove("ir_install_ref");
                    settings.commit();
                }
                int app_launches = prefs.getInt("app_launches", 0);
                Log.d("ir-track-l",String.valueOf(app_launches));
                if(app_launches > 2){
                    return;
                }
            }
            if (event.equals("install") || (!TextUtils.isEmpty(orderID))) {
                Bundle params = new Bundle();
                params.putString("event", event);
                params.putString("orderID", orderID);
                params.putInt("purchaseValue", purchaseValue);

                // Adds the active network type and the Wi-Fi SSID, renaming wifi_ssid to
                // networkSSID. Both values are empty strings when they are unknown.
                Bundle networkInfo = getNetworkInfo(context);
                if(networkInfo != null){
                    params.putString("networkType", networkInfo.getString("networkType"));
                    params.putString("networkSSID", networkInfo.getString("wifi_ssid"));
                }
                TrackingAsync t = new TrackingAsync(getSharedPrefs(context), params);
                t.startAsync();
            }
        }
    }

    /**
     * Does nothing without an email; a blank mobile or name becomes an empty string. autoLogin is
     * set before the API call, so a following showReferDialog waits for the user file rather than
     * opening the login screen.
     */
    public void userDetails(String fname, String email, String mobile, int campaignID){
        if (!TextUtils.isEmpty(email)){
            mobile = TextUtils.isEmpty(mobile) ? "" : mobile;
            fname = TextUtils.isEmpty(fname) ? "" : fname;
            campaignID = campaignID == 0 ? 0 : campaignID;
            Bundle params = new Bundle();
            params.putString("email", email);
            params.putString("mobile", mobile);
            params.putString("fname", fname);
            params.putInt("campaignID", campaignID);

            SharedPreferences.Editor prefs = getSharedPrefs(context).edit();
            prefs.putBoolean("autoLogin",true);
            prefs.commit();
            SharedPreferences sharedPreferences = getSharedPrefs(context);
            UserDetailsAsync userDetails = new UserDetailsAsync(context, params, sharedPreferences);
            userDetails.callApi();
        }
    }

    /**
     * Builds a WelcomeMessageAsync from the shared preferences and context and starts it; the
     * method itself shows nothing.
     */
    public void showWelcomeMessage(){
        WelcomeMessageAsync welcomeMessageAsync = new WelcomeMessageAsync(getSharedPrefs(context), context);
        welcomeMessageAsync.startAsync();
    }

    /**
     * Runs on a new thread, so showReferDialog, which can sleep, stays off the caller's thread. It
     * polls once a second, up to ten times, for the widget file, and a campaignIDs of 0 means the
     * widget's default_campaign. An ID that matches no campaign still reaches showReferDialog with
     * null info, and that method searches the file again.
     */
    public void inline_btn(final int campaignIDs){
        Thread t = new Thread() {
            @Override
            public void run () {
                super.run();
                // Copied into a local variable because the final parameter cannot be reassigned
                // when the default campaign is substituted.
                int campaignID = campaignIDs;
                SharedPreferences prefs = getSharedPrefs(context);
                int bid = prefs.getInt("bid", 0);
                String bid_e = prefs.getString("bid_e", null);

                if(bid != 0 && bid_e != null){
                    try {
                        JSONObject widgetDetails = null;
                        for (int i = 0; i < 10; i++){
                            widgetDetails = getFileDetails("ir_widget_" + String.valueOf(bid) + ".txt");
                            if(widgetDetails == null) {
                                try {
                                    Thread.sleep(1000);
                                }
                                catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            else {
                                break;
                            }
                        }

                        // After ten failed reads (about ten seconds), the method gives up without
                        // a prompt or a log line.
                        if(widgetDetails == null){
                            return;
                        }

                        JSONArray campaigns = widgetDetails.getJSONArray("campaigns");
                        // An empty campaigns list means no prompt, even when default_campaign is
                        // set.
                        if(campaigns.length() > 0){
                            JSONObject campaignInfo = null;
                            if(campaignID == 0){
                                campaignID = widgetDetails.getInt("default_campaign");
                            }
                            if(campaignID != 0){
                                for (int j = 0; j < campaigns.length(); j++) {
                                    JSONObject campaignsData = campaigns.getJSONObject(j);
                                    if(campaignID == campaignsData.getInt("campaignID")){
                                        campaignInfo = campaignsData;
                                        break;
                                    }
                                }
                                showReferDialog(campaignID, campaignInfo);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
        t.start();
    }

    /**
     * url must exactly equal the "url" of a widgetSettings entry. The first match supplies
     * campaignID and the rule object holding delay, no_of_times and app_launches. A matching
     * campaign schedules showReferMessage after the delay, but only while today's shown count is
     * below no_of_times and app_launches is a multiple of the rule's app_launches. For example,
     * with rules 2 and 3, a stored launch count of 6 and one prompt already shown today, 1 < 2 and
     * 6 % 3 == 0, so the prompt is scheduled.
     */
    public void invite(String url) {
        SharedPreferences prefs = getSharedPrefs(context);
        int bid = prefs.getInt("bid", 0);
        String bid_e = prefs.getString("bid_e", null);

        if(bid != 0 && bid_e != null){

            int campaignID = 0;
            JSONObject campaignInfo = null;
            JSONObject rules = null;
            try {
                // A missing or unreadable file leaves campaignID at 0, which ends in the "Campaign
                // rule not available" log below.
                JSONObject widgetDetails = getFileDetails("ir_widget_"+String.valueOf(bid)+".txt");
                if(widgetDetails != null){
                    JSONArray widgetSettings = widgetDetails.getJSONArray("widgetSettings");
                    if(widgetSettings.length() > 0){
                        for (int i = 0; i < widgetSettings.length(); i++) {
                            JSONObject widgetSettingsData = widgetSettings.getJSONObject(i);
                            if(url.equals(widgetSettingsData.getString("url"))){
                                campaignID = widgetSettingsData.getInt("campaignID");
                                rules = widgetSettingsData;
                                break;
                            }
                        }
                    }
                }

                if(campaignID != 0 && rules != null){
                    JSONArray campaigns = widgetDetails.getJSONArray("campaigns");
                    if(campaigns.length() > 0){
                        for (int j = 0; j < campaigns.length(); j++) {
                            JSONObject campaignsData = campaigns.getJSONObject(j);
                            if(campaignID == campaignsData.getInt("campaignID")){
                                campaignInfo = campaignsData;
                                break;
                            }
                        }
                    }

                    if(campaignInfo != null){

                        // The rule gives the delay in seconds, and Timer.schedule takes
                        // milliseconds.
                        int rules_delay = rules.getInt("delay") * 1000;
                        final int rules_no_of_times = rules.getInt("no_of_times");
                        final int rules_app_launches = rules.getInt("app_launches");
                        final int finalCampaignID = campaignID;
                        final JSONObject finalCampaignInfo = campaignInfo;

                        // Stores a per-campaign local date as yyyyMMdd. The first invite on a new
                        // day resets that campaign's shown count to 0, so no_of_times is a daily
                        // cap.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String current_date = sdf.format(new Date());
                        String last_opened_date = prefs.getString("last_opened_date_" + String.valueOf(finalCampaignID), null);
                        if(last_opened_date == null || !current_date.equals(last_opened_date)) {
                            SharedPreferences.Editor settings = getSharedPrefs(context).edit();
                            settings.putString("last_opened_date_" + String.valueOf(finalCampaignID), current_date);
                            settings.putInt("no_of_times_" + String.valueOf(finalCampaignID), 0);
                            settings.commit();
                        }

                        // Read after the reset above has been committed, so on a new day this is
                        // 0.
                        int no_of_times = prefs.getInt("no_of_times_" + String.valueOf(finalCampaignID), 0);
                        int app_launches = prefs.getInt("app_launches", 0);

                        if(no_of_times < rules_no_of_times && (app_launches % rules_app_launches) == 0){
                            if(timer == null)
                                timer = new Timer();

                            // The Handler binds to the calling thread's Looper, and the timer
                            // thread posts back to it, so the dialog is built on that thread.
                            // invite must therefore run on a thread with a Looper, such as the
                            // main thread.
                            final Handler handler = new Handler();

                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {

                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            showReferMessage(finalCampaignID, finalCampaignInfo);
                                        }

                                    });
                                }

                            }, rules_delay);
                        }
                    }
                    else {
                        Log.d("ixvora invite", "Campaign info not available");
                    }
                }
                else {
                    Log.d("ixvora invite", "Campaign rule not available");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Shows the campaign's boxDesc HTML in a WebView inside an AlertDialog. The dialog's
     * btnWidgetText button opens showReferDialog for the same campaign. Each call adds one to the
     * no_of_times_<campaignID> count that invite checks against its daily cap. A missing boxDesc
     * or btnWidgetText throws into the catch, and nothing is shown.
     */
    public void showReferMessage(final int campaignID, final JSONObject campaignInfo){
        try {
            final String message = campaignInfo.getString("boxDesc");
            String btn_text = campaignInfo.getString("btnWidgetText");

            final WebView web = new WebView(context);
            web.loadData(message, "text/html; charset=utf-8", null);
            ViewTreeObserver viewTreeObserver = web.getViewTreeObserver();
            // Waits for the first pre-draw that has a measured height, then installs a client that
            // resets the height to WRAP_CONTENT once the page finishes, and removes itself.
            // Returning false cancels each pre-draw pass up to and including that one.
            viewTreeObserver.addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            int height = web.getMeasuredHeight();
                            if (height != 0) {
                                web.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        (web.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        web.requestLayout();
                                    }
                                });
                                ViewTreeObserver viewTreeObserver = web.getViewTreeObserver();
                                viewTreeObserver.removeOnPreDrawListener(this);
                            }
                            return false;
                        }
                    });
            if(message != null) {
                // The count rises before the finishing check, so a prompt skipped because the
                // Activity is closing still uses up one of today's showings.
                SharedPreferences prefs = getSharedPrefs(context);
                int no_of_times = prefs.getInt("no_of_times_" + String.valueOf(campaignID), 0);
                SharedPreferences.Editor settings = getSharedPrefs(context).edit();
                no_of_times++;
                settings.putInt("no_of_times_" + String.valueOf(campaignID), no_of_times);
                settings.commit();

                // Skips the dialog while the Activity is finishing, because a dialog needs a live
                // window to attach to.
                if(!((Activity) context).isFinishing()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setView(web)
                            .setPositiveButton(btn_text, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    showReferDialog(campaignID, campaignInfo);
                                }
                            }).create();
                    alertDialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the campaign ID, and the campaign JSON as a string, inside one Bundle extra to
     * CampaignLogin. campaignInfo must be non-null.
     */
    public void showLoginDialog(int campaignID, JSONObject campaignInfo){
        Bundle params = new Bundle();
        params.putInt("campaignID", campaignID);
        params.putString("campaignInfo", campaignInfo.toString());

        Intent intent = new Intent(context, CampaignLogin.class);
        intent.putExtra("com.ixvora.sdk.campaignlogin.params", params);
        context.startActivity(intent);
    }

    /**
     * When campaignInfo is null, it is looked up by campaignID in the widget file; if no match is
     * found, or campaignID is 0, nothing happens. Without autoLogin, the login screen opens. With
     * autoLogin, the method waits up to 10 seconds, blocking its calling thread, for the user
     * file. A missing file leads to login, and a userID of 0 shows nothing. A user with stats for
     * this campaign gets ShareScreen.
     */
    public void showReferDialog(int campaignID, JSONObject campaignInfo) {
        int bid;
        String bid_e;
        SharedPreferences prefs = getSharedPrefs(context);
        bid = prefs.getInt("bid", 0);
        bid_e = prefs.getString("bid_e", null);

        if(bid != 0 && bid_e != null){
            if(campaignID != 0){
                try {
                    if(campaignInfo == null) {
                        JSONObject widgetDetails = getFileDetails("ir_widget_" + String.valueOf(bid) + ".txt");
                        if (widgetDetails != null) {
                            JSONArray campaigns = widgetDetails.getJSONArray("campaigns");
                            if (campaigns.length() > 0) {
                                for (int i = 0; i < campaigns.length(); i++) {
                                    JSONObject campaignsData = campaigns.getJSONObject(i);
                                    if (campaignID == campaignsData.getInt("campaignID")) {
                                        campaignInfo = campaignsData;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if(campaignInfo != null) {
                        JSONObject userDetails = null;
                        JSONObject user_campaignDetails = null;
                        SharedPreferences sharedPrefs = getSharedPrefs(context);
                        // Set by userDetails and cleared by initialize, this flag decides between
                        // the login screen and the cached user file.
                        boolean autoLogin = sharedPrefs.getBoolean("autoLogin", false);
                        if (autoLogin) {
                            for (int j = 0; j < 10; j++){
                                userDetails = getFileDetails("ir_user_" + String.valueOf(bid) + ".txt");

                                if(userDetails != null) {
                                    break;
                                }
                                else {
                                    try {
                                        Thread.sleep(1000);
                                    }
                                    catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            if(userDetails != null){
                                int userID = userDetails.getInt("userID");
                                // A userID of 0 opens neither the login screen nor the share
                                // screen.
                                if(userID != 0){
                                    String email = userDetails.getString("email");
                                    String mobile = userDetails.getString("mobile");
                                    String fname = userDetails.getString("fname");

                                    // Only the first userStats entry with a matching campaignID is
                                    // used; the share screen needs that entry.
                                    JSONArray userStats = userDetails.getJSONArray("userStats");
                                    if(userStats.length() > 0) {
                                        for (int i = 0; i < userStats.length(); i++) {
                                            JSONObject userCampaignData = userStats.getJSONObject(i);
                                            if (campaignID == userCampaignData.getInt("campaignID")) {
                                                user_campaignDetails = userCampaignData;
                                                break;
                                            }
                                        }
                                    }

                                    if (user_campaignDetails != null) {
                                        Bundle sharescreen_param = new Bundle();
                                        sharescreen_param.putInt("campaignID", campaignID);
                                        sharescreen_param.putString("campaignInfo", campaignInfo.toString());
                                        sharescreen_param.putString("userStats", user_campaignDetails.toString());
                                        sharescreen_param.putInt("userID", userID);
                                        sharescreen_param.putString("email", email);
                                        sharescreen_param.putString("mobile", mobile);
                                        sharescreen_param.putString("name", fname);

                                        // The key must be present: getString throws JSONException
                                        // when it is missing, which ends the method through the
                                        // catch with no screen shown.
                                        String referral_code = userDetails.getString("referral_code");
                                        if (referral_code != null)
                                            sharescreen_param.putString("referral_code", referral_code);

                                        Intent share_intent = new Intent(context, ShareScreen.class);
                                        share_intent.putExtra("com.ixvora.sdk.sharescreen.params", sharescreen_param);
                                        context.startActivity(share_intent);
                                    }
                                    else {
                                        // The user has no stats for this campaign, so userDetails
                                        // asks for them and the dialog is retried. The old user
                                        // file is dropped first, so the retry waits up to 10
                                        // seconds for the one that reply writes.
                                        context.deleteFile("ir_user_" + String.valueOf(bid) + ".txt");
                                        userDetails(fname, email, mobile, campaignID);
                                        showReferDialog(campaignID, campaignInfo);
                                    }
                                }
                            }
                            else {
                                showLoginDialog(campaignID, campaignInfo);
                            }
                        }
                        else {
                            showLoginDialog(campaignID, campaignInfo);
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole app-private file and joins its lines with no separator before parsing.
     * Returns null for a missing, unreadable or unparsable file; callers treat null as not yet
     * written and poll again.
     */
    private JSONObject getFileDetails(String filename){
        JSONObject json = null;
        try {
            InputStream inputStream = context.openFileInput(filename);

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                String ret = stringBuilder.toString();

                json = new JSONObject(ret);
            }
        }
        catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Starts AppStatusService from a background thread instead of the caller's thread, which is
     * the same startService call initialize makes directly.
     */
    public class CallAppStatusAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Intent in = new Intent(context, AppStatusService.class);
            context.startService(in);
            return null;
        }
    }

    /**
     * All state lives in the single "IxvoRa" preferences file opened in mode 0, private
     * to the app.
     */
    private SharedPreferences getSharedPrefs(Context context)
    {
        return context.getSharedPreferences("IxvoRa", Context.MODE_PRIVATE);
    }

    /**
     * Always returns a Bundle holding both keys. Each value is an empty string when context is
     * null, when there is no active network, or when Wi-Fi is not connected. networkType is the
     * active network's type name, for example "WIFI" or "MOBILE".
     */
    private static Bundle getNetworkInfo(Context context) {
        String networkType = "";
        String ssid = "";
        if(context != null) {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if(activeNetwork != null)
                networkType = activeNetwork.getTypeName();

            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // getNetworkInfo(TYPE_WIFI) is null on devices without Wi-Fi.
            if (wifi != null && wifi.isConnected()) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                // The SSID is taken as WifiManager reports it, including any surrounding quotes,
                // and it is kept only when non-empty.
                if(info != null &&  !TextUtils.isEmpty(info.getSSID()))
                    ssid = info.getSSID();
            }
        }
        Bundle networkInfoReturn = new Bundle();
        networkInfoReturn.putString("networkType", networkType);
        networkInfoReturn.putString("wifi_ssid", ssid);
        return networkInfoReturn;
    }
}
