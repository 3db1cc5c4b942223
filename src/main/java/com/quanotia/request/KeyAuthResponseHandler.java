package com.quanotia.request;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Passes only successful replies on to KeyAuthenticator.
 */
final class KeyAuthResponseHandler extends JsonHttpResponseHandler {
	KeyAuthResponseHandler(KeyAuthenticator authenticator) {
		this.authenticator = authenticator;
	}

	final KeyAuthenticator authenticator;

	/**
	 * A failure is only logged, so the caller's handler gets no message and the stored key is left
	 * as it was.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.i("-----test-onFailure->>>", "appAuthenticateAction-onFailure");
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		authenticator.handleKeyResponse(response);
	}
}
