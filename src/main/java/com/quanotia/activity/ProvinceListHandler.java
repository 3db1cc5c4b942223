/*
 * Second reply step of AppAuthenticator's start-up chain. It decrypts the province list, fills
 * owner.provinces with one ProvinceInfo per entry and selects the entry named 云南. It then points
 * ApiClient.BASE_URL at that entry's address and repeats the authentication request there with
 * owner.cityHandler. Any exception stops the chain after printing its trace.
 */
package com.quanotia.activity;

import android.util.Log;
import android.widget.Toast;

import com.quanotia.util.ApiClient;
import com.quanotia.util.PrefsUtil;
import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         应用程序认证处理器
 *         <p>
 *         认证以及跳转
 *         </p>
 */
final class ProvinceListHandler extends BaseJsonHandler {

	AppAuthenticator owner;

	/**
	 * @param appAuthenticator
	 *            应用程序认证处理器
	 */
	ProvinceListHandler(AppAuthenticator appAuthenticator) {

		owner = appAuthenticator;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {

		Toast.makeText(owner.context, ApiClient.networkError,
				3000).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {

		try {
			// 经过解密获得省列表
			String dec = PrefsUtil.decryptResponse(response.getString("internal"),
					owner.context);
			JSONArray provinceJsonArray = new JSONArray(dec);
			Log.e("province", provinceJsonArray.toString());
			JSONArray jsonArray = new JSONArray(provinceJsonArray.toString());
			// 存入省列表
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each entry must have provinceName, address, headch and dept. A missing key
				// throws, which leaves earlier entries in the list and sends no further request.
				// Entries are appended and never cleared.
				JSONObject obj = jsonArray.getJSONObject(i);
				ProvinceInfo info = new ProvinceInfo(owner);
				info.provinceName = obj.getString("provinceName");
				info.address = obj.getString("address");
				info.headChar = obj.getString("headch");
				info.dept = obj.getString("dept");
				owner.provinces.add(info);
			}
			// 选取云南省的信息设置跳转url，找不到时使用空的省信息
			ProvinceInfo info = new ProvinceInfo(owner);
			// If no entry matches, info stays a fresh ProvinceInfo with empty fields, so province,
			// dept and BASE_URL all become empty strings.
			for (int i = 0; i < owner.provinces.size(); i++) {
				ProvinceInfo candidate = owner.provinces.get(i);
				if (candidate.provinceName.equals("云南")) {
					info = candidate;
					break;
				}
			}
			owner.province = info.provinceName;
			owner.dept = info.dept;
			// BASE_URL is a static shared by every ApiClient caller, so later requests go to the
			// selected province's address.
			ApiClient.BASE_URL = info.address;
			// With an empty address the request path is just /apps/appAuthenticateAction.do.
			ApiClient.post(owner.context, ApiClient.BASE_URL
					+ "/apps/appAuthenticateAction.do", owner.cityHandler);
			return;
		} catch (JSONException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
