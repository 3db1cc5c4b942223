/*
 * Handles the reply to a follow or unfollow request for one question. Result 1002 logs the user
 * out; otherwise the encrypted internal field is decrypted with the key stored in the jsjp_info
 * preferences. On 1000 the new status is written into the question, its follower count is moved by
 * one and the adapter redraws. When the activity was opened from TipsActivity, the static
 * TipsActivity.replyQuestion and replyPanel get the same change. Other results show the server's
 * errorMessage.
 */
package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 2.1.20 问答吧对问题进行关注、评论点赞的接口
 */
final class ExchangeFocusResponseHandler extends BaseJsonHandler {
	/**
	 * The list entry the request was about; changing it in place changes what ExchangeAdapter
	 * draws.
	 */
	private final JSONObject question;
	final ExchangeActivity activity;

	ExchangeFocusResponseHandler(ExchangeActivity activity, JSONObject question){
		this.activity = activity;
		this.question = question;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		Toast.makeText(activity, ApiClient.networkError, 3000).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// 1002 is checked before decrypting, so a logout needs neither the key nor the
			// internal field.
			if (response.getInt("result") == 1002) {
				LoginActivity.logout(activity);
				return;
			}
			JSONObject internal = new JSONObject(CryptoUtil.decrypt(response.getString("internal"),
					activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE).getString("key", null)));
			Log.i("2.1.20问答吧对问题进行关注、评论点赞的接口", internal.toString());
			if (response.getInt("result") == 1000) {
				question.put("isAttention", internal.getBoolean("status"));
				// The count is adjusted locally, not read again from the server: with
				// questionFocus 5, status true gives 6 and status false gives 4.
				question.put("questionFocus",
						internal.getBoolean("status") ? question.getInt("questionFocus") + 1 : question.getInt("questionFocus") - 1);
				// fromActivity is checked for null first, because contains would throw on a
				// missing extra.
				if (activity.getIntent().getStringExtra("fromActivity") != null
						&& activity.getIntent().getStringExtra("fromActivity").contains("TipsActivity")) {
					// replyQuestion gets the same count change, and replyPanel is redrawn by hand
					// with the icons, colours and labels ExchangeAdapter uses.
					TipsActivity.replyQuestion.put("isAttention", internal.getBoolean("status"));
					TipsActivity.replyQuestion.put("questionFocus",
							internal.getBoolean("status") ? TipsActivity.replyQuestion.getInt("questionFocus") + 1
									: TipsActivity.replyQuestion.getInt("questionFocus") - 1);

					if (internal.getBoolean("status")) {
						((ImageView) TipsActivity.replyPanel.findViewById(ResourceIds.focus_ico))
								.setImageResource(R.drawable.b1);
						((TextView) TipsActivity.replyPanel.findViewById(ResourceIds.questionFocus)).setText("已关注("
								+ TipsActivity.replyQuestion.getString("questionFocus") + ")");
						((TextView) TipsActivity.replyPanel.findViewById(ResourceIds.questionFocus)).setTextColor(activity
								.getResources().getColor(R.color.blue));
					}
					else {
						((ImageView) TipsActivity.replyPanel.findViewById(ResourceIds.focus_ico))
								.setImageResource(R.drawable.b);
						((TextView) TipsActivity.replyPanel.findViewById(ResourceIds.questionFocus)).setText("关注("
								+ TipsActivity.replyQuestion.getString("questionFocus") + ")");
						((TextView) TipsActivity.replyPanel.findViewById(ResourceIds.questionFocus)).setTextColor(activity
								.getResources().getColor(R.color.grey));
					}
				}

				// Redraws the list so the changed question shows its new follow state.
				activity.adapter.notifyDataSetChanged();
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
			// Any other failure, such as in decryption, is only logged, and the user sees no
			// message.
			activity.writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
	}
}
