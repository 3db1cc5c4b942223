/*
 * Completes a follow or unfollow request for one question row in TipsActivity. Result 1002 logs
 * the user out before anything is decrypted. On result 1000 it flips the question's isAttention
 * flag, changes questionFocus by one and redraws the icon and label on the row view it was built
 * with. Any other result shows the server's errorMessage.
 */
package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.res.R;
import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class QuestionFocusHandler extends BaseJsonHandler {

	/**
	 * This is the same JSONObject the row displays, so the changes made below appear wherever that
	 * object is shown.
	 */
	private final JSONObject question;
	private final View view;
	final TipsActivity activity;

	QuestionFocusHandler(TipsActivity tipsactivity, JSONObject question, View view)
	{
		super();
		activity = tipsactivity;
		this.question = question;
		this.view = view;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
	{
		Toast.makeText(activity, ApiClient.networkError, 3000).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, final JSONObject response)
	{
		try
		{
			if (response.getInt("result") == 1002) {
				LoginActivity.logout(activity);
				return;
			}
			String internalValue = response.getString("internal");
			JSONObject jsonData = new JSONObject(CryptoUtil.decrypt(internalValue,
					activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE).getString("key", null)));
			Log.i("2.1.20问答吧对问题进行关注、评论点赞的接口", jsonData.toString());
			if (response.getInt("result") == 1000)
			{
				// The local state flips only after the server confirms. Example: isAttention false
				// with questionFocus 5 becomes true with 6, shown as 已关注(6); a second toggle
				// returns it to false with 5, shown as 关注(5).
				question.put("isAttention", !question.getBoolean("isAttention"));
				if (question.getBoolean("isAttention"))
				{
					((ImageView)view.findViewById(R.id.focus_ico)).setImageResource(R.drawable.b1);
					question.put("questionFocus", 1 + question.getInt("questionFocus"));
					((TextView)view.findViewById(R.id.questionFocus)).setText("已关注(" + question.getString("questionFocus") + ")");
					((TextView)view.findViewById(R.id.questionFocus)).setTextColor(activity.getResources().getColor(R.color.blue));
				} else
				{
					question.put("questionFocus", question.getInt("questionFocus") - 1);
					((ImageView)view.findViewById(R.id.focus_ico)).setImageResource(R.drawable.b);
					((TextView)view.findViewById(R.id.questionFocus)).setText("关注(" + question.getString("questionFocus") + ")");
					((TextView)view.findViewById(R.id.questionFocus)).setTextColor(activity.getResources().getColor(R.color.grey));
				}
				return;
			}
			Toast.makeText(activity, jsonData.getString("errorMessage"), 3000).show();
			return;
		} catch (JSONException jsonexception) {
			// Errors are passed to the activity's writeLog, and the row keeps its previous state.
			activity.writeLog(Log.getStackTraceString(jsonexception));
			return;
		} catch (Exception exception) {
			activity.writeLog(Log.getStackTraceString(exception));
			return;
		}
	}
}
