/*
 * Receives a request's result: success, failure with the response, or an exception with only the
 * request key.
 */
package com.alrano.network;

import org.json.JSONObject;

public interface UserInformationCall {

	public void onSuccess1(JSONObject response, String type);
	
    public void onFailure(JSONObject response, String type);
    
    public void onException(String type);
}
