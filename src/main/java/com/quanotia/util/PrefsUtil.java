/*
 * Reads and writes the app's private jsjp_info preferences. ApiClient takes the cookie and device
 * token from the same store. Replies are decrypted with the session key kept there.
 */
package com.quanotia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储, the "jsjp_info" preferences.
 */
public final class PrefsUtil {

	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE);
	}

	/** The stored text, or "" when none. */
	public static String getString(String key, Context context) {
		// A missing key reads as empty text, never null.
		return settings(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously, so the value is stored by the time this returns.
		settings(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key, Context context) {
		// A missing key reads as false.
		return settings(context).getBoolean(key, false);
	}

	/** Decrypts a reply's "internal" text with the session key. */
	public static String decryptResponse(String internal, Context context) throws Exception {
		return CryptoUtil.decrypt(internal, getString("key", context));
	}
}
