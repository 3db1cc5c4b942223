/*
 * Fetches the key that EncryptedRequest uses. authenticate posts with no params, and
 * KeyAuthResponseHandler passes a success to handleKeyResponse. That method decrypts internal,
 * saves it as the key preference and sends handler message 1; any failure sends 0.
 */
package com.quanotia.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.PrefsUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public final class KeyAuthenticator extends BaseRequest {
	JsonHttpResponseHandler responseHandler;
	String url;

	public KeyAuthenticator(Context context, Handler handler) {
		super(context, handler);
		responseHandler = new KeyAuthResponseHandler(this);
		// authenticate posts to its own argument and overwrites this default.
		url = ApiClient.BASE_URL + "/apps/authenticate/appAuthenticate.do";
	}

	public final void authenticate(String url) {
		this.url = url;
		ApiClient.post(this.context, url, null, responseHandler);
	}

	protected final void handleKeyResponse(JSONObject response) {
		try {
			Log.i("------response-->>>", response.toString());
			String internal = response.getString("internal");
			String key = CryptoUtil.decrypt(internal, "REPLACE_WITH_24_CHAR_KEY");
			PrefsUtil.putString(this.context, "key", key);
			Log.i("-----test-->>>", "3-获得新的Key-onSuccess");
			// Any exception above skips this, so message 1 means the new key was stored; the
			// exception sends message 0 instead.
			if (handler != null)
				handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null)
				handler.sendEmptyMessage(0);
		}
	}
}
