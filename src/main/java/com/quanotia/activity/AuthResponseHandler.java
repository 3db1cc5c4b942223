/*
 * First reply step of the chain started by AppAuthenticator. On a successful authentication reply
 * it decrypts the internal field with a fixed key, saves the result under "key" through PrefsUtil,
 * and requests the province list, whose reply goes to owner.provinceHandler. A transport failure
 * does nothing, and exceptions only print a stack trace.
 */
package com.quanotia.activity;

import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.PrefsUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         应用程序认证处理器
 *         <p>
 *         认证以及跳转
 *         </p>
 */
final class AuthResponseHandler extends JsonHttpResponseHandler {

	AppAuthenticator owner;

	/**
	 * @param appAuthenticator
	 *            应用程序认证处理器
	 */
	AuthResponseHandler(AppAuthenticator appAuthenticator) {

		owner = appAuthenticator;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {

		// The key is stored before the province request is posted; if reading internal or
		// decrypting throws, neither the store nor the post happens.
		try {
			// 解密
			String strKey = CryptoUtil.decrypt(
					response.getString("internal"),
					"REPLACE_WITH_24_CHAR_KEY");
			// 存储secret key
			PrefsUtil.putString(owner.context, "key", strKey);
			// 省市列表
			ApiClient.post(owner.context, ApiClient.BASE_URL
					+ "/app/provinceEducationList.do", null, owner.provinceHandler);
		} catch (JSONException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
