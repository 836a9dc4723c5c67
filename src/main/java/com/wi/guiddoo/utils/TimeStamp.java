package com.wi.guiddoo.utils;

import android.support.v4.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains methods to compare the timestamp of the city JSON
 * received from the server with the timestamp of the JSON stored on the
 * SDcard. If the server JSON is not older, it replaces the stored file;
 * otherwise the JSON stored on the SDcard is used.
 */
public class TimeStamp {
	/**
	 * Read once when the object is built, so a later change of city does not move fileName for
	 * this instance.
	 */
	String CityName = LocalData.getInstance().getCITY_NAME();

	private String RESPONSE;
	private String TimeStampFromSDcard;
	private String JSONTimeStampDate;
	private String fileName;
	private FragmentActivity context;
	private String JSONTimeStamp;

	/**
	 * Sets fileName and both date fields, so it has to run before compareTwoTimeStamps on the same
	 * instance. The response is returned unchanged.
	 */
	public String compareTimeStamp(String response, FragmentActivity act) {

		this.context = act;

		fileName = AppConstants.SDCARD_PATH
				+ CityName+"/JSON/" + "JSON"
				+ CityName + ".txt";

		// parse response
		try {
			JSONObject obj = new JSONObject(response);
			JSONObject cityObject = obj.getJSONObject("GetCityDataResult");
			JSONTimeStamp = cityObject.getString("Timestamp");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If the response had no readable Timestamp, JSONTimeStamp stays null here.
		JSONTimeStampDate = getDateFromTimeStamp(JSONTimeStamp);

		File JSONFile = new File(fileName);

		if (JSONFile.exists()) {

			TimeStampFromSDcard = parseJsonResponse(readJSONFromSDcard(
					fileName, response));
		} else {
			// With no stored file yet, the response is written first so the read below finds it;
			// a response that could not be written is read as it came.
			TimeStampFromSDcard = parseJsonResponse(saveJSONResponseOnSDcard(response) ? readJSONFromSDcard(
					fileName, response) : response);
		}
		GuiddooLog.doLog("compareTimeStamp", "if-else****");

		return response;
	}

	public String compareTwoTimeStamps(String response) {

		// both dates use the "yyyy-MM-dd HH:mm:ss" format, so they order lexicographically
		if (JSONTimeStampDate.compareTo(TimeStampFromSDcard) >= 0) {

			// This branch runs when the dates are equal too, so an equal server copy still
			// replaces the stored file.
			File JSONfile = new File(fileName);
			JSONfile.delete();
			GuiddooLog.doLog("FinalResponse", "JSONfile.delete()");

			boolean saved = saveJSONResponseOnSDcard(response);
			GuiddooLog.doLog("FinalResponse", "saveJSONResponseOnSDcard");

			// a response that could not be written is returned as it came
			RESPONSE = saved ? readJSONFromSDcard(fileName, response) : response;
			GuiddooLog.doLog("FinalResponse", "RESPONSE  is - " + RESPONSE);

		} else {
			// The server copy is older, so the stored file's contents are returned and the
			// response is dropped.
			RESPONSE = readJSONFromSDcard(fileName, response);
		}

		return RESPONSE;
	}

	/** Whether the response is stored; the JSON directory is made when missing. */
	public boolean saveJSONResponseOnSDcard(String response) {
		try {
			// FileWriter truncates an existing file.
			new File(fileName).getParentFile().mkdirs();
			FileWriter out = new FileWriter(new File(fileName));
			out.write(response);
			out.close();
			return true;
		} catch (IOException e) {
			GuiddooLog.doLog("saveJSONResponseinSDcard", "IOException");
			return false;
		}
	}

	/**
	 * The response argument is not read. A missing file gives an empty string.
	 */
	public String readJSONFromSDcard(String fileName, String response) {

		// ********** Reading JSON from SDcard ***********************

		StringBuilder stringBuilder = new StringBuilder();

		try {
			BufferedReader br = new BufferedReader(new FileReader(fileName));
			String line;
			while ((line = br.readLine()) != null) {
				stringBuilder.append(line);
				// Every line, including the last, ends with '\n'.
				stringBuilder.append('\n');
			}
			br.close();

			GuiddooLog.doLog("getResponseFromGuiddoocity",
					"readJSONFromSDcard");

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();
		}

		GuiddooLog.doLog("readJSONFromSDcard", "Response is - "
				+ stringBuilder.toString());
		return stringBuilder.toString();
	}

	public String parseJsonResponse(String response) {
		// Stays empty if the JSON lacks GetCityDataResult or Timestamp.
		String TimeStamp = "";

		// parse response
		try {
			JSONObject obj = new JSONObject(response);
			JSONObject cityObject = obj.getJSONObject("GetCityDataResult");
			TimeStamp = cityObject.getString("Timestamp");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		GuiddooLog.doLog("parseJsonResponse", "TimeStamp is - "
				+ TimeStamp);
		return getDateFromTimeStamp(TimeStamp);

	}

	public String getDateFromTimeStamp(String TimeStamp) {

		Calendar cal = Calendar.getInstance();
		TimeZone tz = TimeZone.getDefault();
		cal.add(Calendar.MILLISECOND,
				tz.getOffset(cal.getTimeInMillis()));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// a fixed date is formatted; the given timestamp is not parsed
		Date currenTimeZone = new Date(1379487711000l);
		
		GuiddooLog.doLog("getDateFromTimeStamp",
				"TimeStampDate is - " + sdf.format(currenTimeZone));

		return sdf.format(currenTimeZone);
	}

}
