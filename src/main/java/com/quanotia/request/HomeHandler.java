/*
 * Handles replies to HomeService's posts. Codes 4 and 25 go on unchanged to the caller's
 * callbackHandler. Code 7 stores the exam version in AppState, and codes 33 and 34 open
 * LoadTestActivity with the decrypted paper. For 7, 33 and 34, nFlag 2 logs out and nFlag 1 or -1
 * shows res as a toast. Other codes are ignored.
 */
package com.quanotia.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quanotia.AppState;
import com.quanotia.activity.LoginActivity;
import com.quanotia.activity.exam.LoadTestActivity;
import com.quanotia.util.ToastUtil;

import org.json.JSONObject;

/**
 * 主页操作处理
 * 
 */
final class HomeHandler extends Handler {

	HomeHandler(HomeService service) {
		this.service = service;
	}

	final HomeService service;

	@Override
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();
		int requestCode = msg.what;
		switch (requestCode) {

		case 4:
		case 25:
			// 将结果转发给调用方
			Message message = new Message();
			message.what = requestCode;
			String res = b.getString("res");
			int nFlag = b.getInt("nFlag");
			Bundle bundle = new Bundle();
			bundle.putString("res", res);
			bundle.putInt("nFlag", nFlag);
			message.setData(bundle);
			service.callbackHandler.sendMessage(message);
			break;

		// 获取最新版本号-----不使用callbackHandler
		case 7:
			Bundle data = msg.getData();
			String result = "";
			int flag = -1;
			if (data != null) {
				result = data.getString("res");
				flag = data.getInt("nFlag");
				try {
					if (flag == 0) {
						JSONObject json = new JSONObject(result);
						// A success reply without verson throws, and the empty catch leaves
						// examVersion unchanged.
						AppState.examVersion = json
								.getString("verson");
					} else if (flag == 2) {
						LoginActivity.logout(service.activity);
					} else {
						// Reached for nFlag 1 and -1, so the toast shows either the server's error
						// message or the transport error text.
						ToastUtil.show(service.activity,
								result);
					}
				} catch (Exception e) {
				}
			}
			break;

		// 模拟考试------不使用callbackHandler
		case 33: // 分类考试
			Bundle data3 = msg.getData();
			String result3 = "";
			int flag3 = -1;
			if (data3 != null) {
				result3 = data3.getString("res");
				flag3 = data3.getInt("nFlag");
				Log.i("模拟考试信息", result3);
				try {
					if (flag3 == 0) {
						// The paper opens in LoadTestActivity whatever the appType, as for code 34.
						Intent intent = new Intent(service.activity,
                                LoadTestActivity.class);
						// catType is read from the service when the reply arrives, so a newer
						// loadTestPaper call made before this reply changes it.
						intent.putExtra("catypeId", service.catType);
						intent.putExtra("internal", result3);
						intent.putExtra("type", 5);
						service.activity.startActivity(intent);
					} else if (flag3 == 2) {
						LoginActivity.logout(service.activity);
					} else {
						ToastUtil.show(service.activity,
								result3);
					}
				} catch (Exception e) {
				}
			}
			break;

		// 模拟考试------不使用callbackHandler
		case 34: // 分科分类考试
			Bundle data4 = msg.getData();
			String result4 = "";
			int flag4 = -1;
			if (data4 != null) {
				result4 = data4.getString("res");
				flag4 = data4.getInt("nFlag");
				Log.i("模拟考试信息", result4);
				try {
					if (flag4 == 0) {
						// Like code 33, this opens LoadTestActivity whatever the appType, and it
						// also passes subId.
						Intent in = new Intent(service.activity,
                                LoadTestActivity.class);
						in.putExtra("catypeId", service.catType);
						in.putExtra("type", 5);
						in.putExtra("subId", service.subjectType);
						// Passes the decrypted reply text as internal.
						in.putExtra("internal", result4);
						service.activity.startActivity(in);
					} else if (flag4 == 2) {
						LoginActivity.logout(service.activity);
					} else {
						ToastUtil.show(service.activity,
								result4);
					}
				} catch (Exception e) {
				}
			}
			break;
		}
	}
}
