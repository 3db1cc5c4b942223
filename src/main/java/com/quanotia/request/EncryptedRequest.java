package com.quanotia.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.Logger;
import com.quanotia.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有需要加密参数和返回值的请求
 * 
 */
public final class EncryptedRequest extends BaseRequest {

	/**
	 * 请求URL
	 */
	String url;

	String lastResult = "";

	public EncryptedRequest(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * 加密参数
	 */
	private String encryptParams(JSONObject params) {
		// If an exception is thrown, this object is still returned, so "internal" or "ts" may be
		// missing.
		JSONObject requestParams = new JSONObject();
		try {
			Logger.log("params:" + params.toString());
			// Encryption uses the key saved by KeyAuthenticator, so that key has to be fetched
			// before any encrypted post.
			String strKey = PrefsUtil.getString("key", context);
			String strInternal = CryptoUtil.encrypt(params.toString(), strKey);
			requestParams.put("internal", strInternal);
			// Milliseconds since the epoch, sent beside the ciphertext.
			long timestamp = (new Date()).getTime();
			requestParams.put("ts", Long.valueOf(timestamp));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return requestParams.toString();
	}

	/**
	 * 提交请求
	 * 
	 * @param url
	 * @param requestCode
	 * @param params
	 */
	public final void post(String url, int requestCode, JSONObject params) {
		this.url = url;

		RequestParams requestParams = new RequestParams();
		// Null params send a form with no "data" field.
		if (params != null)
			requestParams.put("data", encryptParams(params));

		// Each post gets its own response handler, so a reply is tagged with its own post's
		// request code even while another post on this instance is in flight.
		ApiClient.post(context, url, requestParams, new EncryptedResponseHandler(this, requestCode));
	}

	/**
	 * 加载服务器结果<br/>
	 * nFlag ［-1：请求失败 0：成功(1000) 1：返回错误信息(1001) 2：其他结果][返回信息]
	 */
	protected final void handleResult(JSONObject response, boolean isError, int requestCode) {
		try {
			// The flag stays -1 on transport failure, and "res" then holds the raw error JSON, or
			// the network error text when the reply had no JSON body.
			int flag = -1;
			String result = "";
			if (!isError) {
				String strResult = response.getString("result");
				if (strResult.equals("1000")) {
					flag = 0;
					result = PrefsUtil
							.decryptResponse(response.getString("internal"), context);
				} else if (strResult.equals("1001")) {
					result = PrefsUtil
							.decryptResponse(response.getString("internal"), context);
					// If the decrypted text has no "errorMessage", the flag is still 1 and "res"
					// keeps the whole decrypted text.
					try {
						JSONObject json = new JSONObject(result);
						result = json.getString("errorMessage");
						flag = 1;
					} catch (Exception e) {
						Logger.log("strResult==1001" + "-Exception:" + e.getMessage());
						flag = 1;
					}
				} else {
					// Any other result code gives flag 2 with an empty "res". The handlers treat
					// flag 2 as a logout.
					flag = 2;
				}
			} else {
				result = response == null ? ApiClient.networkError : response.toString();
			}
			Message message = new Message();
			message.what = requestCode;
			Bundle data = new Bundle();
			data.putString("res", result);
			data.putInt("nFlag", flag);
			message.setData(data);
			handler.sendMessage(message);
		} catch (Exception e) {
			Logger.log("AsyncHttpJson-getReturnData" + "-Exception:" + e.getMessage());
		}
	}
}
