/*
 * Handles the next page of questions for TipsActivity. On result 1000 a non-empty page goes to
 * appendQuestions and pageNum advances, while an empty page shows a toast that loading is done.
 * Result 1002 logs the user out and returns; other results are only logged.
 */
package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 2.1.19 专业问题交流区/其他问题交流区接口
 */
final class TipsLoadMoreResponseHandler extends BaseJsonHandler {
	final TipsActivity activity;

	TipsLoadMoreResponseHandler(TipsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		// tipScrollView.onRefreshComplete() runs here and after every reply.
		Toast.makeText(activity, ApiClient.networkError, 3000).show();
		activity.tipScrollView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if (response.getInt("result") == 1002) {
				LoginActivity.logout(activity);
				return;
			}
			JSONObject internal = new JSONObject(CryptoUtil.decrypt(response.getString("internal"),
					activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE).getString("key", null)));
			Log.i("2.1.19专业问题交流区/其他问题交流区接口", internal.toString());
			if (response.getInt("result") == 1000) {
				JSONArray questions = internal.getJSONArray("questionInfo");
				if (questions.length() > 0) {
					activity.appendQuestions(questions);
					// pageNum moves only on a non-empty page: with pageNum 3, an empty reply
					// leaves it at 3.
					activity.pageNum++;
				}
				else {
					Toast.makeText(activity, "加载完成没有更多问题", 2000).show();
				}
			}
			else {
				Log.i("2.1.19专业问题交流区/其他问题交流区接口", internal.toString());
			}
		}
		catch (JSONException e) {
			activity.writeLog(Log.getStackTraceString(e));
		}
		catch (Exception e) {
			// Errors, including decryption failures, are only logged; control falls through so the
			// spinner still stops.
			activity.writeLog(Log.getStackTraceString(e));
		}
		activity.tipScrollView.onRefreshComplete();
	}
}
