/*
 * Extends the library's JSON reply handler with an optional waiting dialog. The dialog is tied to
 * the request's start and finish callbacks.
 */
package com.quanotia.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * A JSON reply handler that, when asked, shows a waiting dialog while its request runs. An error
 * reply in plain text, such as a server's error page, goes to the JSON failure branch with no
 * JSON, as a failure with no body does.
 */
public class BaseJsonHandler extends JsonHttpResponseHandler {

	/**
	 * Null when no dialog was asked for, and every use checks for that.
	 */
	private ProgressDialog progressDialog;

	public BaseJsonHandler() {
	}

	public BaseJsonHandler(Context context, boolean showProgress) {
		if (showProgress) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("数据加载中...");
		}
	}

	@Override
	public void onStart() {
		if (progressDialog != null)
			progressDialog.show();
	}

	@Override
	public void onFinish() {
		// isShowing is checked too, so a dialog that was already dismissed is not dismissed again.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Passes null as the JSON, so a subclass that overrides the JSONObject failure method must
		// handle a missing body.
		onFailure(statusCode, headers, throwable, (JSONObject) null);
	}
}
