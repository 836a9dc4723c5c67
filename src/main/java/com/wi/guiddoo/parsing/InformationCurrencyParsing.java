/*
 * Fetches a currency conversion rate from a remote query service and parses such replies.
 * getconversionRate fills the two currency codes into the URL template and sends the request. Its
 * callback hands the reply to parseCurrencyResponce, which reads a single rate object and then
 * dismisses the InformationCurrency progress bar. storeCurrencyRates separately turns a reply
 * holding an array of rates into a list of id and rate entries.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.fragments.InformationCurrency;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.jsonrespose.JSON;
import com.wi.guiddoo.pojo.InformationCurrencyEntity;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationCurrencyParsing 
{
	/**
	 * Set from the inputCurrency argument of each getconversionRate call.
	 */
	int resultValue;

	
	/**
	 * URL template whose placeholders CURRENCY1 and CURRENCY2 are replaced with the source and
	 * target codes. The two codes are joined into one quoted pair, so USD and EUR give USDEUR.
	 */
	String CURRENCY_URL=AppConstants.YQL + "/v1/public/yql?q=select%20*%20from%20yahoo.finance.xchange%20where%20pair%20in%20(%22CURRENCY1CURRENCY2%22)&format=json&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys&callback=";

	
	public void getconversionRate(String currencyConvertFrom ,String currencyConvertTo,int inputCurrency)
	{
		
		this.resultValue = inputCurrency;	
		GuiddooLog.doLog("InformationCurrencyParsing", "currencyConvertFrom is - "+ currencyConvertFrom +"currencyConvertTo -"+currencyConvertTo);
          
		// replaceAll takes a regex, but the placeholders hold no special characters, so they match
		// literally.
		String FinalWeatherURL = this.CURRENCY_URL.replaceAll("CURRENCY1", currencyConvertFrom).replaceAll("CURRENCY2", currencyConvertTo);
		GuiddooLog.doLog("InformationCurrencyParsing", "FinalWeatherURL is - \n"+ FinalWeatherURL);

		
		// The reply arrives through this callback, and isSuccess is not checked. A failed
		// request's result still reaches the parser, whose finally block dismisses the progress
		// bar.
		JSON.JSONReply(FinalWeatherURL , new OnJsonCallBackResponse()
		{
			@Override
			public void onJSONResponse(boolean isSuccess, String result) 
			{
			
				parseCurrencyResponce(result);
			}

		});

	}
	
	/**
	 * Expects query.results.rate to be a single object. Any missing level throws a JSONException,
	 * which is printed and not rethrown.
	 */
	public void parseCurrencyResponce(String response)
	{
		
		   double currencyRate; 
		   
		try
		{
			JSONObject json_object = new JSONObject(response);

            JSONObject json_object_query = json_object.getJSONObject("query");

            JSONObject json_object_results = json_object_query.getJSONObject("results");

            JSONObject json_object_rate = json_object_results.getJSONObject("rate");

			// The rate keeps its fraction, so 0.85 stays 0.85. The value is not used after this.
			currencyRate = json_object_rate.getDouble("Rate");

		} 
		catch (JSONException e) 
		{
			

			e.printStackTrace();
		}
		finally
		{
			// The progress bar is dismissed whether the reply could be read or not.
			InformationCurrency.progressBar.dismiss();
		}

	
	}
	/**
	 * Unlike parseCurrencyResponce, expects query.results.rate to be an array with one object per
	 * currency pair, reading each id and Rate as strings. After a JSONException it returns the
	 * entries built so far, which may be none.
	 */
	public static List<InformationCurrencyEntity> storeCurrencyRates(String response)
	{
		
		List<InformationCurrencyEntity> currencyList = new ArrayList<InformationCurrencyEntity>();
		String id;
		String Rate;
		try
		{
			JSONObject json_object = new JSONObject(response);	
			
	          JSONObject json_object_query = json_object.getJSONObject("query");

	            JSONObject json_object_results = json_object_query.getJSONObject("results");


			 JSONArray json_array = json_object_results.getJSONArray("rate");
			 GuiddooLog.doLog("storeCurrencyRates", "json_array is \n"+ json_array);
			 
			 for (int i = 0; i < json_array.length(); i++) 
			 {
				 JSONObject json_object_rate = json_array.getJSONObject(i);

				 id= json_object_rate.getString("id");
				 Rate = json_object_rate.getString("Rate");

				 
				 InformationCurrencyEntity currencyPoJo = new InformationCurrencyEntity(id, Rate );
				 
				 currencyList.add(currencyPoJo);
			}

			 GuiddooLog.doLog("storeCurrencyRates", "Rate" + currencyList.size());
			 
			 InformationCurrencyEntity currencyPoJo = currencyList.get(1);
			 
			  String rate = currencyPoJo.getRate();
			 GuiddooLog.doLog("storeCurrencyRates", "Rate at1st location is" + rate);


		
		}
		 catch (JSONException e) 
		 {
			e.printStackTrace();
		}
		return currencyList;	

	}
	
}
