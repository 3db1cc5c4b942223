/*
 * Handles the reply to reporting a question shown in TipsActivity. No adapter is involved: the
 * question and its item view are taken when the request is made. On result 1000 the server's
 * isReport flag is stored in the question, and the view's report icon, label and colour are set
 * directly. 1002 logs the user out, other results toast the decrypted errorMessage, and network
 * failures toast ApiClient.networkError.
 */
package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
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
 * 2.1.29 问答吧对问题进行举报的接口
 */
final class TipsReportResponseHandler extends BaseJsonHandler {
	private final JSONObject question;
	/**
	 * The row to update on success; it must contain report_ico and report_num.
	 */
	private final View itemView;
	final TipsActivity activity;

	TipsReportResponseHandler(TipsActivity activity, JSONObject question, View itemView) {
		this.activity = activity;
		this.question = question;
		this.itemView = itemView;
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
			JSONObject internal = new JSONObject(CryptoUtil.decrypt(response.getString("internal"),
					activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE).getString("key", null)));
			Log.i("2.1.29问答吧对问题进行举报的接口", internal.toString());
			if (response.getInt("result") == 1000) {
				// The values are read back from question after the put, so the icon, label and
				// colour all follow the stored flag, matching ExchangeAdapter's report look.
				question.put("isReport", internal.getBoolean("isReport"));
				((ImageView) itemView.findViewById(ResourceIds.report_ico)).setImageResource(question.getBoolean("isReport")
						? R.drawable.a1 : R.drawable.a);

				((TextView) itemView.findViewById(ResourceIds.report_num)).setText(question.getBoolean("isReport") ? "已举报" : "举报");
				((TextView) itemView.findViewById(ResourceIds.report_num)).setTextColor(activity.getResources()
						.getColor(question.getBoolean("isReport") ? R.color.blue : R.color.grey));
			}
			else {
				Toast.makeText(activity, internal.getString("errorMessage"), 3000).show();
			}
		}
		catch (JSONException e) {
			activity.writeLog(Log.getStackTraceString(e));
		}
		catch (Exception e) {
			// Any other error, such as failed decryption, is only logged and the view is left
			// unchanged.
			activity.writeLog(Log.getStackTraceString(e));
		}
	}
}
