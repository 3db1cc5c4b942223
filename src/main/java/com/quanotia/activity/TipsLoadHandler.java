/*
 * Handles the response that loads the tips and exchange area for TipsActivity. Result 1002 logs
 * the user out, and result 1000 passes the decrypted helpInfo array to showTips. Any other result
 * shows the server's errorMessage and ends the pull-to-refresh animation.
 */
package com.quanotia.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quanotia.util.ApiClient;
import com.quanotia.util.BaseJsonHandler;
import com.quanotia.util.CryptoUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TipsLoadHandler extends BaseJsonHandler {

	final TipsActivity activity;

	TipsLoadHandler(TipsActivity tipsactivity, Context context)
	{
		super(context, true);
		activity = tipsactivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
	{
		// The refresh indicator is also stopped on a network failure, so the user can pull again.
		Toast.makeText(this.activity, ApiClient.networkError, 3000).show();
		this.activity.tipScrollView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response){
		try {
			if (response.getInt("result") == 1002) {
				LoginActivity.logout(this.activity);
				return;
			}
			JSONObject data = new JSONObject(CryptoUtil.decrypt(response.getString("internal"), activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE).getString("key", null)));
			Log.i("2.1.18APP使用小贴士交流区相关信息接口", data.toString());
			// optJSONArray returns null when helpInfo is absent, so showTips can receive null.
			JSONArray helpinfolist = data.optJSONArray("helpInfo");
			if (response.getInt("result") == 1000) {
				this.activity.showTips(helpinfolist);
				return;
			} else {
				Log.i("2.1.18APP使用小贴士交流区相关信息接口", data.toString());
				Toast.makeText(this.activity, data.getString("errorMessage"), 3000).show();
				this.activity.tipScrollView.onRefreshComplete();
				return;
			}
		} catch (JSONException jsonexception) {
			this.activity.writeLog(Log.getStackTraceString(jsonexception));
			return;
		} catch (Exception exception) {
			this.activity.writeLog(Log.getStackTraceString(exception));
			return;
		}
	}
}
