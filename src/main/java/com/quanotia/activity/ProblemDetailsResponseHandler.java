/*
 * Handles the reply-list response for the problem details screen. It logs the user out on result
 * 1002. Otherwise it decrypts the "internal" payload with the session key stored in the jsjp_info
 * preferences. On result 1000 it appends one page of replies to the activity's replyList, updates
 * the empty-state view and the page counter, redraws the question and the list, and then rescans
 * the loaded replies for the one with the most agrees.
 */
package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.app.res.R;
import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ProblemDetailsResponseHandler extends BaseJsonHandler {
	final ProblemDetailsActivity activity;

	ProblemDetailsResponseHandler(ProblemDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(this.activity, ApiClient.networkError, 3000).show();
		activity.dialog.hide();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// The dialog is hidden first so that it still closes when a JSON error is thrown
			// further down.
			activity.dialog.hide();
			if (response.getInt("result") == 1002) {
				LoginActivity.logout(activity);
				return;
			}
			// Decryption runs for every result except 1002, because both the success data and
			// errorMessage are inside the encrypted payload.
			JSONObject data = new JSONObject(CryptoUtil.decrypt(response.getString("internal"), activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE).getString("key", null)));
			Log.i("2.1.22问题回复浏览接口", data.toString());
			if (response.getInt("result") == 1000) {
				ProblemDetailsActivity.comment = data.getJSONObject("comment");
				for (int j = 0; j < ProblemDetailsActivity.comment.getJSONArray("replyList").length(); j++) {
					activity.replyList.add(ProblemDetailsActivity.comment.getJSONArray("replyList").getJSONObject(j));
				}
				// An empty first page means the question has no replies. An empty later page only
				// means the end was reached. The page number advances only when replies arrived,
				// so the next request asks for the following page.
				if (ProblemDetailsActivity.comment.getJSONArray("replyList").length() <= 0) {
					if (activity.page == 1) {
						activity.findViewById(R.id.no_reply).setVisibility(View.VISIBLE);
					}
					else {
						Toast.makeText(activity, "没有更多回复", 2000).show();
					}
				}
				else {
					activity.page++;
					activity.findViewById(R.id.no_reply).setVisibility(View.GONE);
				}
				activity.showComment(ProblemDetailsActivity.comment);
				activity.replyAdapter.notifyDataSetChanged();
				// The scan covers every loaded reply, not just the new page. Because the test is
				// >=, a tie goes to the later reply. maxAgreeNum carries over from earlier loads,
				// so a page whose best count is lower leaves bestReply unchanged.
				for (int l = 0; l < activity.replyList.size(); l++) {
					if (((JSONObject)activity.replyList.get(l)).getInt("agreeNum") >= activity.maxAgreeNum) {
						activity.bestReply = ((JSONObject)activity.replyList.get(l)).getString("replyContent");
						activity.maxAgreeNum = ((JSONObject)activity.replyList.get(l)).getInt("agreeNum");
					}
				}
				return;
			}
			Toast.makeText(activity, data.getString("errorMessage"), 3000).show();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
