/*
 * Fetches the session key for ProvinceActivity: it decrypts the internal value, commits it as key
 * in jsjp_info, and then starts loading the province list.
 */
package com.quanotia.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanotia.util.CryptoUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class SessionKeyHandler extends JsonHttpResponseHandler {
	
	final ProvinceActivity activity;

	SessionKeyHandler(ProvinceActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * On failure nothing is stored, and the province list is not loaded from here.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// The session key arrives encrypted with the app's fixed key.
			String internalValue = response.getString("internal");
			SharedPreferences sharedPreferences = activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE);
			// commit writes synchronously, so the key is saved before loadProvinceList sends the
			// requests that need it.
			sharedPreferences.edit().putString("key", CryptoUtil.decrypt(internalValue, "REPLACE_WITH_24_CHAR_KEY")).commit();
			activity.loadProvinceList();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
