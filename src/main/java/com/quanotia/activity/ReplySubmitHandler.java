/*
 * Completes a reply submission from ReplyActivity. Result 1002 logs the user out first. On result
 * 1000 it shows a success message, sets RESULT_OK, closes the screen and adds one to questionReply
 * on the static selection of the screen it was opened from. Any other result, and any error, makes
 * the submit button clickable again so the user can retry.
 */
package com.quanotia.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.app.R;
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
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Re-enabling the button lets the user send the reply again after a network error.
		Toast.makeText(activity, ApiClient.networkError, 3000).show();
		activity.submitButton.setClickable(true);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if (response.getInt("result") == 1002) {
				LoginActivity.logout(activity);
				return;
			}
			String internalValue = response.getString("internal");
			JSONObject data = new JSONObject(CryptoUtil.decrypt(internalValue, activity.getSharedPreferences(
					"jsjp_info", Context.MODE_PRIVATE).getString("key", null)));
			Log.i("测试---2.1.15问题回复的接口", data.toString());
			if (response.getString("result").equals("1000")) {
				Toast.makeText(activity, "回复成功", 3000).show();
				// The details screen reloads its replies on this result.
				activity.setResult(Activity.RESULT_OK);
				// finish only schedules the close, so the counter updates below still run.
				activity.finish();
				// 回复数加一 on the list row or tip panel the reply was opened from
				String from = String.valueOf(activity.getIntent().getStringExtra("fromActivity"));
				if (from.indexOf("ExchangeActivity") > -1) {
					ExchangeActivity.selectedTag.put("questionReply", ExchangeActivity.selectedTag.getInt("questionReply") + 1);
				}
				if (from.indexOf("TipsActivity") > -1) {
					TipsActivity.replyQuestion.put("questionReply", TipsActivity.replyQuestion.getInt("questionReply") + 1);
					((TextView) TipsActivity.replyPanel.findViewById(R.id.questionReply))
							.setText("回复(" + TipsActivity.replyQuestion.getString("questionReply") + ")");
				}
				return;
			}
			// Any result other than 1000 leaves the screen open with the button usable again, and
			// no message is shown.
			activity.submitButton.setClickable(true);
			return;
		} catch (JSONException jsonexception) {
			activity.writeLog(Log.getStackTraceString(jsonexception));
		} catch (Exception exception) {
			activity.writeLog(Log.getStackTraceString(exception));
		}
		// Reached only after a caught exception: the reply can be sent again.
		activity.submitButton.setClickable(true);
	}
}
