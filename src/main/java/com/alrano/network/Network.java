/*
 * Sends a POST request with a JSON body to a caller-given URL through Volley and hands the result
 * to a UserInformationCall. The constructor creates the request queue and stores the callback.
 * Each LoadNetwork call builds the body, logs it without the token, and queues the request. The
 * response later arrives as onSuccess1, onFailure or onException, each with the same URL, so one
 * callback can tell several requests apart.
 */
package com.alrano.network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.landeren.androids.utils.Constant;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Network {

	Context mContext;

	public RequestQueue requestQueue;

	public UserInformationCall mCallbacks;

	Toast toast;

	public Network(Context mContext, UserInformationCall mCallbacks) {
		this.mContext = mContext;
		requestQueue = Volley.newRequestQueue(this.mContext);
		this.mCallbacks = mCallbacks;
	}

	/**
	 * 
	 * @param type
	 *            ：请求地址，同时原样传回给回调
	 */
	public void LoadNetwork(final String type) {
		// All keys and values are strings. member_id and page are fixed here, so every call sends
		// the same values for them and only the token can differ.
		HashMap<String, String> pHashMap = new HashMap<String, String>();

		pHashMap.put("member_id", "259435");
		pHashMap.put("page", "1");
		pHashMap.put("token", Constant.TOKEN);
		final JSONObject json = new JSONObject(pHashMap);
		// 日志中不输出 token
		JSONObject logged = new JSONObject(pHashMap);
		// logged is a separate JSONObject, so removing the key here leaves the request body json
		// intact.
		logged.remove("token");
		Log.e("Network", logged.toString());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				com.android.volley.Request.Method.POST, type, json,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// A missing code or msg throws here, and the catch answers onFailure.
							String code = response.getString("code");
							String msg = response.getString("msg");
							Log.e("Network", response.toString());
							// Only the exact string ok counts as success. Any other code, such as
							// OK, sends the whole response to onFailure.
							if (code.equals("ok")
									) {

								mCallbacks.onSuccess1(response, type);

							} else {
								mCallbacks.onFailure(response, type);

							}
						} catch (JSONException e) {
							e.printStackTrace();
							mCallbacks.onFailure(response, type);
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley errors such as timeouts or a lost connection carry no JSON body,
						// so only the URL is passed back.
						mCallbacks.onException(type);
					}
				});

		requestQueue.add(jsonObjectRequest);

	}



}
