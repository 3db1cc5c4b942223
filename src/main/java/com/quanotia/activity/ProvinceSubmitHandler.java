/*
 * Handles the server reply after a province is chosen. It decrypts the session key from "internal"
 * using a fixed key, then stores that key and any Set-Cookie header in the jsjp_info preferences.
 * Finally it opens CityActivity, passing the type, the province and the department.
 */
package com.quanotia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quanotia.util.CryptoUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ProvinceSubmitHandler extends JsonHttpResponseHandler
{

	final ProvinceActivity activity;

	ProvinceSubmitHandler(ProvinceActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * A failure is ignored: nothing is stored and CityActivity is not opened.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			String key = response.getString("internal");
			SharedPreferences sharedPreferences = activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE);
			sharedPreferences.edit().putString("key",
					CryptoUtil.decrypt(key, "REPLACE_WITH_24_CHAR_KEY")).commit();
			// Each matching header overwrites the saved value, so when there are several
			// Set-Cookie headers only the last one is kept.
			for (int i = 0; i < headers.length; i++) {
				if (headers[i].getName().equals("Set-Cookie")) {
					sharedPreferences.edit().putString("Set-Cookie", headers[i].getValue()).commit();
				}
			}
			// The key is committed before the next screen starts, so that screen's requests can
			// decrypt with it.
			Intent intent = new Intent(activity.context, CityActivity.class);
			intent.putExtra("type", activity.getIntent().getStringExtra("type"));
			intent.putExtra("province", activity.provinceName);
			intent.putExtra("dept", activity.deptName);
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
