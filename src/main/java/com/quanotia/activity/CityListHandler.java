/*
 * Turns the city list reply into rows of CityActivity. The reply's internal field is decrypted
 * with the key stored in the jsjp_info preferences, parsed as an array, and each element becomes a
 * CityItem appended to cityList, after which the adapter redraws. A failed request only shows the
 * network error toast.
 */
package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取城市列表
 */
final class CityListHandler extends BaseJsonHandler {
	final CityActivity activity;

	CityListHandler(CityActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		// On failure cityList and the adapter are left untouched.
		Toast.makeText(activity.context, ApiClient.networkError, 3000).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// The stored key is read with null as its default, so a missing key reaches
		// CryptoUtil.decrypt as null.
		try {
			// Here the decrypted payload is a JSON array rather than an object, and no result code
			// is checked.
			JSONArray internal = new JSONArray(
					CryptoUtil.decrypt(
							response.getString("internal"),
							activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE)
									.getString("key", null)));
			Log.e("getSafeEducation", internal.toString());

			// Every element needs string areaName and areaId fields. A missing field throws and
			// ends the loop, so cities added so far stay in cityList; the adapter is refreshed
			// either way.
			JSONArray areaList = new JSONArray(internal.toString());
			// Cities are appended and cityList is never cleared here.
			for (int i = 0; i < areaList.length(); i++) {
				// Each CityItem keeps a reference to the activity along with its name and id.
				CityItem info = new CityItem(activity);
				info.areaName = areaList.getJSONObject(i).getString("areaName");
				info.areaId = areaList.getJSONObject(i).getString("areaId");
				activity.cityList.add(info);
			}
		}
		catch (JSONException e) {
			// Both catch blocks only print the trace, so a parse error never reaches the user.
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		activity.adapter.notifyDataSetChanged();
	}
}
