/*
 * Keeps a single SQLite table of chat recipients, keyed by GCM id, in a database opened through
 * SQLiteOpenHelper. Rows are added by insertUserProfile, which CommonUtils.sendLikeRequest calls,
 * and are read back whole or by GCM id. updateLastReadMsgIdInUserProfile rewrites their last
 * message, read flag and time stamp. Each method gets the writable database itself, and all but
 * checkForUserBeforeInsertion close it before returning.
 */
package com.wi.guiddoo.letsmeet.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String LOG = "DatabaseHelper";

	/**
	 * Raising this runs onUpgrade, which drops the table and so deletes every stored recipient.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "GuiddooTinder";

	private static final String TABLE_MESSAGE_RECIPIENTS_LIST = "recipients_table";

	private static final String KEY_ID = "gcm_id";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_LAST_MESSAGE = "last_msg";
	private static final String KEY_READ_LAST_MSG = "read_last_msg";
	private static final String KEY_EMAIL_ID = "email_id";
	private static final String KEY_PROFILE_IMAGE = "profile_image";
	private static final String KEY_LAST_MSG_TIME_STAMP = "last_msg_time_stamp";

	/**
	 * Every column is TEXT with no primary key or unique constraint, so the same gcm_id can be
	 * stored more than once. The read flag and time stamp are kept as text too.
	 */
	private static final String CREATE_TABLE_RECIPIENT = "CREATE TABLE " + TABLE_MESSAGE_RECIPIENTS_LIST + "("
			+ KEY_ID + " TEXT," + KEY_EMAIL_ID + " TEXT," + KEY_USER_NAME + " TEXT," + KEY_LAST_MESSAGE + " TEXT,"
			+ KEY_READ_LAST_MSG + " TEXT," + KEY_PROFILE_IMAGE + " TEXT," + KEY_LAST_MSG_TIME_STAMP + " TEXT" + ")";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_RECIPIENT);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE_RECIPIENTS_LIST);
		// create new tables
		onCreate(db);
	}

	/**
	 * Matches on gcm_id through a bound argument; String.valueOf turns a null id into the text
	 * "null".
	 */
	public boolean checkForUserBeforeInsertion(String gcmId) {
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_MESSAGE_RECIPIENTS_LIST + " WHERE " + KEY_ID + " = ?";
		Log.e(LOG, selectQuery);
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(gcmId) });

		// The cursor is closed once counted. Any matching row, including duplicates, returns true.
		try {
			if (c != null && c.getCount() > 0) {
				return true;
			}
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}

	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the insert. Nothing here checks for an
	 * existing row with the same GCM id; checkForUserBeforeInsertion answers that separately.
	 */
	public long insertUserProfile(UserMessageProfileModel userMessageProfileModel) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_ID, userMessageProfileModel.getGcmId());
		contentValues.put(KEY_EMAIL_ID, userMessageProfileModel.getEmailId());
		contentValues.put(KEY_USER_NAME, userMessageProfileModel.getUserName());
		contentValues.put(KEY_LAST_MESSAGE, userMessageProfileModel.getLastMessage());
		// isReadLastMsg supplies the value stored in read_last_msg; sendLikeRequest stores "N" for
		// a new recipient.
		contentValues.put(KEY_READ_LAST_MSG, userMessageProfileModel.isReadLastMsg());
		contentValues.put(KEY_PROFILE_IMAGE, userMessageProfileModel.getProfilePic());
		contentValues.put(KEY_LAST_MSG_TIME_STAMP, userMessageProfileModel.getTimeStamp());

		long insertionStatus = db.insert(TABLE_MESSAGE_RECIPIENTS_LIST, null, contentValues);
		db.close();
		return insertionStatus;
	}

	/**
	 * getting all message recipients
	 * */
	public ArrayList<UserMessageProfileModel> retrieveAllUselastMsgTimeStamprMsgProfile() {
		// Maps each row to a model by column name, so the column order in the table does not
		// matter. Rows come back in SQLite's scan order, as the query has no ORDER BY.
		UserMessageProfileModel userMessageProfileModel = null;
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_MESSAGE_RECIPIENTS_LIST;
		Log.e(LOG, selectQuery);
		ArrayList<UserMessageProfileModel> userMessageProfileModelArrayList = new ArrayList<UserMessageProfileModel>();

		Cursor c = db.rawQuery(selectQuery, null);
		// An empty table returns an empty list. The cursor and the database are closed either way.
		if (c != null && c.getCount() > 0) {
			// looping through all rows and adding to list
			if (c.moveToFirst()) {
				userMessageProfileModelArrayList = new ArrayList<UserMessageProfileModel>();
				do {
					userMessageProfileModel = new UserMessageProfileModel();
					userMessageProfileModel.setGcmId(c.getString(c.getColumnIndex(KEY_ID)));
					userMessageProfileModel.setUserName(c.getString(c.getColumnIndex(KEY_USER_NAME)));
					userMessageProfileModel.setEmailId(c.getString(c.getColumnIndex(KEY_EMAIL_ID)));
					userMessageProfileModel.setLastMessage(c.getString(c.getColumnIndex(KEY_LAST_MESSAGE)));
					userMessageProfileModel.setReadLastMsg(c.getString(c.getColumnIndex(KEY_READ_LAST_MSG)));
					userMessageProfileModel.setProfilePic(c.getString(c.getColumnIndex(KEY_PROFILE_IMAGE)));
					userMessageProfileModel.setTimeStamp(c.getString(c.getColumnIndex(KEY_LAST_MSG_TIME_STAMP)));
					userMessageProfileModelArrayList.add(userMessageProfileModel);
				} while (c.moveToNext());

			}
		}
		if (c != null) {
			c.close();
		}
		db.close();
		return userMessageProfileModelArrayList;
	}

	/**
	 * Looks the user up by GCM id and returns null when there is no matching row; with
	 * duplicates, the first row wins.
	 */
	public UserMessageProfileModel getUserInfoByGcmId(String gcmId) {
		SQLiteDatabase db = this.getWritableDatabase();
		UserMessageProfileModel userMessageProfileModel = null;
		String selectQuery = "SELECT  * FROM " + TABLE_MESSAGE_RECIPIENTS_LIST + " WHERE " + KEY_ID + " = ?";
		Log.e(LOG, selectQuery);
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(gcmId) });
		if (c != null && c.getCount() > 0) {
			// The model is created only once a row exists, so the result is null for no match
			// rather than an empty object.
			userMessageProfileModel = new UserMessageProfileModel();
			if (c.moveToFirst()) {
				userMessageProfileModel.setGcmId(c.getString(c.getColumnIndex(KEY_ID)));
				userMessageProfileModel.setEmailId(c.getString(c.getColumnIndex(KEY_EMAIL_ID)));
				userMessageProfileModel.setUserName(c.getString(c.getColumnIndex(KEY_USER_NAME)));
				userMessageProfileModel.setLastMessage(c.getString(c.getColumnIndex(KEY_LAST_MESSAGE)));
				userMessageProfileModel.setReadLastMsg(c.getString(c.getColumnIndex(KEY_READ_LAST_MSG)));
				userMessageProfileModel.setProfilePic(c.getString(c.getColumnIndex(KEY_PROFILE_IMAGE)));
				userMessageProfileModel.setTimeStamp(c.getString(c.getColumnIndex(KEY_LAST_MSG_TIME_STAMP)));
			}
		}
		if (c != null) {
			c.close();
		}
		db.close();
		return userMessageProfileModel;

	}

	/**
	 * Rewrites gcm_id (to the same value), last message, read flag and time stamp of every row
	 * with that gcm_id, leaving name, email and image untouched. Returns the number of rows
	 * changed: 0 when the id is unknown, in which case nothing is inserted, and more than 1 when
	 * duplicates exist.
	 */
	public int updateLastReadMsgIdInUserProfile(UserMessageProfileModel userMessageProfileModel) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ID, userMessageProfileModel.getGcmId());
		values.put(KEY_LAST_MESSAGE, userMessageProfileModel.getLastMessage());
		values.put(KEY_READ_LAST_MSG, userMessageProfileModel.isReadLastMsg());
		values.put(KEY_LAST_MSG_TIME_STAMP, userMessageProfileModel.getTimeStamp());
		// updating row
		int i = db.update(TABLE_MESSAGE_RECIPIENTS_LIST, values, KEY_ID + " = ?",
				new String[] { String.valueOf(userMessageProfileModel.getGcmId()) });
		db.close();
		return i;
	}

}
