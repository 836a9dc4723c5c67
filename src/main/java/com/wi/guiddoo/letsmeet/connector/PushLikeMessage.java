/*
 * Sends a like request by HTTP POST and, when the server accepts it, can open the chat with the
 * liked profile. A modal progress dialog is shown in onPreExecute and dismissed in onPostExecute.
 * The response decides what follows: on success the app switches to a MessageFragment for the
 * stored profile if flagToMessageActivity is set, and any other response shows a failure toast.
 */
package com.wi.guiddoo.letsmeet.connector;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.wi.guiddoo.letsmeet.adapter.SearchFriendResultAdapter;
import com.wi.guiddoo.letsmeet.fragment.MessageFragment;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.utils.FragmentUtil;

import org.json.JSONObject;

public class PushLikeMessage extends GenericHttpPost {


    private Context mContext;
    private boolean flagToMessageActivity;
    private NearbyPeopleProfileModel nearbyPeopleProfileModel;
    private ProgressDialog progress;
    private SearchFriendResultAdapter.OnLikeOrDislike onLikeOrDislike;

    public PushLikeMessage(Context mContext, NearbyPeopleProfileModel nearbyPeopleProfileModel, String url, JSONObject data,boolean flagToMessageActivity,SearchFriendResultAdapter.OnLikeOrDislike onLikeOrDislike) {
        super(url, data);
        Log.d("REQUEST LIKE",data.toString());
        this.flagToMessageActivity=flagToMessageActivity;
        this.mContext = mContext;
        this.nearbyPeopleProfileModel = nearbyPeopleProfileModel;
        this.onLikeOrDislike=onLikeOrDislike;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The final true makes the dialog indeterminate; mContext must be able to host a dialog.
        progress = ProgressDialog.show(mContext, "Please wait!", "Connecting with your fellow traveller...", true);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d("RESPONSE LIKE",s);
        progress.dismiss();
        // This is a substring test, so a reply such as "\"SUCCESS\"" (a quoted JSON string) also
        // counts as success.
        if (s.contains("SUCCESS")) {
            if (flagToMessageActivity) {
                // The cast requires mContext to be a FragmentActivity whenever
                // flagToMessageActivity is true.
                FragmentUtil.changeFragment((FragmentActivity) mContext, new MessageFragment(nearbyPeopleProfileModel));
            }
        } else {
            Toast.makeText(mContext, "Failed to complete the request at the moment. Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }
}
