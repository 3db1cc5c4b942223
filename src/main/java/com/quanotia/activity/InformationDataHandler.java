/*
 * Handles the replies of the personal information screen by request code. Code 1 shows the loaded
 * information. Code 2 stores the saved photo's address in preferences when nFlag is 0. Code 3
 * hands the save result to InformationActivity.handleSaveResult.
 */
package com.quanotia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quanotia.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         个人信息数据处理器
 *         <p>
 *         Replies of UserInfoRequest by request code: 1 the information to show, 2 the information
 *         after a save, 3 the save result.
 *         </p>
 */
final class InformationDataHandler extends Handler {

	/** 个人信息Activity */
	final InformationActivity activity;

	InformationDataHandler(InformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The bundle is read once here and used by every case; unknown codes do nothing.
		Bundle data = msg.getData();
		switch (msg.what) {
		case 1:
			activity.showUserInfo(data);
			break;
		case 2:
			// The saved photo's address is kept for the home page, which shows it on its next
			// resume.
			if (data.getInt("nFlag") == 0) {
				// A reply without imagePath throws; the error is logged and the previously stored
				// userIcon is kept.
				try {
					PrefsUtil.putString(activity, "userIcon", new JSONObject(data.getString("res")).getString("imagePath"));
				} catch (JSONException e) {
					activity.writeLog(Log.getStackTraceString(e));
				}
			}
			break;
		case 3:
			activity.handleSaveResult(data);
			break;
		}
	}
}
