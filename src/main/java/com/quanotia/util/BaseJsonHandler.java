package com.quanotia.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * A JSON reply handler that, when asked, shows a waiting dialog while its request runs.
 */
public class BaseJsonHandler extends JsonHttpResponseHandler {

	private ProgressDialog progressDialog;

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
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
