/*
 * Wraps the loopj AsyncHttpClient to issue a GET (JSONReply) or a POST without parameters
 * (JSONPost) to a URL and relay the outcome to an OnJsonCallBackResponse. Each call creates its
 * own client with a one-minute timeout. Success passes the decoded body with true; failure passes
 * the server's body, or null, with false. Exceptions thrown by the callback are caught and dropped
 * in every handler. The POST variant also logs each success, failure and retry.
 */
package com.wi.guiddoo.jsonrespose;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.utils.GuiddooLog;

import org.apache.http.Header;

public class JSON{
	public static String JSONReply;
	   static public void JSONReply(String URL, final OnJsonCallBackResponse callback) {
	  // 1000 * 60 milliseconds gives a 60,000 ms, one-minute timeout.
	  final int DEFAULT_TIMEOUT = 1000 * 60;
	  AsyncHttpClient client = new AsyncHttpClient();
	  client.setTimeout(DEFAULT_TIMEOUT);
	  
	  client.get(URL, new AsyncHttpResponseHandler() {

		   @Override
		   public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
		     Throwable error) {
		    // the caller learns of the failure, with whatever the server answered
		    try{
		     callback.onJSONResponse(false, responseBody == null ? null : new String(responseBody));
		    }catch(Exception ex)
		    {}
		   }

		   @Override
		   public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		    // The bytes are decoded with the platform default charset, since no charset is named.
		    String JSONResponse = new String(response);
		    try{
		     callback.onJSONResponse(true, JSONResponse);
		    }catch(Exception ex)
		    {}
		   }
		   @Override
		   public void onRetry(int retryNo) {
		   }
		  });

		}

	public static void JSONPost(String URL,
	  final OnJsonCallBackResponse callback) {
	 final int DEFAULT_TIMEOUT = 1000 * 60;
	 AsyncHttpClient client = new AsyncHttpClient();
		 client.setTimeout(DEFAULT_TIMEOUT);

		 client.post(URL, new AsyncHttpResponseHandler(){
		  @Override
		  public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
			  GuiddooLog.doLog("onFailure", "***");
		   try{
		    callback.onJSONResponse(false, responseBody == null ? null : new String(responseBody));
		   }catch(Exception ex)
		   {}
		  }
		  @Override
		  public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			  GuiddooLog.doLog("onSuccess", "***");

		   String JSONResponse = new String(response);
		   try{
		    callback.onJSONResponse(true, JSONResponse);
		   }catch(Exception ex)
		   {}
		   
		  }
		  
		  @Override
		  public void onRetry(int retryNo) {
		   
			  GuiddooLog.doLog("onRetry", "***");
		  }

	  });

	}
		}
