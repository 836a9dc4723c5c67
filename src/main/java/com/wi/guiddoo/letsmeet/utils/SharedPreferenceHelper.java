/*
 * Keeps a message history per contact in the "msg_shared_prefs" preferences, one JSON array of
 * MessageModel per key, where the key is a GCM id. The update method reads the stored array,
 * appends one message and writes the array back. The retrieve method reads the array into a list.
 * Both replace the messageModelArrayList field rather than sharing data through it.
 */
package com.wi.guiddoo.letsmeet.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.wi.guiddoo.letsmeet.model.MessageModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreferenceHelper {

    private List<MessageModel> messageModelArrayList;

    public void updateMsgListForParticularUserProfile(Context mContext, MessageModel messageModel, String gcmId) {

        // store
        SharedPreferences mPrefs = mContext.getSharedPreferences(
                "msg_shared_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();

        // An unset key returns the empty default, which Gson parses to null, so the first message
        // starts a fresh list.
        String json = mPrefs.getString(gcmId.trim(), "");
        MessageModel[] storedMessages = gson.fromJson(json,
                MessageModel[].class);

        messageModelArrayList = new ArrayList<MessageModel>();
        if (storedMessages != null && storedMessages.length > 0) {
            messageModelArrayList = new ArrayList<MessageModel>(
                    Arrays.asList(storedMessages));
        }
        messageModelArrayList.add(messageModel);

        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        String updatedMessageString = gson.toJson(messageModelArrayList);
        prefsEditor.putString(gcmId.trim(), updatedMessageString);
        // commit writes synchronously before returning, unlike apply.
        prefsEditor.commit();
    }

    public List<MessageModel> retrieveMessageList(Context mContext, String gcmId) {

        SharedPreferences mPrefs = mContext.getSharedPreferences(
                "msg_shared_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString(gcmId, "");

        MessageModel[] storedMessages = gson.fromJson(json,
                MessageModel[].class);

        messageModelArrayList = new ArrayList<MessageModel>();
        if (storedMessages != null && storedMessages.length > 0) {
            // When messages exist, the result is a fixed-size list backed by the array, so callers
            // cannot add to it; otherwise a new empty ArrayList is returned.
            messageModelArrayList = Arrays.asList(storedMessages);
        } else {
            messageModelArrayList = new ArrayList<MessageModel>();
        }

        return messageModelArrayList;
    }

}
