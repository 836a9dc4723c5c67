/*
 * Builds a JSON search request and posts it through the UpdateLocation task. The request holds the
 * logged in user's email, plus the current coordinates and GCM id kept as statics on BaseFragment,
 * plus a search distance from the "distancePref" preferences. A progress dialog is shown first and
 * passed to the task. The task dismisses it when the response arrives, then opens
 * SearchFriendFragment with the raw response string or shows a toast. The paths in
 * callSearchFragment that do not start the task dismiss the dialog themselves.
 */
package com.wi.guiddoo.letsmeet.utils;

import com.wi.guiddoo.utils.AppConstants;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.wi.guiddoo.fragments.BaseFragment;
import com.wi.guiddoo.letsmeet.connector.GenericHttpPost;
import com.wi.guiddoo.letsmeet.fragment.SearchFriendFragment;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.LocalData;

import org.json.JSONObject;

/**
 * Searches travellers near the logged in user using an http call.
 */
public class LetsMeetClass {
    private String regId;
    private ProgressDialog progress;
    /**
     * UpdateLocation also uses this activity to show toasts and to swap fragments once the
     * response comes back.
     */
    private FragmentActivity ctx;

    public LetsMeetClass(FragmentActivity context) {
        this.regId = "";
        this.ctx = context;
    }

    //Sends the user's location and search distance to the server and opens the search result.
    public void callSearchFragment() {
        // Shown first so it covers the whole request; on success UpdateLocation dismisses it,
        // otherwise the branches below do.
        progress = ProgressDialog.show(ctx, "Please wait..", "Searching travellers nearby!", true);
        SharedPreferences sharedpreferences = ctx.getSharedPreferences("distancePref", Context.MODE_PRIVATE);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("email", LocalData.getInstance().getLOGGED_IN_USER_EMAIL());
            jsonParam.put("latitude", BaseFragment.currentlat);
            jsonParam.put("longitude", BaseFragment.currentlng);
            // Trims only when an id exists; a null id is passed as is, and JSONObject.put removes
            // the key for a null value.
            jsonParam.put("gcmId", BaseFragment.gcmID != null ? BaseFragment.gcmID.trim() : BaseFragment.gcmID);
            jsonParam.put("platform", "Android");
            Log.d("GCM ID ", regId);
            // The preference defaults to "5000" when unset, so the toast branch is taken only when
            // an empty string was stored.
            if (!TextUtils.isEmpty(sharedpreferences.getString("distance", "5000"))) {
                jsonParam.put("distance", sharedpreferences.getString("distance", "5000"));
                new UpdateLocation(AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/updateUser", jsonParam, progress).execute();
            } else {
                Toast.makeText(ctx, "Please provide Distance first", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }


        } catch (Exception e) {
            e.printStackTrace();
            progress.dismiss();
            Toast.makeText(ctx, "Error in fetching location. Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This AsyncTask hits the server and get near by friends based on given http request.
     */
    private class UpdateLocation extends GenericHttpPost {
        private ProgressDialog mProgressDialog;

        public UpdateLocation(String url, JSONObject data, ProgressDialog progress) {
            super(url, data);
            Log.d("REQUEST", data.toString());
            mProgressDialog = progress;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            // A null or empty response shows the toast; any other text is handed unparsed to
            // SearchFriendFragment.
            if (!TextUtils.isEmpty(result) && result != null) {
                FragmentUtil.changeFragment(ctx, new SearchFriendFragment(result));
            } else {
                Toast.makeText(ctx, "No Friends Found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
