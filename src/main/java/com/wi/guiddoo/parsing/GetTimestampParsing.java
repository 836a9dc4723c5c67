/*
 * Reads "GetTimestampResult" from a JSON response and expects the "/Date(ms)/" form, optionally
 * with a "+hhmm" or "-hhmm" offset. It formats the milliseconds as "yyyy-MM-dd HH:mm:ss" in the
 * device's default time zone. It returns "" when the text does not match or the JSON fails to
 * parse.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.utils.GuiddooLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTimestampParsing {
	static Pattern pattern;
	static Matcher matcher;
	/**
	 * Group 1 is the signed millisecond count; groups 2 to 4 hold the offset's sign, hours and
	 * minutes, which validate does not use.
	 */
	static final String REGULAR_PATTERN = "^\\/Date\\((-?\\d++)(?:([+-])(\\d{2})(\\d{2}))?\\)\\/$";
	
	public static String getCurrentTimeStamp(String str){
		// The pattern is compiled only here, so validate needs getCurrentTimeStamp to have run
		// first. For example, "/Date(0)/" formats as "1970-01-01 00:00:00" when the default zone
		// is UTC.
		pattern = Pattern.compile(REGULAR_PATTERN);
		String timedata = "";
		try {
			JSONObject json_jsonobj = new JSONObject(str);
			timedata = json_jsonobj.getString("GetTimestampResult");
			timedata = validate(timedata);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return timedata;
		
	}
	
	public static String validate(String time_final) {
		matcher = pattern.matcher(time_final);
		 String currentTime="",originalLong ="";
		if (matcher.matches()) {
			GuiddooLog.doLog("validate", "matcher is "+matcher.group(1));
			originalLong = matcher.group(1);
			Date d=new Date(Long.parseLong(originalLong));
			System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d));
			currentTime =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);		
		}
		return currentTime;
	}
}
