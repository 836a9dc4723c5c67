/*
 * Runs a one-to-one chat with a nearby traveller. The contact profile comes from the constructor,
 * or from the arguments when the fragment is recreated. handleIntentMessage then records the
 * contact in DatabaseHelper and loads the message history that SharedPreferenceHelper keeps per
 * gcmId. Sending stores the typed text locally, updates the contact's summary row and posts the
 * text to the server with smiley characters swapped for their keys. Incoming messages arrive as
 * "GCM_RECEIVED_ACTION" broadcasts while the fragment is resumed. Each one is stored under its
 * sender and shown at once if it belongs to the open chat. The static listMessages and
 * listViewMessages are reassigned on every reload.
 */
package com.wi.guiddoo.letsmeet.fragment;

import com.wi.guiddoo.utils.AppConstants;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.letsmeet.adapter.MessageAdapter;
import com.wi.guiddoo.letsmeet.adapter.MessageListAdapter;
import com.wi.guiddoo.letsmeet.adapter.SmileyAdaptor;
import com.wi.guiddoo.letsmeet.connector.GenericHttpPost;
import com.wi.guiddoo.letsmeet.model.MessageModel;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.letsmeet.utils.CommonUtils;
import com.wi.guiddoo.letsmeet.utils.DatabaseHelper;
import com.wi.guiddoo.letsmeet.utils.SharedPreferenceHelper;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends Fragment {

	/**
	 * Static, so it is shared by every MessageFragment instance; it always holds the history of
	 * the chat loaded last.
	 */
	public static List<MessageModel> listMessages;
	public static ListView listViewMessages;

	private MessageAdapter adapter;
	/**
	 * Key that ties this chat to its stored message list and its database row; handleIntentMessage
	 * sets it, only when the profile has an email.
	 */
	private String gcmId;
	private NearbyPeopleProfileModel nearbyPeopleProfileModel;
	private DatabaseHelper dbHelper;
	private Button sendMsg;
	private EditText msgBox;
	private GridView smileGrid;
	private IntentFilter gcmFilter;
	private TextView individualName;
	private LinearLayout smileyContainer;
	private ArrayList<UserMessageProfileModel> userMessageProfileModels;

	private Toolbar messageToolBar;
	private RelativeLayout messageBar;

	private ImageView openSmileyFragment;
	private MessageListAdapter msgListadapter;
	private SharedPreferenceHelper mSharedPreferences;
	private SmileyAdaptor smileyAdaptor;
	private TextView information_heading;
	public MessageFragment(NearbyPeopleProfileModel model) {
		nearbyPeopleProfileModel=model;
		// kept in the arguments too, for the chat the system creates again
		Bundle arguments = new Bundle();
		arguments.putSerializable("nearbyPeopleModel", model);
		setArguments(arguments);
	}

	public MessageFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the no-argument path needs this; the model constructor has already set the field,
		// and onCreateView dereferences the model unconditionally.
		if (nearbyPeopleProfileModel == null && getArguments() != null) {
			nearbyPeopleProfileModel = (NearbyPeopleProfileModel) getArguments().getSerializable("nearbyPeopleModel");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_lets_meet_message, container, false);

		// ADJUST_RESIZE shrinks the window when the keyboard opens, so the input bar stays visible
		// above it.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		mSharedPreferences = new SharedPreferenceHelper();
		dbHelper = new DatabaseHelper(getActivity());
		gcmFilter = new IntentFilter();
		// This filter is registered together with gcmReceiver in onResume.
		gcmFilter.addAction("GCM_RECEIVED_ACTION");
		Log.d("Message Activity","Inside oncreate");

		listViewMessages = (ListView) rootView.findViewById(R.id.list_view_messages);

		smileyContainer = (LinearLayout) rootView.findViewById(R.id.smiley_container);
		smileyContainer.setVisibility(View.GONE);

		smileGrid=(GridView)rootView.findViewById(R.id.gridview) ;

		information_heading = (TextView) rootView.findViewById(R.id.information_heading);
		information_heading.setText(nearbyPeopleProfileModel.getFirstname() +" " + nearbyPeopleProfileModel.getLastname());

		CommonUtils.getSmileyList(getActivity());

		// Must run after dbHelper, mSharedPreferences and listViewMessages are set above, because
		// it uses all three.
		handleIntentMessage();

		sendMsg = (Button) rootView.findViewById(R.id.btnSend);
		msgBox = (EditText) rootView.findViewById(R.id.inputMsg);
		msgBox.setTypeface(Drawer.latoRegular);

		msgBox.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the EditText still handle the touch (focus, cursor,
				// keyboard) after the smiley panel is hidden.
				smileyContainer.setVisibility(View.GONE);
				return false;
			}
		});

		sendMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String msgBoxValue=msgBox.getText().toString();
				// Two versions of the text are kept: msgBoxValue is what is stored and displayed
				// here, and sentValue is what goes to the server. Each character that equals a
				// smiley value in smileMap is replaced in sentValue by that value's key.
				// String.replace changes every occurrence, so a smiley typed three times becomes
				// three copies of its key.
				String sentValue=msgBoxValue;
				HashMap<String,String> smileMap=CommonUtils.generateHashmap(CommonUtils.getSmileyList(getActivity()));
				for(int i=0;i<msgBoxValue.length();i++)
				{	char c=msgBoxValue.charAt(i);
					if(smileMap.containsValue(""+c))
					{
						for(String key:smileMap.keySet())
						{
							if(smileMap.get(key).equalsIgnoreCase(c+""))
							{
								sentValue=sentValue.replace(c+"",key);
								Log.d("Smile Replaced",c+">>>>"+key);
							}
						}
					}

				}
				Log.d("MESSAGE SENDING",sentValue);
				// The empty check uses the raw text, so nothing is stored, shown or posted for an
				// empty box.
				if (!TextUtils.isEmpty(msgBoxValue)) {

					MessageModel msgModel = new MessageModel();
					msgModel.setSelf(true);
					msgModel.setFromName("You");
					msgModel.setMessage(msgBoxValue);
					msgModel.setTimeStamp(CommonUtils.getTimeStamp());
					msgModel.setGcmId(gcmId);
					mSharedPreferences.updateMsgListForParticularUserProfile(getActivity(), msgModel, gcmId);
					// The list is read back from shared preferences after the update and a new
					// adapter is set, rather than appending to the current list.
					listMessages = mSharedPreferences.retrieveMessageList(getActivity(), gcmId);
					adapter=new MessageAdapter(getActivity(),listMessages);
					listViewMessages.setAdapter(adapter);
					msgBox.setText("");

					UserMessageProfileModel userMessageProfileModel = new UserMessageProfileModel();
					userMessageProfileModel.setGcmId(gcmId);
					// The summary row's last message is this user's own text, flagged "N".
					userMessageProfileModel.setReadLastMsg("N");
					userMessageProfileModel.setLastMessage(msgBoxValue);
					userMessageProfileModel.setTimeStamp(CommonUtils.getTimeStamp());
					dbHelper.updateLastReadMsgIdInUserProfile(userMessageProfileModel);
					// This uses the nested PushLikeMessage declared below, which takes only a URL
					// and a body and shows no progress dialog.
					new PushLikeMessage(AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/sendRequestToDestUser",generateRequestBodyForPush(sentValue)).execute(new String[0]);
				}
			}
		});
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void handleIntentMessage() {
		if (nearbyPeopleProfileModel != null && !TextUtils.isEmpty(nearbyPeopleProfileModel.getEmail())) {
			Log.d("TAG", "Data Received inside activity");
			// When the check returns false, a new contact row is inserted; otherwise the existing
			// row is updated.
			if (!dbHelper.checkForUserBeforeInsertion(nearbyPeopleProfileModel.getGcmId())) {
				UserMessageProfileModel userMessageProfileModel = new UserMessageProfileModel();
				userMessageProfileModel.setUserName(nearbyPeopleProfileModel.getFirstname() + " " + nearbyPeopleProfileModel.getLastname());
				userMessageProfileModel.setGcmId(nearbyPeopleProfileModel.getGcmId());
				// In this branch the stored last message is the getModifiedMessage form; the
				// existing-contact branch below stores the raw text.
				userMessageProfileModel.setLastMessage(CommonUtils.getModifiedMessage(nearbyPeopleProfileModel.getMessage(), getActivity()));
				userMessageProfileModel.setTimeStamp(CommonUtils.getTimeStamp());
				userMessageProfileModel.setReadLastMsg("Y");
				userMessageProfileModel.setEmailId(nearbyPeopleProfileModel.getEmail());
				gcmId = nearbyPeopleProfileModel.getGcmId();
				userMessageProfileModel.setProfilePic(nearbyPeopleProfileModel.getImageUrl());
				dbHelper.insertUserProfile(userMessageProfileModel);

			} else {
				gcmId = nearbyPeopleProfileModel.getGcmId();
				UserMessageProfileModel userMessageProfileModel = new UserMessageProfileModel();
				userMessageProfileModel.setEmailId(nearbyPeopleProfileModel.getEmail());
				userMessageProfileModel.setLastMessage(nearbyPeopleProfileModel.getMessage());
				userMessageProfileModel.setReadLastMsg("Y");
				userMessageProfileModel.setGcmId(nearbyPeopleProfileModel.getGcmId());
				userMessageProfileModel.setTimeStamp(CommonUtils.getTimeStamp());
				// A message that came with the profile is added once; opening the chat again adds
				// nothing.
				if (!nearbyPeopleProfileModel.getMessage().equalsIgnoreCase("")) {
					dbHelper.updateLastReadMsgIdInUserProfile(userMessageProfileModel);
					MessageModel msgModel = new MessageModel();
					msgModel.setSelf(false);
					// The sender's display name comes from the contact row, which exists in this
					// branch.
					msgModel.setFromName(dbHelper.getUserInfoByGcmId(gcmId).getUserName());
					msgModel.setMessage(CommonUtils.getModifiedMessage(nearbyPeopleProfileModel.getMessage(), getActivity()));
					msgModel.setTimeStamp(CommonUtils.getTimeStamp());
					msgModel.setGcmId(gcmId);
					mSharedPreferences.updateMsgListForParticularUserProfile(getActivity(), msgModel, gcmId);
					nearbyPeopleProfileModel.setMessage("");
				}
				// The history is reloaded whether or not a message came with the profile.
				listMessages = mSharedPreferences.retrieveMessageList(getActivity(), gcmId);
				adapter = new MessageAdapter(getActivity(), listMessages);
				listViewMessages.setAdapter(adapter);
			}
		}
		else
		{
			// With no profile email, gcmId keeps its current value (null on a fresh fragment) and
			// that value is the lookup key.
			listMessages = mSharedPreferences.retrieveMessageList(getActivity(), gcmId);
			adapter=new MessageAdapter(getActivity(),listMessages);
			listViewMessages.setAdapter(adapter);
		}
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with registration in onResume, so broadcasts reach this fragment only while it is
		// resumed.
		getActivity().unregisterReceiver(gcmReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().registerReceiver(gcmReceiver, gcmFilter);
	}

	@Override
	public void onDestroy() {
		try {
			// listMessages stays null when the chat opened through the new-contact branch and
			// nothing was sent, so the clear is wrapped to let destruction continue.
			listMessages.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		GCMRegistrar.onDestroy(getActivity());
		super.onDestroy();
	}

	//Stores an incoming message and refreshes the list if it belongs to the open chat
    private BroadcastReceiver gcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "gcm" extra carries the sender profile as JSON, including the sender's gcmId and
            // message text.
            String broadcastMessage = intent.getExtras().getString("gcm");
            if (broadcastMessage != null) {
				Log.d(">>>>>>>>>>>>>>", broadcastMessage);
                Gson gson = new Gson();
                NearbyPeopleProfileModel sender = gson.fromJson(broadcastMessage, NearbyPeopleProfileModel.class);
                MessageModel msgModel = new MessageModel();
                msgModel.setSelf(false);
                msgModel.setFromName(dbHelper.getUserInfoByGcmId(sender.getGcmId()).getUserName());
                msgModel.setMessage(CommonUtils.getModifiedMessage(sender.getMessage(), getActivity()));
                msgModel.setTimeStamp(CommonUtils.getTimeStamp());
                msgModel.setGcmId(sender.getGcmId());
                // Every incoming message is stored under its sender's gcmId, even when another
                // chat is open.
                mSharedPreferences.updateMsgListForParticularUserProfile(getActivity(), msgModel, sender.getGcmId());

                // With the open chat on gcmId A, a message from A reloads the list and clears the
                // notification with id 0; a message from B is only stored.
                if (gcmId.equalsIgnoreCase(sender.getGcmId())) {
                    listMessages = mSharedPreferences.retrieveMessageList(getActivity(), gcmId);
                    adapter = new MessageAdapter(getActivity(), listMessages);
                    listViewMessages.setAdapter(adapter);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(0);
                }

                UserMessageProfileModel userMessageProfileModel = new UserMessageProfileModel();
                userMessageProfileModel.setGcmId(sender.getGcmId());
                // The summary row is marked read ("Y") only when the sender is the open chat, and
                // unread ("N") otherwise.
                if (gcmId.equalsIgnoreCase(sender.getGcmId())) {
                    userMessageProfileModel.setReadLastMsg("Y");
                } else {
                    userMessageProfileModel.setReadLastMsg("N");
                }
                userMessageProfileModel.setLastMessage(sender.getMessage());
                userMessageProfileModel.setTimeStamp(CommonUtils.getTimeStamp());
                dbHelper.updateLastReadMsgIdInUserProfile(userMessageProfileModel);
            }
        }
    };

	//Generating Json for Push notification
	private JSONObject generateRequestBodyForPush(String message)
	{
		// The body names the logged-in user, the contact's email from the database row for gcmId,
		// the contact's gcmId and the text; a JSONException leaves the fields added so far, and
		// that partial object is still returned.
		JSONObject request=new JSONObject();
		try{
			request.put("primaryEmail",LocalData.getInstance().getLOGGED_IN_USER_EMAIL());
			request.put("secondaryEmail",dbHelper.getUserInfoByGcmId(gcmId).getEmailId());
			request.put("secondaryGcmId",gcmId);
			request.put("isFirstUser", "NA");
			// Concatenating with "" turns a null message into the text "null" instead of omitting
			// the field.
			request.put("message",message+"");
		}catch (JSONException e)
		{

		}
		return request;
	}


	//Push notification sending
	private class PushLikeMessage extends GenericHttpPost {
		/**
		 * Not used by this class, which shows no progress dialog.
		 */
		private ProgressDialog progress;
		private PushLikeMessage(String url, JSONObject data) {
			super(url, data);
			Log.d("REQUEST LIKE",data.toString());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// A null or empty response gives the "not sent" toast; any other reply except
			// "SUCCESS" in any letter case gives "Please try again".
			if(!TextUtils.isEmpty(s)) {
				Log.d("RESPONSE LIKE", s);
				if (!s.equalsIgnoreCase("SUCCESS")) {
					GuiddooLog.doToast(getActivity(), "Please try again");
				}
			}else{
				GuiddooLog.doToast(getActivity(),"Message not sent successfully.Try Again");
			}
		}
	}


}
