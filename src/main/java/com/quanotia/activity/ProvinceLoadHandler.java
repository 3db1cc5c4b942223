/*
 * Handles the province list answer. It decrypts the "internal" field with the "key" value from the
 * "jsjp_info" preferences, parses the text as a JSON array, turns each entry into a Province
 * appended to the activity's list, and asks the activity to show them. A failed request only shows
 * ApiClient.networkError in a toast.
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

final class ProvinceLoadHandler extends BaseJsonHandler {
	final ProvinceActivity activity;

	ProvinceLoadHandler(ProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity.context, ApiClient.networkError, 3000).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// If no key is stored, null goes to CryptoUtil.decrypt; any exception lands in the
			// catch blocks below, which only print it, so nothing is shown.
			String decrypted = CryptoUtil.decrypt(response.getString("internal"), activity.getSharedPreferences(
					"jsjp_info", Context.MODE_PRIVATE).getString("key", null));
			JSONArray jsonProvinceArray = new JSONArray(decrypted);
			Log.e("province", jsonProvinceArray.toString());
			JSONArray provinceArray = new JSONArray(jsonProvinceArray.toString());
			// Each entry needs all four string keys; a missing one throws and ends the loop,
			// leaving the provinces added so far in the list but not shown.
			for (int i = 0; i < provinceArray.length(); i++) {
				Province province = new Province(activity);
				province.provinceName = provinceArray.getJSONObject(i).getString("provinceName");
				province.address = provinceArray.getJSONObject(i).getString("address");
				province.headch = provinceArray.getJSONObject(i).getString("headch");
				province.dept = provinceArray.getJSONObject(i).getString("dept");
				// Appends without clearing, so the list grows with each successful answer.
				this.activity.provinces.add(province);
			}
			this.activity.showProvinces(this.activity.provinces);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
