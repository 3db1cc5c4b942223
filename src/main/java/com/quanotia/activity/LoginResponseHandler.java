/*
 * Handles the login screen's first request. It decrypts the reply's internal field into the
 * session key, stores it and the first Set-Cookie header through PrefsUtil, and then rebuilds the
 * banner pages from the banner array. Each banner becomes a full-size ImageView tagged with its
 * url and loaded from BASE_URL plus its image path. BannerHandler then rotates these pages.
 */
package com.quanotia.activity;

import android.widget.ImageView;
import android.widget.Toast;

import com.quanotia.application.ApplicationContext;
import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.PrefsUtil;
import com.quanotia.util.BaseJsonHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录界面的认证: stores the key and the session cookie, and shows the banners the reply carries
 * ("banner": image and url); a tap on one opens its url (LoginActivity.onClick).
 */
final class LoginResponseHandler extends BaseJsonHandler {

	final LoginActivity activity;

	LoginResponseHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// A failure stores nothing and leaves the current banners as they are.
		Toast.makeText(activity.context, ApiClient.networkError, 3000).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// The stored key is what later replies are decrypted with.
			String key = CryptoUtil.decrypt(response.getString("internal"), "REPLACE_WITH_24_CHAR_KEY");
			PrefsUtil.putString(activity.context, "key", key);
			// Only the first Set-Cookie header is kept; the break skips the rest.
			for (int i = 0; i < headers.length; i++) {
				if (headers[i].getName().equals("Set-Cookie")) {
					PrefsUtil.putString(activity.context, "Set-Cookie", headers[i].getValue());
					break;
				}
			}
			JSONArray banners = response.optJSONArray("banner");
			// A reply without banner still has its key and cookie stored, and the old banners
			// stay.
			if (banners == null)
				return;
			// Cleared first, so a repeated reply replaces the pages instead of doubling them.
			activity.adImages.clear();
			for (int i = 0; i < banners.length(); i++) {
				ImageView image = new ImageView(activity);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setTag(banners.getJSONObject(i).getString("url"));
				// LoginActivity handles the tap and reads the url from the tag.
				image.setOnClickListener(activity);
				ImageLoader.getInstance().displayImage(ApiClient.BASE_URL + banners.getJSONObject(i).getString("image"),
						image, ApplicationContext.imageOptions);
				activity.adImages.add(image);
			}
			activity.adAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			// Any failure, such as a missing internal field or a banner without url, is only
			// printed; if it happens inside the loop, the images added so far stay but the adapter
			// is not notified.
			e.printStackTrace();
		}
	}
}
