/*
 * Helpers for the question screens. post turns the message into text, encrypts it with the "key"
 * preference, wraps it with a millisecond timestamp and sends it under "data" to BASE_URL plus the
 * path with the caller's handler. readPicture turns a content Uri into Base64 text so a picture
 * can travel inside a JSON message.
 */
package com.quanotia.activity;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.PrefsUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 问答吧请求: sends a message encrypted with the stored key, as ExchangeActivity sends its own, and
 * reads a picked picture for upload.
 */
final class QuestionRequest {

	static void post(BaseActivity activity, String path, JSONObject message, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			Log.i("request", message.toString());
			// If encryption throws, the error is only logged and the request still goes, without
			// "internal".
			data.put("internal", CryptoUtil.encrypt(message.toString(), PrefsUtil.getString("key", activity)));
			data.put("ts", String.valueOf(System.currentTimeMillis()));
		} catch (Exception ex) {
			activity.writeLog(Log.getStackTraceString(ex));
		}
		params.put("data", data.toString());
		// The caller's handler gets the raw response.
		ApiClient.post(activity, ApiClient.BASE_URL + path, params, handler);
	}

	/** The picture's bytes as Base64 text. */
	static String readPicture(Context context, Uri uri) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Copies in 8 KB chunks until read returns a count below 1.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		// NO_WRAP leaves out line breaks, so the text sits in one JSON string.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
