/*
 * Final step of the start-up chain. On a successful reply from the chosen province server's
 * authentication call, it decrypts and stores the new key as AuthResponseHandler does, saves the
 * Set-Cookie header value and opens CityActivity with the chosen province and dept. A transport
 * failure does nothing.
 */
package com.quanotia.activity;

import android.content.Intent;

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
final class CityNavigationHandler extends JsonHttpResponseHandler {

	AppAuthenticator owner;

	/**
	 * @param appAuthenticator
	 *            应用程序认证处理器
	 */
	CityNavigationHandler(AppAuthenticator appAuthenticator) {

		owner = appAuthenticator;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {

		try {
			// 解密
			String strKey = CryptoUtil.decrypt(
					response.getString("internal"),
					"REPLACE_WITH_24_CHAR_KEY");
			// 存储secret key
			PrefsUtil.putString(owner.context, "key", strKey);

			// Only the first Set-Cookie header is kept, because the break skips any later ones;
			// when none is present the stored value is not written.
			for (int i = 0; i < headers.length; i++) {
				if (headers[i].getName().equals("Set-Cookie")) {
					PrefsUtil.putString(owner.context, "Set-Cookie",
							headers[i].getValue());
					break;
				}
			}
			// 调用城市导航界面
			Intent intent = new Intent(owner.context,
					CityActivity.class);
			// Both values were set on owner by ProvinceListHandler before this request was posted;
			// they are empty strings when no matching province was found.
			intent.putExtra("province", owner.province);
			intent.putExtra("dept", owner.dept);
			owner.context.startActivity(intent);
		} catch (JSONException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
