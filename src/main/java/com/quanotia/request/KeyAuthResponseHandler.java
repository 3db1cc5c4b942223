package com.quanotia.request;

import android.util.Log;

import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Passes successful replies on to KeyAuthenticator, and tells its handler of a failure.
 */
final class KeyAuthResponseHandler extends BaseJsonHandler {
	KeyAuthResponseHandler(KeyAuthenticator authenticator) {
		this.authenticator = authenticator;
	}

	final KeyAuthenticator authenticator;

	/**
	 * A failure, with a JSON body, a text body or none, leaves the stored key as it was and sends
	 * the caller's handler message 0.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.i("-----test-onFailure->>>", "appAuthenticateAction-onFailure");
		if (authenticator.handler != null)
			authenticator.handler.sendEmptyMessage(0);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		authenticator.handleKeyResponse(response);
	}
}
