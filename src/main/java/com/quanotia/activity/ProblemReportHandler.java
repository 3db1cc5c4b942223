/*
 * Applies the server reply to a report request on the question shown by ProblemDetailsActivity.
 * Unlike the agree and follow handlers, it takes the new state from the decrypted isReport field
 * instead of toggling it locally. On a 1000 result that flag is written to the static
 * questionInfo, and also to ExchangeActivity.selectedTag or TipsActivity.replyQuestion depending
 * on fromActivity. It then drives the report icon and label on the detail page and on
 * TipsActivity.replyPanel.
 */
package com.quanotia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.R;
import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         处理举报问答吧对问题的Json响应
 *         <p>
 *         用于添加问题举报的状态数据
 *         </p>
 */
final class ProblemReportHandler extends BaseJsonHandler {

	/** 问题详情Activity */
	ProblemDetailsActivity activity;

	/**
	 * @param problemDetailsActivity
	 *            问题详情Activity
	 */
	ProblemReportHandler(
			ProblemDetailsActivity problemDetailsActivity) {

		activity = problemDetailsActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {

		Toast.makeText(activity, ApiClient.networkError,
				3000).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {

		try {
			// Result 1002 logs the user out before any decryption or state change.
			if (response.getInt("result") == 1002) {
				LoginActivity.logout(activity);
				return;
			}
			// 解密数据
			SharedPreferences preference = activity.getSharedPreferences(
					"jsjp_info", Context.MODE_PRIVATE);
			// Decrypted with the "key" string from the "jsjp_info" preferences; any throw below
			// ends the call with only a printed trace.
			JSONObject decObj = new JSONObject(CryptoUtil.decrypt(
					response.getString("internal"),
					preference.getString("key", null)));
			Log.i("2.1.29问答吧对问题进行举报的接口", decObj.toString());
			if (response.getInt("result") == 1000) {
				// Because the server's isReport is stored directly, a repeated success with the
				// same value leaves the state as it was instead of flipping it. Example: isReport
				// true gives icon a1 and 已举报 in blue; false gives icon a and 举报 in grey.
				ProblemDetailsActivity.questionInfo.put("isReport", decObj.getBoolean("isReport"));
				// fromActivity is tested by substring for ExchangeActivity here and for
				// TipsActivity further down; the two tests are independent. For ExchangeActivity
				// only the shared JSON is updated.
				if(activity.getIntent().getStringExtra("fromActivity").indexOf("ExchangeActivity") > -1) {
					ExchangeActivity.selectedTag.put("isReport", decObj.getBoolean("isReport"));
				}
				// 添加举报的图标
				if (decObj.getBoolean("isReport")) {
					((ImageView) activity.findViewById(R.id.report_ico))
							.setImageResource(R.drawable.a1);
					((TextView) activity.findViewById(R.id.report_num))
							.setText("已举报");
					((TextView) activity.findViewById(R.id.report_num))
							.setTextColor(activity.getResources().getColor(
									R.color.blue));
				} else {
					((ImageView) activity.findViewById(R.id.report_ico))
							.setImageResource(R.drawable.a);
					((TextView) activity.findViewById(R.id.report_num))
							.setText("举报");
					((TextView) activity.findViewById(R.id.report_num))
							.setTextColor(activity.getResources().getColor(
									R.color.grey));
				}
				// 从TipsActivity跳转的情况
				if (activity.getIntent().getStringExtra("fromActivity").indexOf("TipsActivity") > -1) {
					// The Tips panel's icon, text and colour are each read back from replyQuestion
					// after this put, so they always match the stored flag.
					TipsActivity.replyQuestion.put("isReport", decObj.getBoolean("isReport"));
					((ImageView) TipsActivity.replyPanel.findViewById(R.id.report_ico))
							.setImageResource(TipsActivity.replyQuestion.getBoolean("isReport") ? R.drawable.a1 : R.drawable.a);
					((TextView) TipsActivity.replyPanel.findViewById(R.id.report_num))
							.setText(TipsActivity.replyQuestion.getBoolean("isReport") ? "已举报" : "举报");
					((TextView) TipsActivity.replyPanel.findViewById(R.id.report_num))
							.setTextColor(activity.getResources().getColor(
									TipsActivity.replyQuestion.getBoolean("isReport") ? R.color.blue : R.color.grey));
				}
			} else {
				// Non-1000 results show the decrypted errorMessage and change no state.
				Toast.makeText(activity, decObj.getString("errorMessage"),
						3000).show();
			}
		} catch (JSONException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
