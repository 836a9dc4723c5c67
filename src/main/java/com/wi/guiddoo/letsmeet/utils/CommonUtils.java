/*
 * Gathers shared constants and static helpers: JSON keys and server URLs for like requests, smiley
 * substitution in chat text, parsing of a pushed profile and a clock stamp. sendLikeRequest ties
 * several together: it may first record the liked person through DatabaseHelper, then hands a
 * caller-supplied request body to PushLikeMessage. The instance methods cache profile images under
 * external storage. downloadImageToSave starts one background download per image and writes each
 * result when its download finishes. retrieveThumbnail and retrieveBackgroundImageInfoFromSDCard
 * read the same paths back.
 */
package com.wi.guiddoo.letsmeet.utils;

import com.wi.guiddoo.utils.AppConstants;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.letsmeet.adapter.SearchFriendResultAdapter;
import com.wi.guiddoo.letsmeet.connector.PushLikeMessage;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.utils.LocalData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

	/**
	 * Action of the broadcast sent by displayMessage. A receiver must register for this exact
	 * string, which differs from the one GCMIntentService.displayMessage uses.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.wi.guiddoo.guiddootinder.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";

	public static final boolean FLAG_NULL = true;

	public static final boolean FLAG_FALSE = false;

	public static final String TO_PROFILE = "TO_PROFILE";

	public static final String DISTANCE_SHARED_PREFERENCE = "distancePref";

	public static final String DETAILS_FROM_SEARCH_PAGE_FLAG = "DETAILS_FROM_SEARCH_PAGE_FLAG";

	public static final String DISTANCE = "distance";

	public static final String SENDING_DISLIKE_INFORMATION_URL = AppConstants.SERVER + "/WebServicepublished1/Service.svc/SaveRequestDetails/";

	/**
	 * Endpoint that sendLikeRequest passes to PushLikeMessage together with the request body.
	 */
	public static final String SENDING_LIKE_INFORMATION_URL = AppConstants.SERVER + "/WebServicepublished1/Service.svc/sendRequestToDestUser";

	public static final String MESSAGE_INFO = "message_info";

	public static final String MSG_SHARED_PREF = "msg_shared_prefs";

	public static final String UPDATING_LAT_LONG_URL = AppConstants.SERVER + "/WebServicepublished1/Service.svc/updateUser";

	public static final String DEFAULT_DISTANCE = "5000";

	/**
	 * Prefix of smiley placeholders in message text. generateHashmap appends each smiley's index
	 * to it to form the key that getModifiedMessage searches for.
	 */
	public static final String SMILEY_RECOGNISER = "AXETYUPLR";

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	public static final String GCM_ID = "gcmId";

	public static final String SUCCESS = "SUCCESS";

	/**
	 * JSON keys of the like request that generateRequestBodyForPush builds. REQUEST_MSG,
	 * EXTRA_MESSAGE and SEARCH_MESSAGE share the same key text.
	 */
	public static final String REQUEST_PRIMARY_USER_ID = "primaryuserid";

	public static final String REQUEST_SECONDARY_USER_ID = "secondaryuserid";

	public static final String REQUEST_PRIMARY_EMAIL = "primaryEmail";

	public static final String REQUEST_SECONDARY_EMAIL = "secondaryEmail";

	public static final String REQUEST_SECONDARY_GCM_ID = "secondaryGcmId";

	public static final String REQUEST_IS_FIRST_USER = "isFirstUser";

	public static final String REQUEST_MSG = "message";

	public static final String STATUS = "status";

	public static final String OS_TYPE = "platform";

	/**
	 * Root folder under external storage. Each user gets a subfolder named by email, holding
	 * thumbnail.png and a background folder.
	 */
	public static final String PROFILE_IMAGE_FOLDER_NAME = "GuiddooTinder";

	// NEARBY PEOPLE CONSTANTS
	public static final String SEARCH_FIRSTNAME = "firstname";

	public static final String SEARCH_LASTNAME = "lastname";

	public static final String SEARCH_GENDER = "gender";

	public static final String SEARCH_IMAGE_URL = "imageUrl";

	public static final String SEARCH_EMAIL = "email";

	public static final String SEARCH_GCM_ID = "gcmId";

	public static final String SEARCH_MESSAGE = "message";

	public static final String NOTIFICATION_MESSAGE = "Notification_Message";

	public static final String SEARCH_REGION = "region";

	public static final String SEARCH_LATITUDE = "latitude";

	public static final String SEARCH_LONGITUDE = "longitude";

	public static final String SEARCH_DISTANCE = "distance";

	public static final String SEARCH_AGE = "age";

	public static final String SEARCH_BACKGROUND_URLS = "background_urls";

	public static final String SEARCH_USER_ID = "userid";
	/**
	 * Read by getModelFromResponseString and tested in sendLikeRequest, where only the text
	 * "false", in any case, leads to a new chat recipient row. getModelFromResponseString reads
	 * every SEARCH_ key except SEARCH_AGE and SEARCH_USER_ID.
	 */
	public static final String SEARCH_IS_ALREADY_LIKED = "isAlreadyLiked";

	// BELOW SHARED PREF IS USED FOR THE PURPOSE OF STORING THE SHARED PREFERENCE FOR CHAT MESSAGE WINDOW
	public static final String MESSAGE_ADAPTER = "MESSAGE_ADAPTER";

	public static final String MESSAGE_LIST = "MESSAGE_LIST";

	/**
	 * Broadcasts the text under DISPLAY_MESSAGE_ACTION in the "message" extra. Nothing happens
	 * unless a receiver is registered for that action.
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

	/* Smiley Code */

	public static HashMap<String, String> generateHashmap(String[] smileyArray) {

		// Key i maps to entry i, so an array of three smileys gives keys SMILEY_RECOGNISER
		// followed by 0, 1 and 2. A null array throws NullPointerException.
		HashMap<String, String> smileyMap = new HashMap<String, String>();
		for (int i = 0; i < smileyArray.length; i++) {
			smileyMap.put(SMILEY_RECOGNISER + i, smileyArray[i]);
		}
		return smileyMap;

	}

	/**
	 * Starts one task per background URL, naming each file by its list index, then one for the
	 * thumbnail. For two backgrounds it writes background/0.png, background/1.png and
	 * thumbnail.png under the email folder. The method returns before any file is written, so
	 * reading the images straight afterwards may find none.
	 */
	public void downloadImageToSave(String emailId, ArrayList<String> backgroundImages, String imageThumbnail) {

		for (int i = 0; i < backgroundImages.size(); i++) {

			DownloadImageToSDCard downloadImageToSDCard = new DownloadImageToSDCard(backgroundImages.get(i),
					emailId, false, i + "");
			downloadImageToSDCard.execute();
		}

		DownloadImageToSDCard downloadImageToSDCard = new DownloadImageToSDCard(imageThumbnail, emailId, true, "");
		downloadImageToSDCard.execute();
	}

	/**
	 * Returns null when the thumbnail file is missing or cannot be decoded.
	 */
	public Bitmap retrieveThumbnail(String emailId) {
		Bitmap bmp = null;
		// The thumbnail saveImageToSDCard keeps in the user's folder.
		File imgFile = new File(Environment.getExternalStorageDirectory() + "/" + PROFILE_IMAGE_FOLDER_NAME + "/" + emailId
				+ "/thumbnail.png");
		if (imgFile.exists()) {
			bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		}

		return bmp;
	}

	/**
	 * Decodes every file in the background folder, in File.listFiles order, which is not sorted. A
	 * file that fails to decode adds a null entry, and a missing folder gives an empty list.
	 */
	public ArrayList<Bitmap> retrieveBackgroundImageInfoFromSDCard(String emailId) {
		Bitmap bmp = null;
		ArrayList<Bitmap> bmps = new ArrayList<Bitmap>();
		File imgFile = new File(Environment.getExternalStorageDirectory() + "/" + PROFILE_IMAGE_FOLDER_NAME + "/" + emailId
				+ "/background/");
		if (imgFile.exists()) {
			File[] list = imgFile.listFiles();
			for (int i = 0; i < list.length; i++) {
				bmp = BitmapFactory.decodeFile(list[i].getAbsolutePath());
				bmps.add(bmp);
			}
		}
		return bmps;
	}

	/**
	 * Carries one image from URL to disk. The download runs in doInBackground off the main thread,
	 * and the file write runs in onPostExecute on the main thread. execute is called without
	 * arguments, so params is ignored and the constructor's fields drive the work.
	 */
	private class DownloadImageToSDCard extends AsyncTask<String, Integer, Bitmap> {
		String url;
		String folderName;
		boolean isThumbnail;
		/**
		 * Index used as the file name for a background image; empty for the thumbnail.
		 */
		String backgroundImageNumber;

		private DownloadImageToSDCard(String url, String folderName, boolean isThumbnail,
				String numberOfBackgroundImage) {
			this.url = url;
			this.folderName = folderName;
			this.isThumbnail = isThumbnail;
			this.backgroundImageNumber = numberOfBackgroundImage;

		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bmp = downloadImage(url);
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap bmp) {
			super.onPostExecute(bmp);
			saveImageToSDCard(bmp, folderName, isThumbnail, backgroundImageNumber);
		}

	}

	/**
	 * Opens the URL, decodes the stream into a bitmap, and returns null on any exception, such as
	 * a malformed URL or a network error. BitmapFactory can also return null for data it cannot
	 * decode.
	 */
	private Bitmap downloadImage(String _url) {
		URL url = null;
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedInputStream buf = null;
		try {
			url = new URL(_url);
			in = url.openStream();

			buf = new BufferedInputStream(in);
			bitmap = BitmapFactory.decodeStream(buf);

			if (in != null) {
				in.close();
			}
			if (buf != null) {
				buf.close();
			}
		} catch (Exception e) {
			Log.e("Error reading file", e.toString());
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * isThumbnail picks the target: <root>/<folderName>/thumbnail.png, or
	 * <root>/<folderName>/background/<name>.png for a background. mkdirs creates any missing
	 * parent folders, and a file of the same name is overwritten.
	 */
	private void saveImageToSDCard(Bitmap bitmap, String folderName, boolean isThumbnail, String backgroundImageName) {

		File filepath = Environment.getExternalStorageDirectory();

		// Create a new folder in SD Card
		File dir = new File(filepath.getAbsolutePath() + "/" + PROFILE_IMAGE_FOLDER_NAME + "/" + folderName
				+ "/");
		if (!isThumbnail) {
			dir = new File(filepath.getAbsolutePath() + "/" + PROFILE_IMAGE_FOLDER_NAME + "/" + folderName
					+ "/background/");
		}
		dir.mkdirs();

		// Create a name for the saved image
		String fileName = "thumbnail.png";
		if (!isThumbnail) {
			fileName = backgroundImageName + ".png";
		}
		File file = new File(dir, fileName);

		// A null bitmap from a failed download throws inside this block and is caught and printed
		// like any I/O error.
		try {
			OutputStream output = new FileOutputStream(file);

			// Compress into png format image at 100% quality
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.flush();
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null when the key is absent.
	 */
	public static String getFromHashMap(HashMap<String, String> hashMap, String key) {
		String value = hashMap.get(key);
		return value;
	}

	/**
	 * The primary email comes from LocalData. The primary user id is pulled from the
	 * SendUserDetailsResult field of a JSON string LocalData keeps, or is an empty string when
	 * none is stored. The boolean becomes the text "true" or "false", the message is empty and the
	 * platform is fixed to Android. On a JSONException the stack trace is printed and the partly
	 * filled object is still returned.
	 */
	public static JSONObject generateRequestBodyForPush(boolean isFirstUserString,
			NearbyPeopleProfileModel nearbyPeopleProfileModel) {
		JSONObject request = new JSONObject();
		try {
			request.put(CommonUtils.REQUEST_PRIMARY_EMAIL, LocalData.getInstance().getLOGGED_IN_USER_EMAIL());
			request.put(
					CommonUtils.REQUEST_PRIMARY_USER_ID,
					LocalData.getInstance().getPRIMARY_USER_ID() != null ? new JSONObject(LocalData.getInstance()
							.getPRIMARY_USER_ID()).getString("SendUserDetailsResult") : "");

			request.put(CommonUtils.REQUEST_SECONDARY_GCM_ID, nearbyPeopleProfileModel.getGcmId().trim());
			request.put(CommonUtils.REQUEST_IS_FIRST_USER, isFirstUserString + "");
			request.put(CommonUtils.REQUEST_MSG, "");
			request.put(CommonUtils.REQUEST_SECONDARY_USER_ID, nearbyPeopleProfileModel.getuserId());
			request.put(CommonUtils.OS_TYPE, "Android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;

	}
	
	/**
	 * Reads the font_icons string array; its order fixes which placeholder index maps to which
	 * smiley.
	 */
	public static String[] getSmileyList(Context mContext) {
		String[] mTestArray;
		mTestArray = mContext.getResources().getStringArray(R.array.font_icons);
		return mTestArray;
	}
	
	/**
	 * Builds no map unless the prefix appears. Each key found in the original message is replaced
	 * everywhere in the result, trying keys in HashMap order. For example, "hi " +
	 * SMILEY_RECOGNISER + "2" becomes "hi " followed by the third font_icons entry.
	 */
	public static String getModifiedMessage(String msg,Context mContext){
		String modifiedMessage=msg;
		if (msg.contains(SMILEY_RECOGNISER)) {
			HashMap<String, String> hashMap = CommonUtils.generateHashmap(getSmileyList(mContext));
			for (String key : hashMap.keySet()) {
				if (msg.contains(key)) {
					modifiedMessage = modifiedMessage.replace(key, hashMap.get(key));
					Log.d("Smile Reinstalled", modifiedMessage);
				}
			}
		}
		Log.d("Incoming Message", modifiedMessage+"");
		return modifiedMessage;
	}
	
	/**
	 * Only when isAlreadyLiked is "false", in any case, does it store the person as a new chat
	 * recipient and pass true as PushLikeMessage's flag. The new recipient gets an empty last
	 * message, read flag "N" and the current time. For "true", empty or any other value, neither
	 * happens. The push request is sent in every case.
	 */
	public static void sendLikeRequest(NearbyPeopleProfileModel nearbyPeopleProfileModel, DatabaseHelper dbHelper,
			Context mContext, JSONObject requestbody, SearchFriendResultAdapter.OnLikeOrDislike onLikeOrDislike){
		boolean flagToMessageActivity = false;
		if (!TextUtils.isEmpty(nearbyPeopleProfileModel.getIsAlreadyLiked())
				&& nearbyPeopleProfileModel.getIsAlreadyLiked().equalsIgnoreCase("false")) {
			UserMessageProfileModel userMessageProfileModel = new UserMessageProfileModel();
			userMessageProfileModel.setUserName(nearbyPeopleProfileModel.getFirstname() + " "
					+ nearbyPeopleProfileModel.getLastname());
			userMessageProfileModel.setGcmId(nearbyPeopleProfileModel.getGcmId().trim());
			userMessageProfileModel.setLastMessage("");
			userMessageProfileModel.setTimeStamp(getTimeStamp());
			userMessageProfileModel.setReadLastMsg("N");
			userMessageProfileModel.setEmailId(nearbyPeopleProfileModel.getEmail());
			userMessageProfileModel.setProfilePic(nearbyPeopleProfileModel.getImageUrl());
			flagToMessageActivity = true;
			dbHelper.insertUserProfile(userMessageProfileModel);
		}
		new PushLikeMessage(mContext, nearbyPeopleProfileModel,
				CommonUtils.SENDING_LIKE_INFORMATION_URL,
				requestbody,
				flagToMessageActivity, onLikeOrDislike).execute();
	}
	
	/**
	 * Parses pushed JSON into a profile. getString throws on the first missing key, and the
	 * exception is caught. Fields set before that key stay filled, later ones keep their defaults,
	 * and background URLs are set only when every key was present. Text that is not JSON yields an
	 * empty model.
	 */
	public static NearbyPeopleProfileModel getModelFromResponseString(String pushData){
		NearbyPeopleProfileModel profileModel = new NearbyPeopleProfileModel();
		Log.d("TAG", pushData);
		try {

			JSONObject data = new JSONObject(pushData.trim());
			profileModel.setRegion(data.getString(CommonUtils.SEARCH_REGION));
			profileModel.setFirstname(data.getString(CommonUtils.SEARCH_FIRSTNAME));
			profileModel.setLastname(data.getString(CommonUtils.SEARCH_LASTNAME));
			profileModel.setGender(data.getString(CommonUtils.SEARCH_GENDER));
			profileModel.setLatitude(data.getString(CommonUtils.SEARCH_LATITUDE));
			profileModel.setLongitude(data.getString(CommonUtils.SEARCH_LONGITUDE));
			profileModel.setDistance(data.getString(CommonUtils.SEARCH_DISTANCE));
			profileModel.setImageUrl(data.getString(CommonUtils.SEARCH_IMAGE_URL));
			profileModel.setEmail(data.getString(CommonUtils.SEARCH_EMAIL));
			profileModel.setGcmId(data.getString(CommonUtils.SEARCH_GCM_ID));
			profileModel.setMessage(data.getString(CommonUtils.SEARCH_MESSAGE));
			profileModel.setIsAlreadyLiked(data.getString(CommonUtils.SEARCH_IS_ALREADY_LIKED));
			ArrayList<String> backGroundUrls = new ArrayList<>();
			JSONArray background = data
					.getJSONArray(CommonUtils.SEARCH_BACKGROUND_URLS);
			for (int j = 0; j < background.length(); j++) {
				String backImage = background.getString(j);
				backGroundUrls.add(backImage);
				Log.d("TAG", "Back Image: " + backImage);
			}
			profileModel.setBackgroundUrls(backGroundUrls);
		}catch (Exception e) {
		e.printStackTrace();
		}
		return profileModel;
	}

	/**
	 * 24-hour time of day in the device's default time zone with no date, for example 14:05:09.
	 */
	public static String getTimeStamp() {
		 
		  Calendar cal = Calendar.getInstance();
		  SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		  return sdf.format(cal.getTime());
	}
	public static boolean hasContent(String str){
		// True when the string is non-null, not empty and not the literal "null".
		return (str!=null && !str.equals("") && !str.equals("null"));
	}
	
	}
