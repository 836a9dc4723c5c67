/*
 * Turns a bookings reply, the GetMyBookingsResult array, into MyBookingsEntity items. Each item
 * holds the tour id and name, status, date, time, adult and child counts, currency and amount, all
 * as strings.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.MyBookingsEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBookingsParsing {
	

	public static ArrayList<MyBookingsEntity> getMyBookings(String result) 
	{
        ArrayList<MyBookingsEntity> mylist = new ArrayList<MyBookingsEntity>();
       
        // Catches any Exception, so a bad entry ends the loop and the bookings built so far are
        // returned. An unreadable reply gives an empty list.
        try {
       	
       	 JSONObject json_object = new JSONObject(result);
			JSONArray json_array_my_bookings=json_object.getJSONArray("GetMyBookingsResult");
			
			for (int i = 0; i < json_array_my_bookings.length() ; i++) 
			{
				MyBookingsEntity myBookingObj = new MyBookingsEntity();
			
				// Element i is fetched again for each field. A missing key throws before the add
				// below, so the partly filled entity is dropped.
				myBookingObj.setTour_id(json_array_my_bookings.getJSONObject(i).getString("Tour_id"));
				myBookingObj.setTour_name(json_array_my_bookings.getJSONObject(i).getString("Tour_name"));
				myBookingObj.setStatus(json_array_my_bookings.getJSONObject(i).getString("Status"));
				myBookingObj.setDate(json_array_my_bookings.getJSONObject(i).getString("Date"));
				myBookingObj.setTime(json_array_my_bookings.getJSONObject(i).getString("Time"));
				myBookingObj.setAdults(json_array_my_bookings.getJSONObject(i).getString("Adults"));
				myBookingObj.setChild(json_array_my_bookings.getJSONObject(i).getString("Child"));
				myBookingObj.setCurrency(json_array_my_bookings.getJSONObject(i).getString("Currency"));
				myBookingObj.setAmount(json_array_my_bookings.getJSONObject(i).getString("Amount"));
				mylist.add(myBookingObj);
				
			}
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mylist;
	}
	
}
