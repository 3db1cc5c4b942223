/*
 * Handles the reply to a feedback submission. Result 1002 logs the user out, and 1000 shows a
 * success toast and closes FeedbackActivity. Any other result toasts the decrypted errorMessage
 * and leaves the form open for another try. Network failures toast ApiClient.networkError.
 */
package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 2.1.28 用户反馈信息接口
 */
final class FeedbackResponseHandler extends BaseJsonHandler {
	final FeedbackActivity activity;

	FeedbackResponseHandler(FeedbackActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		Toast.makeText(activity, ApiClient.networkError, 3000).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if (response.getInt("result") == 1002) {
				LoginActivity.logout(activity);
				return;
			}
			// The internal field is decrypted and parsed before the result is checked, so if that
			// throws, the catch only logs it and no toast is shown, even on 1000.
			JSONObject internal = new JSONObject(CryptoUtil.decrypt(response.getString("internal"),
					activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE).getString("key", null)));
			Log.i("2.1.28用户反馈信息接口", internal.toString());

			if (response.getInt("result") == 1000) {
				Toast.makeText(activity, "意见反馈提交成功", 3000).show();
				activity.finish();
			}
			else {
				Toast.makeText(activity, internal.getString("errorMessage"), 3000).show();
			}
		}
		catch (JSONException e) {
			activity.writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
		catch (Exception e) {
			activity.writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
	}
}
