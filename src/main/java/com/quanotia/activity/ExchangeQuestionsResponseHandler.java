/*
 * Handles one page of the question list request. On result 1000 the page's questions are appended
 * to activity.questions, the adapter redraws and the pull-to-refresh spinner stops. A non-empty
 * page hides the empty notice and advances pageNum; an empty first page shows the notice; an empty
 * later page shows a "no more" toast. The progress dialog is dismissed on every path, including
 * failure and logout.
 */
package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.app.ids.ResourceIds;
import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeQuestionsResponseHandler extends BaseJsonHandler {
	final ExchangeActivity activity;

	ExchangeQuestionsResponseHandler(ExchangeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		Toast.makeText(activity, ApiClient.networkError, 3000).show();
		// Stops the pull animation so the user can pull again after a network error.
		activity.listView.onRefreshComplete();
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if (response.getInt("result") == 1002) {
				activity.progressDialog.dismiss();
				LoginActivity.logout(activity);
				return;
			}
			JSONObject internal = new JSONObject(CryptoUtil.decrypt(response.getString("internal"),
					activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE).getString("key", null)));
			Log.i("2.1.19专业问题交流区/其他问题交流区接口", internal.toString());
			if (response.getInt("result") == 1000) {
				JSONArray questions = internal.getJSONArray("questionInfo");
				for (int i = 0; i < questions.length(); i++) {
					// Appends rather than replaces; ExchangeRefreshListener clears the list before
					// a reload from page 1.
					activity.questions.add(questions.getJSONObject(i));
				}
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				if (questions.length() > 0) {
					activity.findViewById(ResourceIds.no_ques).setVisibility(View.GONE);
					// pageNum moves on only when the page had questions. For example, page 1 with
					// ten items sets it to 2, and an empty page 2 leaves it at 2.
					activity.pageNum++;
				}
				else {
					// pageNum 1 means nothing is loaded yet, so an empty reply means there are no
					// questions at all.
					if (activity.pageNum == 1) {
						activity.findViewById(ResourceIds.no_ques).setVisibility(View.VISIBLE);
					}
					else {
						Toast.makeText(activity, "没有更多问题", 2000).show();
					}
				}
			}
			else {
				// Other result codes are only logged, with no message to the user.
				Log.i("2.1.19专业问题交流区/其他问题交流区接口", internal.toString());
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
		// Reached after success and after caught errors; the logout path has already dismissed the
		// dialog and returned.
		activity.progressDialog.dismiss();
	}

}
