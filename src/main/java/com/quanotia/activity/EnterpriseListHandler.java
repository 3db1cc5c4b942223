/*
 * Fills CityActivity's cityList from the enterprise list reply. The reply's internal field is
 * decrypted with the key in the jsjp_info preferences and must be a JSON array whose elements
 * carry string areaName and areaId. Items are appended as CityItem rows and the adapter redraws
 * afterwards, whether or not parsing succeeded.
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

final class EnterpriseListHandler extends BaseJsonHandler {
	final CityActivity activity;

	EnterpriseListHandler(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// A failed request shows ApiClient.networkError and leaves cityList as it was.
		Toast.makeText(activity.context, ApiClient.networkError, 3000).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			JSONArray jsonCityArray;
			String decrypted = CryptoUtil.decrypt(response.getString("internal"), activity.getSharedPreferences(
					"jsjp_info", Context.MODE_PRIVATE).getString("key", null));
			jsonCityArray = new JSONArray(decrypted);
			Log.e("enterpriseList", jsonCityArray.toString());

			JSONArray areaArray = new JSONArray(jsonCityArray.toString());
			// A missing areaName or areaId throws JSONException and stops the loop, keeping the
			// items added before it; cityList is not cleared first.
			for (int i = 0; i < areaArray.length(); i++) {
				CityItem cityItem = new CityItem(activity);
				cityItem.areaName = areaArray.getJSONObject(i).getString(
						"areaName");
				cityItem.areaId = areaArray.getJSONObject(i).getString(
						"areaId");
				activity.cityList.add(cityItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after either catch as well, so whatever was added before a failure is shown.
		activity.adapter.notifyDataSetChanged();
	}

}
