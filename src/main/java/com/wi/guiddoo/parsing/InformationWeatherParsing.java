/*
 * Requests a multi-day forecast for a city and country and turns the reply into
 * InformationWeatherPoJo entries. getWeatherJSON puts both names into a URL template, sends it
 * through JSON.JSONReply, and its callback passes the parsed list to the static
 * InformationWeather.showForecast. parseWeatherResponse walks query.results.channel.item.forecast
 * and keeps the date, day, high temperature and text for each day.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.utils.AppConstants;
import android.support.v4.app.FragmentActivity;

import com.wi.guiddoo.fragments.InformationWeather;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.jsonrespose.JSON;
import com.wi.guiddoo.pojo.InformationWeatherPoJo;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationWeatherParsing
{


private FragmentActivity context;
private InformationWeather weather;
/**
 * The literal words city and country in this template are the placeholders that getWeatherJSON
 * fills.
 */
private String WeatherURL=AppConstants.YQL + "/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20"
		+ "(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22city%2C%20country%22)&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";

/**
 * These defaults are overwritten by getWeatherJSON.
 */
private String cityName = "pune";
private String countryName = "india";

public void getWeatherJSON(String city ,String country ,FragmentActivity parentcontext){

      this.context = parentcontext;
      this.cityName = city;
      // Both names are percent-encoded with Uri.encode before substitution below, so a city such
      // as Sao Paulo has its space sent as %20.
      this.countryName= country;
      // replaceAll also replaces every "city" and "country" substring elsewhere in the URL.
      String FinalWeatherURL = this.WeatherURL.replaceAll("city", Uri.encode(city)).replaceAll("country", Uri.encode(country));
		JSON.JSONReply(FinalWeatherURL , new OnJsonCallBackResponse()
		{
		@Override
		public void onJSONResponse(boolean isSuccess, String result) 
		{
		// isSuccess is ignored.
		InformationWeather.showForecast(parseWeatherResponse(result));
		}

	});
	
	
}


	/**
	 * Returns the days parsed before any JSONException, so a reply without the expected nesting
	 * gives an empty list.
	 */
	public static List<InformationWeatherPoJo> parseWeatherResponse(String response)
	{
		
		new InformationWeather();
		
		List<InformationWeatherPoJo> informationWeatherList = new ArrayList<InformationWeatherPoJo>();
		String date;
		String day;
		int high;
		String imageText;
		// imageId stays 0 for every entry; only the forecast text describes the conditions.
		int imageId=0;		
		try
		{

			JSONObject json_object = new JSONObject(response);

			

           JSONObject json_object_query = json_object.getJSONObject("query");

           JSONObject json_object_results = json_object_query.getJSONObject("results");

           JSONObject json_object_channel = json_object_results.getJSONObject("channel");

           JSONObject json_object_item = json_object_channel.getJSONObject("item");
			 JSONArray jArray = json_object_item.getJSONArray("forecast");		
			 
			 for (int i = 0; i < jArray.length(); i++) 
			 {

				 // json_object is reused for each forecast day, since the outer reply object is
				 // not needed once jArray has been read.
				 json_object = jArray.getJSONObject(i);

				 date = json_object.getString("date");
                 day =json_object.getString("day");
				 // getInt accepts either a JSON number or a numeric string here.
				 high = json_object.getInt("high");			
				 imageText = json_object.getString("text");
				 				 							
					 InformationWeatherPoJo weatherPoJo = new InformationWeatherPoJo(date, day, imageText, high, imageId);
					 
					 informationWeatherList.add(weatherPoJo);		
				
			}
			   GuiddooLog.doLog("InformationWeatherParsing", "parseWeatherResponse");
			   
		 }
		 catch (JSONException e) 
		 {
			e.printStackTrace();
		}

		return informationWeatherList;

	}




}
