package com.quanotia.request;

import android.util.Log;

import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Passes HTTP callbacks to EncryptedRequest.handleResult with the request code of the post it
 * was made for. Failures, with a JSON body, a text body or none, are passed with isError true, so
 * their flag stays -1.
 */
final class EncryptedResponseHandler extends BaseJsonHandler {

    EncryptedResponseHandler(EncryptedRequest request, int requestCode) {
        owner = request;
        this.requestCode = requestCode;
    }

    final EncryptedRequest owner;

    final int requestCode;

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONObject errorResponse) {
        owner.handleResult(errorResponse, true, requestCode);
        Log.i("-----test-onFailure->>>", "appAuthenticateAction-onFailure");
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        owner.handleResult(response, false, requestCode);
    }
}
