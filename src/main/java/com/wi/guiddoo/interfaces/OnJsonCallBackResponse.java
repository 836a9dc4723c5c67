package com.wi.guiddoo.interfaces;

/**
 * First parameter tells whether the service call succeeded,
 * second parameter is the response of the service call.
 **/
public interface OnJsonCallBackResponse {
	/**
	 * On failure the response may be null, so check isSuccess before using it.
	 */
	void onJSONResponse(boolean isSuccess,String reponse);
}
