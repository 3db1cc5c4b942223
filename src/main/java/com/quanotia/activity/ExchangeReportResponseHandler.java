/*
 * Handles the reply to reporting a question from the exchange list. Result 1002 logs the user out;
 * otherwise the internal field is decrypted with the stored key. On 1000 the server's isReport
 * flag is written into the question and the adapter redraws, so ExchangeAdapter shows the reported
 * icon, label and colour. Other results toast the server's errorMessage, and network failures
 * toast ApiClient.networkError.
 */
package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.BaseJsonHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 2.1.29 问答吧对问题进行举报的接口
 */
final class ExchangeReportResponseHandler extends BaseJsonHandler {
	/**
	 * The view's tag must be the question JSONObject, which ExchangeAdapter sets on the report
	 * view. It is taken when the report is sent, as the list may reuse the view meanwhile.
	 */
	private final JSONObject question;
	final ExchangeActivity activity;

	ExchangeReportResponseHandler(ExchangeActivity activity, View view){
		this.activity = activity;
		this.question = (JSONObject) view.getTag();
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
				// The server's flag is stored as given rather than forced to true, so the row
				// shows whatever state the server reports.
				question.put("isReport", internal.getBoolean("isReport"));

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
			// Any other error, such as failed decryption, is only logged.
			activity.writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
	}
}
