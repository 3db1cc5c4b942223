package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quanotia.util.ApiClient;
import com.quanotia.util.BaseJsonHandler;
import com.quanotia.util.CryptoUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ReplySubmitHandler extends BaseJsonHandler {
	final ReplyActivity activity;

	ReplySubmitHandler(ReplyActivity replyactivity, Context context) {
		super(context, false);
		activity = replyactivity;
	}

	@Override
	public void onFailure(int i, Header aheader[], Throwable throwable, JSONObject jsonobject) {
		Toast.makeText(activity, ApiClient.networkError, 3000).show();
		activity.submitButton.setClickable(true);
	}

	@Override
	public void onSuccess(int i, Header aheader[], JSONObject jsonobject) {
		try {
			String internalValue = jsonobject.getString("internal");
			JSONObject jsonZIS = new JSONObject(CryptoUtil.decrypt(internalValue, activity.getSharedPreferences(
					"jsjp_info", 0).getString("key", null)));
			Log.i("测试---2.1.15问题回复的接口", jsonZIS.toString());
			if (jsonobject.getString("result").equals("1000")) {
				Toast.makeText(activity, "回复成功", 3000).show();
				activity.finish();
				return;
			}
			if (jsonobject.getInt("result") == 1002) {
				LoginActivity.logout(activity);
				return;
			} else {
				activity.submitButton.setClickable(true);
				return;
			}
		} catch (JSONException jsonexception) {
			activity.writeLog(Log.getStackTraceString(jsonexception));
		} catch (Exception exception) {
			activity.writeLog(Log.getStackTraceString(exception));
		}
	}
}
