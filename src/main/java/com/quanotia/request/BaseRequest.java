/*
 * Base for request classes: keeps the context used for HTTP calls and preferences, the handler
 * that receives results, and a progress dialog with a wait message.
 */
package com.quanotia.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class BaseRequest {

	protected Context context;

	protected Handler handler;

	protected ProgressDialog progressDialog;

	public BaseRequest(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setMessage("数据请求中,请稍候...");
	}
}
