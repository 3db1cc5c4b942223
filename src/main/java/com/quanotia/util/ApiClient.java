/*
 * Wraps one shared AsyncHttpClient for every server call. Before each post or get, the headers are
 * built from the jsjp_info preferences. They carry the device token, created and stored on first
 * use, and the session cookie when one is stored. The client's cookie store drops every cookie it
 * receives, so only the stored Set-Cookie value is ever sent.
 */
package com.quanotia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanotia.device.DeviceToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.message.BasicHeader;

/**
 * 网络请求：所有接口都经由此处以异步方式提交
 * <p>
 * Each request carries the session cookie and the X-IMPF device token kept in the "jsjp_info"
 * preferences; the cookie is the one the authentication replies hand out.
 * </p>
 */
public final class ApiClient {

	/**
	 * 服务器地址. Starts as the server_url setting (ApplicationContext); once a region is picked it
	 * is that region's address.
	 */
	public static String BASE_URL = "";

	/** 图片地址, the host part of BASE_URL, set at login */
	public static String imageBaseUrl = "";

	public static final String networkError = "网络连接失败，请检查网络设置";

	/**
	 * One client serves the whole process and every call. Its cookie store is replaced once, in
	 * the static block below.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		// The cookie is sent from the preferences alone, so logout really ends the session.
		client.setCookieStore(new BasicCookieStore() {
			@Override
			public void addCookie(Cookie cookie) {
			}
		});
	}

	private static Header[] headers(Context context) {
		SharedPreferences settings = context.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE);
		String token = settings.getString("X-IMPF", null);
		if (token == null) {
			// The token is trimmed before it is stored, so later calls reuse the same value
			// without asking the device again.
			token = DeviceToken.getDeviceToken(context).trim();
			settings.edit().putString("X-IMPF", token).commit();
		}
		String cookie = settings.getString("Set-Cookie", null);
		// Before login, or after the stored cookie is removed, only the token header goes out.
		if (cookie == null)
			return new Header[] { new BasicHeader("X-IMPF", token) };
		return new Header[] { new BasicHeader("X-IMPF", token), new BasicHeader("Cookie", cookie) };
	}

	public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(context, url, headers(context), params, null, handler);
	}

	public static void post(Context context, String url, AsyncHttpResponseHandler handler) {
		// Same as the full post, with no request parameters.
		post(context, url, null, handler);
	}

	public static void get(Context context, String url, AsyncHttpResponseHandler handler) {
		client.get(context, url, headers(context), null, handler);
	}
}
