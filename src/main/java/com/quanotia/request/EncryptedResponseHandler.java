package com.quanotia.request;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Passes HTTP callbacks to EncryptedRequest.handleResult. Failures are passed with isError true,
 * so their flag stays -1.
 */
final class EncryptedResponseHandler extends JsonHttpResponseHandler {

    EncryptedResponseHandler(EncryptedRequest request) {
        owner = request;
    }

    final EncryptedRequest owner;

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONObject errorResponse) {
        // Only this JSONObject overload of onFailure is overridden.
        owner.handleResult(errorResponse, true);
        Log.i("-----test-onFailure->>>", "appAuthenticateAction-onFailure");
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        owner.handleResult(response, false);
    }
}
