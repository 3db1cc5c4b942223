/*
 * Shows the question boards with their question counts. onResume posts an encrypted request only
 * while the static needsRefresh flag is set and clears it straight away. The answer goes to
 * QuestionMessageHandler, and showQuestionMessage reads the resulting Bundle and rebuilds the
 * board rows. A tap on a row reads the board JSON from its tag and opens the board's screen.
 */
package com.quanotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.quanotia.request.EncryptedRequest;
import com.quanotia.util.ApiClient;
import com.quanotia.util.PrefsUtil;
import com.quanotia.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答吧: the question boards (小贴士, 课程交流, 其他问题) with their question counts. A board opens its
 * list; the counts reload when the screen shows again after a question was asked.
 */
public class QuestionActivity extends BaseActivity {

	/* 控制是否刷新 */
	public static boolean needsRefresh = true;

	/**
	 * Built with this activity when the field is set, before onCreate runs.
	 */
	Handler handler = new QuestionMessageHandler(this);

	LinearLayout boardLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		boardLayout = (LinearLayout) findViewById(R.id.boardInfo_layout);
		// Set here so a new screen always loads, even if an earlier one left the static flag
		// false.
		needsRefresh = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needsRefresh) {
			JSONObject json = new JSONObject();
			try {
				json.put("userId", PrefsUtil.getString("userId", this));
			} catch (JSONException e) {
				writeLog(Log.getStackTraceString(e));
			}
			// Code 17 comes back to QuestionMessageHandler.
			new EncryptedRequest(this, handler).post(ApiClient.BASE_URL + "/app/questionType.do", 17, json);
			// Cleared right after posting, so later resumes post nothing until another screen sets
			// it true.
			needsRefresh = false;
		}
	}

	/**
	 * nFlag 0 lists the boards, 2 logs out, 1 shows the server's message and -1 the network error.
	 */
	final void showQuestionMessage(Bundle bundle) {
		int flag = bundle.getInt("nFlag");
		// Flags are checked in order: 2 ends here, and any other non-zero flag is an error, so
		// flag 3 would show networkError like -1.
		if (flag == 2) {
			LoginActivity.logout(this);
			return;
		}
		if (flag != 0) {
			ToastUtil.show(this, flag == 1 ? bundle.getString("res") : ApiClient.networkError);
			return;
		}
		try {
			JSONArray types = new JSONObject(bundle.getString("res")).getJSONArray("typeInfo");
			// Cleared only after the array is read, so a bad answer leaves the old rows in place;
			// a good one replaces them.
			boardLayout.removeAllViews();
			for (int i = 0; i < types.length(); i++) {
				JSONObject type = types.getJSONObject(i);
				View item = getLayoutInflater().inflate(R.layout.item_question_type, null);
				((TextView) item.findViewById(R.id.typeName)).setText(type.getString("typeName"));
				((TextView) item.findViewById(R.id.discriberText)).setText(type.getString("describe") + "（"
						+ type.getString("questionNum") + "个问题）");
				// The board JSON rides on the row's tag for show_type.
				item.setTag(type);
				boardLayout.addView(item);
			}
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
		}
	}

	/** 小贴士 (typeId "0") opens the tips page, the other boards their question list. */
	public void show_type(View view) {
		JSONObject type = (JSONObject) view.getTag();
		// optString gives "" when typeId is missing, which opens ExchangeActivity.
		Intent intent = new Intent(this, type.optString("typeId").equals("0") ? TipsActivity.class
				: ExchangeActivity.class);
		intent.putExtra("title", type.optString("typeName"));
		intent.putExtra("typeId", type.optString("typeId"));
		startActivity(intent);
	}

	public void do_back(View view) {
		finish();
	}
}
