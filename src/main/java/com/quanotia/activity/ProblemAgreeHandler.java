/*
 * Handles the server reply to an agree toggle on one question or reply row in
 * ProblemDetailsActivity. It keeps that row's JSONObject and View. On a 1000 result it flips
 * isAgree in the object, moves agreeNum by one and repaints the row's icon, count and colour.
 * Other results show the decrypted errorMessage, and a transport failure shows
 * ApiClient.networkError.
 */
package com.quanotia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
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
 *         点赞回复或问题的Json响应处理器
 *         <p>
 *         用于更新问题或回复的点赞状态
 *         </p>
 */
final class ProblemAgreeHandler extends BaseJsonHandler {

	/** 问题详情Activity */
	ProblemDetailsActivity activity;

	/** 原始信息 */
	private final JSONObject    info;

	/** 视图项 */
	private final View          view;

	/**
	 * @param problemDetailsActivity
	 *            问题详情Activity
	 */
	ProblemAgreeHandler(ProblemDetailsActivity problemDetailsActivity,
			JSONObject info, View view) {

		activity = problemDetailsActivity;
		this.info = info;
		this.view = view;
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
			// Result 1002 is checked before any decryption and goes straight to
			// LoginActivity.logout, so no key lookup or view change happens.
			if (response.getInt("result") == 1002) {
				LoginActivity.logout(activity);
				return;
			}
			// 解密返回内容
			SharedPreferences preference = activity.getSharedPreferences(
					"jsjp_info", Context.MODE_PRIVATE);
			// The body is decrypted with the string stored under "key" in the "jsjp_info"
			// preferences. If decryption or parsing throws, the catch only prints the trace and
			// the row is left unchanged.
			JSONObject decObj = new JSONObject(CryptoUtil.decrypt(
					response.getString("internal"),
					preference.getString("key", null)));
			Log.i("2.1.20点赞的接口", decObj.toString());
			// The new state is the local flag inverted, not a value from the reply, so info and
			// the view must already match before the call. Example: isAgree false and agreeNum 4
			// become true and 5, with icon e1 and blue text; a second success returns them to
			// false and 4, with icon e and lightGrey text.
			if (response.getInt("result") == 1000) {
				// 更新点赞状态
				info.put("isAgree",
						info.getBoolean("isAgree") ? false : true);

				if (info.getBoolean("isAgree")) {
					// 点赞后状态变成已赞
					// 1.修改视图状态
					((ImageView) view.findViewById(R.id.agree_ico))
							.setImageResource(R.drawable.e1);
					// 2.修改数值
					info.put("agreeNum",
							info.getInt("agreeNum") + 1);
					// 3.修改点赞数字符串表示
					((TextView) view.findViewById(R.id.agree_num))
							.setText(info.getString("agreeNum"));
					((TextView) view.findViewById(R.id.agree_num))
							.setTextColor(activity.getResources().getColor(
									R.color.blue));
				} else {
					// 取消点赞后状态变成未赞
					info.put("agreeNum",
							info.getInt("agreeNum") - 1);
					((ImageView) view.findViewById(R.id.agree_ico))
							.setImageResource(R.drawable.e);
					((TextView) view.findViewById(R.id.agree_num))
							.setText(info.getString("agreeNum"));
					((TextView) view.findViewById(R.id.agree_num))
							.setTextColor(activity.getResources().getColor(
									R.color.lightGrey));
				}
			} else {
				// Non-1000 results leave info and the row untouched.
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
